package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SessionModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.SmileUtil;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SessionItemRenderCallback implements ResultCallback {
    final ChatSessionActivity activity;

    SessionItemRenderCallback(ChatSessionActivity activity, boolean hideWhenDone){
        this.activity=activity;
        this.hideWhenDone=hideWhenDone;
    }

    private final boolean hideWhenDone;
    /**
     * Binds the department session into a single list header. With hideWhenDone set, it also
     * reloads the remaining sessions afterwards.
     */
    public void bindSessionItem(final SessionModel model){
        // A null model means there is no department session. The list is reloaded only when
        // hideWhenDone is set.
        if (model == null) {
            if (hideWhenDone) {
                // 早已没了部门会话，重新加载列表
                activity.reloadSessions();
            }
            return;
        }
        // The header is inflated and added once; later calls reuse it and only rebind its views.
        if (activity.popupAnchor == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            activity.popupAnchor = inflater.inflate(R.layout.chat_session_item, null, false);
            activity.popupAnchor.setOnClickListener(new HeaderClickListener(this));
            activity.sessionList.addHeaderView(activity.popupAnchor);
        }
        // HeaderClickListener reads this model tag to open the chat.
        activity.popupAnchor.setTag(model);
        TextView nameView = (TextView) activity.popupAnchor.findViewById(R.id.name);
        TextView unread = (TextView) activity.popupAnchor.findViewById(R.id.unread_msg_number);
        TextView messageView = (TextView) activity.popupAnchor.findViewById(R.id.message);
        TextView timeView = (TextView) activity.popupAnchor.findViewById(R.id.time);
        ImageView avatar = (ImageView) activity.popupAnchor.findViewById(R.id.avatar);

        View state = activity.popupAnchor.findViewById(R.id.msg_state);

        ImageView pad = (ImageView) activity.popupAnchor.findViewById(R.id.img_pad);
        nameView.setText(model.group_name);
        String msgText = HtmlTextUtils.decodeEscapedBracketsExceptSmile(model.msgTxt);
        messageView.setText(SmileUtil.getSmiledText(activity, msgText));
        timeView.setText(DateUtils.getRelativeTimeShort(activity, model.group_lastmessagedate));
        UiUtils.hideView(state);
        UiUtils.showView(pad);
        // Counts above 100 show "99+", and zero or less hides the badge.
        if (model.group_unreadcount > 0) {
            UiUtils.showView(unread);
            if (model.group_unreadcount > 100) {
                unread.setText("99+");
            } else {
                unread.setText(model.group_unreadcount + "");
            }
        } else {
            UiUtils.hideView(unread);
        }
        String groupPhoto = model.group_photo;
        // A numeric photo names a bundled drawable, e.g. "3" resolves to dept_3. A blank photo
        // uses my_org, and anything else is loaded as a URL, from cache when present.
        if (HtmlTextUtils.isNumeric(groupPhoto)) {
            int drawableId = ChatSessionActivity.appContext.getResources().getIdentifier("dept_" + groupPhoto, "drawable", ChatSessionActivity.appContext.getPackageName());
            avatar.setImageResource(drawableId);
        } else if (HtmlTextUtils.isBlank(groupPhoto)) {
            avatar.setImageResource(R.drawable.my_org);
        } else {
            String photoUrl = HtmlTextUtils.toLowerUrl(groupPhoto);
            Bitmap bitmap = activity.imageLoader.getCachedBitmap(photoUrl, ".message");
            if (bitmap == null) {
                // AvatarLoadCallback holds this header avatar view, so a late bitmap lands in the
                // header.
                UrlImageCallback callback = new AvatarLoadCallback(this,avatar);
                activity.imageLoader.loadImageAsync(".message", photoUrl, callback);
            } else {
                avatar.setImageBitmap(bitmap);
            }
        }

        // The reload runs only after the header is bound.
        if (hideWhenDone) {
            activity.reloadSessions();
        }

    }
    @Override
    public void onResult(Object result) {
        bindSessionItem((SessionModel) result);
    }
}
