/*
 * Picks the key for loadRemoteData from the _type extra of the activity's intent. For _type 38 and
 * 26 the key is the first element of the delivered array, and itemBus is taken from the
 * _customer_id extra; type 26 also sets the warning state and date. Any other type ignores the
 * array and uses the _data extra.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class IntentDataCallback implements ResultCallback {
    final NoteActivity activity;

    IntentDataCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        applyIntentData((String[]) data);
    }

    public void applyIntentData(String[] result) {
        int businessType = activity.getIntent().getIntExtra("_type", 0);
        String navigationKey;
        // originalNote must already exist for types 38 and 26, because its fields are written
        // directly.
        if (38 == businessType) {
            navigationKey = result[0];
            activity.originalNote.itemBus = activity.getIntent().getStringExtra("_customer_id");
        } else if (26 == businessType) {
            activity.originalNote.itemBus = activity.getIntent().getStringExtra("_customer_id");
            navigationKey = result[0];
            String[] warnInfo = activity.getIntent().getStringArrayExtra("_model");
            // If isEmptyArray reports the _model array empty, warnSta becomes 1 and warnDate the
            // current time. Otherwise element 0 is parsed as the state and element 1 is the date,
            // so that array needs at least two entries.
            if (HtmlTextUtils.isEmptyArray(warnInfo)) {
                activity.originalNote.warnSta = 1;
                activity.originalNote.warnDate = DateUtils.getNowDateTime();
            } else {
                activity.originalNote.warnSta = HtmlTextUtils.parseIntOrZero(warnInfo[0]);
                activity.originalNote.warnDate = warnInfo[1];
            }
        } else {
            navigationKey = activity.getIntent().getStringExtra("_data");
        }
        activity.loadRemoteData(navigationKey);
    }
}
