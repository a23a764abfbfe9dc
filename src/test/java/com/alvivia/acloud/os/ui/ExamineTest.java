package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.DiscussDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.ui.adapter.TypeGridHolder;
import com.alvivia.acloud.os.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The approvals list and the approve/refuse dialog, on the seeded approvals of stubs/server/data.json
 * (exam0001: a leave request at its first step, waiting for the admin; exam0002: an expense claim at its last).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineTest extends AppTestSupport {

	/** The approval as the server holds it now, fetched through the app's NoteBiz. */
	private Note fromServer(String itemId) {
		NoteBiz biz = new NoteBiz(context);
		biz.syncFollowNote(itemId, result -> { });
		return biz.getNoteById(itemId);
	}

	/** Opens the approval's detail screen (as the approvals list does) and there its approve (52) or refuse (53) dialog. */
	private ExamineDialogActivity openDialog(String itemId, int action) {
		assertTrue(listedIn(1, itemId)); // the approving tab brings it to the device
		NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
				new Intent(context, NoteDetailActivity.class).putExtra("_itemId", itemId).putExtra("_type", 54)).setup().get();
		int button = action == 52 ? R.id.frame_agree : R.id.frame_refuse;
		assertTrue(waitFor(() -> detail.findViewById(button).isShown()));
		detail.findViewById(button).performClick();
		ExamineDialogActivity dialog = follow(ExamineDialogActivity.class);
		assertNotNull(dialog);
		return dialog;
	}

	/** Whether the approvals screen lists the item in its tab (0 unsubmitted, 1 approving, 2 approved). */
	private static boolean listedIn(int tab, String itemId) {
		ExamineListActivity screen = Robolectric.buildActivity(ExamineListActivity.class).setup().get();
		assertTrue(waitFor(() -> screen.pagerAdapter != null && screen.pagerAdapter.getCount() == 3));
		screen.pager.setCurrentItem(tab);
		assertTrue(waitFor(() -> screen.pagerAdapter.getItem(tab).getView() != null));
		ListView list = (ListView) screen.pagerAdapter.getItem(tab).getView().findViewById(R.id.lv_custom);
		return waitFor(() -> NoteTest.listed(list).contains(itemId));
	}

	/** The item's comments as stored on the device (other tests of this class may have added some too). */
	private List<String> comments(String itemId) {
		List<String> texts = new java.util.ArrayList<>();
		List list = new DiscussDao(context).listByItem(itemId);
		if (list != null)
			for (Object discuss : list)
				texts.add(((Discuss) discuss).itemBbsText);
		return texts;
	}

	@Test
	public void agreeingPassesTheApprovalToTheNextPersonOfItsFlow() {
		login();
		ExamineDialogActivity dialog = openDialog("exam0001", 52);
		// the flow's next step names the staff member
		assertTrue(waitFor(() -> dialog.initialData != null && dialog.initialData.containsKey("10001001")));
		dialog.suggestEdit.setText("同意请假");
		dialog.agreeButton.performClick();
		assertTrue(waitFor(dialog::isFinishing));

		Note note = fromServer("exam0001");
		assertEquals("10001001", note.flowTo);
		assertEquals(2, note.flowStep);
		assertEquals(2, note.flowSta);
		assertEquals("book0053", note.appId);
		assertTrue(comments("exam0001").contains("审批意见：同意请假"));
		// the staff member, its next approver though not among its owners, has it among those he approves
		login(STAFF, STAFF_PWD);
		assertTrue(listedIn(1, "exam0001"));
	}

	@Test
	public void anApprovalMadeByStaffGoesToTheAdminAsItsFlowsFirstStep() {
		login(STAFF, STAFF_PWD);
		// 添加 opens the type grid; a leave request starts titled with its type, the applicant and the day
		ExamineListActivity screen = Robolectric.buildActivity(ExamineListActivity.class).setup().get();
		screen.findViewById(R.id.frame_add).performClick();
		assertTrue(waitFor(() -> screen.iconLayout.getVisibility() == View.VISIBLE));
		GridView types = (GridView) screen.findViewById(R.id.gvMain);
		assertTrue(waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0));
		View leave = types.getAdapter().getView(0, null, types);
		assertEquals("tb520001", ((TypeGridHolder) leave.getTag()).typeId);
		types.performItemClick(leave, 0, 0);
		NoteDetailActivity detail = follow(NoteDetailActivity.class);
		String title = "请假:张三(" + DateUtils.formatNow("yyyy-MM-dd") + ")";
		assertTrue(waitFor(() -> detail.contentFragment != null && title.equals(detail.contentFragment.getTitle())));
		((EditText) detail.contentFragment.getView().findViewById(R.id.edit_content)).setText("家中有事");

		// 保存, 提交审批: the flow's first step goes to the admin
		shadowOf(detail).clearNextStartedActivities(); // the screens started so far
		detail.findViewById(R.id.frame_save).performClick();
		ListView ways = (ListView) detail.savePopup.getContentView().findViewById(R.id.listview_popu);
		ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
		assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null));
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		FlowDialogActivity flow = Robolectric.buildActivity(FlowDialogActivity.class, pick.intent).setup().get();
		assertTrue(waitFor(() -> flow.initialData != null && flow.initialData.containsKey("10001000")));
		flow.findViewById(R.id.btn_flow_confirm).performClick();
		shadowOf(detail).receiveResult(pick.intent, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
		assertTrue(waitFor(detail::isFinishing));
		String id = detail.itemId;
		assertTrue(waitFor(() -> server.storedRow("aop_item", id) != null && "10001000".equals(server.storedRow("aop_item", id).get("item_flowto"))));
		assertTrue(listedIn(1, id));
	}

	@Test
	public void approvingTheLastStepAndRefusingEachChangeTheState() {
		login();
		ExamineDialogActivity approve = openDialog("exam0002", 52);
		assertTrue(waitFor(() -> approve.note != null));
		approve.agreeButton.performClick();
		assertTrue(waitFor(approve::isFinishing));
		Note approved = fromServer("exam0002");
		assertEquals(3, approved.flowSta);
		assertEquals("book0055", approved.appId);
		assertTrue(comments("exam0002").contains("审批意见：同意"));

		ExamineDialogActivity refuse = openDialog("exam0001", 53);
		assertTrue(waitFor(() -> refuse.note != null));
		// a refusal needs its reason
		refuse.agreeButton.performClick();
		assertTrue(waitFor(() -> context.getString(R.string.need_refuse_content).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(refuse.agreeButton.isEnabled());
		refuse.suggestEdit.setText("日期不对");
		refuse.agreeButton.performClick();
		assertTrue(waitFor(refuse::isFinishing));
		Note refused = fromServer("exam0001");
		assertEquals(4, refused.flowSta);
		assertEquals(0, refused.flowStep);
		assertEquals("book0051", refused.appId);
		assertTrue(comments("exam0001").contains("审批意见：日期不对"));
	}
}
