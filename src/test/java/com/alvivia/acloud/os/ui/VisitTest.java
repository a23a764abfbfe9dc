package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A customer visit with its place and a photo, saved and then listed in the day's visits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckInTest.AnsweringGeocoder.class)
public class VisitTest extends AppTestSupport {

	private static SignModel visitOf(VisitListActivity list) {
		ListAdapter adapter = list.attendanceList.getAdapter();
		return adapter == null || adapter.getCount() == 0 ? null : (SignModel) adapter.getItem(0);
	}

	/** Taps the visit's customer row, then the option of that text in its list; returns the screen it asks for. */
	private static ShadowActivity.IntentForResult choose(VisitActivity visit, String option) {
		visit.linkCustomerView.performClick();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_my_dialog);
		int row = 0;
		while (!option.equals(options.getAdapter().getItem(row)))
			row++;
		options.performItemClick(null, row, row);
		return shadowOf(visit).getNextStartedActivityForResult();
	}

	@Test
	public void aVisitToACustomerWithAPhotoIsSavedAndListed() throws Exception {
		String me = login();
		CheckInTest.setPosition(31.2304, 121.4737);
		VisitActivity visit = Robolectric.buildActivity(VisitActivity.class).setup().get();
		// the place comes from the position once the geocoder names it
		assertTrue(waitFor(() -> visit.locationBody != null));
		assertEquals(CheckInTest.ADDRESS, visit.addressView.getText().toString());

		// the customer row: 选择客户 opens the picker, 新建客户 the new customer's form, whose customer then shows in the row
		assertEquals(SelectCustomActivity.class.getName(), choose(visit, "选择客户").intent.getComponent().getClassName());
		ShadowActivity.IntentForResult create = choose(visit, "新建客户");
		CreateCustomActivity form = CustomerTest.fillNewCustomer(Robolectric.buildActivity(CreateCustomActivity.class, create.intent).setup().get(),
				"华东贸易", "王五", "13700000007");
		assertTrue(waitFor(form::isFinishing));
		shadowOf(visit).receiveResult(create.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals("华东贸易", visit.linkCustomerView.getText().toString());
		// and a photo taken by the camera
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
			assertTrue(waitFor(() -> list.calendarAdapter != null));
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
		assertEquals(form.customerId, saved.itemBus);
		assertEquals("介绍新产品", saved.itemBody);
		assertEquals(CheckInTest.ADDRESS, saved.itemAddress);
	}
}
