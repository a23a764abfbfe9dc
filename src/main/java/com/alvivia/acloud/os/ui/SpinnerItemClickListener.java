package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TextViewHolder;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
  final SpinnerListActivity a;

  SpinnerItemClickListener(SpinnerListActivity s) {
    this.a = s;
  }
  
  @Override
  public void onItemClick(AdapterView av, View view, int position, long id) {
    TextViewHolder vh = (TextViewHolder)view.getTag();
    String itemName = vh.textView.getText().toString();
    Intent intent = new Intent();
    // Returns the chosen position as a string plus the row text, then closes.
    intent.putExtra("_data", new String[]{position + "", itemName});
    a.setResult(Activity.RESULT_OK, intent);
    a.finish();
  }
}
