/*
 * Supplies the TreeCursorAdapter base with a tree of items from ItemDao, queried by parent id; a
 * node can expand when it has child items. createView builds each row from the item_name, item_id,
 * item_path and type1_type columns and caches them in a SelectMemberViewHolder tag. It also sets
 * the checkbox from the map given to setCheckedItems.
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

public class SelectMemberAdapter extends TreeCursorAdapter {  
    private  LayoutInflater inflater;  
    /**
     * Keys are item ids; when the map is null, checkboxes keep the state they were inflated with.
     */
    private LinkedHashMap checkedItems;
    private ItemDao memberService;
    public SelectMemberAdapter(Cursor topCursor) {  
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
		SelectMemberViewHolder holder=new SelectMemberViewHolder();
		
		View view = inflater.inflate(R.layout.select_member_item, null);
		holder.nameView = (TextView) view.findViewById(R.id.tview_sel_member);
		holder.icon = (ImageView)view.findViewById(R.id.imgview_member_icon);
		holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox_member);
        holder.nameView.setText(cursor.getString(cursor.getColumnIndex("item_name")));
        holder.id = cursor.getString(cursor.getColumnIndex("item_id"));
        holder.path = cursor.getString(cursor.getColumnIndex("item_path"));
        holder.type = cursor.getString(cursor.getColumnIndex("type1_type"));
        
        // This adapter sets the check state only here, when a row is created, so setCheckedItems
        // must be called before rows are built to affect them.
        if(checkedItems != null){
        	if(checkedItems.containsKey(holder.id)){
        		holder.checkBox.setChecked(true);
        	}else{
        		holder.checkBox.setChecked(false);
        	}
        }
        // types other than B32 and B31 are shown with the department icon
        if(!"B32".equals(holder.type) && !"B31".equals(holder.type)){
        	holder.icon.setImageResource(R.drawable.dept);
        }else{
        	holder.icon.setImageResource(R.drawable.member);
        }
        
        // The icon chosen above is then hidden, so rows show no icon.
        UiUtils.hideView(holder.icon);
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
