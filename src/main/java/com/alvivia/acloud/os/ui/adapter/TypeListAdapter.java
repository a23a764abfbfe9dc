/*
 * Binds type rows from a cursor to list items with an icon and a name, inflating type_item2. For
 * B12 rows with type1_default 1 to 5, and for other rows with default "1", the name comes from
 * tip_name_desc; every other row shows type1_name. The icon is the drawable named "icon_" plus a
 * code, with a form-type fallback when the code is empty.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class TypeListAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	private String[] tipNames;

	public TypeListAdapter(Context context, Cursor cursor) {
		// Passing true makes CursorAdapter requery automatically when its data changes.
		super(context, cursor, true);
		inflater = LayoutInflater.from(context);
		// Looked up with type1_default values up to 5, so at least six entries are needed.
		tipNames = context.getResources().getStringArray(R.array.tip_name_desc);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TypeListHolder holder = (TypeListHolder) view.getTag();
		String name = cursor.getString(cursor.getColumnIndex("type1_name"));
		String icon = cursor.getString(cursor.getColumnIndex("type1_ico"));
		String defaultType = cursor.getString(cursor
				.getColumnIndex("type1_default"));
		String formType = cursor.getString(cursor.getColumnIndex("type1_type"));
		if ("B12".equals(formType)) {
			if ("4".equals(defaultType) || "3".equals(defaultType)
					|| "2".equals(defaultType) || "1".equals(defaultType)
					|| "5".equals(defaultType)) {
				// Example: default "5" maps to icon "27" and tipNames[5]; default "1" maps to icon
				// "1" and tipNames[1].
				if ("5".equals(defaultType)) {
					icon = "27";
				} else {
					icon = defaultType;
				}
				int index = HtmlTextUtils.parseIntOrZero(defaultType);
				holder.mainText.setText(tipNames[index]);
			} else {
				holder.mainText.setText(name);
			}
		} else {
			// custom
			if ("1".equals(defaultType)) {
				icon = "custom";
				holder.mainText.setText(tipNames[0]);
			} else {
				holder.mainText.setText(name);
			}
		}
		// Empty icons resolve to icon_0 for B12 rows and icon_5 otherwise; getIdentifier returns 0
		// for a name with no drawable.
		int iconId = TextUtils.isEmpty(icon) ? ("B12".equals(formType) ? context
				.getResources().getIdentifier("icon_0", "drawable",
						context.getPackageName()) : context.getResources()
				.getIdentifier("icon_5", "drawable", context.getPackageName()))
				: context.getResources().getIdentifier("icon_" + icon,
						"drawable", context.getPackageName());
		// Stored on the holder so the row's dir, id and default stay with the view.
		holder.typeDir = cursor.getString(cursor.getColumnIndex("type1_dir"));
		holder.typeId = cursor.getString(cursor.getColumnIndex("type1_id"));
		holder.typeDefault = defaultType;
		holder.icon.setImageResource(iconId);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		TypeListHolder holder = new TypeListHolder();
		View rootView = inflater.inflate(R.layout.type_item2, null);
		holder.mainText = (TextView) rootView.findViewById(R.id.tvMain);
		holder.icon = (ImageView) rootView.findViewById(R.id.item_icon);
		rootView.setTag(holder);
		return rootView;
	}

}
