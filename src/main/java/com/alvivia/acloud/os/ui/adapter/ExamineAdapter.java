/*
 * Binds a cursor of flow items to rows showing the last user, a relative time, one line of text
 * and flow-status markers. newView caches each row's views in an ExamineViewHolder tag, and
 * bindView fills them. bindView prefers the item title over its note and picks icons and a pending
 * label from item_flowsta and item_flowto. After each data change, the adapter passes its new row
 * count to the OnIndexSelectedListener callback.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.picker.OnIndexSelectedListener;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class ExamineAdapter extends CursorAdapter {
  private LayoutInflater inflater;
  private OnIndexSelectedListener callback;
  private String[] pendingKeywords;
  private String pendingText;

  public ExamineAdapter(Activity activity, Cursor c, ListView listView, String[] pendingKeywords, ExamineListener listener, OnIndexSelectedListener callback) {
    super(activity, c, true);

    inflater = LayoutInflater.from(activity);
    this.callback = callback;
    this.pendingKeywords = pendingKeywords;
    // Prefix for the pending label; bindView appends the item_flowto text to it.
    pendingText = activity.getResources().getString(R.string.check_pending);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    ExamineViewHolder holder = (ExamineViewHolder) view.getTag();

    int idIdx = cursor.getColumnIndex("item_id");
    int createNameIdx = cursor.getColumnIndex("item_lastuser");
    int lastDateIdx = cursor.getColumnIndex("item_lastdate");
    int photoIdx = cursor.getColumnIndex("item_photo");
    int titleIdx = cursor.getColumnIndex("item_title");
    int noteIdx = cursor.getColumnIndex("item_note");

    int flowstaIdx = cursor.getColumnIndex("item_flowsta");
    int flowtoIdx = cursor.getColumnIndex("item_flowto");

    String id = cursor.getString(idIdx);
    holder.itemId = id;
    String createName = cursor.getString(createNameIdx);
    holder.createName.setText(createName);

    String lastDate = cursor.getString(lastDateIdx);
    holder.lastDate.setText(DateUtils.getRelativeTime(context, lastDate));

    String photoUrl = cursor.getString(photoIdx);
    photoUrl = HtmlTextUtils.toLowerUrlWithHttp(photoUrl);

    String title = cursor.getString(titleIdx);

    // A blank note becomes "" and a non-blank note loses its newlines, so the emptiness test below
    // works on a single line of text.
    String content = cursor.getString(noteIdx);
    if (HtmlTextUtils.isBlank(content)) {
      content = "";
    } else {
      content = HtmlTextUtils.removeNewlines(content);
    }
    title = HtmlTextUtils.removeNewlines(title);

    // The title wins whenever it is non-empty and is shortened to 40 without an ellipsis. The note
    // is used only when the title is empty, and is shortened with an ellipsis at the same limit.
    // With neither, the text view is hidden.
    if (TextUtils.isEmpty(title)) {
      if (TextUtils.isEmpty(content)) {
        UiUtils.hideView(holder.content);
      } else {
        UiUtils.showView(holder.content);
        content = HtmlTextUtils.truncateWithEllipsis(content, 40);
        holder.content.setText(content);
      }
    } else {
      UiUtils.showView(holder.content);
      title = HtmlTextUtils.truncateWithoutEllipsis(title, 40);
      holder.content.setText(title);
    }


    int flowState = cursor.getInt(flowstaIdx);
    String flowto = cursor.getString(flowtoIdx);

    // Recycled rows keep their earlier visibility, so these three markers are reset to hidden
    // before each state branch shows what it needs.
    UiUtils.hideView(holder.suggestLayout);
    UiUtils.hideView(holder.pastIcon);
    UiUtils.hideView(holder.checkPendingView);
    // States 1 and 4 hide the my-icon, and state 4 also shows the past icon. State 2 drives the
    // pending label, and every other state hides the my-icon and the suggestion layout.
    if (flowState == 1 || flowState == 4) {
      UiUtils.hideView(holder.myIcon);
      if (flowState == 4) {
        UiUtils.showView(holder.pastIcon);
      }
    } else if (flowState == 2) {
      UiUtils.showView(holder.checkPendingView);
      // The label is visible only when flowto is not blank, and its text is pendingText followed
      // directly by flowto.
      holder.checkPendingView.setTag(flowto);
      if (HtmlTextUtils.isBlank(flowto)) { // 空时隐藏
        UiUtils.hideView(holder.checkPendingView);
      } else {
        UiUtils.showView(holder.checkPendingView);
      }
      holder.checkPendingView.setText(pendingText + flowto);
      // The my-icon appears when flowto contains the third entry of pendingKeywords. So the array
      // needs at least three entries whenever a state-2 row has a non-empty flowto.
      if (!TextUtils.isEmpty(flowto) && flowto.contains(pendingKeywords[2])) {
        UiUtils.showView(holder.myIcon);
        UiUtils.hideView(holder.pastIcon);
      } else {
        UiUtils.hideView(holder.myIcon);
        UiUtils.hideView(holder.suggestLayout);
      }
    } else {
      UiUtils.hideView(holder.myIcon);
      UiUtils.hideView(holder.suggestLayout);
    }
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // Inflated with no parent, so the layout params of the XML root are not applied to the row.
    View view = inflater.inflate(R.layout.examine_item, null);

    ExamineViewHolder viewHolder = new ExamineViewHolder();
    viewHolder.createName = (TextView) view.findViewById(R.id.tv_create_name);
    viewHolder.content = (TextView) view.findViewById(R.id.tv_flowcontent);
    viewHolder.lastDate = (TextView) view.findViewById(R.id.tv_lastdate);
    viewHolder.suggestLayout = (LinearLayout) view.findViewById(R.id.layout_suggest);
    viewHolder.pastIcon = (ImageView) view.findViewById(R.id.img_past);
    viewHolder.checkPendingView = (TextView) view.findViewById(R.id.tv_check_pending);
    viewHolder.myIcon = (ImageView) view.findViewById(R.id.img_my);
    view.setTag(viewHolder);
    return view;
  }

  @Override
  public void notifyDataSetChanged() {
    // The count is read after super, so the callback receives the size of the data just changed;
    // with no callback set, this step is skipped.
    super.notifyDataSetChanged();
    if (callback != null) {
      callback.onIndexSelected(getCount());;
    }
  }
}
