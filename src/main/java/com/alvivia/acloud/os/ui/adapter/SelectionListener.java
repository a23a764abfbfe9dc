/*
 * Callback for a type row's check box; CheckClickListener calls it with the type id and the new
 * checked state after recording that state in the adapter.
 */
package com.alvivia.acloud.os.ui.adapter;

public abstract interface SelectionListener {
  public abstract void onCheckChanged(String typeId, boolean checkedState);
}
