/*
 * Background lookup of a contact by phone number for the call popups. It searches the local store
 * first and the server second, and returns the map that PhoneInfoCallback displays.
 */
package com.alvivia.acloud.os.ui.receiver;

import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class PhoneInfoTask implements Callable {

    final PhoneStatReceiver receiver;
    private final String phoneNumber;

    PhoneInfoTask(PhoneStatReceiver receiver, String phoneNumber) {
        this.receiver = receiver;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public Object call() {
        return loadPhoneInfo();
    }

    public Map loadPhoneInfo() {
        // A null number, or one shorter than 7 characters, is not looked up and gives null.
        if (phoneNumber != null && phoneNumber.length() >= 7) {
            LinkManBiz api = new LinkManBiz(receiver.context);
            Map map = api.findLocalManByMobile(phoneNumber);
            if (map == null) {
                map = api.findServerManByMobile(phoneNumber);
            }
            if (map != null) {
                String logo = (String) map.get("itemman_photo");
                if (!HtmlTextUtils.isBlank(logo)) {
                    logo = "http://" + logo.replace("~", api.getLoginSession()[3]);
                    map.put("itemman_photo", logo);
                }
            }
            return map;
        } else {
            return null;
        }
    }
}
