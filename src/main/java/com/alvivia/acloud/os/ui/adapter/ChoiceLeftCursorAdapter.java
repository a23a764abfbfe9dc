/*
 * Binds the rows of a cursor to the left-hand list of a two-level choice screen, one TextView per
 * row showing item_name. The row whose item_id equals the id given to setSelectedId, and any row
 * with an empty item_id, gets a white background and the main text color. Every other row gets the
 * list background color and the normal text color. Rows with a positive appCount also get the
 * to_right drawable beside the name.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

public class ChoiceLeftCursorAdapter extends CursorAdapter
{
	private LayoutInflater inflater;
	private Resources resources;
	private String selectedId;
	
	/**
	 * Colors are read once in the constructor; selectedBgColor is the background used for
	 * unselected rows.
	 */
	private int selectedBgColor;
	private int selectedTextColor;
	private int normalTextColor;
	
	public ChoiceLeftCursorAdapter(Context context, Cursor c)
	{
		super(context, c, true);
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		selectedBgColor = resources.getColor(R.color.bg_list_choice_color);
		selectedTextColor = resources.getColor(R.color.main_color);
		normalTextColor = resources.getColor(R.color.disconver_item_name_color);
	}

	/**
	 * Only stores the id; rows repaint with it when bindView next runs, as after
	 * notifyDataSetChanged.
	 */
	public void setSelectedId(String selectedId)
	{
		this.selectedId = selectedId;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// newView attached this holder, so every view reaching here carries one.
		ChoiceLeftViewHolder holder = (ChoiceLeftViewHolder) view.getTag();
		String itemName = cursor.getString(cursor.getColumnIndex("item_name"));
		String itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		int appCount = cursor.getInt(cursor.getColumnIndex("appCount"));
		holder.appCount = appCount;
		holder.nameView.setText(itemName);
		holder.itemId = itemId;
		if (TextUtils.isEmpty(itemId))
		{
			holder.nameView.setBackgroundColor(Color.WHITE);
			holder.nameView.setTextColor(selectedTextColor);
		}
		else if (itemId.equals(this.selectedId))
		{
			holder.nameView.setBackgroundColor(Color.WHITE);
			holder.nameView.setTextColor(selectedTextColor);
		}
		else
		{
			holder.nameView.setBackgroundColor(selectedBgColor);
			holder.nameView.setTextColor(normalTextColor);
		}
		
		Drawable icon = null;
		if (appCount > 0)
		{
			icon = resources.getDrawable(R.drawable.to_right);
		}
		// The call runs on every bind, passing null when appCount is 0 or below.
		UiUtils.setCompoundDrawable(resources, holder.nameView, icon, 2);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.list_choice_left_item, parent, false);
		ChoiceLeftViewHolder holder = new ChoiceLeftViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.tv_choice_name);
		view.setTag(holder);
		return view;
	}
}
