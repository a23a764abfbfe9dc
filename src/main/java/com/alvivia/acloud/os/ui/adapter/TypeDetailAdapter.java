/*
 * Binds type rows from a cursor to list items with an icon, a name and a description. Rows whose
 * type1_type is "B12" with certain type1_default values, and non-B12 rows with default "1", take
 * their text from the tip_desc and tip_name_desc string arrays; other rows show their own name and
 * description. The icon is a drawable looked up by the name "icon_" plus a code.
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

public class TypeDetailAdapter extends CursorAdapter {

	private String[] tipDescs;

	private String[] tipNames;

	private LayoutInflater inflater;

	public TypeDetailAdapter(Context context, Cursor cursor) {
		// The true flag turns on CursorAdapter's automatic requery when the cursor's data changes.
		super(context, cursor, true);
		// Indexes used below reach 7 in tip_desc and 5 in tip_name_desc, so these arrays need at
		// least eight and six entries.
		tipDescs = context.getResources().getStringArray(R.array.tip_desc);
		tipNames = context.getResources().getStringArray(R.array.tip_name_desc);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TypeDetailHolder holder = (TypeDetailHolder) view.getTag();
		String name = cursor.getString(cursor.getColumnIndex("type1_name"));
		String icon = cursor.getString(cursor.getColumnIndex("type1_ico"));
		String defaultType = cursor.getString(cursor
				.getColumnIndex("type1_default"));
		String describe = cursor.getString(cursor
				.getColumnIndex("type1_describe"));

		String formType = cursor.getString(cursor.getColumnIndex("type1_type"));

		if ("B12".equals(formType)) {
			if ("4".equals(defaultType) || "3".equals(defaultType)
					|| "2".equals(defaultType) || "1".equals(defaultType)
					|| "5".equals(defaultType)) {
				// Example: default "5" gives icon "27" and text at index 5; default "3" gives icon
				// "3" and index 3.
				if ("5".equals(defaultType)) {
					icon = "27";
				} else {
					icon = defaultType;
				}
				int index = HtmlTextUtils.parseIntOrZero(defaultType);
				holder.itemDesc.setText(tipDescs[index]);
				holder.itemName.setText(tipNames[index]);
			} else if ("9".equals(defaultType)) {
				holder.itemDesc.setText(tipDescs[6]);
				holder.itemName.setText(name);
			} else {
				if (HtmlTextUtils.isBlank(describe)) {
					holder.itemDesc.setText(tipDescs[7]);
					holder.itemName.setText(name);
				} else {
					holder.itemDesc.setText(describe);
					holder.itemName.setText(name);
				}

			}
		} else {
			// custom
			if ("1".equals(defaultType)) {
				icon = "custom";
				holder.itemDesc.setText(tipDescs[0]);
				holder.itemName.setText(tipNames[0]);
			} else {
				holder.itemDesc.setText(describe);
				holder.itemName.setText(name);
			}
		}
		// getIdentifier resolves the drawable by name, so icon "27" gives icon_27 and an empty
		// icon gives icon_0; a name with no drawable yields 0.
		int iconId = TextUtils.isEmpty(icon) ? context.getResources()
				.getIdentifier("icon_0", "drawable", context.getPackageName())
				: context.getResources().getIdentifier("icon_" + icon,
						"drawable", context.getPackageName());

		// Kept on the holder so the row's dir, id and default stay with the view.
		holder.typeDir = cursor.getString(cursor.getColumnIndex("type1_dir"));
		holder.typeId = cursor.getString(cursor.getColumnIndex("type1_id"));
		holder.typeDefault = defaultType;
		holder.icon.setImageResource(iconId);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// CursorAdapter calls newView only when no view can be reused and then calls bindView,
		// which reads this holder back from the tag.
		TypeDetailHolder holder = new TypeDetailHolder();
		View rootView = inflater.inflate(R.layout.type_list_item, parent, false);
		holder.itemDesc = (TextView) rootView.findViewById(R.id.tv_item_desc);
		holder.itemName = (TextView) rootView.findViewById(R.id.tv_item_name);
		holder.icon = (ImageView) rootView.findViewById(R.id.img_icon);
		rootView.setTag(holder);
		return rootView;
	}

}
