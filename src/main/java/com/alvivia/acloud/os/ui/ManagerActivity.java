/*
 * Shows the saved accounts in a list with two footer rows, one to add an account and one to exit
 * the current account, and lets the user switch accounts, remove them and toggle delete buttons.
 * Removal goes through removeAccount, which points the DB user preference at the account and
 * checks it for unsynced items. It then either asks for confirmation in a dialog or calls
 * clearAccountData directly. clearAccountData returns to login when the removed account is the
 * default user, and otherwise reloads the list. Loading the list and switching accounts run
 * through runTask, each task paired with a callback object built with this activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.ui.adapter.AccountAdapter;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class ManagerActivity extends InnerParentActivity implements View.OnClickListener {
    private TextView addAccountText;
    private TextView exitAccountText;
    ListView accountList;
    AccountAdapter accountAdapter;

    private FrameLayout editFrame;
    private FrameLayout saveFrame;

    /**
     * Starts LoginActivity with the account array under "_data" and the mode under "_type"; the
     * add-account row passes type 1 with four empty strings. The transition call must follow
     * startActivity to apply to this switch.
     */
    void openLoginActivity(String[] accountInfo, int openType) {
        Intent intent = new Intent();
        intent.putExtra("_type", openType);
        intent.putExtra("_data", accountInfo);
        intent.setClass(this, LoginActivity.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    /**
     * With reset true (delete button) the account's database file, its journal and its preference
     * entry are removed; with reset false (exit account) they are kept. Any exception is printed
     * and shown as an unknown-error toast instead of propagating.
     */
    final void clearAccountData(String user, boolean reset) {
        try {
            if (reset) {
                // Files are named from the user, e.g. user "u1" gives u1_ecloud.db and
                // u1_ecloud.db-journal.
                FileUtils.deleteRecursively(appContext
                        .getDatabasePath(user + "_ecloud.db"));
                FileUtils.deleteRecursively(appContext
                        .getDatabasePath(user + "_ecloud.db-journal"));
            }
            // Read before removeUser below, so the comparison sees the default user as it was
            // before this call.
            String currentUser = PrefsUtils.getDefaultUserName(appContext);
            // removeAccount set this to the account being checked; it is cleared here whichever
            // way the account was removed.
            PrefsUtils.setDbUser(appContext, "");

            if (reset) {
                PrefsUtils.removeUser(appContext, user);
            }

            // currentUser must not be null, since equals is called on it. Removing the default
            // account leads to login; removing any other account only refreshes the list.
            if (currentUser.equals(user)) {
                exitToLogin();
            } else {
                loadAccountList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            messageHandler.showToast(R.string.error_unknow);
        }
    }

    private void exitToLogin() {
        DialogUtils.gotoLogin(appContext);
    }

    /**
     * Uses the runTask overload taking two string resources (empty title, change_account message);
     * the callback gets the same account array as the task.
     */
    void confirmChangeAccount(String[] accountInfo) {
        SwitchAccountLoginTask task = new SwitchAccountLoginTask(this, accountInfo);
        LoginResultCallback callback = new LoginResultCallback(this,
                accountInfo);
        runTask(R.string.nullvalue, R.string.change_account, task, callback);
    }

    /**
     * The DB user is set before UserBiz is created, so the unsynced check runs with the preference
     * already pointing at this account. The confirm listener receives the username and the edit
     * flag, which becomes clearAccountData's reset argument.
     */
    private void removeAccount(String username, boolean edit) {
        PrefsUtils.setDbUser(appContext, username);
        UserBiz dao = new UserBiz(appContext);
        if (dao.hasUnsyncedItems()) {
            UiUtils.showConfirmDialog(this, R.string.logout, R.string.exist_data, new ActivityActionConfirmListener(this, username,
                    edit), new ManagerDismissDialogListener(this), null);
        } else {
            clearAccountData(username, edit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_account:
                openLoginActivity(new String[] {"", "", "", ""},
                        1);
                break;
            case R.id.frame_edit:
                // The edit and save frames swap visibility, and each one toggles the adapter's
                // delete buttons; only one of the two frames is shown at a time.
                accountAdapter.setDeleteButtonsVisible(true);
                UiUtils.hideView(v);
                UiUtils.showView(saveFrame);
                break;
            case R.id.frame_save:
                accountAdapter.setDeleteButtonsVisible(false);
                UiUtils.hideView(v);
                UiUtils.showView(editFrame);
                break;
            case R.id.btn_del:
                // Delete buttons carry the username in their tag; an untagged button does nothing.
                // Deleting passes true, so the account's files and preference entry go too.
                Object tag = v.getTag();
                if (tag != null) {
                    String username = tag.toString();
                    removeAccount(username, true);
                }
                break;
            case R.id.tv_exit_accout:
                // Passes the default user with reset false, so once it is cleared clearAccountData
                // finds it equal to the default user and goes to login.
                removeCurrentAccount();
                break;
            default:
                break;
        }
    }

    private void removeCurrentAccount() {
        String currentUser = PrefsUtils.getDefaultUserName(appContext);
        removeAccount(currentUser, false);
    }

    /**
     * Builds a new LoadUsersTask on each call; it is called on create, after a non-default account
     * is cleared, and from run().
     */
    private void loadAccountList() {
        LoadUsersTask task = new LoadUsersTask(this);
        runTask(task, new UsersLoadedCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager);
        // initViews must run first, because bindListeners uses the views it finds.
        initViews();
        bindListeners();
        loadAccountList();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The footer rows are inflated without a parent, so they are given
        // AbsListView.LayoutParams below, the type ListView expects for its rows, sized by
        // item_height.
        View addView = layoutInflater.inflate(R.layout.add_account, null);
        View exitView = layoutInflater.inflate(R.layout.exit, null);

        addAccountText = (TextView) addView.findViewById(R.id.tv_add_account);
        exitAccountText = (TextView) exitView.findViewById(R.id.tv_exit_accout);

        accountList = (ListView) findViewById(R.id.lv_account);
        editFrame = (FrameLayout) findViewById(R.id.frame_edit);
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);
        // Only the edit frame starts visible.
        UiUtils.hideView(saveFrame);

        int itemHeight = getResources().getDimensionPixelSize(R.dimen.item_height);

        addView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, itemHeight));
        exitView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, itemHeight));

        // The add row is added first, so it sits above the exit row.
        accountList.addFooterView(addView);
        accountList.addFooterView(exitView);
    }

    private void bindListeners() {
        addAccountText.setOnClickListener(this);
        exitAccountText.setOnClickListener(this);
        editFrame.setOnClickListener(this);
        saveFrame.setOnClickListener(this);
        accountList.setOnItemClickListener(new ManagerItemClickListener(this));
    }

    @Override
    public void run() {
        loadAccountList();
    }

    /**
     * Sends an action-only broadcast with no extras attached.
     */
    void sendRefreshBroadcast(String userId) {
        Intent intent = new Intent();
        intent.setAction("android.alvivia.refresh.receiver");
        this.sendBroadcast(intent);
    }
}
