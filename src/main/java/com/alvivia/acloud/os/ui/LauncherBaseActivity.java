/*
 * Base for launcher screens that log the user in, check for a newer build and move on to the
 * login, landing or main screen. loginWithCredentials logs in and asks the server for the upgrade
 * version. It then either posts a loading state through stateHandler or calls loginUser and passes
 * the result to applyLoginResult, which SyncCallable also calls. The upgrade path runs from
 * checkForUpgrade through the confirm dialog, showUpdateProgress and UpdateDownloadThread, and
 * ends at installApk or launchShapeScreen. The _type intent extra decides whether init_sync is
 * read and whether a successful login ends by finishing with a refresh broadcast.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.database.DataMigrator;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.ApkDownloader;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.io.File;

@SuppressLint("HandlerLeak")
public abstract class LauncherBaseActivity extends InnerParentActivity {

    /**
     * Set to true in the instance initializer; while it is true, goToLogin and goToLanding finish
     * this activity after starting the next one.
     */
    protected boolean finishOnNavigate;
    protected static int loginRetryCount;
    /**
     * Receives the state changes that worker threads post (initialize, show loading, update done);
     * a new one is created for each instance in the initializer.
     */
    MainMessageHandler stateHandler;
    /**
     * Filled by loginWithCredentials when the server returns version data; UpdateDownloadThread
     * reads its url and treats null as nothing to download.
     */
    public UpdataInfo updateInfo;
    /**
     * The default user name captured before login; applyLoginResult puts it back as the default
     * user when loginUser fails.
     */
    private String savedUserName;

    /**
     * Stores the four values as one record, in the order phone, password, user id, image path.
     */
    protected void saveUserInfo(String phoneNum, String pwd, String userId, String imagePath) {
        String[] userData = {phoneNum, pwd, userId, imagePath};
        PrefsUtils.saveUser(getApplicationContext(), userData);
    }

    /**
     * When the stored current user differs from userName, every provider table is cleared and
     * init_sync is set to true, so the later loginUser call can do a full sync.
     */
    protected void loginWithCredentials(String userName, String password, boolean fromRegister) {
        UserBiz userBiz = new UserBiz(this);
        User currentUser = userBiz.getCurrentUser();
        if (!DataMigrator.isSameUser(userName, currentUser)) {
            PrefsUtils.putBooleanPref(this, "init_sync", true);
            userBiz.clearAllProviderTables();
        }

        // Captured before login so that applyLoginResult can restore it if the later step fails.
        savedUserName = PrefsUtils.getDefaultUserName(appContext);
        String loginResult = userBiz.login(userName, password);

        // A hash-tagged login reply marks failure: the db user is cleared, the message is shown
        // and the handler goes back to its initial state.
        if (HtmlTextUtils.isHashTagged(loginResult)) {
            PrefsUtils.setDbUser(appContext, "");
            messageHandler.showMessage(loginResult);
            stateHandler.postInitialize();
        } else {
            PrefsUtils.resetRegisterFlags(appContext);
            // login goes on unless the server offers a newer version
            boolean continueLogin = false;
            // A hash-tagged reply here means there is no version data, so login goes on without an
            // upgrade check.
            String versionInfo = userBiz.fetchUpgradeVersion();
            if (HtmlTextUtils.isHashTagged(versionInfo)) {
                continueLogin = true;
            } else {
                // The version data is a JSON string array, with the version at index 0 and the
                // download url at index 1.
                String[] versionParts = JsonUtils.fromJson(versionInfo, String[].class);
                updateInfo = new UpdataInfo();
                updateInfo.version = versionParts[0];
                updateInfo.url = versionParts[1];
                try {
                    DeviceInfo deviceInfo = new DeviceInfo(this);
                    String libVersion = deviceInfo.getAppVersion();
                    if (TextUtils.isEmpty(libVersion)) {
                        libVersion = "";
                    }
                    // Null or empty values become "", so equals and compareVersions always get
                    // non-null strings.
                    if (TextUtils.isEmpty(versionParts[0])) {
                        versionParts[0] = "";
                    }
                    if (versionParts[0].equals(libVersion)) {
                        continueLogin = true;
                    } else {
                        // A positive compareVersions(local, server) means the local build is newer
                        // and login goes on. Otherwise stateHandler shows loading and loginUser is
                        // not called here.
                        boolean versionComparison = UserBiz.compareVersions(libVersion, versionParts[0]) > 0;
                        if (versionComparison) {
                            continueLogin = true;
                        } else {
                            stateHandler.postShowLoading();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the local version lets login go on instead of
                    // blocking it.
                    continueLogin = true;
                }
            }

            if (continueLogin) {
                int type = getIntent().getIntExtra("_type", 0);
                boolean needsSync = false;
                // Only types 0 and 1 read init_sync, which defaults to true; any other type passes
                // false.
                if (type == 0 || type == 1) {
                    needsSync = PrefsUtils.getBooleanPref(this, "init_sync", true);
                }
                // The user is read again after login, so loginUser gets the current user as it now
                // stands.
                currentUser = userBiz.getCurrentUser();
                loginResult = userBiz.loginUser(currentUser, needsSync);
                applyLoginResult(userBiz, currentUser, loginResult);
            }
        }
    }

    /**
     * Completes a loginUser call. A result that is not hash-tagged is the user id: the user is
     * found, saved, and then either a refresh is broadcast and the screen finishes (types 1 and 2)
     * or update-done is posted. A hash-tagged result clears the db user, restores savedUserName,
     * shows the message and reinitializes.
     */
    void applyLoginResult(UserBiz userBiz, User user, String loginResult) {
        Intent intent;
        int type = getIntent().getIntExtra("_type", 0);

        if (!HtmlTextUtils.isHashTagged(loginResult)) {
            user = userBiz.findUserById(loginResult);

            String defaultUser = PrefsUtils.getDefaultUserName(appContext);
            // With no default user name, the user's id goes in the first field; otherwise the
            // existing default name is kept there.
            if (TextUtils.isEmpty(defaultUser)) {
                saveUserInfo(user.userId, user.userPwd, user.userName, user.serverImagePath);
            } else {
                saveUserInfo(defaultUser, user.userPwd, user.userName, user.serverImagePath);
            }

            // Types 1 and 2 return RESULT_OK to the caller and skip postUpdateDone.
            if (type == 1 || type == 2) {
                intent = new Intent();
                intent.setAction("android.alvivia.refresh.receiver");
                sendBroadcast(intent);
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            }
            stateHandler.postUpdateDone();
        } else {
            PrefsUtils.setDbUser(appContext, "");

            if (!HtmlTextUtils.isBlank(savedUserName)) {
                PrefsUtils.setDefaultUser(appContext, savedUserName);
            }

            messageHandler.showMessage(loginResult);
            stateHandler.postInitialize();
        }
    }

    /**
     * Opens the system package installer on the file. FLAG_ACTIVITY_NEW_TASK is needed because the
     * activity is started through the application context. setDataAndType replaces the data set
     * two lines above and adds the APK MIME type.
     */
    protected void installApk(File apkFile) {
        Intent launchIntent = new Intent();
        launchIntent.setAction("android.intent.action.VIEW");
        launchIntent.setData(Uri.fromFile(apkFile));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        getApplicationContext().startActivity(launchIntent);
        finish();
    }

    /**
     * commit writes synchronously, so the flag is saved before the caller goes on, for example
     * before launchShapeScreen finishes the activity.
     */
    protected void saveInstallFlag(String flag) {
        SharedPreferences installPrefs = getSharedPreferences("_install_apk", MODE_PRIVATE);
        SharedPreferences.Editor editor = installPrefs.edit();
        editor.putString("install_apk", flag);
        editor.commit();
    }

    /**
     * The dialog cannot be cancelled, so the user waits until UpdateDownloadThread dismisses it,
     * which it does on each of its paths.
     */
    protected void showUpdateProgress() {
        ProgressDialog progressDialog = UiUtils.createProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new UpdateDownloadThread(this, progressDialog).start();
    }

    /**
     * Clears the pending-install flag, then runs chmod 705 on the cache directory and 604 on
     * updata.apk so that other processes can reach the file before it is handed to the installer.
     */
    protected void installUpdate() {
        saveInstallFlag("false");
        File cacheDir = getApplicationContext().getCacheDir();
        ApkDownloader.runCommand(new String[]{"chmod", "705", cacheDir.getAbsolutePath()});
        File apkFile = new File(cacheDir, "updata.apk");
        ApkDownloader.runCommand(new String[]{"chmod", "604", apkFile.getAbsolutePath()});
        installApk(apkFile);
    }

    public void goToLogin() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(this, LoginActivity.class);
        startActivity(loginIntent);
        if (finishOnNavigate) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void goToLanding() {
        Intent landingIntent = new Intent();
        landingIntent.setClass(this, LandingPageActivity.class);
        startActivity(landingIntent);
        if (finishOnNavigate) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Unlike goToLogin and goToLanding, this always finishes, and it passes the _sessionId extra
     * on to the main screen.
     */
    public void goToMain() {
        Intent mainIntent = new Intent();
        String sessionId = getIntent().getStringExtra("_sessionId");
        mainIntent.putExtra("_sessionId", sessionId);
        mainIntent.setClass(this, MainIndexActivity.class);
        startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Saves the prompt time under updrage_notic_TIME before showing the dialog. Confirm starts the
     * download, while cancel or Back logs in without upgrading.
     */
    protected void checkForUpgrade() {
        long currentTime = System.currentTimeMillis();
        PrefsUtils.putLongPref(this, "updrage_notic_TIME", currentTime);
        UiUtils.showConfirmDialog(this, R.string.version_upgrade, R.string.is_down,
                new UpgradeConfirmListener(this),
                new UpgradeCancelListener(this),
                new UpgradeKeyListener(this));
    }

    protected void loginInBackground() {
        // Runs SyncCallable behind a progress dialog, with no result callback.
        runWithDialog(R.string.nullvalue, R.string.logining, new SyncCallable(this), null);
    }

    /**
     * Returns the stored user as {name, password, id, image path}. Legacy data in _userInfo is
     * migrated once: it is saved through saveUser, cleared, and the shared acloud database is
     * renamed for that user. Later calls then find the name blank and read the default user.
     */
    protected String[] loadStoredUser() {
        String[] userInfo;
        SharedPreferences userInfoPrefs = getSharedPreferences("_userInfo", MODE_PRIVATE);
        String userName = userInfoPrefs.getString("userName", "");
        String pwd = userInfoPrefs.getString("pwd", "");
        if (HtmlTextUtils.isBlank(userName)) {
            userInfo = PrefsUtils.getDefaultUserInfo(getApplicationContext());
        } else {
            // move the old single-user login and database over to the per-user storage
            String[] userData = {userName, pwd, "", ""};
            PrefsUtils.saveUser(getApplicationContext(), userData);
            SharedPreferences.Editor editor = userInfoPrefs.edit();
            editor.putString("userName", "");
            editor.putString("pwd", "");
            editor.commit();

            File currentDbFile = getDatabasePath("acloud");
            File parentDir = currentDbFile.getParentFile();
            // Example: user name u1 gives the path <databases dir>/u1_ecloud.db, in the same
            // directory as acloud.
            StringBuilder newDbPath = new StringBuilder(String.valueOf(parentDir.getAbsolutePath()));
            newDbPath.append("/").append(userName).append("_ecloud.db");
            File newDbFile = new File(newDbPath.toString());
            currentDbFile.renameTo(newDbFile);

            userInfo = new String[]{userName, pwd, "", ""};
        }
        return userInfo;
    }

    /**
     * Returns "false" when no flag has ever been saved.
     */
    protected String getInstallFlag() {
        SharedPreferences installPrefs = getSharedPreferences("_install_apk", MODE_PRIVATE);
        return installPrefs.getString("install_apk", "false");
    }

    /**
     * GET_UNINSTALLED_PACKAGES also matches a package that was removed with its data kept. Any
     * exception counts as not installed.
     */
    protected boolean isAppInstalled() {
        boolean isInstalled = false;
        try {
            getPackageManager().getApplicationInfo("com.android.acloud.os",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        } catch (Exception e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Asks the system to uninstall the package that isAppInstalled checks, then finishes this
     * activity.
     */
    protected void uninstallApp() {
        Uri packageUri = Uri.parse("package:com.android.acloud.os");
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(uninstallIntent);
        finish();
    }

    /**
     * Starts ShapeScreenActivity by its explicit component and passes the stored user as _data;
     * loadStoredUser migrates any legacy data first.
     */
    protected void launchShapeScreen() {
        Intent shapeIntent = new Intent();
        shapeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String[] userInfo = loadStoredUser();
        shapeIntent.putExtra("_data", userInfo);
        ComponentName componentName = new ComponentName("com.alvivia.acloud.os",
                "com.alvivia.acloud.os.ui.ShapeScreenActivity");
        shapeIntent.setComponent(componentName);
        getApplicationContext().startActivity(shapeIntent);
        finish();
    }

    {
        // The instance initializer runs before each constructor body, so every subclass starts
        // with navigation that finishes, its own handler and an empty savedUserName.
        finishOnNavigate = true;
        stateHandler = new MainMessageHandler(this);
        savedUserName = "";
    }
}
