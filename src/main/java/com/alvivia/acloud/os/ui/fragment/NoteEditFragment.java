/*
 * Hosts a single text editor for note content and reports save and cancel to the activity through
 * NoteEditListener. The listener is taken from the activity in onAttach, and the views are found
 * in onViewCreated. The cancel click and NoteEditWatcher are attached in onActivityCreated, which
 * the lifecycle runs after onViewCreated. setContent and save use the edit view, so they must only
 * be called once the view exists.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

public class NoteEditFragment extends SpinnerFragment {
	NoteEditListener editListener;
	private EditText contentEdit;
	private Button cancelButton;
	boolean dirty;

	public void save() {
		if (editListener != null) {
			String content = contentEdit.getText().toString();

			editListener.onSave(content);
		}
	}

	public void setContent(String content) {
		dirty = false;
		contentEdit.setText(content);
		// For non-empty content the cursor is moved to the end of the text. The Spannable check
		// guards the cast.
		if (!TextUtils.isEmpty(content)) {
			CharSequence text = contentEdit.getText();

			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;

				Selection.setSelection(spanText, text.length());
			}
		}
		// The field is made focusable and given focus before UiUtils.focusEditText runs.
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();

		UiUtils.focusEditText(contentEdit);
	}

	public View getEditText() {
		return contentEdit;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		contentEdit.addTextChangedListener(new NoteEditWatcher(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host does not have to implement the interface. If it doesn't, editListener stays
			// null and save and cancel do nothing.
			this.editListener = ((NoteEditListener) activity);
		} catch (ClassCastException ignored) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.note_edit_web, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cancelButton = (Button) view.findViewById(R.id.btn_popu_cancel);
		contentEdit = (EditText) view.findViewById(R.id.edit_popu_content);
	}
}
