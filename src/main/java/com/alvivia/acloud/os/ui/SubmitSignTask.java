/*
 * Builds a sign record from the sign-in screen and sends it when the network is up. The activity's
 * shouldFinish flag tells SyncDoneCallback whether to close the screen. Every path that stops
 * without sending sets it to false and shows a message. After a send, SubmitSignCallback sets it.
 * The record is built in order: type check, linked customer, title and body, ids and dates,
 * location, then attachments and send.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class SubmitSignTask implements Callable<Void> {
    final SignInActivity activity;

    SubmitSignTask(SignInActivity owner) { activity = owner; }

    public Void submitSign() {
        // Without a loaded business type there is no itemType or parentId to use, so nothing is
        // built.
        if (HtmlTextUtils.isEmptyArray(activity.imageList)) {
            activity.notifier.show(R.string.un_sign_dir);
            activity.shouldFinish = false;
        } else {
            DeviceInfo info = new DeviceInfo(SignInActivity.appContext);
            final SignDao signApi = new SignDao(SignInActivity.appContext);
            final SignModel model = new SignModel();
            // Index 0 of the session is used as both owner and user id, index 1 as orgId, and
            // index 2 for the auto title and as first and last user.
            final String[] idInfo = signApi.getLoginSession();
            // Only a new record, one with no intent item id, needs a location. An existing one
            // keeps its stored address.
            boolean needLocation = HtmlTextUtils.isBlank(activity.getIntentItemId());
            // The customer link is copied only when its view is visible and has a tag, as set by
            // SignModelCallback.
            if (UiUtils.isVisible(activity.linkGuest)
                    && activity.linkGuest.getTag() != null) {
                model.itemBus = activity.linkGuest.getTag().toString();
                model.itemBusName = activity.customLink;
            }
            model.itemId = activity.signKey;
            String body = activity.editSignContent.getText().toString();
            final String signIn = activity.getResources().getString(R.string.sign_in);
            // A blank body becomes an automatic title, for example
            // "<sign_in>:<idInfo[2]>(2024-05-01 09:30)". The same text is used as the title, the
            // summary and the body.
            if (HtmlTextUtils.isBlank(body)) {
                final StringBuilder signBuilder = new StringBuilder(signIn);
                signBuilder.append(":").append(idInfo[2]).append("(").append(DateUtils.formatNow("yyyy-MM-dd HH:mm")).append(")");
                model.itemName = signBuilder.toString();
                model.itemText = model.itemName;
                body = model.itemName;
            } else if (body.indexOf("<") >= 0) {
                final StringBuilder signBuilder = new StringBuilder(signIn);
                signBuilder.append(":").append(activity.signUrl);
                model.itemName = signBuilder.toString();
                model.itemText = activity.signUrl;
            } else {
                final StringBuilder signBuilder = new StringBuilder(signIn);
                signBuilder.append(":");
                signBuilder.append(HtmlTextUtils.truncateWithoutEllipsis(body, 40));
                model.itemName = signBuilder.toString();
                model.itemText = HtmlTextUtils.truncateWithoutEllipsis(body, 40);
            }
            model.itemBody = body;
            model.itemFirstUser = idInfo[2];
            model.itemLastUser = idInfo[2];
            // imageList index 0 gives the item type and index 2 the parent id.
            model.itemType = activity.imageList[0];
            model.itemImei = info.getMaskedDeviceId();
            model.itemOwnId = idInfo[0];
            model.parentId = activity.imageList[2];
            model.orgId = idInfo[1];
            model.userId = idInfo[0];
            // Flag 1 marks the record as not yet sent. SubmitSignCallback changes it to 0 after
            // the server accepts it.
            model.itemFlag = 1;
            model.itemFirstDate = DateUtils.getNowDateTime();
            model.itemLastDate = DateUtils.getNowDateTime();
            if (needLocation) {
                // A new record without an address stops here. shouldFinish is false so the screen
                // stays open, and nothing is sent.
                if (activity.location == null
                        || HtmlTextUtils.isBlank(activity.location.getAddress())) {
                    activity.shouldFinish = false;
                    activity.notifier.show(R.string.un_gps);
                    return null;
                }
                // The coordinates are stored as "latitude,longitude", for example "31.2,121.4".
                model.itemLatLong = new StringBuilder(String.valueOf(
                        activity.location.getLatitude())).append(",")
                        .append(activity.location.getLongitude())
                        .toString();
                model.itemAddress = activity.location.getAddress();
            }
            if (signApi.isNetworkAvailable()) {
                // Pending attachments are processed, and an HTML block for them is appended to the
                // body before sending, so the body the server receives names them.
                Map attachments = AttachmentManager.mergePending();
                if (attachments != null && attachments.size() > 0) {
                    new AttachmentTable(SignInActivity.appContext)
                            .processAttachments(attachments);
                    model.itemBody = new StringBuilder(model.itemBody)
                            .append(HtmlTextUtils.buildAttachmentHtml(activity, model.orgId))
                            .toString();
                }
                // The result is handled asynchronously by SubmitSignCallback, which gets this same
                // model and DAO to save it after the server accepts it.
                signApi.syncItem(model, needLocation, new SubmitSignCallback(this, model, signApi));
            } else {
                // Offline, nothing is queued and the screen stays open with a network error.
                activity.shouldFinish = false;
                activity.notifier.show(R.string.error_network);
            }
        }
        return null;
    }

    @Override
    public Void call() throws Exception {
        return submitSign();
    }
}
