/*
 * Binds a cursor of selectable items to rows with a name and a radio button; a row's radio is
 * checked when its item_id is a key in the selectedIds Bundle. newView inflates each row and
 * caches its views in a CustomViewHolder tag. bindView reads that holder back and fills it for
 * each cursor position, so the cursor must have item_id and item_name columns.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

import java.util.HashMap;
import java.util.Map;

public class CustomSelectAdapter extends CursorAdapter {

  public Map selectionMap = new HashMap();
  public Bundle selectedIds = new Bundle();
  private LayoutInflater inflater;

  public CustomSelectAdapter(Context context, Cursor c, Bundle selectedIds) {
    // The third argument turns on auto-requery, so the cursor is re-queried when its content
    // changes.
    super(context, c, true);
    inflater = LayoutInflater.from(context);
    // A null bundle keeps the empty default, so no row starts selected.
    if (selectedIds != null) {
      this.selectedIds = selectedIds;
    }
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    CustomViewHolder holder = (CustomViewHolder) view.getTag();

    int idIdx = cursor.getColumnIndex("item_id");
    int nameIdx = cursor.getColumnIndex("item_name");

    String customId = cursor.getString(idIdx);
    String customName = cursor.getString(nameIdx);

    holder.itemId = customId;
    holder.name.setText(customName);

    // Only the presence of the key counts, not its stored value. Both branches are needed because
    // a recycled row keeps its previous checked state.
    if (selectedIds.containsKey(customId)) {
      holder.radio.setChecked(true);
    } else {
      holder.radio.setChecked(false);
    }
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view = inflater.inflate(R.layout.select_custom_item, null);
    CustomViewHolder holder = new CustomViewHolder();
    holder.name = (TextView) view.findViewById(R.id.tv_selcustom_name);
    holder.radio = (RadioButton) view.findViewById(R.id.radio_custom);
    view.setTag(holder);
    return view;
  }

}
