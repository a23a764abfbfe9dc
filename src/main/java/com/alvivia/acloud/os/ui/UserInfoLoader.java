/*
 * Callable that returns SignDao's login session array, built with VisitListActivity's static
 * appContext rather than the activity itself.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SignDao;

import java.util.concurrent.Callable;

class UserInfoLoader implements Callable<String[]> {

    UserInfoLoader(VisitListActivity activity) {
        this.activity = activity;
    }

    public String[] loadUserInfo() {
        SignDao signDao = new SignDao(VisitListActivity.appContext);
        return signDao.getLoginSession();
    }

    @Override
	public String[] call() {
		return loadUserInfo();
	}

    final VisitListActivity activity;
}
