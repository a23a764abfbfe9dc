/*
 * Builds one sign-in or sign-out record from the check-in screen's state, tries to submit it and
 * returns a text result to the caller. The record is filled from the login session, the business
 * type found for code "3", the device id, the in or out time tag, and the activity's last location
 * and photo. Failures built here are returned as "##" followed by a localized message. A syncItem
 * result that HtmlTextUtils.isHashTagged accepts also counts as a failure.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

class CheckInTask implements Callable {
    final CheckInManagerActivity activity;
    CheckInTask(CheckInManagerActivity activity,boolean isOnWork,String checkInTime) {
        this.activity=activity;
        this.isOnWork=isOnWork;
        this.checkInTime=checkInTime;
    }

    /**
     * true for sign-in (itemWarn 1, in-time tag), false for sign-out (itemWarn 2, out-time tag).
     */
    private final boolean isOnWork;
    /**
     * Used as both the first and the last date of the record.
     */
    private final String checkInTime;
    public String submitCheckIn() {
        String syncResult;
        DeviceInfo info = new DeviceInfo(CheckInManagerActivity.appContext);
        final SignDao manager = new SignDao(CheckInManagerActivity.appContext);
        SignModel sign = new SignModel();
        TypeDao typeDao = new TypeDao(CheckInManagerActivity.appContext);
        // type[0] becomes the record type and type[2] its parent id.
        String[] type = typeDao.findBusinessType("3");
        String nowDay = DateUtils.formatNow("yyyy-MM-dd");
        String[] session = manager.getLoginSession();
        sign.itemId = HtmlTextUtils.generateUuid();
        if (isOnWork) {
            // The tag holds an HH:mm string set by CheckInSettingsCallback or initTags, so 09:00
            // becomes today's yyyy-MM-dd, a space, and 09:00.
            sign.itemWarndate = nowDay + " " + activity.inTimeView.getTag().toString();
            sign.itemWarn = 1;
        } else {
            sign.itemWarn = 2;
            sign.itemWarndate = nowDay + " " + activity.outTimeView.getTag().toString();
        }
        // session[0] is the user and owner id, session[1] the org, and session[2] the first and last
        // user.
        sign.itemFirstUser = session[2];
        sign.itemLastUser = session[2];
        sign.itemType = type[0];

        sign.parentId = type[2];

        sign.itemImei = info.getMaskedDeviceId();
        sign.itemOwnId = session[0];
        sign.orgId = session[1];
        sign.userId = session[0];
        // itemFlag starts at 1 and is changed to 0 only after a successful sync, just before the
        // record is saved locally.
        sign.itemFlag = 1;

        sign.itemFirstDate = checkInTime;
        sign.itemLastDate = checkInTime;

        //获取定位
        if (activity.location == null) {
            activity.toastHelper.showToast(R.string.un_gps);
            syncResult="##"+activity.getResources().getString(R.string.un_gps);
        } else {
            //存入gps与地址
            sign.itemLatLong = activity.location.getLatitude() + "," + activity.location.getLongitude();
            sign.itemAddress = activity.location.getAddress();
            // A location without an address is rejected with the same message as no location, but
            // no toast is shown.
            if (HtmlTextUtils.isBlank(sign.itemAddress)) {
                syncResult="##"+activity.getResources().getString(R.string.un_gps);
            } else {

                //判断是否具备网络
                boolean isNetwork = manager.isNetworkAvailable();

                if (isNetwork) {
                    // The photo is registered as an attachment under the record id before the
                    // sync, so the record carries its local path when it is sent.
                    if (!TextUtils.isEmpty(activity.photoName)) {
                        Attachment attachment = AttachmentManager.buildAttachment(CheckInManagerActivity.appContext, sign.itemId, activity.photoName);
                        sign.localPath = attachment.localPath;
                        Map map = new HashMap();
                        map.put(sign.itemId,attachment);
                        AttachmentTable dao = new AttachmentTable(CheckInManagerActivity.appContext);
                        dao.processAttachments(map);
                    }
                    //同步
                    syncResult = manager.syncItem(sign, true, null);
                    // The local save and the file upload run only when the sync result is not
                    // tagged; on failure nothing is saved and the tagged text is returned.
                    if (!HtmlTextUtils.isHashTagged(syncResult)) {

                        sign.itemFlag = 0;
                        manager.saveItem(sign);
                        if (!TextUtils.isEmpty(activity.photoName)) {
                            AttachmentTable dao = new AttachmentTable(CheckInManagerActivity.appContext);
                            String result = dao.uploadItemFiles(sign.itemId);
                            // The upload result is stored as the record's resource path only if it
                            // is neither tagged nor blank.
                            if (!HtmlTextUtils.isHashTagged(result) && !HtmlTextUtils.isBlank(result)) {
                                manager.updateResPath(sign.itemId, result);
                            }
                        }
                    }
                } else {
                    syncResult="##"+activity.getResources().getString(R.string.error_network);
                }
            }
        }
        return syncResult;
    }

    @Override
    public Object call() {
        return submitCheckIn();
    }
}
