/*
 * Opens SignInActivity for a tapped sign row and passes the row's itemId as the _itemId extra. The
 * id is read from the SignViewHolder held as the row view's tag, so every row view must carry that
 * tag.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.SignViewHolder;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final SignListActivity activity;

  ItemClickListener(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    SignViewHolder holder = (SignViewHolder)v.getTag();
    Intent intent = new Intent();
    intent.putExtra("_itemId", holder.itemId);
    intent.setClass(activity, SignInActivity.class);
    activity.startActivity(intent);
  }
}
