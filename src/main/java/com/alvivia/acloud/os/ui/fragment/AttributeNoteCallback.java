/*
 * Fills the attribute screen from a loaded note, or sets up a fresh note when none came back. For
 * a new note both ends of the date range show the current time, the customer comes from the
 * "_customer_id" argument, and owners load unless the "_type" argument is B52. For an existing
 * note the fragment adopts it, takes its appId as item id, and shows its dates and applicant, plus
 * its book and customer name when non-blank. It then loads the flow editor for B52 notes, or the
 * owners otherwise.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AttributeNoteCallback implements ResultCallback {
	final AttributeFragment fragment;

	AttributeNoteCallback(AttributeFragment fragment) {
		this.fragment = fragment;
	}

	public void bindNote(Note note) {
		if (note == null) {
			fragment.note = new Note();
			String start = DateUtils.getNowDateTime();
			String end = DateUtils.getNowDateTime();
			CharSequence dateTime = start + " / " + end;
			fragment.dateTimeView.setText(dateTime);

			String customerId = fragment.getArguments().getString(
					"_customer_id");
			if (!HtmlTextUtils.isBlank(customerId)) {
				CustomerBiz cusBiz = new CustomerBiz(fragment.appContext);
				String customerName = cusBiz.getCustomerName(customerId);
				// The tag carries the customer id that AttributeNoteSaveTask later copies into
				// itemBus.
				fragment.customNameView.setTag(customerId);
				fragment.customNameView.setText(customerName);
			}
			if (!"B52".equals(fragment.getArguments()
					.getString("_type"))) {
				fragment.loadOwners();
			}

		} else {
			fragment.note = note;
			fragment.itemId = note.appId;
			String start = DateUtils.formatDate(note.itemFirstDate, "yyyy-MM-dd HH:mm");
			String end = DateUtils.formatDate(note.itemLastDate, "yyyy-MM-dd HH:mm");
			CharSequence dateTime = start + " / " + end;
			fragment.applyNameView
					.setText(note.itemFirstUser);
			
			if ("B52".equals(note.type1_type)) {
				fragment.loadFlowEdit(note.flowTo, note.itemType,note.flowStep);

			} else {
				fragment.loadOwners();
			}
			fragment.dateTimeView.setText(dateTime);
			if (!HtmlTextUtils.isBlank(note.appName))
				fragment.bookView.setText(note.appName);
			if (!HtmlTextUtils.isBlank(note.itemBusName))
			{
				String name=note.itemBusName;
				if(!HtmlTextUtils.isBlank(name))
				{
					// Customer names lose all whitespace, e.g. "A  B" shows as "AB".
					name = name.replaceAll("\\s+", "");
				}
				fragment.customNameView.setText(name);
			}
		}
	}

	@Override
	public void onResult(Object result) {
		bindNote((Note) result);
	}
}
