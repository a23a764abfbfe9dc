/*
 * Builds the SignModel for the visit being edited from the login session, the business type,
 * device info and the form fields, then passes it to SignDao.syncItem when the network is
 * available. It runs as a Callable. A new visit, meaning one with an empty item id, must also have
 * a located address; without one it shows un_gps and stops. The save finishes in SignSaveCallback,
 * which is given this builder, the model and the DAO.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

class SignModelBuilder implements Callable<String> {

    SignModelBuilder(VisitActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null on every path; the user sees the outcome through messageHandler or through
     * SignSaveCallback.
     */
    public String buildSignModel() {
        DeviceInfo deviceInfo = new DeviceInfo(VisitActivity.appContext);
        SignDao signDao = new SignDao(VisitActivity.appContext);
        SignModel visitSession = new SignModel();
        String visitType[] = (new TypeDao(VisitActivity.appContext)).findBusinessType("3");
        // As used below, login session entry 0 fills the owner and user ids, entry 1 the
        // organisation, and entry 2 the first and last user.
        String loginUser[] = signDao.getLoginSession();
        // An empty item id marks a visit that has never been saved. This flag selects the location
        // check and is passed on to syncItem.
        boolean firstVisit = TextUtils.isEmpty(activity.getItemId());
        visitSession.itemId = activity.sessionId;
        visitSession.itemWarn = 0;
        visitSession.itemFirstUser = loginUser[2];
        visitSession.itemLastUser = loginUser[2];
        visitSession.itemType = visitType[0];
        visitSession.parentId = visitType[2];
        visitSession.itemImei = deviceInfo.getMaskedDeviceId();
        visitSession.itemOwnId = loginUser[0];
        visitSession.itemBody = activity.contentEdit.getText().toString();
        // The customer link is optional; with no tag, itemBus and itemBusName keep the model's
        // defaults.
        Object tagObj = activity.linkCustomerView.getTag();
        if (tagObj != null) {
            visitSession.itemBus = tagObj.toString();
            visitSession.itemBusName = activity.linkCustomerView.getText().toString();
        }
       
        
        visitSession.orgId = loginUser[1];
        visitSession.userId = loginUser[0];
        visitSession.itemFlag = 1;
        visitSession.itemFirstDate = DateUtils.getNowDateTime();
        visitSession.itemLastDate = DateUtils.getNowDateTime();
        // A new visit must carry the current location
        if (firstVisit) {
            if (activity.locationBody == null || HtmlTextUtils.isBlank(activity.locationBody.getAddress())) {
                activity.messageHandler.show(R.string.un_gps);
                return null;
            }
            // Coordinates are stored as text in the form latitude,longitude; for example, 31.2 and
            // 121.5 give "31.2,121.5".
            StringBuilder latlng = new StringBuilder();
            latlng.append(activity.locationBody.getLatitude());
            latlng.append(",");
            latlng.append(activity.locationBody.getLongitude());
            visitSession.itemLatLong = latlng.toString();
            visitSession.itemAddress = activity.locationBody.getAddress();
        } 
        if (signDao.isNetworkAvailable()) {
        	  Map attachments = AttachmentManager.snapshotCache();
              // Local paths of attachments not marked deleted are each followed by a semicolon, so
              // two files give "a.jpg;b.jpg;" and no files give an empty string.
              StringBuilder attachmentKeys = new StringBuilder();
              for (Attachment attachment : (Collection<Attachment>) attachments.values())
              {
                  if (attachment.itemDel == 0) {
                      attachmentKeys.append(attachment.localPath).append(";");
                  }
              }
              visitSession.localPath = attachmentKeys.toString();
        	signDao.syncItem(visitSession, firstVisit, new SignSaveCallback(this, visitSession, signDao));
        	
        } else {
        	// When offline, nothing is saved and the user only sees error_network.
        	activity.messageHandler.show(R.string.error_network);
		}
        return null;
    }

    @Override
	public String call() {
		return buildSignModel();
	}

    final VisitActivity activity;
}
