package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.ui.adapter.CalendarHolder;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: a customer visit with its place and a photo, saved and then listed in the day's visits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckInTest.AnsweringGeocoder.class)
public class VisitTest extends AppTestSupport {

	private static SignModel visitOf(VisitListActivity list) {
		ListAdapter adapter = list.attendanceList.getAdapter();
		return adapter == null || adapter.getCount() == 0 ? null : (SignModel) adapter.getItem(0);
	}

	@Test
	public void aVisitToACustomerWithAPhotoIsSavedAndListed() throws Exception {
		String me = login();
		CheckInTest.setPosition(31.2304, 121.4737);
		VisitActivity visit = Robolectric.buildActivity(VisitActivity.class).setup().get();
		// the place comes from the position once the geocoder names it
		assertTrue(waitFor(() -> visit.locationBody != null));
		assertEquals(CheckInTest.ADDRESS, visit.addressView.getText().toString());

		// the customer picked in the customer list, and a photo taken by the camera
		visit.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("_data", new String[] { "cust0001", "华东贸易" }));
		visit.findViewById(R.id.img_take_photo).performClick();
		FileUtils.writeBytesToPath(FileUtils.getFileInDir(".attachment", visit.photoPath).getAbsolutePath(), new byte[] { 1, 2, 3 });
		visit.onActivityResult(6, Activity.RESULT_OK, null);
		assertEquals(1, visit.imageContainer.getChildCount());
		visit.contentEdit.setText("介绍新产品");
		visit.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(visit::isFinishing));

		// today's visits, read back from the server as the list screen's day cell loads them; the photo's
		// upload runs in the background
		String today = DateUtils.formatNow("yyyy-MM-dd");
		SignModel saved = null;
		for (int i = 0; i < 20 && (saved == null || HtmlTextUtils.isBlank(saved.servPath)); i++) {
			VisitListActivity list = Robolectric.buildActivity(VisitListActivity.class).setup().get();
			assertTrue(waitFor(() -> list.listAdapter != null));
			GridView grid = list.attendanceGrid;
			for (int cell = 0; cell < grid.getAdapter().getCount(); cell++) {
				View view = grid.getAdapter().getView(cell, null, grid);
				if (today.equals(((CalendarHolder) view.getTag()).date))
					grid.performItemClick(view, cell, cell);
			}
			assertTrue(waitFor(() -> visitOf(list) != null));
			saved = visitOf(list);
			Thread.sleep(200);
		}
		assertTrue(saved.servPath, saved.servPath.startsWith("http://127.0.0.1:") && saved.servPath.contains(".jpg"));
		assertEquals(0, saved.itemWarn);
		assertEquals(me, saved.itemOwnId);
		assertEquals("cust0001", saved.itemBus);
		assertEquals("介绍新产品", saved.itemBody);
		assertEquals(CheckInTest.ADDRESS, saved.itemAddress);
	}
}
