/*
 * Start screen of the launcher flow. When getInstallFlag() is "false", it stores any user info
 * passed in the "_data" extra and then either warns about an installed old version or shows the
 * upgrade layout. On that layout it records first-start state, starts the push SDK and runs the
 * account sync task under a dialog. Any other flag value goes straight to installUpdate. A back
 * press opens the exit confirmation.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.igexin.sdk.PushManager;

import java.util.Map;

public class ShapeScreenActivity extends LauncherBaseActivity {

  private void showConfirmDialog() {
    // Errors from AccountSyncTask go to SyncErrorCallback. No success callback is given.
    runWithDialog(R.string.nullvalue, R.string.nullvalue, new AccountSyncTask(this), null,
        new SyncErrorCallback(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if ("false".equals(getInstallFlag())) {
      String[] userInfo = this.getIntent().getStringArrayExtra("_data");
      if (!HtmlTextUtils.isEmptyArray(userInfo)) {
        // Indexes 0 to 3 are read, so a non-empty extra is expected to carry at least four
        // entries.
        this.saveUserInfo(userInfo[0], userInfo[1], userInfo[2], userInfo[3]);
        // A blank second entry sets "init_sync" to true, and any other value sets it to false.
        if (HtmlTextUtils.isBlank(userInfo[1])) {
          PrefsUtils.putBooleanPref(appContext, "init_sync", true);
        } else {
          PrefsUtils.putBooleanPref(appContext, "init_sync", false);
        }
      }
      if (this.isAppInstalled()) {
        UiUtils.showConfirmDialogNoCancel(this, R.string.tip, R.string.exist_old_version,
            new ShapeDialogClickListener(this), null, new ShapeDialogKeyListener(this));
      } else {
        DialogUtils.attach(this);
        setContentView(R.layout.upgrade_acloud);
        String channel = this.getResources().getString(R.string.channel);
        boolean first = PrefsUtils.getBooleanPref(appContext, "first_install_start", true);
        if (first) {
          Map map = PrefsUtils.getUserMap(appContext);
          // If a stored user map exists, only the register flags are reset, and the first-start
          // report is skipped.
          if (map != null && !map.isEmpty()) {
            PrefsUtils.resetRegisterFlags(appContext);
          } else {
            if (DialogUtils.isNetworkAvailable(appContext)) {
              PrefsUtils.putBooleanPref(appContext, "first_install_start", false);
              RegisterHelper.reportBehavior(appContext, channel,
                  getResources().getString(R.string.first_start));
            } else {
              // Offline, the flag stays true so the first-start report is tried again on the next
              // launch.
              PrefsUtils.putBooleanPref(appContext, "first_install_start", true);
            }
            // Each value is read with a default of true and written back. A missing key becomes
            // true, and an existing value is unchanged.
            boolean oldLogin = PrefsUtils.getBooleanPref(appContext, "old_login", true);
            PrefsUtils.putBooleanPref(appContext, "old_login", oldLogin);
            boolean freeReg = PrefsUtils.getBooleanPref(appContext, "free_register", true);
            PrefsUtils.putBooleanPref(appContext, "free_register", freeReg);
          }
        } else {
          PrefsUtils.resetRegisterFlags(appContext);
        }

        // 个推初始化
        PushManager.getInstance().initialize(this.getApplicationContext());
        this.finishOnNavigate = true;
        this.showConfirmDialog();
      }
    } else {
      installUpdate();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean ret = false;
    // Only the first back event, with no repeats, opens the exit confirmation. Other keys go to
    // the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      DialogUtils.confirmExit(this);
    } else {
      ret = super.onKeyUp(keyCode, event);
    }
    return ret;
  }
}
