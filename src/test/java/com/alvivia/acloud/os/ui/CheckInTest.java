/*
 * Drives the check-in screen, the map picker it opens for a result, the records screen and the
 * attendance settings under Robolectric, against the stub server started by the base class. A
 * shadowed geocoder answers a fixed address for any position, and setPosition plants the last
 * known network location. signWithMap plays the map round trip by hand: it takes the click's
 * recorded start-for-result, builds the map activity from that intent, and hands its result back
 * with receiveResult. Tests poll asynchronous loads with waitFor and then read back what reached
 * the server, through the app's DAOs and repositories or through the stub server's tables map read
 * by reflection.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttendanceSettingsRepository;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.models.SettingsModel;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Check-in and check-out with the map picker, the day's records, and the attendance settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckInTest.AnsweringGeocoder.class)
public class CheckInTest extends AppTestSupport {

	/**
	 * The one address the shadowed geocoder returns, so a check-in's stored itemAddress can be
	 * compared with it exactly.
	 */
	static final String ADDRESS = "上海市黄浦区人民大道200号";

	/** A geocoder that answers, as a device's does (Robolectric's has no addresses for a new instance). */
	@Implements(Geocoder.class)
	public static class AnsweringGeocoder {
		/**
		 * Reports a geocoder as present, so the app can take the geocoding path on the test JVM.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		/**
		 * Ignores max and answers a single address for any coordinates, echoing the asked latitude
		 * and longitude back on it.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, ADDRESS);
			address.setFeatureName("人民广场");
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			return Collections.singletonList(address);
		}
	}

	/** The device's position, as Android's LocationManager reports it. */
	static void setPosition(double latitude, double longitude) {
		// The fix carries the current time and goes in under the network provider, the provider
		// the last known location is set for.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) context().getSystemService(LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	private static android.content.Context context() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	private static final String LOCATION_SERVICE = android.content.Context.LOCATION_SERVICE;

	/** Taps a sign button, picks the first place of the map screen it opens, and hands the map's answer back. */
	static void signWithMap(Activity screen, int buttonId, boolean pickPlace) {
		// The click does not open the map itself under Robolectric; it only records a
		// start-for-result, which is taken next and replayed.
		screen.findViewById(buttonId).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull(request);
		// setup() runs the map activity through create, start and resume with the check-in
		// screen's own request intent.
		ActivityController<BaiduMapActivity> controller = Robolectric.buildActivity(BaiduMapActivity.class, request.intent).setup();
		BaiduMapActivity map = controller.get();
		if (pickPlace) {
			// Picking needs the place list to be filled first; position 0 is clicked through its
			// adapter's view, as a tap on the first row would.
			assertTrue("no position on the map", waitFor(() -> map.listAdapter != null && map.listAdapter.getCount() > 0));
			map.locationList.performItemClick(map.listAdapter.getView(0, null, map.locationList), 0, 0);
		} else {
			// Without a pick, this waits only until the map screen has a location in its static
			// lastLocation.
			assertTrue(waitFor(() -> BaiduMapActivity.lastLocation != null));
		}
		map.sendButton.performClick();
		assertTrue(map.isFinishing());
		// Passes the map's result code and intent back under the original request, as Android
		// would on the map's finish.
		shadowOf(screen).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		// Takes the map through the rest of its lifecycle so the next call builds a fresh one.
		controller.pause().stop().destroy();
	}

	/** The check-in screen once the company's times (stubs/server/data.json) are in its tags and today's state is shown. */
	private CheckInManagerActivity openCheckIn() {
		CheckInManagerActivity screen = Robolectric.buildActivity(CheckInManagerActivity.class).setup().get();
		// The inTimeView tag turns to 09:00 once the company's on-work time from the seeded data
		// has loaded, which marks the screen as ready.
		assertTrue(waitFor(() -> "09:00".equals(screen.inTimeView.getTag())));
		return screen;
	}

	private static String toast() {
		// Null when no toast has been shown yet, so a waitFor comparing with a string keeps
		// polling instead of throwing.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void checkingInThenOutRecordsTimeAndPlaceInTheDaysRecords() {
		// login returns the signed-in user's id, which is later compared with the record's owner.
		String me = login();
		setPosition(31.2304, 121.4737);
		CheckInManagerActivity screen = openCheckIn();
		assertTrue(waitFor(() -> screen.signInButton.isEnabled() && screen.signOutButton.isEnabled()));

		signWithMap(screen, R.id.btn_sign_in, true);
		assertTrue(waitFor(() -> context.getString(R.string.sign_in_success).equals(toast())));
		assertFalse(screen.signInButton.isEnabled());
		assertEquals(context.getString(R.string.sign_in_ed), screen.signInButton.getText().toString());
		assertEquals(DateUtils.formatNow("HH:mm"), screen.inTimeView.getText().toString());

		signWithMap(screen, R.id.btn_sign_out, true);
		assertTrue(waitFor(() -> context.getString(R.string.sign_out_success).equals(toast())));
		assertFalse(screen.signOutButton.isEnabled());

		// the day's records, read back from the server by the records screen
		screen.findViewById(R.id.tv_attendance_search).performClick();
		AttendanceActivity records = follow(AttendanceActivity.class);
		assertNotNull(records);
		ListView list = records.listView;
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		ListAdapter adapter = list.getAdapter();
		SignModel in = (SignModel) adapter.getItem(0), out = (SignModel) adapter.getItem(1);
		// itemWarn tells the two records apart: 1 for the check-in and 2 for the check-out, read
		// back in that order.
		assertEquals(1, in.itemWarn);
		assertEquals(2, out.itemWarn);
		assertEquals(ADDRESS, in.itemAddress);
		// Latitude comes before longitude, joined by a comma, in the stored position.
		assertEquals("31.2304,121.4737", in.itemLatLong);
		assertEquals(me, in.itemOwnId);
		// Only the date and the hour are compared, so a minute that changes between signing and
		// reading back still passes.
		assertTrue(in.itemFirstDate.startsWith(DateUtils.formatNow("yyyy-MM-dd HH:")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the graphics the start command hosts the app with
	public void checkingInWithAPhotoUploadsThePhoto() throws Exception {
		// The stub server's private table map is changed in place, so the new config value is seen
		// by the next request.
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		// findFirst().get() throws if the seeded data has no row with this config_code.
		tables.get("aop_config").stream().filter(r -> "KQQD002".equals(r.get("config_code"))).findFirst().get()
				.put("config_value", "1"); // the company asks for a photo
		String me = login();
		setPosition(31.2304, 121.4737);
		CheckInManagerActivity screen = openCheckIn();
		// Besides being enabled, the button must carry the tag Boolean.TRUE before the map is
		// used.
		assertTrue(waitFor(() -> screen.signInButton.isEnabled() && Boolean.TRUE.equals(screen.signInButton.getTag())));
		signWithMap(screen, R.id.btn_sign_in, true);
		// With a photo required, the map's answer leads to a camera request; cancelling it must
		// leave the check-in undone and the button usable.
		ShadowActivity.IntentForResult cancelled = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
		assertTrue("the user can try again after leaving the camera", screen.signInButton.isEnabled());
		signWithMap(screen, R.id.btn_sign_in, true);
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is asked to write to this file, so the test writes a 40 by 30 PNG there in
		// the camera's place.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// No result data is passed, because the picture is already in the EXTRA_OUTPUT file.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> context.getString(R.string.sign_in_success).equals(toast())));

		// The check-in's local record id (type 1 for today) is the res_item the uploaded photo is
		// filed under on the server.
		String checkIn = ((SignModel) new com.alvivia.acloud.os.dao.SignDao(context).queryByOwner(me, DateUtils.formatNow("yyyy-MM-dd"), 1).get(0)).itemId;
		Map<String, Object> res = tables.get("aop_res").stream().filter(r -> checkIn.equals(r.get("res_item"))).findFirst()
				.orElseThrow(() -> new AssertionError("no photo on the server"));
		// The photo is downloaded from its stored path and decoded; its 40 by 30 size proves that
		// the written picture itself arrived.
		try (InputStream in = HttpUtil.openStream(HtmlTextUtils.toLowerUrlWithHttp((String) res.get("res_path")))) {
			Bitmap photo = BitmapFactory.decodeStream(in);
			assertEquals(40, photo.getWidth());
			assertEquals(30, photo.getHeight());
		}
	}

	@Test
	public void checkingInWithoutAPositionOrPlaceIsRefused() {
		String me = login(STAFF, STAFF_PWD); // the local store is the staff member's, where nobody has signed today
		CheckInManagerActivity screen = openCheckIn();
		assertTrue(waitFor(() -> screen.signInButton.isEnabled()));
		// no position at all: the map screen keeps the user there
		screen.signInButton.performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		ActivityController<BaiduMapActivity> controller = Robolectric.buildActivity(BaiduMapActivity.class, request.intent).setup();
		BaiduMapActivity map = controller.get();
		map.sendButton.performClick();
		assertTrue(waitFor(() -> context.getString(R.string.un_gps).equals(toast())));
		assertFalse(map.isFinishing());
		controller.pause().stop().destroy();
		// The cancel is handed back by hand because the map never finished with a result of its
		// own.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertTrue(waitFor(() -> screen.signInButton.isEnabled()));

		// a position but no place picked: the check-in screen refuses it and records nothing
		ShadowToast.reset();
		setPosition(31.2304, 121.4737);
		signWithMap(screen, R.id.btn_sign_in, false);
		assertTrue(waitFor(() -> context.getString(R.string.un_gps).equals(toast())));
		assertEquals(context.getString(R.string.sign_in), screen.signInButton.getText().toString());
		assertTrue("the user can try again", screen.signInButton.isEnabled());
		assertTrue(new com.alvivia.acloud.os.dao.SignDao(context).queryByOwner(me, DateUtils.formatNow("yyyy-MM-dd"), 1).isEmpty());
	}

	@Test
	public void theSettingsWorkDaysAndTimesAreSavedAndReadBack() {
		login();
		CheckInManagerActivity screen = openCheckIn();
		screen.findViewById(R.id.tv_check_set).performClick();
		AttendanceSettingsActivity settings = follow(AttendanceSettingsActivity.class);
		assertNotNull(settings);
		assertTrue(waitFor(() -> "1,2,3,4,5".equals(settings.workDaysView.getTag())));
		assertEquals("09:00", settings.onWorkTimeView.getText().toString());

		// The time listeners are called directly with a null picker, as a time dialog would call
		// them after setting 8:30 and 17:45.
		settings.workTimeListener.onTimeSet(null, 8, 30);
		settings.leaveTimeListener.onTimeSet(null, 17, 45);
		// Saturday added in the week picker
		settings.workDaysView.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		SelectWeekDialogActivity week = Robolectric.buildActivity(SelectWeekDialogActivity.class, pick.intent).setup().get();
		ListView days = (ListView) week.findViewById(R.id.lv_work_day);
		// Position 6 of the week list is the added day, and it turns the tag into six days.
		days.performItemClick(days.getAdapter().getView(6, null, days), 6, 6);
		week.findViewById(R.id.btn_commit).performClick();
		shadowOf(settings).receiveResult(pick.intent, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
		// The tag's day order is not relied on, so both sides are sorted before comparing.
		assertEquals("1,2,3,4,5,6", sorted(settings.workDaysView.getTag().toString()));

		settings.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(settings::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

		// read back from the server
		AttendanceSettingsRepository repository = new AttendanceSettingsRepository(context);
		repository.loadSettings();
		SettingsModel saved = repository.querySettings();
		assertEquals("08:30", saved.onWorkTime);
		assertEquals("17:45", saved.leaveWorkTime);
		assertEquals("1,2,3,4,5,6", sorted(saved.workDay));
		assertEquals(500, saved.range); // the radius, not on the screen, is kept
		// A new settings screen must show the saved start time as well, once its own load
		// finishes.
		AttendanceSettingsActivity again = Robolectric.buildActivity(AttendanceSettingsActivity.class).setup().get();
		assertTrue(waitFor(() -> "08:30".equals(again.onWorkTimeView.getText().toString())));
	}

	/**
	 * The sort is by string, which matches numeric order only for the one-digit day numbers used
	 * here.
	 */
	private static String sorted(String days) {
		String[] parts = days.split(",");
		java.util.Arrays.sort(parts);
		return String.join(",", parts);
	}
}
