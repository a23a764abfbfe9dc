/*
 * Shows and edits the app's preferences: notification on/off and sound, sync way and rate, picture
 * quality and the "_is_win" toggle, with links to the suggestion, upgrade-log and about screens.
 * onCreate finds the views, fills them from PrefsUtils, then routes every row to onClick. Toggle
 * rows write their preference at once, and list rows open dialogs whose listeners get this
 * activity. A ringtone picked in the system picker comes back through onActivityResult into
 * saveRingtone. Leaving the screen starts NotifactionService only if notifications were switched
 * during this visit.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.service.NotifactionService;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
  AsyncImageLoader helper;
  private FrameLayout logoFrame;
  private TextView clearCacheText;
  private TextView versionText;
  private RelativeLayout notifLayout;
  private RelativeLayout soundLayout;
  private RelativeLayout syncWayLayout;
  private RelativeLayout syncRateLayout;
  private RelativeLayout picLayout;
  private RelativeLayout winLayout;

  private TextView soundContent;
  private TextView suggestText;
  private TextView aboutText;
  TextView syncDesc;
  TextView syncContent;
  TextView picQualityText;
  private TextView upgLogText;

  private CheckBox notifCheckBox;
  private CheckBox winCheckBox;
  /**
   * The picked sound URI, or null for the system default. pickRingtone, showRingtoneTitle and
   * saveRingtone all read or write it.
   */
  private static String ringtoneUri;
  /**
   * Preselected row for the sync-rate dialog. loadSettings maps the stored interval to it: 0, 1 or
   * 2.
   */
  int syncRateIndex = 1;
  /**
   * Preselected row for the picture-quality dialog, and also the index into R.array.pic_quality.
   */
  int picQualityIndex = 1;
  /**
   * Set when the notification row is toggled, so that onDestroy knows to start NotifactionService.
   */
  boolean notifChanged;

  /**
   * Only a concrete, non-default pick is written to "notifications_sound". A null or default pick
   * clears the in-memory value and the stored one.
   */
  private void saveRingtone(Uri uri) {
    if (uri != null && !RingtoneManager.isDefault(uri)) {
      ringtoneUri = uri.toString();
      PrefsUtils.putStringPref(appContext, "notifications_sound", ringtoneUri);
    } else {
      ringtoneUri = null;
      PrefsUtils.putStringPref(appContext, "notifications_sound", "");
    }
    // Must run after ringtoneUri is updated, because showRingtoneTitle branches on that field
    // rather than on its argument.
    showRingtoneTitle(uri);
  }

  private void setCheckBoxPadding(CheckBox box, boolean checked) {
    Resources resource = this.getResources();
    // Only the left padding changes, and it is taken from a different dimen for each state. Both
    // checkbox rows share this so the checked and unchecked looks stay the same.
    int leftPad = checked
        ? resource.getDimensionPixelSize(R.dimen.max_mp)
        : resource.getDimensionPixelSize(R.dimen.cb_left_pad);
    box.setPadding(leftPad, 0, 0, 0);
  }

  private void setNotifEnabled(boolean enabled) {
    setCheckBoxPadding(notifCheckBox, enabled);
    // A disabled view does not dispatch clicks, so the sound row can't open the picker while
    // notifications are off.
    soundLayout.setEnabled(enabled);
  }

  private void initViews() {
    logoFrame = (FrameLayout) findViewById(R.id.linear_logo);
    clearCacheText = (TextView) findViewById(R.id.tv_clear_cache);
    versionText = (TextView) findViewById(R.id.tv_version);
    notifLayout = (RelativeLayout) findViewById(R.id.relative_notif);
    soundLayout = (RelativeLayout) findViewById(R.id.relative_sound);
    picLayout = (RelativeLayout) findViewById(R.id.relative_img);
    winLayout = (RelativeLayout) findViewById(R.id.relative_win);

    syncWayLayout = (RelativeLayout) findViewById(R.id.relative_sync_way);
    syncRateLayout = (RelativeLayout) findViewById(R.id.relative_sync_rate);

    // These three text views are looked up inside their own row layouts rather than in the whole
    // window.
    syncDesc = (TextView) syncWayLayout.findViewById(R.id.tv_sync_desc);
    syncContent = (TextView) syncRateLayout.findViewById(R.id.tv_sync_content);
    picQualityText = (TextView) picLayout.findViewById(R.id.tv_pic_quality);
    soundContent = (TextView) findViewById(R.id.tv_sound_content);

    notifCheckBox = (CheckBox) findViewById(R.id.checkbox_notif);
    winCheckBox = (CheckBox) findViewById(R.id.checkbox_win);
    suggestText = (TextView) findViewById(R.id.tv_suggest);
    aboutText = (TextView) findViewById(R.id.tv_about);
    upgLogText = (TextView) findViewById(R.id.tv_upg_log);
    DeviceInfo deviceInfo = new DeviceInfo(appContext);
    // The layout's own text is kept as a prefix, and the app version goes after it in parentheses.
    // If getAppVersion throws, the text stays as it was.
    String currentVerText = versionText.getText().toString();
    try {
      versionText.setText(currentVerText + " (" + deviceInfo.getAppVersion() + ")");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showRingtoneTitle(Uri uri) {
    // Null means the default sound. The stored name is then cleared so loadSettings falls back to
    // the layout text on the next visit.
    if (ringtoneUri == null) {
      PrefsUtils.putStringPref(appContext, "ringtoneName", "");
      soundContent.setText(getString(R.string.default_ringtone));
    } else {
      Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
      String title = ringtone.getTitle(this);
      // The title is stored so loadSettings can show it later without asking RingtoneManager
      // again.
      PrefsUtils.putStringPref(appContext, "ringtoneName", title);
      soundContent.setText(title);
    }
  }

  private void bindClicks() {
    logoFrame.setOnClickListener(this);
    clearCacheText.setOnClickListener(this);
    notifLayout.setOnClickListener(this);
    soundLayout.setOnClickListener(this);
    syncRateLayout.setOnClickListener(this);
    picLayout.setOnClickListener(this);
    winLayout.setOnClickListener(this);
    syncWayLayout.setOnClickListener(this);
    suggestText.setOnClickListener(this);
    aboutText.setOnClickListener(this);
    upgLogText.setOnClickListener(this);
  }

  private void loadSettings() {
    int syncMsg = R.string.sync_quarter_time;
    String soundStr = PrefsUtils.getStringPref(appContext, "ringtoneName");
    String ringUri = PrefsUtils.getStringPref(appContext, "notifications_sound");

    boolean notifOn = PrefsUtils.getBooleanPref(appContext, "is_notifation", true);
    try {
      // The value is discarded. The read is done only to see whether it throws.
      PrefsUtils.getLongPref(appContext, "notif_frequency", 1800000L);
    } catch (Exception e) {
      // an older version stored the frequency as a string; migrate it to a long
      String checkStr = PrefsUtils.getStringPref(appContext, "notif_frequency");
      if (HtmlTextUtils.isNumeric(checkStr)) {
        PrefsUtils.putLongPref(appContext, "notif_frequency", Long.parseLong(checkStr));
      } else {
        PrefsUtils.putLongPref(appContext, "notif_frequency", 1800000L);
      }
    }
    long serverCheck = PrefsUtils.getLongPref(appContext, "time_interval",
        1800000L);
    // Traced: 900000 gives index 0 and keeps the initial quarter text, 1800000 gives index 1, and
    // 3600000 gives index 2. Any other stored value selects index 1.
    if (serverCheck == 900000L) {
      syncRateIndex = 0;
    } else if (serverCheck == 1800000L) {
      syncMsg = R.string.sync_deftime;
      syncRateIndex = 1;
    } else if (serverCheck == 3600000L) {
      syncRateIndex = 2;
      syncMsg = R.string.sync_hour_time;
    } else {
      syncRateIndex = 1;
    }

    syncContent.setText(syncMsg);
    int way = PrefsUtils.getIntPref(appContext, "sync_way", 2);
    String[] choices = this.getResources().getStringArray(R.array.sync_ways);
    // The stored way, 2 by default, indexes R.array.sync_ways directly, so it must lie within that
    // array.
    syncDesc.setText(choices[way]);
    notifCheckBox.setChecked(notifOn);
    setNotifEnabled(notifOn);

    // An empty stored name leaves the layout's default text in place.
    if (!TextUtils.isEmpty(soundStr)) {
      soundContent.setText(soundStr);
    }

    if (!TextUtils.isEmpty(ringUri)) {
      ringtoneUri = ringUri;
    }
    picQualityIndex = PrefsUtils.getIntPref(appContext, "pic_quality", 1);
    String[] picchoices = this.getResources().getStringArray(R.array.pic_quality);
    picQualityText.setText(picchoices[picQualityIndex]);

    boolean isWin = PrefsUtils.getBooleanPref(appContext, "_is_win", true);
    // The padding is set from the stored state along with the check mark so both match.
    setCheckBoxPadding(winCheckBox, isWin);
    winCheckBox.setChecked(isWin);

  }

  private void pickRingtone() {
    final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
    // The default entry is offered but silent is hidden. Choosing default comes back as a default
    // URI, which saveRingtone turns into null.
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);

    // The picker opens with the current choice highlighted, or with the system notification
    // default when none is stored.
    Uri oldRingtone = ringtoneUri == null
        ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        : Uri.parse(ringtoneUri);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, oldRingtone);
    // Request code 1 is matched in onActivityResult.
    startActivityForResult(intent, 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker changes nothing.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1:
          Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
          saveRingtone(uri);
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    boolean checked;
    switch (v.getId()) {
      case R.id.linear_logo:
        finish();
        break;
      case R.id.tv_clear_cache:
        UiUtils.showConfirmDialog(this, R.string.tip, R.string.clear_true,
            new ClearCacheConfirmListener(this), new DismissDialogListener(this), null);
        break;
      case R.id.relative_notif:
        // The new state is the inverse of what the checkbox shows. It is saved before the view is
        // updated.
        checked = !notifCheckBox.isChecked();
        PrefsUtils.putBooleanPref(appContext, "is_notifation", checked);
        setNotifEnabled(checked);
        notifCheckBox.setChecked(checked);
        notifChanged = true;
        break;
      case R.id.relative_sound:
        pickRingtone();
        break;
      case R.id.relative_win:
        checked = !winCheckBox.isChecked();
        PrefsUtils.putBooleanPref(appContext, "_is_win", checked);
        setCheckBoxPadding(winCheckBox, checked);
        winCheckBox.setChecked(checked);
        break;
      case R.id.relative_img:
        String[] picchoices = this.getResources().getStringArray(R.array.pic_quality);
        // The dialog opens on the current picQualityIndex.
        UiUtils.createAdapterDialog(this, R.array.pic_quality,
            picQualityIndex,
            new PicQualityItemClickListener(this, picchoices)).show();
        break;
      case R.id.relative_sync_way:
        UiUtils.createResourceDialog(this, R.array.sync_ways,
            new SyncWayItemClickListener(this)).show();
        break;
      case R.id.relative_sync_rate:
        // syncRateIndex sets the row highlighted when the dialog opens.
        UiUtils.createTimeDialog(this, syncRateIndex,
            new SyncIntervalItemClickListener(this)).show();
        break;
      case R.id.tv_suggest:
        Intent suggestIntent = new Intent();
        suggestIntent.setClass(appContext, SuggestActivity.class);
        startActivity(suggestIntent);
        break;
      case R.id.tv_upg_log:
        Intent historyIntent = new Intent();
        historyIntent.setClass(appContext, UpgradeLogActivity.class);
        startActivity(historyIntent);
        break;
      case R.id.tv_about:
        Intent aboutIntent = new Intent();
        aboutIntent.setClass(appContext, AboutFragmentActivity.class);
        startActivity(aboutIntent);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting);
    // The order matters. loadSettings writes into views that initViews finds, and clicks are wired
    // only after the values are filled in.
    initViews();
    loadSettings();
    bindClicks();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      // Errors from starting the service are printed and not rethrown, so closing the screen is
      // not interrupted.
      if (notifChanged) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getApplicationContext(), NotifactionService.class);
        intent.setPackage(getPackageName());
        startService(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
