/*
 * Drives the notebook screen, the tag screen and the note editor under Robolectric, and checks
 * what they store on the test server or in the local DAOs. The helpers find tree rows by walking
 * the view hierarchy for labels with the tree-content id. They open a row's action bar by clicking
 * the row. They also answer, or start by hand, the activities a screen launched for a result.
 * newNotebook and newTag create rows, and the tests then attach their server ids to notes.
 * request() clears the application's started-activity queue, so the test can start the screen
 * itself with start().
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.TagDao;
import com.alvivia.acloud.os.ui.control.CustomListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Notebooks and tags made, renamed and deleted in their managers, and a note filed under them. */
@RunWith(RobolectricTestRunner.class)
public class NotebookTagTest extends AppTestSupport {

	/**
	 * Walks the tree depth-first and adds a view before its children, so out ends in on-screen
	 * hierarchy order. It matches on id alone, so out may hold any kind of View.
	 */
	static void collect(View view, int id, List<View> out) {
		if (view.getId() == id)
			out.add(view);
		// Only ViewGroups are descended into; every other view ends its branch of the recursion.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), id, out);
	}

	/** The picker the attribute row starts answers as the user's choice would. */
	static void answer(Activity screen, Intent data) {
		// The intent is read straight off the pending request, so the screen must already have
		// started an activity for a result before this is called.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Delivers RESULT_OK with the given data to the screen's onActivityResult, as if the
		// launched picker had finished with that choice.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
		waitFor(() -> true);
	}

	/**
	 * Adds a notebook through the books screen's add button and returns the id that the
	 * new-directory screen holds once it has finished.
	 */
	private String newNotebook(String name) {
		// The "_type" extra "B11" is the same one the directory tests below use to open the books
		// screen.
		Intent intent = new Intent(context, BookActivity.class).putExtra("_type", "B11");
		BookActivity books = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
		books.findViewById(R.id.tv_add).performClick();
		NewDirActivity newDir = follow(NewDirActivity.class);
		newDir.nameEdit.setText(name);
		newDir.findViewById(R.id.btn_commit).performClick();
		// The screen finishing is the sign that the commit was accepted; dirId is read only after
		// that.
		assertTrue(waitFor(newDir::isFinishing));
		return newDir.dirId;
	}

	/** The label of the tree row (OpMultTreeView) that shows that name; null while there is none. */
	static View label(Activity screen, String name) {
		List<View> labels = new ArrayList<>();
		collect(screen.getWindow().getDecorView(), R.id.tv_tree_content, labels);
		// Keeps only labels whose full text equals name exactly. The cast assumes that every view
		// with the tree-content id is a TextView.
		labels.removeIf(label -> !name.equals(((TextView) label).getText().toString()));
		return labels.isEmpty() ? null : labels.get(0);
	}

	/** The action bar of the tree row that shows that name, opened as a tap on the row opens it. */
	static View actions(Activity screen, String name) {
		// Waits first because the tree may still be filling when the screen has just been built.
		assertTrue(waitFor(() -> label(screen, name) != null));
		// The label's grandparent is the row that takes the tap.
		View row = (View) label(screen, name).getParent().getParent();
		row.performClick();
		// The action bar is the second child, index 1, of the row's parent; the assert below
		// checks that the click made it visible.
		View bar = ((ViewGroup) row.getParent()).getChildAt(1);
		assertTrue(bar.isShown());
		return bar;
	}

	private TagActivity openTags() {
		return Robolectric.buildActivity(TagActivity.class, new Intent(context, TagActivity.class).putExtra("_type", "B1")).setup().get();
	}

	/** The request for a result that the screen made last, taken off the list that follow() starts from. */
	static Intent request(Activity screen) {
		// Takes the latest for-result request off the screen and then empties the application's
		// started-activity list. This keeps follow() from finding the same launch again, and the
		// caller starts the target itself.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return request;
	}

