/*
 * Binds warning records to rows that show a title, a formatted date and a checkbox. A warn value
 * above 1 marks a record as done: the title is struck through and the checkbox is checked. The
 * checkbox tag carries the item id and warn value for the shared click listener, and every data
 * change reports the new row count.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class WarnListAdapter extends CursorAdapter {

	//监听列表条目个数变化事件
	private WarnCountListener countListener;
	//监听checkbox状态变更事件
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	
	public WarnListAdapter(Context context, Cursor cursor, View.OnClickListener clickListener, WarnCountListener listener) {
		super(context, cursor, true);
		this.clickListener = clickListener;
		this.inflater = LayoutInflater.from(context);
		this.countListener = listener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		WarnViewHolder holder = (WarnViewHolder)view.getTag();
		String title = cursor.getString(cursor.getColumnIndex("item_title"));
		String note = cursor.getString(cursor.getColumnIndex("item_note"));
		// The title falls back to the note, then to a fixed no-title string, so no row is left
		// blank.
		if(HtmlTextUtils.isBlank(title)) {
			if(!HtmlTextUtils.isBlank(note)) {
				holder.title.setText(note);
			} else {
				holder.title.setText(R.string.no_title_warn);
			}
		} else {
			holder.title.setText(title);
		}
		String time = cursor.getString(cursor.getColumnIndex("item_warndate"));
		// A blank date is shown as empty text instead of being passed to the formatter.
		if(HtmlTextUtils.isBlank(time))
			time = "";
		else
			time = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm");
		holder.date.setText(time);

		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));

		int warn = cursor.getInt(cursor.getColumnIndex("item_warn"));
		if(warn > 1) {
			// setFlags replaces all paint flags, so the else branch also clears any strike-through
			// left on a recycled row.
			holder.title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
		} else {
			holder.title.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		}
		holder.checkBox.setChecked(warn > 1);
		// The tag is the id and the warn value joined by a space; for example, id 42 with warn 2
		// gives "42 2". The click listener reads it from there.
		holder.checkBox.setTag(holder.itemId + " " + warn);
		holder.checkBox.setOnClickListener(clickListener);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		WarnViewHolder holder = new WarnViewHolder();
		View view = inflater.inflate(R.layout.warn_list_item, null);
		holder.title = (TextView)view.findViewById(R.id.tv_warncontent);
		holder.date = (TextView)view.findViewById(R.id.itemwarn_date);
		holder.checkBox = (CheckBox)view.findViewById(R.id.changewarn);
		view.setTag(holder);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(countListener != null)
			countListener.onCountChanged(this.getCount());
	}

}
