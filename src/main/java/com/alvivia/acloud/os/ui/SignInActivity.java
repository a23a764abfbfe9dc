/*
 * Screen for creating or editing a sign with a note, photos, a location, a linked customer and a
 * WebView form. A blank intent key starts a new sign with a fresh UUID and location polling, while
 * an existing key loads the saved sign; both paths then load sign types. Page scripts reach back
 * through the "report" bridge, which posts to webBridge. NoteEditFragment edits are returned to
 * the page by onSave. Unsaved changes are detected from the modified flag or the note text against
 * its tag.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.ui.fragment.NoteEditFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditListener;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.LocationHelper;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class SignInActivity extends InnerParentActivity implements NoteEditListener {
  private FrameLayout frameSave;
  private FrameLayout frameCamera;
  private FrameLayout frameGuest;
  TextView signSite;
  TextView linkGuest;
  ImageView signDriver;
  HorizontalScrollView hsvSign;
  EditText editSignContent;
  LinearLayout signImgs;
  String cameraPath;
  BDLocation bdLocation;
  String signKey;
  WebView signWebView;
  private NoteEditFragment popupFragment;
  LocationHelper locationHelper;
  LocationBody location;
  /** Set when the sign is saved; the screen closes once the upload is done (SyncDoneCallback). */
  boolean shouldFinish;
  ProgressDialog progressDialog;
  /**
   * Handler that runs the bridge's posted tasks. It is given the WebView, the popup container and
   * the note fragment.
   */
  JsHandler webBridge;
  private FrameLayout popupContent;
  String customLink;
  String signUrl;
  /**
   * Set only by onSave. It makes hasUnsavedChanges true whatever the note text is.
   */
  private boolean modified;
  static boolean active;
  String[] imageList = null;

  void addAttachmentView(final Attachment data) {
    // The strip and divider are shown even when no preview view is returned, which happens when
    // createPreviewView returns null.
    UiUtils.showView(this.hsvSign);
    UiUtils.showView(this.signDriver);
    ImageView imgView = AttachmentManager.createPreviewView(this, data, new ImageLoadCallback(
        this));
    if (imgView != null) {
      signImgs.addView(imgView);
    }
  }

  private void addImageView(final String id) {
    UiUtils.showView(this.hsvSign);
    UiUtils.showView(this.signDriver);
    // Looked up by signKey and the image id. A null result adds no view.
    ImageView imgView = AttachmentManager.createViewIfAbsent(this, signKey, id,
        new ImageLoadCallback(this));
    if (imgView != null) {
      signImgs.addView(imgView);
    }
  }

  private void initWebView() {
    this.frameSave = (FrameLayout) this.findViewById(R.id.frame_save);
    this.frameCamera = (FrameLayout) this.findViewById(R.id.frame_camera);
    this.frameGuest = (FrameLayout) this.findViewById(R.id.frame_guest);
    this.signSite = (TextView) this.findViewById(R.id.sign_site);
    this.linkGuest = (TextView) this.findViewById(R.id.link_guest);
    this.signDriver = (ImageView) this.findViewById(R.id.sign_dirver);
    this.hsvSign = (HorizontalScrollView) this.findViewById(R.id.hsv_sign);
    this.editSignContent = (EditText) this.findViewById(R.id.edit_sign_content);
    this.signImgs = (LinearLayout) findViewById(R.id.sign_imgs);
    signWebView = (WebView) findViewById(R.id.signWebview);
    WebSettings webSetting = signWebView.getSettings();
    webSetting.setDefaultTextEncodingName("utf-8");
    // Cached page content is used when present, otherwise the network.
    webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webSetting.setJavaScriptEnabled(true);
    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    signWebView.addJavascriptInterface(new SignInActivity$JavaScriptFun(this), "report");
    signWebView.setWebViewClient(new BlockNavigationWebClient(this));
    popupFragment = new NoteEditFragment();
    popupContent = (FrameLayout) this.findViewById(R.id.popup_content);
    // The fragment is attached before webBridge is built, because the handler takes the fragment
    // and its container.
    showFragment(R.id.popup_content, popupFragment, true);
    webBridge = new JsHandler(this, signWebView, popupContent, popupFragment);
  }

  private void bindClicks() {
    this.frameGuest.setOnClickListener(new SignInSelectCustomClickListener(this));
    this.frameSave.setOnClickListener(new SaveBodyClickListener(this));
    this.frameCamera.setOnClickListener(new PhotoCaptureClickListener(this));
    this.signSite.setOnClickListener(new MapPickClickListener(this));
  }

  @SuppressLint("HandlerLeak")
  private void initSignData() {
    String intentSignKey = this.getIntentSignKey();
    // A blank key means a new sign. It gets a generated key, and location updates start and are
    // polled on a thread that reports through the handler.
    if (HtmlTextUtils.isBlank(intentSignKey)) {
      this.signKey = HtmlTextUtils.generateUuid();
      locationHelper = new LocationHelper();
      locationHelper.start(getApplicationContext());
      LocationHandler handler = new LocationHandler(this);
      new LocationPollThread(this, handler).start();
    } else {
      signKey = intentSignKey;
      fetchSign();
    }
    // Sign types load in both cases.
    requestData();
  }

  private void requestData() {
    this.runTask(new SignTypeLoadTask(this), null);
  }

  final void showSaveDialog() {
    // The submit task runs under a progress dialog. Success goes to SyncDoneCallback and failure
    // to SyncFailureCallback.
    DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.saving, new SubmitSignTask(this),
        new SyncDoneCallback(this), new SyncFailureCallback(this));
  }

  final void submitSign() {
    this.runTask(new AttachmentLoadTask(this), new AttachmentListCallback(this));
  }

  final void uploadPending() {
    try {
      HashMap map = AttachmentManager.mergePending();
      // The pending set is cleared right after merging. The background AttachmentTable job runs
      // only when the merged map has entries, and errors are printed, not rethrown.
      AttachmentManager.clearAll();
      if (map.size() > 0) {
        new AttachmentTable(appContext).runInBackground((String[]) null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void fetchSign() {
    this.runTask(new SignModelLoadTask(this), new SignModelCallback(this));
  }

  private boolean hasUnsavedChanges() {
    boolean ret = false;
    if (modified) {
      ret = true;
    } else {
      String note = editSignContent.getText().toString();
      // The tag holds the saved note, and a null tag counts as "". Example: tag "abc" with text
      // "abcd" reports unsaved, while a new sign with an empty note does not.
      String savedNote = editSignContent.getTag() == null ? ""
          : editSignContent.getTag().toString();
      ret = !savedNote.equals(note);
    }
    return ret;
  }

  @Override
  public void onSave(String content) {
    modified = true;
    UiUtils.hideView(popupContent);
    // The content is encoded before being placed inside the single-quoted argument of the
    // javascript: call.
    String resultVal = HtmlTextUtils.urlEncode(content);
    signWebView.loadUrl("javascript:modifyResult('" + resultVal + "','1')");
    UiUtils.hideKeyboard(this);
  }

  @Override
  public void back(View view) {
    if (hasUnsavedChanges()) {
      UiUtils.showConfirmDialog(this, R.string.tip, R.string.cur_data_is_modify,
          new ExitDialogClickListener(this), new DismissDialogClickListener(this), null);
    } else {
      super.back(view);
    }
  }

  @Override
  public void onCancel() {
    UiUtils.hideView(popupContent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      String[] list;
      switch (requestCode) {
        // Codes: 6 adds the photo at cameraPath, 1 links a picked customer, and 23 sets the
        // location.
        case 6:
          addImageView(cameraPath);
          break;

        case 1:
          list = data.getStringArrayExtra("_data");
          // Entry 0 is kept as the view's tag. Entry 1 is kept in customLink and shown after the
          // link_custom label.
          this.linkGuest.setTag(list[0]);
          this.customLink = list[1];
          this.linkGuest.setText(this.getResources().getString(R.string.link_custom) + list[1]);
          UiUtils.showView(this.linkGuest);
          break;
        case 23:
          location = JsonUtils.fromJson(data.getStringExtra("_data"),
              LocationBody.class);
          // If the JSON does not parse into a LocationBody, the site text stays unchanged.
          if (location != null) {
            signSite.setText(location.getAddress());
          }
          break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sign_in);
    this.initWebView();
    this.bindClicks();
    this.initSignData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    active = false;
    AttachmentManager.clearAll();
    // locationHelper exists only for a new sign, so only that path stops it.
    if (this.locationHelper != null) {
      locationHelper.stop();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean ret = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if (hasUnsavedChanges()) {
        UiUtils.showConfirmDialog(this, R.string.tip, R.string.cur_data_is_modify,
            new FinishOnClickListener(this), new DismissOnClickListener(this), null);
        // Returning true consumes the back press while the confirmation is shown.
        ret = true;
      } else {
        ret = super.onKeyUp(keyCode, event);
      }
    } else {
      ret = super.onKeyUp(keyCode, event);
    }
    return ret;
  }
}
