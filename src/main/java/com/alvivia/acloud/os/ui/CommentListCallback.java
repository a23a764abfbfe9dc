/*
 * Renders one item's comments inside a given container view. Entries of type 1 become Discuss rows
 * in an embedded list, entries of type 2 add only their author name to a single text line, and
 * other types are ignored. Empty or null input hides the whole container and changes nothing else.
 * Each section is hidden when it has no content, so the container can show only names, only rows,
 * or both.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.models.work.CommentBean;
import com.alvivia.acloud.os.ui.adapter.CommentAdapter;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback implements ResultCallback {
    final WorkingCircleActivity activity;
    /**
     * Holds both the lv_comments list and the tv_nice text; the two are looked up again on every
     * render rather than cached.
     */
    private final View container;

    CommentListCallback(WorkingCircleActivity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onResult(Object result) {
        renderComments((List) result);
    }

    public void renderComments(List comments) {
        if (comments == null || comments.isEmpty()) {
            UiUtils.hideView(container);
            return;
        }
        UiUtils.showView(container);
        StringBuffer buffer = new StringBuffer();
        List<Discuss> items = new ArrayList<>();
        // Unchecked cast: every element must be a CommentBean, or the loop throws
        // ClassCastException.
        for (CommentBean bean : (List<CommentBean>) comments) {
            if (bean.gzqcomment_type == 1) {
                Discuss itemBbs = new Discuss();
                itemBbs.itemBbsId = bean.gzqcomment_id;
                itemBbs.itemBbsUser = bean.gzqcomment_username;
                itemBbs.itemBbsText = bean.gzqcomment_body;
                itemBbs.itemFirstDate = bean.gzqcomment_firstdate;
                items.add(itemBbs);
                continue;
            }
            if (bean.gzqcomment_type != 2) {
                continue;
            }
            // Each name is followed by one space, so users A and B give "A B " and the text is
            // never trimmed.
            buffer.append(bean.gzqcomment_username).append(" ");
        }
        MyListView listView = (MyListView) container.findViewById(R.id.lv_comments);
        TextView textView = (TextView) container.findViewById(R.id.tv_nice);

        if (buffer.length() == 0) {
            UiUtils.hideView(textView);
        } else {
            UiUtils.showView(textView);
            textView.setText(buffer.toString());
        }

        if (items.isEmpty()) {
            UiUtils.hideView(listView);
            return;
        }

        UiUtils.showView(listView);
        // A new adapter is built per render on the activity's static appContext rather than on the
        // activity itself.
        listView.setAdapter(new CommentAdapter(WorkingCircleActivity.appContext, items));
    }
}
