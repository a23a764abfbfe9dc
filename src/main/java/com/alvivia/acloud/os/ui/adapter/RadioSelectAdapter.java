/*
 * Supplies a single-choice tree of items to the TreeCursorAdapter base. Child rows come from
 * BookBiz, filtered by the category and subcategory given at construction. A node can expand only
 * when its child count is above zero. Each created row shows item_name beside a radio button, and
 * that button is stored under the row's item_id so selectItem can check one button and uncheck the
 * rest.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.ui.control.TreeCursorAdapter;

import java.util.HashMap;

public class RadioSelectAdapter extends TreeCursorAdapter {  
    private  LayoutInflater inflater;  
    private BookBiz dataService;
    /**
     * Maps item_id to the RadioButton made for that row; only createView adds to it.
     */
    private HashMap radioButtons = new HashMap();
    private String category,subCategory;
    public RadioSelectAdapter(Cursor topCursor, String category,String subCategory) {  
        super(topCursor);  
        this.category = category;
        this.subCategory = subCategory;
    }

	@Override
	protected Cursor queryCursor(Context context,
			String parentId) {
		// Created lazily here and in canExpand, whichever runs first, because the constructor gets
		// no Context.
		if(dataService == null){
			dataService = new BookBiz(context);
		}
		return dataService.queryChildren(parentId, category, subCategory,false);
	}

	@Override
	protected View createView(Context context, Cursor cursor) {
		if(inflater == null){
			inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(R.layout.select_item, null);
		RadioItemHolder holder = new RadioItemHolder();
		holder.descText = (TextView)view.findViewById(R.id.tview_sel_bookname);
		holder.radio =  (RadioButton) view.findViewById(R.id.radio_sel_book);
		
		holder.descText.setText(cursor.getString(cursor.getColumnIndex("item_name")));
		holder.key = cursor.getString(cursor.getColumnIndex("item_id"));
		view.setTag(holder);
		radioButtons.put(holder.key, holder.radio);
		return view;
	}

	@Override
	protected String getLabel(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("item_id"));
	}

	   public void clearSelection(){
			// Forgets the stored buttons without changing their checked state.
			radioButtons.clear();
		}


		public void selectItem(String selectedKey) {
			// A null or empty key returns without touching any button.
			if (TextUtils.isEmpty(selectedKey)) {
				return;
			}
			// Example: with buttons for keys a and b, selectItem("b") checks b and unchecks a; a
			// key that is not in the map unchecks every button.
			String[] keys = (String[]) radioButtons.keySet().toArray(new String[0]);
			for (String key : keys) {
				RadioButton button = (RadioButton) radioButtons.get(key);
				if(button != null){
					if (key.equals(selectedKey)) {
						button.setChecked(true);
					} else {
						button.setChecked(false);
					}
				}
			
			}
		}

	@Override
	protected boolean canExpand(Context context, String parentId) {
		if(dataService == null){
			dataService = new BookBiz(context);
		}
		return dataService.countChildren(parentId) > 0;  
	}  
  
    
}
