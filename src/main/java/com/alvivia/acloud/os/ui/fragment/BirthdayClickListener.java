/*
 * Opens the date picker activity for the birthday field, seeding it with the field's text, and
 * asks for a result with request code 302.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.CustomDateTimer;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class BirthdayClickListener implements View.OnClickListener {

	final LinkManEditFragment linkmanFragment;

	BirthdayClickListener(LinkManEditFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String fieldContent= linkmanFragment.birthdayView.getText().toString();
		// When the field is blank, the picker starts at today's date instead.
		if (HtmlTextUtils.isBlank(fieldContent)){
			fieldContent = DateUtils.getToday();
		}
		intent.putExtra("date", fieldContent);
		intent.putExtra("fild", linkmanFragment.getResources().getString(R.string.birthday));
		intent.setClass(linkmanFragment.getRootActivity(),
				CustomDateTimer.class);
		// 302 matches requestDateCode in LinkManEditFragment, whose onActivityResult joins the
		// returned year, month and day into the birthday text.
		linkmanFragment.startActivityForResult(intent, 302);
	}
}
