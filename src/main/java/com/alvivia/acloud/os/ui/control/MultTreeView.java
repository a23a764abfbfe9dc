/*
 * Builds a vertical tree of rows from the cursors of a TreeCursorAdapter. setMultTreeAdapter
 * clears the view and runs buildLevel on the adapter's root cursor. buildLevel makes one row per
 * record: a box with the expand or collapse icon, the adapter's item view and a divider, plus an
 * indented child container for records the adapter says can expand. Child rows are queried and
 * built by recursion only for levels that start expanded; other containers stay hidden and are
 * handed to a MultTreeExpandClickListener. Icons, backgrounds, expand level and callbacks affect
 * only rows built after they are set.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.R;

public class MultTreeView extends LinearLayout {

	private boolean iconAfterItem;
	/**
	 * Left padding of each child container, so every level is indented one step further.
	 */
	private int indentWidth;
	private Context context;
	int collapseResource = R.drawable.hcollapse;
	int expandResource = R.drawable.hexpand;

	/**
	 * Height of each item, and both sides of the square icon box.
	 */
	private int itemHeight;
	private int collExBackground;
	/**
	 * Rows at levels up to this number start expanded; root rows are level 1, so the default 0
	 * leaves every row collapsed unless expandAll is set.
	 */
	private int expandLevel = 0;
	TreeCursorAdapter adapter;
	public boolean expandAll;
	private Resources resources;

	MultTreeItemClickListener itemClickListener;
	OnLongClickListener itemLongClickListener;

	public MultTreeView(Context context) {
		super(context);
		initResources(context);
	}

	public MultTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	private void rebuildTree() {
		if (adapter != null) {
			Cursor cursor = adapter.getCursor();
			this.removeAllViews();
			LinearLayout layout = new LinearLayout(context);
			this.addView(layout);
			buildLevel(cursor, layout, 0);
		}
	}

	private void initResources(Context context) {
		this.context = context;
		resources = context.getResources();
		itemHeight = resources.getDimensionPixelSize(R.dimen.item_height);
		indentWidth = resources.getDimensionPixelSize(R.dimen.max_mp);
	}

	/**
	 * treeLevel is the parent's level (0 for the root), so the rows built here sit at treeLevel +
	 * 1. The cursor is closed before returning, even when it has no rows. With expandLevel 1, root
	 * rows are expanded and their children are built at level 2 collapsed, without querying any
	 * further down. Leaves get an invisible icon box rather than a gone one, so their items stay
	 * aligned with expandable siblings.
	 */
	final void buildLevel(Cursor cursor, LinearLayout parentView, int treeLevel) {
		if (cursor != null) {
			int level = treeLevel + 1;
			if (cursor.moveToFirst()) {
				Context context = this.context;
				LayoutParams frameParams = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				parentView.setOrientation(LinearLayout.VERTICAL);
				parentView.setLayoutParams(frameParams);
				LayoutParams llParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LayoutParams wrapParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, itemHeight);
				// Weight 1 lets the item take the row width the icon box leaves over.
				wrapParams.weight = 1f;

				do {
					LinearLayout layoutTop = new LinearLayout(context);
					layoutTop.setOrientation(LinearLayout.VERTICAL);
					layoutTop.setLayoutParams(frameParams);

					LinearLayout layout = new LinearLayout(context);
					layout.setLayoutParams(frameParams);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setGravity(Gravity.CENTER_VERTICAL);

					View item = adapter.createView(context, cursor);

					layoutTop.addView(layout);
					
					ImageView divider = new ImageView(this.getContext());
		            divider.setLayoutParams(frameParams);
		            divider.setBackgroundResource(R.drawable.item_driver);
		            layoutTop.addView(divider);

					if (collExBackground != 0)
						layout.setBackgroundResource(collExBackground);

					if (itemClickListener != null)
						layout.setOnClickListener(new MultTreeRootClickListener(
								this, item));

					if (itemLongClickListener != null)
						layout.setOnLongClickListener(new MultTreeLongClickListener(
								this, item));

					ImageView image = new ImageView(context);
					image.setLayoutParams(llParams);
					// The collapse icon marks a row that starts expanded; the expand icon marks one
					// that starts collapsed.
					if (expandAll || level <= expandLevel)
						image.setImageResource(collapseResource);
					else
						image.setImageResource(expandResource);

					LinearLayout expandLayout = new LinearLayout(context);
					expandLayout.setLayoutParams(new LayoutParams(itemHeight,
							itemHeight));
					expandLayout.setGravity(Gravity.CENTER);
					expandLayout.addView(image);

					if (collExBackground != 0)
						expandLayout.setBackgroundResource(collExBackground);

					if (iconAfterItem) {
						layout.addView(item, wrapParams);
						layout.addView(expandLayout);
					} else {
						layout.addView(expandLayout);
						layout.addView(item, wrapParams);
					}

					// The adapter's label is the key both for asking whether the row can expand
					// and for querying its children.
					String id = adapter.getLabel(cursor);
					if (adapter.canExpand(context, id)) {
						LinearLayout childLayout = new LinearLayout(context);
						childLayout.setPadding(indentWidth, 0, 0, 0);
						layoutTop.addView(childLayout);

						if (expandAll || level <= expandLevel) {
							expandLayout.setTag("1");
							childLayout.setVisibility(View.VISIBLE);

							Cursor childCursor = adapter.queryCursor(context, id);

							buildLevel(childCursor, childLayout, level);
						} else
							childLayout.setVisibility(View.GONE);

						expandLayout.setOnClickListener(new MultTreeExpandClickListener(
								this, childLayout, context, id, level, image));
					} else
						expandLayout.setVisibility(View.INVISIBLE);

					parentView.addView(layoutTop);
				} while (cursor.moveToNext());

				cursor.close();
			} else
				cursor.close();
		}
	}

	public void setCollExBackground(int collExBackground) {
		this.collExBackground = collExBackground;
	}

	public void setCollapseResource(int collapseResource) {
		this.collapseResource = collapseResource;
	}

	public void setExpandLevel(int expandLevel) {
		this.expandLevel = expandLevel;
	}

	public void setExpandResource(int expandResource) {
		this.expandResource = expandResource;
	}

	/**
	 * The tree is built right here, so configure icons, backgrounds, expand level and callbacks
	 * first.
	 */
	public void setMultTreeAdapter(TreeCursorAdapter adapter) {
		this.adapter = adapter;
		rebuildTree();
	}

	public void setOnItemCallback(MultTreeItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnItemLongCallback(OnLongClickListener listener) {
		this.itemLongClickListener = listener;
	}
}
