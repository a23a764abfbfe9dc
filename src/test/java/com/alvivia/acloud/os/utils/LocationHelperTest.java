/*
 * Checks, under Robolectric, that LocationHelper turns the last known GPS fix of the shadow
 * LocationManager into a single BDLocation passed to its callback. The latitude, longitude and
 * accuracy must carry over, and no second fix may follow after the main looper has been run five
 * more simulated seconds.
 */
package com.alvivia.acloud.os.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

	/** Runs the main looper until the fixes read on the location worker have arrived. */
	private static void awaitFixes(List<BDLocation> received, int count) throws InterruptedException {
		// The loop polls at most 300 times with a 10 ms sleep, so it waits about three seconds of
		// real time at most. It returns as soon as count fixes are in and never fails by itself:
		// the caller's asserts decide.
		for (int i = 0; i < 300 && received.size() < count; i++) {
			// Each round runs whatever is queued on the main looper, and the sleep that follows
			// gives the other thread time to hand its fix over.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void deliversThePositionOfTheLocationManagerOnceThenStops() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setAccuracy(25f);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		List<BDLocation> received = new ArrayList<BDLocation>();
		LocationHelper helper = new LocationHelper(received::add);
		helper.start(app);
		awaitFixes(received, 1);

		assertEquals(1, received.size());
		assertEquals(31.2304, received.get(0).getLatitude(), 1e-9);
		assertEquals(121.4737, received.get(0).getLongitude(), 1e-9);
		// The fix's accuracy of 25 m has to come back exactly as the radius, so the delta is 0.
		assertEquals(25f, received.get(0).getRadius(), 0f);

		// The helper stops its client after the first fix, so the 1200 ms scan span brings no more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// This waits for a second fix that must not come. When the list keeps one entry, the loop
		// spends its full three seconds before the assert.
		awaitFixes(received, 2);
		assertEquals(1, received.size());
	}
}
