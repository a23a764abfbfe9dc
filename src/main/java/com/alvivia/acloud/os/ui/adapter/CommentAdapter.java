/*
 * Shows a list of Discuss comments as comments_item rows, each a single TextView reading "user:
 * text" with smiley images and two colour spans. getView reuses recycled rows through a
 * CommentHolder kept in the view tag and reads each row's data through getItem, so a null list
 * gives zero rows.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.SmileUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	
	/**
	 * Raw list; getView casts each element to Discuss.
	 */
	private List items;
	private Context context;
	private LayoutInflater inflater;
    
	public CommentAdapter(Context context,List items){
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = inflater.inflate(R.layout.comments_item, parent, false);
			holder.content = (TextView) convertView.findViewById(R.id.tv_comments);
			convertView.setTag(holder);
		}else{
			holder = (CommentHolder) convertView.getTag();
		}
		Discuss discuss = (Discuss) getItem(position);
		// A null item leaves the recycled row showing whatever text it had before.
		if(discuss != null){
			String username = discuss.itemBbsUser + ":";
			String commentText = username + "  " + discuss.itemBbsText;
			Spannable span = SmileUtil.getSmiledText(context, HtmlTextUtils.decodeEscapedBracketsExceptSmile(commentText));
			// Offsets come from the raw username. For example, "amy:" has length 4, so characters
			// 0–4 get circle_color and 5 to the end get user_name_color, and the first space at
			// index 4 falls between the two ranges.
			int usernameLength = username.length();
			int textSize = context.getResources().getDimensionPixelSize(R.dimen.twenty_four);
			SpannableStringBuilder builder = HtmlTextUtils.applyColorAndSizeToSpannable(context, 0,usernameLength, textSize, span, R.color.circle_color);
			int lengthAll = span.length();
			builder = HtmlTextUtils.applyColorAndSizeToBuilder(context,usernameLength+1, lengthAll, textSize, builder, R.color.user_name_color);
			holder.content.setText(builder);
		}
		convertView.setTag(holder);
		return convertView;
	}

}
