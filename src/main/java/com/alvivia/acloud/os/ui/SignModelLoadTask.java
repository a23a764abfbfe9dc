/*
 * Loads the sign record whose id the activity got from its intent and formats its body through
 * NoteBiz before returning it. A missing record is returned as null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;

import java.util.concurrent.Callable;

class SignModelLoadTask implements Callable<SignModel> {
    final SignInActivity activity;

    SignModelLoadTask(SignInActivity owner) {
        activity = owner;
    }

    public SignModel loadSignModel() {
        // The item id comes from the launching intent, and findById gets it as is.
        String itemId = activity.getIntentItemId();
        SignModel model = new SignDao(activity).findById(itemId);
        if (model == null) {
            model = null;
        } else {
            String body = model.itemBody;
            // The formatted body replaces itemBody on the returned model, and the raw body is not
            // kept.
            body = new NoteBiz(SignInActivity.appContext).formatBody(body);
            model.itemBody = body;
        }
        return model;
    }

    @Override
    public SignModel call() throws Exception {
        return loadSignModel();
    }
}
