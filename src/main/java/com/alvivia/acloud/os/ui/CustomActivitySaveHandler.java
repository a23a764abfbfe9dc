package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Runs the steps of saving a customer in CustomActivity on the thread that created the handler,
 * chosen by message code. 6 checks the name, and 5 and 4 ask whether to save despite a duplicate
 * customer or phone. 3 saves the customer, 2 its link man and 1 its field values, while 7
 * validates a phone. Unknown codes are ignored.
 */
public class CustomActivitySaveHandler extends Handler {

    final CustomActivity activity;

    public CustomActivitySaveHandler(
            CustomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                //调用保存自定义属性
                activity.saveFieldValues();
                break;
            case 2:
                //调用保存联系人
                activity.saveLinkMan();
                break;
            case 3:
                //客户不重复时可保存
                activity.saveCustomer();
                break;
            case 4:
                //5.验证重复电话合法性
                UiUtils.showConfirmDialog(activity, R.string.tip, R.string.phone_repeat_issave,
                        new ConfirmPhoneDuplicateListener(this),
                        new CancelPhoneDialogListener(this), null);
                break;
            case 5:
                //5.验证重复客户合法性
                UiUtils.showConfirmDialog(activity, R.string.tip, R.string.custom_repeat_issave,
                        new ConfirmDuplicateListener(this),
                        new CancelDuplicateCustomerListener(this), null);
                break;
            case 6:
                //3.判断客户名字是否重复
                activity.checkCustomerName();
                break;
            case 7:
                // obj must be a String[] with at least two entries, which go to validatePhone as
                // its first and second argument. Anything else throws ClassCastException or
                // ArrayIndexOutOfBoundsException.
                activity.validatePhone(((String[]) msg.obj)[0], ((String[]) msg.obj)[1]);
                break;
            default:
                break;
        }
    }
}
