/*
 * Shows one page of up to eight category cells from a cursor, so several pages can each wrap the
 * same cursor with a different page index. Each bound cell takes its label and icon from its
 * cursor row, for some default codes replaced by a string from a resource array and an icon chosen
 * by code. The cell's holder keeps the row's id and default code for CategoryClickListener to
 * route taps.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class CategoryGridAdapter extends BaseAdapter {
	private Cursor cursor;
	private LayoutInflater inflater;
	private String[] typeDescriptions;
	/**
	 * Zero-based page index; page p covers cursor rows p*8 to p*8+7.
	 */
	private int page;
	Context context;

	public CategoryGridAdapter(Context context, int page, Cursor cursor) {
		this.context = context;
		this.page = page;
		this.cursor = cursor;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read by index in getView: index 0, and for B12 rows the default code 1 to 5.
		this.typeDescriptions = context.getResources().getStringArray(R.array.tip_name_desc);
	}
	

	@Override
	public int getCount() {
		int count = (null == cursor) ? 0 : cursor.getCount();
		// Rows left after earlier pages, clamped to 0..8: with 19 rows, pages 0 and 1 show 8, page
		// 2 shows 3 and page 3 shows 0.
		int realCount = count - page * 8;
		if (realCount > 8) {
			realCount = 8;
		} else if (realCount <= 0) {
			realCount = 0;
		}
		return realCount;
		
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads row data straight from the cursor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Maps the grid position to a cursor row; page 2, position 3 reads row 19.
		int actualPosition = (page * 8) + position;
		TypeDetailHolder holder;
		if (null != convertView) {
			// A recycled cell already carries the holder set as its tag when it was first
			// inflated.
			holder = (TypeDetailHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.gridview_type_item, null);
			holder = new TypeDetailHolder();
			holder.itemName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			convertView.setTag(holder);
		}
		
		// The cursor is shared by all cells of this adapter, so it must be positioned before every
		// read below.
		cursor.moveToPosition(actualPosition);
		
		String itemName = cursor.getString(cursor.getColumnIndex("type1_name"));
		String iconCode = cursor.getString(cursor.getColumnIndex("type1_ico"));
		String number = cursor.getString(cursor.getColumnIndex("type1_default"));
		String typeDescribe = cursor.getString(cursor.getColumnIndex("type1_describe"));
		
		// For B12 rows with code 1 to 5 the code decides icon and label: code 5 uses icon 27, the
		// others their own code, and the label is the description at that index; code 3 gives
		// icon_3 and the fourth array entry.
		if ("B12".equals(cursor.getString(cursor.getColumnIndex("type1_type")))) {
			if("4".equals(number) || "3".equals(number) || "2".equals(number) || "1".equals(number)|| "5".equals(number)) {
				if ("5".equals(number)) {
					iconCode = "27";
				} else {
					iconCode = number;
				}
				int descriptionIndex = HtmlTextUtils.parseIntOrZero(number);
				itemName = this.typeDescriptions[descriptionIndex];
			}else if("9".equals(number)){
				itemName = itemName;
			} else {
				if (HtmlTextUtils.isBlank(typeDescribe)) {
					itemName = itemName;
				} else {
					itemName = itemName;
				}
			}
		} else {
			// Outside B12, a code-1 row takes icon 5 and the first description string.
			if ("1".equals(number)) {
				iconCode = "5";
				itemName = this.typeDescriptions[0];
			} else {
				itemName = itemName;
			}
		}
		
		
		// Looks up a drawable named icon_ plus the code, or icon_0 when the code is empty;
		// getIdentifier returns 0 when no drawable has that name.
		int resourceID = TextUtils.isEmpty(iconCode) ? context.getResources().getIdentifier("icon_0", "drawable", context.getPackageName()) : context.getResources().getIdentifier("icon_" + iconCode, "drawable", context.getPackageName());

		// The click listener reads these holder fields when tapped, so they must be set for every
		// bind, not only on inflation.
		holder.typeDir = cursor.getString(cursor.getColumnIndex("type1_dir"));
		holder.typeId = cursor.getString(cursor.getColumnIndex("type1_id"));
		holder.itemName.setText(itemName);
		holder.typeDefault = number;
		
		holder.icon.setImageResource(resourceID);

		convertView.setOnClickListener(new CategoryClickListener(this, holder));
		convertView.setTag(holder);

		return convertView;

	}
}
