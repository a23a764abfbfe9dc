/*
 * Binds type rows from a cursor to grid cells showing an icon and one name. B12 rows with
 * type1_default 1 to 5 and non-B12 rows with default "1" take the name from tip_name_desc; other
 * rows use type1_name. The icon drawable is found by the name "icon_" plus a code, with a fallback
 * chosen by form type when the code is empty.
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

public class TypeGridAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	private String[] tipNames;

	public TypeGridAdapter(Context context, Cursor cursor) {
		// true enables CursorAdapter's automatic requery on data changes.
		super(context, cursor, true);
		inflater = LayoutInflater.from(context);
		// Indexed by type1_default values up to 5, so it needs at least six entries.
		tipNames = context.getResources().getStringArray(R.array.tip_name_desc);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TypeGridHolder holder = (TypeGridHolder) view.getTag();
		String name = cursor.getString(cursor.getColumnIndex("type1_name"));
		String icon = cursor.getString(cursor.getColumnIndex("type1_ico"));
		String defaultType = cursor.getString(cursor
				.getColumnIndex("type1_default"));
		String formType = cursor.getString(cursor.getColumnIndex("type1_type"));
		if ("B12".equals(formType)) {
			if ("4".equals(defaultType) || "3".equals(defaultType)
					|| "2".equals(defaultType) || "1".equals(defaultType)
					|| "5".equals(defaultType)) {
				// Example: default "5" maps to icon "27" and tipNames[5]; default "2" maps to icon
				// "2" and tipNames[2].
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
		// An empty icon falls back to icon_0 for B12 rows and icon_5 for others; getIdentifier
		// gives 0 when no drawable has the name.
		int iconId = TextUtils.isEmpty(icon) ? ("B12".equals(formType) ? context
				.getResources().getIdentifier("icon_0", "drawable",
						context.getPackageName()) : context.getResources()
				.getIdentifier("icon_5", "drawable", context.getPackageName()))
				: context.getResources().getIdentifier("icon_" + icon,
						"drawable", context.getPackageName());

		// Row values kept on the holder for code that has the cell view but not the cursor.
		holder.typeDir = cursor.getString(cursor.getColumnIndex("type1_dir"));
		holder.typeId = cursor.getString(cursor.getColumnIndex("type1_id"));
		holder.typeDefault = defaultType;
		holder.icon.setImageResource(iconId);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		TypeGridHolder holder = new TypeGridHolder();
		View rootView = inflater.inflate(R.layout.type_item, null);
		holder.mainText = (TextView) rootView.findViewById(R.id.tvMain);
		holder.icon = (ImageView) rootView.findViewById(R.id.item_icon);
		rootView.setTag(holder);
		return rootView;
	}

}
