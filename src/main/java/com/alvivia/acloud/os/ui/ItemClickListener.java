package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.SignViewHolder;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final SignListActivity a;

  ItemClickListener(SignListActivity signListactivity) {
    this.a = signListactivity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    // Row views carry a SignViewHolder tag. Its itemId tells SignInActivity which sign to show.
    SignViewHolder sh = (SignViewHolder)v.getTag();
    Intent intent = new Intent();
    intent.putExtra("_itemId", sh.itemId);
    intent.setClass(a, SignInActivity.class);
    a.startActivity(intent);
  }
}
