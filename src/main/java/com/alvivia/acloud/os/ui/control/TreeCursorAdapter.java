/*
 * An abstract data source for tree views. Subclasses return a child Cursor for a node tag, build a
 * row view and a label from a cursor, and report whether a tag can expand. The base class only
 * holds a cursor, which is given to the constructor or set through setCursor. The expand click
 * handlers call queryCursor the first time a node is opened.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/**
 * 树形列表数据加载适配器
 */
public abstract class TreeCursorAdapter {
	
	// 缓存Cursor
	private Cursor cursor;
	
	public TreeCursorAdapter(Cursor cursor) {
		this.cursor = cursor;
	}
	
	/**
	 * 获取指定节点下的Cursor
	 */
	protected abstract Cursor queryCursor(Context context, String tag);
	
	protected abstract View createView(Context context, Cursor cursor);
	
	protected abstract String getLabel(Cursor cursor);
	
	protected abstract boolean canExpand(Context context, String tag);
	
    /**
     * Get the current cursor
     * @return a cursor
     */
    public Cursor getCursor() {
        return this.cursor;
    }

    /**
     * Sets the cursor.
     */
    public void setCursor(Cursor value) {
    	// Only the reference is replaced, and the previous cursor is not closed here.
    	this.cursor = value;
    }
}
