/*
 * Lists log entries, rendering each string as HTML into a single TextView row; a null or empty
 * list shows no rows.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

import java.util.List;

public class LogAdapter extends BaseAdapter
{
	private List logs;
	private LayoutInflater inflater;

	public LogAdapter(Context context, List logs)
	{
		this.logs = logs;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.logs == null || this.logs.isEmpty() ? 0 : this.logs.size();
	}

	@Override
	public Object getItem(int position)
	{
		// getView casts each element to String, so the list must hold strings.
		return (this.logs == null || this.logs.isEmpty()) ? null : this.logs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LogViewHolder holder;
		if (convertView == null)
		{
			holder = new LogViewHolder();
			convertView = this.inflater.inflate(R.layout.log_item, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_log);
		}
		else
		{
			// A recycled row already carries the holder that was set on its first pass.
			holder = (LogViewHolder) convertView.getTag();
		}
		String item = (String) this.getItem(position);
		// Markup is interpreted, so "<b>Done</b>" shows the word Done in bold.
		holder.textView.setText(Html.fromHtml(item));
		convertView.setTag(holder);
		return convertView;
	}
}
