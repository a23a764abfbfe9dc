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

    private final boolean isOnWork;
    private final String checkInTime;
    /**
     * Returns the sync result. Failures produced in this method are text starting with "##".
     */
    public String submitCheckIn() {
        String inputStringBuffer;
        DeviceInfo info = new DeviceInfo(CheckInManagerActivity.appContext);
        final SignDao manager = new SignDao(CheckInManagerActivity.appContext);
        SignModel t = new SignModel();
        TypeDao typeDao = new TypeDao(CheckInManagerActivity.appContext);
        String[] type = typeDao.findBusinessType("3");
        String nowDay = DateUtils.formatNow("yyyy-MM-dd");
        String[] datas = manager.getLoginSession();
        t.itemId = HtmlTextUtils.generateUuid();
        // itemWarn is 1 for on-work and 2 for off-work. The expected time is today's yyyy-MM-dd, a
        // space, then the tag, such as 09:00.
        if (isOnWork) {
            t.itemWarndate = nowDay + " " + activity.inTimeView.getTag().toString();
            t.itemWarn = 1;
        } else {
            t.itemWarn = 2;
            t.itemWarndate = nowDay + " " + activity.outTimeView.getTag().toString();
        }
        // datas[0] is the user and owner id, datas[1] the org, and datas[2] the first and last
        // user.
        t.itemFirstUser = datas[2];
        t.itemLastUser = datas[2];
        t.itemType = type[0];

        t.parentId = type[2];

        t.itemImei = info.getMaskedDeviceId();
        t.itemOwnId = datas[0];
        t.orgId = datas[1];
        t.userId = datas[0];
        // itemFlag starts at 1 and becomes 0 only after a successful sync, just before the local
        // save.
        t.itemFlag = 1;

        t.itemFirstDate = checkInTime;
        t.itemLastDate = checkInTime;

        //获取定位
        if (activity.location == null) {
            activity.toastHelper.showToast(R.string.un_gps);
            inputStringBuffer="##"+activity.getResources().getString(R.string.un_gps);
        } else {
            //存入gps与地址
            t.itemLatLong = activity.location.getLatitude() + "," + activity.location.getLongitude();
            t.itemAddress = activity.location.getAddress();
            if (HtmlTextUtils.isBlank(t.itemAddress)) {
                inputStringBuffer="##"+activity.getResources().getString(R.string.un_gps);
            } else {

                //判断是否具备网络
                boolean isNetwork = manager.isNetworkAvailable();

                if (isNetwork) {
                    if (!TextUtils.isEmpty(activity.tempId)) {
                        // Attachment records are prepared before syncing. Files upload only after
                        // the item has synced.
                        Attachment attachment = AttachmentManager.buildAttachment(CheckInManagerActivity.appContext, t.itemId, activity.tempId);
                        t.localPath = attachment.localPath;
                        Map map = new HashMap();
                        map.put(t.itemId,attachment);
                        AttachmentTable dao = new AttachmentTable(CheckInManagerActivity.appContext);
                        dao.processAttachments(map);
                    }
                    //同步
                    inputStringBuffer = manager.syncItem(t, true, null);
                    if (!HtmlTextUtils.isHashTagged(inputStringBuffer)) {

                        t.itemFlag = 0;
                        manager.saveItem(t);
                        if (!TextUtils.isEmpty(activity.tempId)) {
                            AttachmentTable dao = new AttachmentTable(CheckInManagerActivity.appContext);
                            String result = dao.uploadItemFiles(t.itemId);
                            // The type id is linked only when the upload result is neither an
                            // error nor blank.
                            if (!HtmlTextUtils.isHashTagged(result) && !HtmlTextUtils.isBlank(result)) {
                                manager.findTypeId(t.itemId, result);
                            }
                        }
                    }
                } else {
                    // With no network, an error is returned and nothing is saved locally.
                    inputStringBuffer="##"+activity.getResources().getString(R.string.error_network);
                }
            }
        }
        return inputStringBuffer;
    }

    @Override
    public Object call() {
        return submitCheckIn();
    }
}
