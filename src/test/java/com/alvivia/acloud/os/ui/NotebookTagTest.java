package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J10, J11: a notebook and a tag made in their managers, and a note filed under both. */
@RunWith(RobolectricTestRunner.class)
public class NotebookTagTest extends AppTestSupport {

	static void collect(View view, int id, List<View> out) {
		if (view.getId() == id)
			out.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), id, out);
	}

	/** The picker the attribute row starts answers as the user's choice would. */
	static void answer(Activity screen, Intent data) {
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
		waitFor(() -> true);
	}

	private String newNotebook(String name) {
		Intent intent = new Intent(context, BookActivity.class).putExtra("_type", "B11");
		BookActivity books = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
		books.findViewById(R.id.tv_add).performClick();
		NewDirActivity newDir = follow(NewDirActivity.class);
		newDir.nameEdit.setText(name);
		newDir.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(newDir::isFinishing));
		return newDir.dirId;
	}

	private String newTag(String name) {
		Intent intent = new Intent(context, TagActivity.class).putExtra("_type", "B1");
		TagActivity tags = Robolectric.buildActivity(TagActivity.class, intent).setup().get();
		List<View> adds = new ArrayList<>();
		assertTrue(waitFor(() -> {
			adds.clear();
			collect(tags.getWindow().getDecorView(), R.id.tv_op_edit, adds);
			return !adds.isEmpty();
		}));
		adds.get(0).performClick();
		NewTagActivity newTag = follow(NewTagActivity.class);
		// a tag needs its name
		newTag.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(() -> context.getString(R.string.tag_name_isnull).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!newTag.isFinishing());
		newTag.nameEdit.setText(name);
		newTag.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(newTag::isFinishing));
		for (Map<String, Object> row : server.storedRows("aop_typetag"))
			if (name.equals(row.get("typetag_name")))
				return (String) row.get("typetag_id");
		throw new AssertionError("the tag did not reach the server");
	}

	@Test
	public void aNotebookAndATagAreCreatedAndANoteFiledUnderThem() {
		login();
		String bookId = newNotebook("项目笔记");
		assertEquals("项目笔记", server.storedRow("aop_item", bookId).get("item_name"));
		String tagId = newTag("紧急");

		NoteListActivity list = NoteTest.openList();
		list.findViewById(R.id.frame_add).performClick();
		NoteDetailActivity detail = follow(NoteDetailActivity.class);
		assertTrue(waitFor(() -> detail.contentFragment != null && detail.contentFragment.getView() != null
				&& detail.attributeFragment.getView() != null));
		View attributes = detail.attributeFragment.getView();
		attributes.findViewById(R.id.relative_directory).performClick();
		answer(detail, new Intent().putExtra("_data", new String[] { bookId, "项目笔记" }));
		attributes.findViewById(R.id.relative_tag).performClick();
		answer(detail, new Intent().putExtra("_data", new String[] { "紧急" }));
		((EditText) detail.contentFragment.getView().findViewById(R.id.edit_title)).setText("立项会");
		detail.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(detail::isFinishing));

		String noteId = detail.itemId;
		assertTrue(waitFor(() -> server.storedRow("aop_item", noteId) != null));
		assertEquals(bookId, server.storedRow("aop_item", noteId).get("item_parent"));
		assertTrue(waitFor(() -> server.storedRows("aop_itemtag").stream()
				.anyMatch(r -> noteId.equals(r.get("itemtag_item")) && tagId.equals(r.get("itemtag_tag")))));
	}
}
