/*
 * Decides, when the shape screen starts, whether a stored account can go straight into the main
 * screen, and signs it in. syncAccount reads the stored account from the activity and works out a
 * single canSync flag in three steps. The first step checks that the stored values are usable. The
 * second, when online, signs in and checks the app version. The third, when canSync is still true,
 * runs the full user login and tells activity.stateHandler which screen to show. Every outcome
 * either calls one stateHandler method or, when the stored values are unusable, returns after
 * showLogin. The method always returns null, so a caller only acts on the state changes.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.database.DataMigrator;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class AccountSyncTask implements Callable<Void> {
    final ShapeScreenActivity activity;

    AccountSyncTask(ShapeScreenActivity owner) {
        activity = owner;
    }

    public Void syncAccount() {
        // From the uses below, args[0] is the account passed to login and the key for DesCipher,
        // args[1] is the stored password, and args[2] and args[3] are saved back unchanged.
        final String[] args = activity.loadStoredUser();
        final boolean shouldSync;
        // A missing array, or a blank first or second value, sends the user to the login screen,
        // and nothing else runs.
        if (HtmlTextUtils.isEmptyArray(args)) {
            activity.stateHandler.showLogin();
            shouldSync = false;
        } else if (HtmlTextUtils.isBlank(args[0]) || HtmlTextUtils.isBlank(args[1])) {
            activity.stateHandler.showLogin();
            shouldSync = false;
        } else {
            shouldSync = true;
        }
        if (shouldSync) {
            final UserBiz userOps = new UserBiz(ShapeScreenActivity.appContext);
            final User current;
            // Local data is migrated for this account only when no current user exists yet, and
            // this happens before any network call, offline too.
            if (userOps.getCurrentUser() == null) {
                DataMigrator.migrateLocalData(ShapeScreenActivity.appContext, args[0]);
            }
            boolean canSync;
            if (userOps.isNetworkAvailable()) {
                // The stored password is normally ciphertext. A blank decrypt result means it was
                // kept in plain form, so it is used as is and saved back encrypted for the next
                // start.
                String plainPwd = DesCipher.decrypt(args[0], args[1]);
                if (HtmlTextUtils.isBlank(plainPwd)) {
                    plainPwd = args[1];
                    final String cipherPwd = DesCipher.encrypt(args[0], args[1]);
                    activity.saveUserInfo(args[0], cipherPwd, args[2], args[3]);
                }
                final User pendingUser = userOps.getCurrentUser();
                // A stored account different from the current user forces a first full sync:
                // init_sync is set and the provider tables are cleared, so the old account's rows
                // are not mixed into the new one.
                if (!DataMigrator.isSameUser(args[0], pendingUser)) {
                    PrefsUtils.putBooleanPref(ShapeScreenActivity.appContext, "init_sync", true);
                    userOps.clearAllProviderTables();
                }
                final String authResult = userOps.login(args[0], plainPwd);
                // A tagged result whose remainder is numeric still lets the sync go on. For
                // example "##401" becomes "401" before the numeric check. Any other tagged result
                // is a login error and stops here.
                if (HtmlTextUtils.isHashTagged(authResult)) {
                    final String errorPrefix = "##";
                    if (HtmlTextUtils.isNumeric(authResult.replaceFirst(errorPrefix, ""))) {
                        canSync = true;
                    } else {
                        activity.stateHandler.showLoginError();
                        canSync = false;
                    }
                } else {
                    // The upgrade check runs only after an untagged login result. A tagged version
                    // reply is not treated as blocking.
                    final String versionStr = userOps.fetchUpgradeVersion();
                    if (HtmlTextUtils.isHashTagged(versionStr)) {
                        canSync = true;
                    } else {
                        // The reply is read as a JSON string array: index 0 is the newest version
                        // and index 1 is the download URL, both kept in activity.updateInfo for
                        // the update screen.
                        final String[] ver = JsonUtils.fromJson(versionStr, String[].class);
                        activity.updateInfo = new UpdataInfo();
                        activity.updateInfo.version = ver[0];
                        activity.updateInfo.url = ver[1];
                        try {
                            String nowVer = new DeviceInfo(activity).getAppVersion();
                            if (TextUtils.isEmpty(nowVer)) {
                                nowVer = "";
                            }
                            // Null or empty versions are made "" so that equals and
                            // compareVersions get non-null strings.
                            if (TextUtils.isEmpty(ver[0])) {
                                ver[0] = "";
                            }
                            // The app goes on when the installed version equals the remote one, or
                            // when compareVersions(nowVer, ver[0]) is positive. Otherwise the
                            // update screen is shown and the login flow stops.
                            if (ver[0].equals(nowVer)) {
                                canSync = true;
                            } else if (UserBiz.compareVersions(nowVer, ver[0]) > 0) {
                                canSync = true;
                            } else {
                                activity.stateHandler.showUpdate();
                                canSync = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            canSync = true;
                        }
                    }
                }
            } else {
                // Offline, the sign-in and version checks are skipped and the app goes on with the
                // locally stored user.
                canSync = true;
            }
            if (canSync) {
                // The current user is read again here because the login above or the table
                // clearing may have changed it.
                current = userOps.getCurrentUser();
                if (userOps.isNetworkAvailable()) {
                    // With no stored init_sync value, true is used, so a first run does a full
                    // sync.
                    boolean initSync = PrefsUtils.getBooleanPref(ShapeScreenActivity.appContext, "init_sync", true);
                    final String loginResult = userOps.loginUser(current, initSync);
                    if (HtmlTextUtils.isHashTagged(loginResult)) {
                        activity.stateHandler.showLoginError();
                    } else {
                        activity.stateHandler.enterMain();
                    }
                } else {
                    // Offline, the web service host is taken from the stored user's webSrvSite
                    // only when no host is set yet, so a host already set is kept.
                    if (HtmlTextUtils.isBlank(HttpUtil.webServiceHost)) {
                        HttpUtil.webServiceHost = current.webSrvSite;
                    }
                    activity.stateHandler.enterMain();
                }
            }
        }
        return null;
    }

    @Override
    public Void call() throws Exception {
        return syncAccount();
    }
}
