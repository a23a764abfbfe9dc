/*
 * Shows an array of strings as popup rows. Positions listed in the optional highlighted array are
 * drawn in the grey color, and all other rows keep the label's own default colors. Rows are
 * recycled through a PopupViewHolder kept in the view tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

public class StringListAdapter extends BaseAdapter {

	/**
	 * Must not be null; getCount reads its length directly.
	 */
	private String[] items;
	private LayoutInflater inflater;
	private int textColor;
    /**
     * Null means no row is highlighted; duplicate positions have no further effect.
     */
    private int[] highlighted;
	private ColorStateList defaultTextColors;


	public StringListAdapter(Context context, String[] items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		textColor = context.getResources().getColor(R.color.grey);
	}

    public StringListAdapter(Context context, String[] items,int[] highlighted){
        this(context,items);
        this.highlighted  = highlighted;
    }


	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PopupViewHolder holder;

		if (convertView == null) {
			holder = new PopupViewHolder();
			convertView = inflater.inflate(R.layout.popu_item, parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.pw_window);
			// Captured from the first inflated label, so every row shares the colors that the
			// layout gives it.
			defaultTextColors = holder.label.getTextColors();
		} else {
			holder = (PopupViewHolder) convertView.getTag();
		}

		// Sets the background alpha to 230 of 255 on each bind, so every row is drawn slightly
		// see-through.
		convertView.getBackground().setAlpha(230);
		holder.label.setText(items[position]);
		holder.label.setTag(items[position]);
		// Resets the color first because a recycled row may still have the highlight color from an
		// earlier position.
		holder.label.setTextColor(defaultTextColors);
		if(highlighted!=null){
            for(int pos : highlighted){
                if(pos == position) {
                    holder.label.setTextColor(textColor);
                }
            }
		}
		convertView.setTag(holder);
		return convertView;

	}

}
