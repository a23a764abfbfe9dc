/*
 * Supplies the TreeCursorAdapter base with a tree of items from ItemDao, queried by parent id; a
 * node can expand when it has child items. createView reads item_name, item_id, item_path and
 * type1_type into a SessionMemberViewHolder tag. It checks the box when the id is a key of the map
 * given to setCheckedItems, and chooses the icon and checkbox visibility from the type.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.ui.control.TreeCursorAdapter;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.LinkedHashMap;

public class SessionMemberAdapter extends TreeCursorAdapter {  
    private  LayoutInflater inflater;  
    /**
     * Keys are item ids; when the map is null, checkboxes keep the state they were inflated with.
     */
    private LinkedHashMap checkedItems;
    private ItemDao memberService;
    public SessionMemberAdapter(Cursor topCursor) {  
        super(topCursor);  
    }

	@Override
	protected Cursor queryCursor(Context context,
			String parentId) {
		// Created lazily here and in canExpand because the constructor has no Context.
		if(memberService == null){
			memberService = new ItemDao(context);
		}
		return memberService.queryItemsByParent(parentId);
	}

	@Override
	protected View createView(Context context, Cursor cursor) {
		if(inflater == null){
			inflater = LayoutInflater.from(context);
		}
		SessionMemberViewHolder holder=new SessionMemberViewHolder();
		
		View view = inflater.inflate(R.layout.member_session_item, null);
		holder.nameView = (TextView) view.findViewById(R.id.tview_sel_member);
		holder.icon = (ImageView)view.findViewById(R.id.imgview_member_icon);
		holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox_member);
        holder.nameView.setText(cursor.getString(cursor.getColumnIndex("item_name")));
        holder.id = cursor.getString(cursor.getColumnIndex("item_id"));
        holder.path = cursor.getString(cursor.getColumnIndex("item_path"));
        holder.type = cursor.getString(cursor.getColumnIndex("type1_type"));
        
        // This adapter sets the check state only here, once per row at creation.
        if(checkedItems != null){
        	if(checkedItems.containsKey(holder.id)){
        		holder.checkBox.setChecked(true);
        	}else{
        		holder.checkBox.setChecked(false);
        	}
        }
		// only B32 and B31 entries can be checked; others are shown as departments
		if(!"B32".equals(holder.type) && !"B31".equals(holder.type)){
        	holder.icon.setImageResource(R.drawable.dept);
			// Example: a null or unrecognised type1_type gets the department icon and no checkbox,
			// while B31 or B32 gets the member icon and a visible checkbox.
			UiUtils.hideView(holder.checkBox);
        }else{
        	holder.icon.setImageResource(R.drawable.member);
			UiUtils.showView(holder.checkBox);
        }
		view.setTag(holder);
		return view;
	}

	@Override
	protected String getLabel(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("item_id"));
	}


	public void setCheckedItems(LinkedHashMap checkedItems) {
		this.checkedItems = checkedItems;
	}

	@Override
	protected boolean canExpand(Context context, String parentId) {
		if(memberService == null){
			memberService = new ItemDao(context);
		}
		// A count of zero or less makes the node a leaf.
		return memberService.countChildItems(parentId) > 0;  
	}  
  
    
}
