/*
 * Builds the same kind of collapsible tree from a TreeCursorAdapter. Each row also carries an
 * operation bar, inflated from R.layout.dir_operation, whose five actions are shown or hidden
 * according to the permission flags. setMultTreeAdapter stores the adapter and calls rebuild,
 * which clears the view and calls buildLevel on the adapter's top-level cursor. buildLevel indents
 * each row by padding it according to its depth and wires the row, the bar's buttons and the
 * expand icon to listener objects that carry the row's label value and view. Children of open
 * nodes always come from queryCursor. Permissions and expand settings must be set before
 * setMultTreeAdapter.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

public class OpMultTreeView extends LinearLayout {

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

    private int expandLevel = 0;

    /**
     * Place the label before the expand icon.
     */
    private boolean iconFirst;

    /**
     * A value of 0 hides the matching button and any other value shows it. The defaults of 1 show
     * all five. The same flags apply to every row.
     */
    private int viewPermission = 1;
    private int memberPermission = 1;
    private int addPermission = 1;
    private int editPermission = 1;
    private int deletePermission = 1;

    /**
     * The arguments come in the order view, member, add, edit, delete, each stored in the field of
     * the same name.
     */
    public void setPermissions(int view, int member, int add, int edit, int delete) {
        this.viewPermission = view;
        this.addPermission = add;
        this.editPermission = edit;
        this.deletePermission = delete;
        this.memberPermission = member;
    }

    boolean admin = false;

    OpMultTreeItemActionListener operationListener = null;

    TreeCursorAdapter treeAdapter;

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public OpMultTreeView(Context context, AttributeSet attrs) {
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
            buildLevel(cursor, root, 0);
        }
    }

    /**
     * Create a new Tree View
     *
     * @param context
     */
    public OpMultTreeView(Context context) {
        super(context);
        init(context);
    }

    private LayoutInflater inflater;

    private void init(Context context) {
        this.context = context;
        resources = context.getResources();
        itemHeight = resources
                .getDimensionPixelSize(R.dimen.item_height);
        this.maxIndent = resources.getDimensionPixelSize(R.dimen.max_mp);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Build subtree for parent, increase indent for each level.
     *
     * @param cursor
     * @param parentView
     * @param indent
     */
    final void buildLevel(Cursor cursor, final LinearLayout parentView,
                          int indent) {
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
            android.widget.LinearLayout.LayoutParams weight = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, itemHeight);
            weight.weight = 1;
            do {
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(fullWidth);

                LinearLayout nodeLabelRoot = new LinearLayout(context);
                // Indentation comes from this row's padding alone, not from nested containers:
                // level 1 rows get 0 and level 3 rows get 2 * maxIndent.
                nodeLabelRoot.setPadding(maxIndent * indent, 0, 0, 0);
                nodeLabelRoot.setLayoutParams(fullWidth);
                nodeLabelRoot.setOrientation(LinearLayout.HORIZONTAL);
                nodeLabelRoot.setGravity(Gravity.CENTER_VERTICAL);

                // Each row gets its own bar, inflated with no parent, and placed under the label
                // row.
                View operationBar = inflater.inflate(R.layout.dir_operation, null,
                        false);
                TextView look = (TextView) operationBar.findViewById(R.id.tv_op_look);
                TextView add = (TextView) operationBar.findViewById(R.id.tv_op_add);
                TextView edit = (TextView) operationBar.findViewById(R.id.tv_op_edit);
                TextView delete = (TextView) operationBar.findViewById(R.id.tv_op_del);
                TextView member = (TextView) operationBar.findViewById(R.id.tv_op_member);
                // The permission flags are applied to each bar as it is built, so changing them
                // later does not affect existing rows until the next rebuild.
                if (viewPermission == 0) {
                    UiUtils.hideView(look);
                } else {
                    UiUtils.showView(look);
                }

                if (memberPermission == 0) {
                    UiUtils.hideView(member);
                } else {
                    UiUtils.showView(member);
                }

                if (addPermission == 0) {
                    UiUtils.hideView(add);
                } else {
                    UiUtils.showView(add);
                }

                if (editPermission == 0) {
                    UiUtils.hideView(edit);
                } else {
                    UiUtils.showView(edit);
                }

                if (deletePermission == 0) {
                    UiUtils.hideView(delete);
                } else {
                    UiUtils.showView(delete);
                }
                // The label is created while the cursor sits on this record.
                View label = treeAdapter.createView(context, cursor);

                itemLayout.addView(nodeLabelRoot);
                itemLayout.addView(operationBar);

                ImageView divider = new ImageView(this.getContext());
                divider.setLayoutParams(fullWidth);
                divider.setBackgroundResource(R.drawable.item_driver);

                itemLayout.addView(divider);

                if (this.collapseBackground != 0) {
                    nodeLabelRoot.setBackgroundResource(this.collapseBackground);
                }
                // Click event
                final String labelValue = this.treeAdapter.getLabel(cursor);
                // The row's click listener is given this row's operation bar together with its
                // label value and label view.
                nodeLabelRoot
                        .setOnClickListener(new OpMultTreeToggleClickListener(this,
                                operationBar, labelValue, label));

                final ImageView treeHandle = new ImageView(context);
                treeHandle.setLayoutParams(wrap);

                // Open nodes show collapseResource and closed nodes show expandResource. Example:
                // with expandLevel 1, only top-level nodes are open.
                if (expandAll || currentLevel <= this.expandLevel) {
                    treeHandle.setImageResource(this.collapseResource);
                } else {
                    treeHandle.setImageResource(this.expandResource);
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
                // Each of the five buttons gets its own listener object, which carries this row's
                // labelValue and label view.
                look.setOnClickListener(new OpMultTreeSelectClickListener(
                        this, labelValue, label));
                member.setOnClickListener(new OpMultTreeDeleteClickListener(
                        this, labelValue, label));
                add.setOnClickListener(new OpMultTreeEditClickListener(this,
                        labelValue, label));

                edit.setOnClickListener(new OpMultTreeAddClickListener(this,
                        labelValue, label));

                delete.setOnClickListener(new OpMultTreeRemoveClickListener(
                        this, labelValue, label));

                // Only nodes the adapter reports as expandable get a child container. The others
                // keep an invisible icon, so their labels stay aligned.
                if (this.treeAdapter.canExpand(context, labelValue)) {
                    LinearLayout childLayout = new LinearLayout(context);
                    itemLayout.addView(childLayout);

                    if (!expandAll && currentLevel > this.expandLevel) {
                        // Deeper nodes start hidden. Their children are not queried now, only if
                        // the icon's listener chooses to load them.
                        childLayout.setVisibility(View.GONE);
                    } else {
                        // Only icons of nodes built open get the tag "1".
                        icon.setTag("1");
                        childLayout.setVisibility(View.VISIBLE);
                        // EXPANDED NODE EXPANDED NODE EXPANDED NODE
                        Cursor childrenCursor = this.treeAdapter.queryCursor(
                                context, labelValue);
                        // Recursion uses a new cursor from queryCursor, so the outer cursor keeps
                        // its position for moveToNext.
                        buildLevel(childrenCursor, childLayout, currentLevel);
                        // EXPANDED NODE EXPANDED NODE EXPANDED NODE
                    }
                    icon.setOnClickListener(new OpMultTreeExpandClickListener(
                            this, childLayout, context, labelValue, currentLevel,
                            treeHandle));
                } else {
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

    public void setOnOperationListener(OpMultTreeItemActionListener listener) {
        this.operationListener = listener;
    }

    public void setMultTreeAdapter(TreeCursorAdapter adapter) {
        this.treeAdapter = adapter;
        this.rebuild();
    }
}
