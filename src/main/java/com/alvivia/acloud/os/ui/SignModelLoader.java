/*
 * Loads the visit record for the activity's item id from the local SignDao. If it is missing, the
 * loader fetches it from the server and then reads the local store again.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SignModelLoader implements Callable<SignModel> {

    SignModelLoader(VisitActivity activity) {
        this.activity = activity;
    }

    public SignModel loadSignModel() {
        String itemId = activity.getItemId();
        SignDao signDao = new SignDao(activity);
        SignModel visitSession = signDao.findById(itemId);
        if (visitSession == null) {
            String networkResult = signDao.fetchItemsFromServer(itemId);
            // A hash-tagged server reply is shown to the user. The second lookup can still return
            // null, which SignModelFillCallback treats as an empty form.
            if (HtmlTextUtils.isHashTagged(networkResult)) {
                activity.messageHandler.show(networkResult);
            }
        }
        return signDao.findById(itemId);
    }

    @Override
	public SignModel call() {
		return loadSignModel();
	}

    final VisitActivity activity;
}
