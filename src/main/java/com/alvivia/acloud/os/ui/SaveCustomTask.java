/*
 * First step of saving. With network, it asks the server through checkItemName whether the name
 * already exists in the chosen app. Status 1 sets itemDup to 1 and continues with message 3, or
 * with message 7 carrying the contact's id and mobile when a contact exists. Status 2 sends
 * message 5, and other statuses show custom_error. Offline, it goes straight to message 3.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

/**
 * 异步检查客户名字是否存在
 */
class SaveCustomTask implements Callable {

    final CustomActivity activity;

    SaveCustomTask(CustomActivity activity) {
        this.activity = activity;
    }

    public Void saveCustom() {
        CustomerBiz biz = new CustomerBiz(activity);

        //只判断网络
        if (biz.isNetworkAvailable()) {
            String itemName = activity.nameEdit.getText().toString();
            // The selector tag holds the app id, so the name check is scoped to the chosen app.
            String appId = activity.selectBookView.getTag().toString();
            String attType = "1";
            // The literal "1" is passed through resolveAttachTypeId, and the resolved value is
            // what checkItemName receives.
            attType = biz.resolveAttachTypeId(attType);
            //3.判断客户名字是否重复
            String result = biz.checkItemName(CustomActivity.customerId, attType, appId, itemName);
            if (HtmlTextUtils.isHashTagged(result)) {
                activity.messageHelper.show(result);
            } else if (HtmlTextUtils.isBlank(result)) {
                //未知状态
                activity.customer.itemDup = 1;
                // A blank answer goes straight to message 3, skipping the contact phone check that
                // status 1 starts through message 7.
                activity.fieldListener.sendEmptyMessage(3);
            } else {
                // The status sits at row 1, column 1. For example, "2" sends message 5, and a
                // non-numeric status parses to 0 and shows custom_error.
                String[][] strings = JsonUtils.fromJson(result, String[][].class);
                int ret = HtmlTextUtils.parseIntOrZero(strings[1][1]);
                if (ret == 1) {
                    //返回1客户重复
                    activity.customer.itemDup = 1;
                    //客户重复时不验证联系人
                    if (activity.linkMan == null) {
                        activity.fieldListener.sendEmptyMessage(3);
                    } else {
                        //4.验证电话合法性
                        Message msg = new Message();
                        msg.what = 7;
                        msg.obj = new String[]{activity.linkMan.itemId, activity.linkMan.itemMobi};
                        activity.fieldListener.sendMessage(msg);
                    }
                } else if (ret == 2) {
                    //返回2询问保存是否
                    activity.fieldListener.sendEmptyMessage(5);
                } else {
                    activity.messageHelper.show(R.string.custom_error);
                }
            }
        } else {
            //未知状态
            activity.fieldListener.sendEmptyMessage(3);
        }
        return null;
    }

    @Override
    public Object call() {
        return saveCustom();
    }
}
