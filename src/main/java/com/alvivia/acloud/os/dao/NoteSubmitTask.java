/*
 * Callable that submits a document into a note flow: it builds a Note from the flow array, sets
 * the document's owners on the server, then saves the note locally and uploads it.
 * RegisterHelper.submitNote runs it behind a progress dialog, and call returns null on success or
 * an error string.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteSubmitTask implements Callable {
	private final String[] toCcFlow;
	private final String docId;
	private final Context context;
	private final String docName;
	
	NoteSubmitTask(String[] toCcFlow, String docId, Context context,
			String docName) {
		this.toCcFlow = toCcFlow;
	    this.docId = docId;
	    this.context = context;
	    this.docName = docName;
	}

	/**
	 * toCcFlow is read by position: 0 is cc, 1 the editor, 3 the step, 4 the recipients and 5 the
	 * end value, so it needs at least six entries; index 2 is not read. A null or empty array
	 * returns the same null that success returns.
	 */
	public String submit() {
		String errMsg = null;
		if (HtmlTextUtils.isEmptyArray(toCcFlow)) {
			return errMsg;
		}

		Note note = new Note();
		note.itemId = docId;
		note.flowCc = toCcFlow[0];
		note.flowEdit = toCcFlow[1];
		note.flowSta = 2;
		note.flowStep = HtmlTextUtils.parseIntOrZero(toCcFlow[3]);
		note.flowEnd = HtmlTextUtils.parseIntOrZero(toCcFlow[5]);
		note.flowTo = toCcFlow[4];
		note.itemFlag = 1;
		
		 BookBiz bookBiz = new BookBiz(context);
		 // The app id and name come from the book entry of type B51 with number 3, and the result
		 // must hold at least two entries.
		 String[] idName = bookBiz.queryIdNameByTypeAndNo("B51", 3);
		 
		 note.appId = idName[0];
		 note.appName = idName[1];
		 note.itemType = docName;
		 note.type1_type = "B52";
		 
		 NoteBiz noteBiz = new NoteBiz(context);
		 if (!noteBiz.isNetworkAvailable()) {
			 errMsg = "## " + context.getResources().getString(R.string.no_network);
		 } else {
			 ReownBiz reown = new ReownBiz(context);
			 // Owners are the recipients plus the cc list joined by ';'. Example: flowTo "u1" and
			 // flowCc "u2" give "u1;u2", and a blank cc gives just "u1".
			 String toUserIds = note.flowTo;
			 if (!HtmlTextUtils.isBlank(note.flowCc)) {
				 toUserIds += ";" + note.flowCc;
			 }
			 String serverResponse = reown.setItemOwners(toUserIds, docId);
			 // A flagged owner response stops before anything is stored; otherwise the note is
			 // saved locally and then uploaded with SyncHelper.
			 if (HtmlTextUtils.isHashTagged(serverResponse)){
				 errMsg = serverResponse;
			 } else {
				 noteBiz.saveNote(note);
				 SyncHelper.uploadNote(context, docId);
			 }
		 }
		return errMsg;
	}

	@Override
	public Object call() {
		return submit();
	}
}
