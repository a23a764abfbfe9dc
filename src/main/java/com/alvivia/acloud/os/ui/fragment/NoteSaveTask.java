/*
 * Builds a follow-up note from the typed text for the fragment's item and saves it. It returns the
 * push result string, which NoteSaveCallback inspects.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Book;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteSaveTask implements Callable<String>
{
	final FollowFragment fragment;
	private final String noteText;

	NoteSaveTask(FollowFragment fragment, String noteText)
	{
		this.fragment = fragment;
		this.noteText = noteText;
	}

	public String saveNote()
	{
		final NoteBiz dao = new NoteBiz(fragment.context);
		BookBiz bookDao = new BookBiz(fragment.context);
		DeviceInfo devInfo = new DeviceInfo(fragment.context);
		// Index 0 of the user info fills the owner id and the user id; index 2 fills the owner and
		// first-user names.
		String[] userInfo = dao.getUserInfo();
		Note note = new Note();
		note.itemBody = noteText;
		note.itemId = HtmlTextUtils.generateUuid();
		note.itemBus = fragment.getArguments().getString("_itemId");
		note.itemFirstDate = DateUtils.getNowDateTime();
		note.itemLastDate = DateUtils.getNowDateTime();
		note.itemImei = devInfo.getDeviceId2();
		note.itemOwn = userInfo[2];
		note.itemOwnId = userInfo[0];
		note.itemText = noteText;
		note.itemType = dao.resolveMsgTypeId("2");
		note.type1_type = "B12";
		note.userId = userInfo[0];
		// The home book supplies the note's appId and appName.
		Book book = bookDao.findHomeBook();
		note.appId = book.appId;
		note.appName = book.appName;
		note.warnSta = 0;
		note.itemNo = 10;
		note.itemFirstUser = userInfo[2];
		String errorMessage = null;
		// Online, the note is pushed with itemFlag 0 and the reply is kept; offline, it is stored
		// locally with itemFlag 1 and the message stays null.
		if (dao.isOnline())
		{
			note.itemFlag = 0;
			errorMessage = dao.pushNote(note, true);
		} else
		{
			note.itemFlag = 1;
			dao.insertObject(note);
		}
		// Unless the result is hash-tagged, FollowFragment.saveNote updates the linked customer
		// and raises its note count.
		if (!HtmlTextUtils.isHashTagged(errorMessage))
			fragment.saveNote(note, true);
		return errorMessage;
	}

	@Override
	public String call()
	{
		return saveNote();
	}
}
