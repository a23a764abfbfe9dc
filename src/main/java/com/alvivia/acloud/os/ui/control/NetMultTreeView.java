/*
 * Builds a collapsible tree of nested LinearLayouts from a TreeCursorAdapter. setMultTreeAdapter
 * stores the adapter and calls rebuild, which clears the view, adds one root layout and passes the
 * adapter's top-level cursor to buildLevel. buildLevel adds one row per cursor record (expand
 * icon, label and divider). For nodes that can expand it also adds a child container, indented by
 * maxIndent. Nodes within expandLevel are filled at once, through itemCallback.onExpand or
 * recursively from queryCursor, while deeper nodes start hidden and wait for their icon's click
 * listener. Rows read the setters' values only while they are being built.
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

public class NetMultTreeView extends LinearLayout {

    private Context context;
    private int collapseBackground;
    private Resources resources;
    private int itemHeight;
    private int maxIndent;

    /**
     * item expand icon.
     */
    int collapseResource = R.drawable.hcollapse;

    /**
     * item collapse icon.
     */
    int expandResource = R.drawable.hexpand;

    public boolean expandAll;

    /**
     * Levels start at 1, so the default of 0 builds every node closed unless expandAll is set.
     */
    private int expandLevel = 0;

    /**
     * Place the label before the expand icon.
     */
    private boolean iconFirst;

    NetMultTreeItemListener itemCallback = null;

    TreeCursorAdapter treeAdapter;

    View.OnLongClickListener longClickListener = null;

    public NetMultTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Discards every existing row. buildLevel closes the cursor it is given.
     */
    private void rebuild() {
        if (null != treeAdapter) {
            Cursor cursor = this.treeAdapter.getCursor();
            this.removeAllViews();
            LinearLayout root = new LinearLayout(context);
            this.addView(root);
            buildLevel(cursor, root, 0, false);
        }
    }

    /**
     * Create a new Tree View
     *
     * @param context
     */
    public NetMultTreeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        resources = context.getResources();
        itemHeight = resources
                .getDimensionPixelSize(R.dimen.item_height);
        this.maxIndent = resources.getDimensionPixelSize(R.dimen.max_mp);
    }

    /**
     * Build subtree for parent, increase indent for each level.
     *
     * @param cursor
     * @param parentView
     * @param indent
     * @param last
     */
    public void buildLevel(Cursor cursor, final LinearLayout parentView,
                           int indent, boolean last) {
        // A null cursor adds nothing, and parentView keeps its current settings.
        if (cursor == null)
            return;

        // indent is the parent's level, so top-level rows (indent 0) are level 1.
        int currentLevel = indent + 1;

        if (cursor.moveToFirst()) {
            Context context = this.context;

            android.widget.LinearLayout.LayoutParams fullWidth = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            parentView.setOrientation(LinearLayout.VERTICAL);
            parentView.setLayoutParams(fullWidth);
            android.widget.LinearLayout.LayoutParams wrap = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The label gets all width the icon does not use, at a fixed height of itemHeight.
            android.widget.LinearLayout.LayoutParams weight = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, itemHeight);
            weight.weight = 1;

            do {
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(fullWidth);

                LinearLayout nodeLabelRoot = new LinearLayout(context);
                nodeLabelRoot.setLayoutParams(fullWidth);
                nodeLabelRoot.setOrientation(LinearLayout.HORIZONTAL);
                nodeLabelRoot.setGravity(Gravity.CENTER_VERTICAL);

                // The label is created while the cursor sits on this record.
                View label = treeAdapter.createView(context, cursor);

                itemLayout.addView(nodeLabelRoot);

                ImageView divider = new ImageView(this.getContext());
                divider.setLayoutParams(fullWidth);
                divider.setBackgroundResource(R.drawable.item_driver);

                itemLayout.addView(divider);

                if (this.collapseBackground != 0) {
                    nodeLabelRoot.setBackgroundResource(this.collapseBackground);
                }

                // Click and long-click listeners are attached only if their callbacks were set
                // before this row was built.
                if (itemCallback != null) {
                    nodeLabelRoot.setOnClickListener(new NetMultTreeRootClickListener(this, label));
                }

                if (longClickListener != null) {
                    nodeLabelRoot.setOnLongClickListener(new NetMultTreeLongClickListener(this, label));
                }

                final ImageView treeHandle = new ImageView(context);
                treeHandle.setLayoutParams(wrap);

                // Open nodes show collapseResource and closed nodes show expandResource. Example:
                // with expandLevel 2, levels 1 and 2 are open and level 3 is closed.
                if (expandAll || currentLevel <= this.expandLevel) {
                    treeHandle.setImageResource(collapseResource);
                } else {
                    treeHandle.setImageResource(expandResource);
                }

                LinearLayout icon = new LinearLayout(context);
                LayoutParams fixedSize = new LinearLayout.LayoutParams(
                        itemHeight, itemHeight);
                icon.setLayoutParams(fixedSize);
                icon.setGravity(Gravity.CENTER);
                icon.addView(treeHandle);

                if (collapseBackground != 0) {
                    icon.setBackgroundResource(collapseBackground);
                }

                if (iconFirst) {
                    nodeLabelRoot.addView(label, weight);
                    nodeLabelRoot.addView(icon);
                } else {
                    nodeLabelRoot.addView(icon);
                    nodeLabelRoot.addView(label, weight);
                }

                // The label is read before any recursion, which uses a separate cursor from
                // queryCursor, so this cursor's position is not disturbed.
                final String labelVal = this.treeAdapter.getLabel(cursor);
                // When last is true, every row gets a child container even if canExpand is false,
                // and the flag is passed down unchanged to every deeper level.
                if (treeAdapter.canExpand(context, labelVal) || last) {
                    LinearLayout childLayout = new LinearLayout(context);

                    // Because child containers nest, the indents add up: a level-3 row sits 2 *
                    // maxIndent in from the root.
                    childLayout.setPadding(maxIndent, 0, 0, 0);
                    itemLayout.addView(childLayout);

                    if (!expandAll && currentLevel > this.expandLevel) {
                        childLayout.setVisibility(View.GONE);
                    } else {
                        // Only icons of nodes built open get the tag "1".
                        icon.setTag("1");
                        childLayout.setVisibility(View.VISIBLE);
                        // EXPANDED NODE EXPANDED NODE EXPANDED NODE
                        if (itemCallback != null) {
                            // With a callback set, no children are queried here; the callback is
                            // given the empty container to fill.
                            itemCallback.onExpand(icon, childLayout, currentLevel,
                                    labelVal);
                        } else {
                            Cursor childrenCursor = this.treeAdapter
                                    .queryCursor(context, labelVal);
                            buildLevel(childrenCursor, childLayout, currentLevel, last);
                        }
                        // EXPANDED NODE EXPANDED NODE EXPANDED NODE
                    }
                    icon.setOnClickListener(new NetMultTreeExpandClickListener(
                            this, childLayout, currentLevel, labelVal, context, last, treeHandle));
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so labels of leaf and
                    // branch rows stay aligned.
                    icon.setVisibility(View.INVISIBLE);
                }
                parentView.addView(itemLayout);
            } while (cursor.moveToNext());
            // The cursor is closed on both paths, so callers must not reuse it afterwards.
            cursor.close();
        } else {
            cursor.close();
        }
    }

    public void setCollapseResource(int resource) {
        this.collapseResource = resource;
    }

    public void setExpandResource(int resource) {
        this.expandResource = resource;
    }

    public void setExpandLevel(int levels) {
        this.expandLevel = levels;
    }

    public void setCollExBackground(int drawable) {
        this.collapseBackground = drawable;
    }

    public void setOnItemCallback(NetMultTreeItemListener callback) {
        this.itemCallback = callback;
    }

    public void setOnItemLongCallback(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setMultTreeAdapter(TreeCursorAdapter adapter) {
        this.treeAdapter = adapter;
        this.rebuild();
    }
}
