/*
 * Host callbacks for option requests, date clicks and read-only field clicks coming from the
 * form's rows.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.widget.TextView;

public interface FormActionListener
{
	void onOptionsRequested(TextView tv, String name, String[] options);
	void onDateClicked(View v);
	void onFieldClicked(TextView tv, View v);
}
