package com.alvivia.acloud.os.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A note saved, read, edited and dropped through NoteBiz and MyProvider. */
@RunWith(RobolectricTestRunner.class)
public class NoteBizTest {

	@Test
	public void noteRoundTripThroughTheProvider() {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtils.setDbUser(context, "noteuser"); // as the login does: MyProvider opens this user's database
		NoteBiz biz = new NoteBiz(context);

		Note note = new Note();
		note.itemId = "note0001";
		note.appId = "book0001";
		note.itemName = "周报";
		note.itemBody = "<p>第一版</p>";
		note.itemFlag = 1;
		biz.saveNote(note);

		Note read = biz.getNoteById("note0001");
		assertEquals("周报", read.itemName);
		assertEquals("book0001", read.appId);
		assertEquals("<p>第一版</p>", read.itemBody);

		biz.updateNoteBody("note0001", "<p>第二版</p>", "第二版", null);
		read = biz.getNoteById("note0001");
		assertEquals("<p>第二版</p>", read.itemBody);
		assertEquals("第二版", read.itemText);
		assertEquals("周报", read.itemName);

		// deleting a directory drops the notes in it
		biz.refreshParent("book0001");
		assertNull(biz.getNoteById("note0001"));
	}
}
