/*
 * Sends the picked item back with RESULT_OK and closes the activity. _data holds the position as a
 * string and the item text, so tapping the third row labelled Week gives {"2", "Week"}.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TextViewHolder;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
  final SpinnerListActivity activity;

  SpinnerItemClickListener(SpinnerListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    TextViewHolder holder = (TextViewHolder)view.getTag();
    String itemName = holder.textView.getText().toString();
    Intent intent = new Intent();
    intent.putExtra("_data", new String[]{position + "", itemName});
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