	/**
	 * Adds a tag under the "记事标签" row, first checking that an empty name is refused. It returns
	 * the tag's server id, found by name.
	 */
	private String newTag(String name) {
		actions(openTags(), "记事标签").findViewById(R.id.tv_op_add).performClick();
		NewTagActivity newTag = follow(NewTagActivity.class);
		// a tag needs its name
		newTag.findViewById(R.id.btn_commit).performClick();
		// The empty commit must raise the tag_name_isnull toast and leave the screen open.
		assertTrue(waitFor(() -> context.getString(R.string.tag_name_isnull).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!newTag.isFinishing());
		newTag.nameEdit.setText(name);
		newTag.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(newTag::isFinishing));
		// Scans the server's aop_typetag rows for the name. If two tags share it, the first stored
		// row wins.
		for (Map<String, Object> row : server.storedRows("aop_typetag"))
			if (name.equals(row.get("typetag_name")))
				return (String) row.get("typetag_id");
		throw new AssertionError("the tag did not reach the server");
	}

	/**
	 * The notebook and the tag are made through their screens, and then a new note is given both
	 * through its attribute rows before saving.
	 */
	@Test
	public void aNotebookAndATagAreCreatedAndANoteFiledUnderThem() {
		login();
		String bookId = newNotebook("项目笔记");
		assertEquals("项目笔记", server.storedRow("aop_item", bookId).get("item_name"));
		String tagId = newTag("紧急");

		NoteListActivity list = NoteTest.openList();
		list.findViewById(R.id.frame_add).performClick();
		NoteDetailActivity detail = follow(NoteDetailActivity.class);
		// Both fragments need their views before the attribute rows and the title field can be
		// used.
		assertTrue(waitFor(() -> detail.contentFragment != null && detail.contentFragment.getView() != null
				&& detail.attributeFragment.getView() != null));
		View attributes = detail.attributeFragment.getView();
		attributes.findViewById(R.id.relative_directory).performClick();
		// The directory picker's answer carries the notebook id and its name under "_data".
		answer(detail, new Intent().putExtra("_data", new String[] { bookId, "项目笔记" }));
		attributes.findViewById(R.id.relative_tag).performClick();
		// The tag answer carries only the name "紧急". The assertion at the end expects the server
		// link to use the id that newTag returned for that name.
		answer(detail, new Intent().putExtra("_data", new String[] { "紧急" }));
		((EditText) detail.contentFragment.getView().findViewById(R.id.edit_title)).setText("立项会");
		detail.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(detail::isFinishing));

