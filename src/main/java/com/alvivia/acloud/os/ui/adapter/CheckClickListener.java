/*
 * Handles clicks on a TypeCursorAdapter row's check box. It reads the box's new state and stores
 * it as "1" or "0" under the row's type id in the adapter's checkedStates, so later binds show it.
 * It then reports the state to the adapter's SelectionListener; when no listener is set, the click
 * records nothing.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
  private final TypeViewHolder holder;
  private final String typeId;
  final TypeCursorAdapter adapter;

  CheckClickListener(TypeCursorAdapter typeAdapter,TypeViewHolder h, String id) {
    this.adapter = typeAdapter;
    this.holder = h;
    this.typeId = id;
  }

  public void onClick(View view) {
    if (this.adapter.listener == null) {
      return;
    }
    boolean checkState = holder.checkBox.isChecked();
    adapter.checkedStates.put(typeId, checkState ? "1" : "0");
    adapter.listener.onCheckChanged(typeId, checkState);
  }
}
