/*
 * Binds a cursor of work types to rows with an icon, a name, a check box and a sort handle,
 * extending c. bindView fills each row and records each new type id, in bind order, in positionIds
 * and idToPosition. It also attaches a CheckClickListener, whose clicks update checkedStates and
 * notify the SelectionListener. The override of a(from, to) shifts positionIds to follow a moved
 * row before passing the move to super. setEditMode decides whether later binds show the check box
 * or the sort handle.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SelectionListener;
import com.alvivia.acloud.os.ui.adapter.TypeViewHolder;
import com.alvivia.acloud.os.ui.adapter.CheckClickListener;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.mobeta.android.dslv.c;

import java.util.HashMap;
import java.util.Map;

public class TypeCursorAdapter extends c {

  SelectionListener listener;
  /**
   * Check states set by clicks, stored as "1" or "0" under the type id; on later binds they
   * override the cursor's local_show value.
   */
  Map checkedStates = new HashMap();

  /**
   * Maps a bind-order index to {type id, name}; getPositionIds exposes this map and a(from, to)
   * reorders it.
   */
  private SparseArray positionIds = new SparseArray();
  private Map idToPosition = new HashMap();
  /**
   * Next free index in positionIds; it grows by one for each type id bound for the first time.
   */
  private int itemCount = 0;
   private boolean editMode;
  private LayoutInflater inflater;
  /**
   * Display names for built-in types, indexed by the type1_default values 1 to 4, so the array
   * needs at least five entries.
   */
  private String[] tipNames;
  public SparseArray getPositionIds() {
    return positionIds;
  }

  public TypeCursorAdapter(Context context, Cursor c) {
    super(context, c);
    tipNames = context.getResources().getStringArray(R.array.tip_name_desc);

    inflater = LayoutInflater.from(context);
  }

  public TypeCursorAdapter(Context context, Cursor c, SelectionListener listener) {
    this(context, c);
    this.listener = listener;
  }

  /**
   * Moves the positionIds entry at from to the index to, and shifts every entry between them one
   * step toward the vacated index. Only after that does it hand the same indices to super.
   */
  @Override
  public void a(int from, int to) {
    // 这里自己需要重新给PositionIds设置内容
    String[] source = (String[]) positionIds.get(from);
    String[] shifted = (String[]) positionIds.get(to);
    positionIds.put(to, source);
    // Example with entries P0..P3. For from 3, to 1: P3 goes to 1, then P1 moves to 2 and P2 to 3,
    // giving P0 P3 P1 P2. For from 1, to 3, the second loop gives P0 P2 P3 P1. When from equals
    // to, nothing changes.
    if (from > to) {
      for (int i = to + 1; i < from + 1; i++) {
        String[] displaced = (String[]) positionIds.get(i);
        positionIds.put(i, shifted);
        shifted = displaced;
      }
    } else {
      for (int i = to - 1; i > from - 1; i--) {
        String[] displaced = (String[]) positionIds.get(i);
        positionIds.put(i, shifted);
        shifted = displaced;
      }
    }
    super.a(from, to);
  }

  /**
   * Read only in bindView, so visible rows switch between check box and sort handle when they are
   * next bound.
   */
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    TypeViewHolder holder = (TypeViewHolder) view.getTag();
    int nameIdx = cursor.getColumnIndex("type1_name");
    int typeIconIdx = cursor.getColumnIndex("type1_ico");
    int showIdx = cursor.getColumnIndex("local_show");
    int localSortIdx = cursor.getColumnIndex("local_sort");
    int idIdx = cursor.getColumnIndex("type1_id");
    int defaultIdx = cursor.getColumnIndex("type1_default");

    String name = cursor.getString(nameIdx);
    String typeIcon = cursor.getString(typeIconIdx);
    String show = cursor.getString(showIdx);
    String localSort = cursor.getString(localSortIdx);
    String typeId = cursor.getString(idIdx);
    String typeDefault = cursor.getString(defaultIdx);
    
    // Built-in types 1 to 4 take their name from tipNames at that index and keep typeDefault as
    // the icon suffix. Any other value shows the cursor's name and uses type1_ico as the icon
    // suffix instead.
    if ("4".equals(typeDefault) || "3".equals(typeDefault) || "2".equals(typeDefault)|| "1".equals(typeDefault)) {
      int index = HtmlTextUtils.parseIntOrZero(typeDefault);
      holder.name.setText(tipNames[index]);
    } else {
      holder.name.setText(name);
      
      typeDefault = typeIcon;
    }
    holder.typeId = typeId;

    // Only the first bind of a type id adds it, so rebinding a recycled row never gives the same
    // id a second index.
    if (!idToPosition.containsKey(typeId)) {
      idToPosition.put(typeId, new String[] { itemCount + "", name });
      positionIds.put(itemCount, new String[] { typeId, name });
      itemCount++;
    }
    String checkState = "";
    if (checkedStates.containsKey(typeId)) {
      checkState = (String) checkedStates.get(typeId);
    } else {
      checkState = show;
    }
    // Any value other than "0", including null, leaves the box checked.
    if ("0".equals(checkState)) {
      holder.checkBox.setChecked(false);
    } else {
      holder.checkBox.setChecked(true);
    }
    int iconId;
    // The drawable is named icon_ plus the suffix, or icon_0 when the suffix is empty; for
    // example, type1_default "2" looks up drawable icon_2.
    if (TextUtils.isEmpty(typeDefault)) {
      iconId = context.getResources().getIdentifier("icon_0", "drawable",
          context.getPackageName());
    } else {
      iconId = context.getResources().getIdentifier("icon_" + typeDefault,
          "drawable", context.getPackageName());
    };
    holder.icon.setImageResource(iconId);
    // The handle's tag carries the row's local_sort value.
    holder.sortHandle.setTag(localSort);
    if (editMode) {
      UiUtils.hideView(holder.checkBox);
      UiUtils.showView(holder.sortHandle);
    } else {
      UiUtils.showView(holder.checkBox);
      UiUtils.hideView(holder.sortHandle);
    }
    // A new listener on each bind ties the click to this bind's holder and type id, since a
    // recycled view may now show a different row.
    holder.checkBox.setOnClickListener(new CheckClickListener(this, holder, typeId));
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    TypeViewHolder holder = new TypeViewHolder();
    View view = inflater.inflate(R.layout.work_item, parent, false);
    holder.icon = (ImageView) view.findViewById(R.id.img_icon);
    holder.sortHandle = (FrameLayout) view.findViewById(R.id.img_sort);
    holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
    holder.name = (TextView) view.findViewById(R.id.tv_name);
    view.setTag(holder);
    return view;
  }
}