		// itemId is read after the save has finished, since it is the id the server row is looked
		// up by.
		String noteId = detail.itemId;
		assertTrue(waitFor(() -> server.storedRow("aop_item", noteId) != null));
		assertEquals(bookId, server.storedRow("aop_item", noteId).get("item_parent"));
		assertTrue(waitFor(() -> server.storedRows("aop_itemtag").stream()
				.anyMatch(r -> noteId.equals(r.get("itemtag_item")) && tagId.equals(r.get("itemtag_tag")))));
	}

	/**
	 * The edit button reopens the tag screen on the existing tag; the rename must reach the same
	 * server row, tagId.
	 */
	@Test
	public void aTagIsRenamedAndDeletedByItsRowButtons() {
		login();
		String tagId = newTag("紧急");
		actions(openTags(), "紧急").findViewById(R.id.tv_op_edit).performClick();
		NewTagActivity rename = follow(NewTagActivity.class);
		rename.nameEdit.setText("特急");
		rename.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(() -> "特急".equals(server.storedRow("aop_typetag", tagId).get("typetag_name"))));

		actions(openTags(), "特急").findViewById(R.id.tv_op_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Either removal of the row or an item_del of "1" on it counts as deleted.
		assertTrue(waitFor(() -> server.storedRow("aop_typetag", tagId) == null
				|| "1".equals(server.storedRow("aop_typetag", tagId).get("item_del"))));
	}

	/**
	 * A child tag is created through the add button on the parent's row; deleting the parent must
	 * clear both from the local tag store.
	 */
	@Test
	public void aDeletedTagTakesTheTagsBelowItAlong() {
		login();
		String tagId = newTag("紧急");
		actions(openTags(), "紧急").findViewById(R.id.tv_op_add).performClick();
		NewTagActivity child = follow(NewTagActivity.class);
		child.nameEdit.setText("紧急子项");
		child.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(child::isFinishing));
		// TagDao reads the device's own tag store, not the server's rows.
		TagDao tags = new TagDao(context);
		// The child's id is found by its name among the server rows, because the tag screen does
		// not hand it back.
		String childId = server.storedRows("aop_typetag").stream().filter(r -> "紧急子项".equals(r.get("typetag_name")))
				.findFirst().get().get("typetag_id").toString();
		assertEquals("紧急子项", tags.getNameById(childId));

		actions(openTags(), "紧急").findViewById(R.id.tv_op_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The parent's removal is waited for first; the child is then expected to be gone already,
		// with no further wait.
		assertTrue(waitFor(() -> tags.getNameById(tagId) == null));
		assertNull(tags.getNameById(childId));
	}

	/** Opens the note's 标签 picker, ticks its first tag, saves it and hands the choice back. */
	private static void pickFirstTag(NoteDetailActivity detail) {
		// Taps the tag row and starts the picker by hand from the recorded request, so the test
		// holds the picker instance.
		detail.attributeFragment.getView().findViewById(R.id.relative_tag).performClick();
		Intent request = request(detail);
		SelectTagActivity picker = (SelectTagActivity) start(request);
		List<View> tags = new ArrayList<>();
		// Polls until the picker shows tag names, clearing the list on each poll so no stale views
		// are kept.
		assertTrue(waitFor(() -> {
			tags.clear();
			collect(picker.getWindow().getDecorView(), R.id.tview_sel_tagname, tags);
			return !tags.isEmpty();
		}));
		((View) tags.get(0).getParent().getParent()).performClick();
		picker.findViewById(R.id.frame_save).performClick();
		// Hands the picker's result intent back under RESULT_OK, whatever code the picker itself
		// set.
		shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void aTagTappedInThePickerIsAttachedToTheNote() {
		login();
		NoteListActivity list = NoteTest.openList();
		list.findViewById(R.id.frame_add).performClick();
		NoteDetailActivity detail = follow(NoteDetailActivity.class);
		// A tag set on the content field is what this test waits for before it touches the note.
		assertTrue(waitFor(() -> detail.contentFragment != null && detail.contentFragment.getView() != null
				&& detail.contentFragment.getView().findViewById(R.id.edit_content).getTag() != null));
		pickFirstTag(detail);
		((EditText) detail.contentFragment.getView().findViewById(R.id.edit_title)).setText("跟进客户");
		detail.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(detail::isFinishing));
		// "tag00011" is the id the first picker row is expected to carry in the seeded data.
		assertTrue(waitFor(() -> server.storedRows("aop_itemtag").stream()
				.anyMatch(r -> detail.itemId.equals(r.get("itemtag_item")) && "tag00011".equals(r.get("itemtag_tag")))));
	}

	/** The tag through its picker, with the directory and the 负责人, changed in one 保存 of an existing note. */
	@Test
	public void anExistingNotesTagDirectoryAndOwnerChangedInOneSaveAllReachTheServer() {
		// Adds a note through the list screen and then reopens it, so the save updates an existing
		// note rather than creating one.
		login();
		String id = NoteTest.addNote(NoteTest.openList(), "周会纪要", "讨论下周计划");
		NoteDetailActivity detail = NoteTest.openNote(NoteTest.openList(), id);
		assertTrue(waitFor(() -> detail.attributeFragment.getView() != null));
		pickFirstTag(detail);
		View attributes = detail.attributeFragment.getView();
		attributes.findViewById(R.id.relative_directory).performClick();
		// "book0012" is a seeded notebook id; the assertion below expects it as the note's new
		// item_parent.
		answer(detail, new Intent().putExtra("_data", new String[] { "book0012", "客户笔记" }));
		attributes.findViewById(R.id.relative_own).performClick();
		// The owner answer carries the user id as the extra's key; the check below looks for that
		// same id in aop_itemowns.
		answer(detail, new Intent().putExtra("10001001", "张三"));
		detail.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(() -> server.storedRows("aop_itemowns").stream()
				.anyMatch(r -> id.equals(r.get("itemowns_item")) && "10001001".equals(r.get("itemowns_user")))));
		assertTrue(waitFor(() -> "book0012".equals(server.storedRow("aop_item", id).get("item_parent"))));
		assertTrue(waitFor(() -> server.storedRows("aop_itemtag").stream()
				.anyMatch(r -> id.equals(r.get("itemtag_item")) && "tag00011".equals(r.get("itemtag_tag")))));
	}

	@Test
	public void aPublicNoteOfAnotherUserRefusesATagChangeWithoutTheRight() {
		// The server's table map is reached by reflection to mark note0001 public before anyone
		// logs in.
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		tables.get("aop_item").stream().filter(r -> "note0001".equals(r.get("item_id"))).findFirst().get().put("item_ispublic", "1");
		login(STAFF, STAFF_PWD); // the admin's note, in a book staff holds no right on
		NoteDetailActivity detail = NoteTest.openNote(NoteTest.openList(), "note0001");
		assertTrue(waitFor(() -> detail.attributeFragment.getView() != null));
		// The queue is emptied so that the null check below proves the tag tap started nothing.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		detail.attributeFragment.getView().findViewById(R.id.relative_tag).performClick();
		assertNull(shadowOf(detail).peekNextStartedActivityForResult());
		assertTrue(waitFor(() -> context.getString(R.string.no_edit).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aDirectoryIsAddedRenamedAndDeletedByItsButtons() {
		login();
		BookActivity books = Robolectric.buildActivity(BookActivity.class, new Intent(context, BookActivity.class).putExtra("_type", "B11"))
				.setup().get();
		// Adds a directory under the "我的笔记" row, starting the new-directory screen by hand from
		// its request.
		actions(books, "我的笔记").findViewById(R.id.tv_op_add).performClick();
		Intent request = request(books);
		NewDirActivity newDir = (NewDirActivity) start(request);
		newDir.nameEdit.setText("项目笔记");
		newDir.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(newDir::isFinishing));
		// Returns RESULT_OK with no data to the books screen, as the finished screen would, so the
		// new directory is shown without reloading.
		shadowOf(books).receiveResult(request, Activity.RESULT_OK, null);
		String dirId = newDir.dirId;

		// shown at once, and renamed by its 编辑
		actions(books, "项目笔记").findViewById(R.id.tv_op_edit).performClick();
		NewDirActivity rename = (NewDirActivity) start(request(books));
		rename.nameEdit.setText("项目资料");
		rename.findViewById(R.id.btn_commit).performClick();
		// The rename must reach the same server row, dirId.
		assertTrue(waitFor(() -> "项目资料".equals(server.storedRow("aop_item", dirId).get("item_name"))));

		// pulled from the server again, then deleted by its 删除
		BookActivity again = Robolectric.buildActivity(BookActivity.class, new Intent(context, BookActivity.class).putExtra("_type", "B11"))
				.setup().get();
		assertTrue(waitFor(() -> label(again, "项目资料") != null));
		// The current label view is kept, so that a refresh can be told apart by a different view
		// object.
		View loaded = label(again, "项目资料");
		((CustomListView) again.findViewById(R.id.mult_listview)).startRefresh();
		// Compared by reference: the label counts as reloaded only once the refresh has rebuilt
		// the row.
		assertTrue(waitFor(() -> label(again, "项目资料") != loaded));
		actions(again, "项目资料").findViewById(R.id.tv_op_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Either removal of the row or an item_del of "1" counts as deleted.
		assertTrue(waitFor(() -> server.storedRow("aop_item", dirId) == null
				|| "1".equals(server.storedRow("aop_item", dirId).get("item_del"))));
	}

	@Test
	public void aNotebookMovedUnderAnotherTakesItsSubNotebookAlong() {
		login();
		BookBiz books = new BookBiz(context);
		// Waits until both seeded notebooks have local paths, since the sub-notebook's path is
		// built from book0011's path.
		assertTrue(waitFor(() -> books.getPathById("book0011") != null && books.getPathById("book0012") != null));
		ContentValues sub = new ContentValues();
		sub.put("item_id", "book0099");
		sub.put("item_name", "子笔记");
		sub.put("item_parent", "book0011");
		// Paths are the parent's path plus "." and the id; with book0011 at P, book0099 gets
		// P.book0099.
		sub.put("item_path", books.getPathById("book0011") + ".book0099");
		books.insert2(sub);
		// If book0012 sits at Q, the move gives book0011 the path Q.book0011, and book0099 must
		// follow to Q.book0011.book0099.
		books.moveItemUnder("book0011", "book0012");
		assertEquals(books.getPathById("book0012") + ".book0011", books.getPathById("book0011"));
		assertEquals(books.getPathById("book0011") + ".book0099", books.getPathById("book0099"));
	}
}
