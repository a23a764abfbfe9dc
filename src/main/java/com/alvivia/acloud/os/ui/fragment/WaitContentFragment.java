/*
 * Displays one item's body, rendering markup in a WebView and plain text in an EditText, and
 * reports whether the user changed it. onViewCreated configures the views and the JavaScript
 * bridge, then onActivityCreated calls loadNote. loadNote either shows an empty editor for a new
 * item or loads the content asynchronously. The editor's tag keeps the loaded text as the baseline
 * for isModified, while the changed flag, set by modifyResult or markChanged, overrides that
 * comparison. Script calls through JavaScriptInterface are posted to a WaitMessageHandler, and
 * three of those calls do nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.MessageHandler;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class WaitContentFragment extends SpinnerFragment {

    ItemCallback itemCallback;
    WebView webView;
    EditText contentEdit;

    /**
     * Sticky: modifyResult and markChanged set it, and nothing here clears it.
     */
    boolean changed;
    private String lastId;
    /**
     * True only after a non-blank plain-text body has been shown. It resets to false when an HTML
     * body starts loading and stays unchanged for a blank body.
     */
    private boolean bodyLoaded = false;

    WaitMessageHandler handler;

    // HTML bodies are shown in the WebView, plain text in the editor
    void setBody(String body) {
        String itemId = getItemId();
        int type = getArguments().getInt("_type", 0);
        // Markup is any '<' left after brToNewline, while the WebView receives the unconverted
        // body.
        if (!HtmlTextUtils.isBlank(body) && HtmlTextUtils.brToNewline(body).indexOf("<") >= 0) {
            UiUtils.hideView(contentEdit);
            UiUtils.showView(webView);
            bodyLoaded = false;
            isBodyLoaded();
            // For type 54 with no item id the baseline tag is "", so any non-empty loaded body
            // already counts as modified.
            if (type == 54 && HtmlTextUtils.isBlank(itemId)) {
                contentEdit.setTag("");
            } else {
                contentEdit.setTag(body);
            }

            contentEdit.setText(body);
            webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
        } else {
            UiUtils.hideView(webView);
            UiUtils.showView(contentEdit);
            if (HtmlTextUtils.isBlank(body)) {
                contentEdit.setText("");
                contentEdit.setTag("");
            } else {
                // The tag and the text get the same converted string, so an untouched editor
                // compares equal in isModified.
                String text = HtmlTextUtils.unescapeAngleBrackets(HtmlTextUtils.brToNewline(body));
                if (type == 54 && HtmlTextUtils.isBlank(itemId)) {
                    contentEdit.setTag("");
                } else {
                    contentEdit.setTag(text);
                }
                contentEdit.setText(text);

                bodyLoaded = true;
                isBodyLoaded();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews(View view) {
        handler = new WaitMessageHandler(this);

        webView = (WebView) view.findViewById(R.id.web_content);
        contentEdit = (EditText) view.findViewById(R.id.edit_content);

        // The editor is enabled only when the _edit argument is true, and an arguments bundle must
        // be present.
        boolean enable = getArguments().getBoolean("_edit");
        contentEdit.setEnabled(enable);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // LOAD_CACHE_ONLY takes resources only from the WebView cache and never uses the network,
        // so anything not cached fails to load.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        webView.setWebViewClient(new NoNavigationWebViewClient(this));
        WaitContentFragment.JavaScriptInterface jsInterface = new WaitContentFragment.JavaScriptInterface(this);
        // Registered after handler exists, because the active bridge methods post to it.
        webView.addJavascriptInterface(jsInterface, "report");

    }

    private void loadNote(boolean showDialog) {
        // isNew is a one-shot flag: the first load of a new item only shows an empty editor and
        // clears it, so later refresh and setEditMode calls run the async load.
        boolean isNew = getArguments().getBoolean("isNew");
        if (isNew) {
            UiUtils.hideView(webView);
            UiUtils.showView(contentEdit);
            getArguments().putBoolean("isNew", false);
        } else {
            // showDialog goes to ContentLoader: refresh and the first load pass true, setEditMode
            // passes false.
            DialogUtils.runAsync(
                    new ContentLoader(this, showDialog, isNew),
                    new ContentResultCallback(this),
                    null);
        }
    }

    final void insertFile(String path) {
        UiUtils.loadFileAsync(getActivity(), handler, new MessageHandler(), path, 7);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadNote(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ItemCallback) {
            itemCallback = (ItemCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_wait_content, null);
    }

    public void refresh() {
        loadNote(true);
    }

    public void setItemId(String itemId) {
        // Kept in the arguments bundle rather than in a field.
        getArguments().putString("_itemId", itemId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void modifyResult(String code, int state) {
        // A code that differs from lastId, or any code while lastId is null, marks the item
        // changed. A blank code is then sent as two &nbsp; entities; otherwise newlines become
        // <br> before URL encoding, with state as a quoted string.
        if (lastId == null || !lastId.equals(code)) {
            changed = true;
        }
        String url = "";
        if (HtmlTextUtils.isBlank(code)) {
            url = "javascript:modifyResult(\"" + HtmlTextUtils.urlEncode("&nbsp;&nbsp;") + "\",\"" + state
                    + "\")";
        } else {
            url = "javascript:modifyResult(\"" + HtmlTextUtils.urlEncode(HtmlTextUtils.newlineToBr(code))
                    + "\",\"" + state + "\")";
        }
        webView.loadUrl(url);
    }

    public void setEditMode(boolean enable) {
        // Updates the editor at once and stores the flag, which initViews reads if the view is
        // rebuilt, then reloads without a dialog.
        contentEdit.setEnabled(enable);
        getArguments().putBoolean("_edit", enable);
        loadNote(false);
    }

    public void markChanged() {
        changed = true;
    }

    public boolean isBodyLoaded() {
        return bodyLoaded;
    }

    public void saveNote() {
        String content = "";
        // A visible editor posts its text with an empty second entry. Otherwise loadUrl only
        // starts the page's saveBody() and returns before it runs.
        if (UiUtils.isVisible(contentEdit)) {
            content = contentEdit.getText().toString();
            handler.postArray(4, new String[] { content, "" });
        } else {
            webView.loadUrl("javascript:saveBody()");
        }
    }

    public void deleteFile() {
        webView.loadUrl("javascript:delFile()");
    }

    public boolean isModified() {
        boolean modified = false;
        // changed wins. Otherwise the editor text is compared with its tag, a null tag counting as
        // "", e.g. tag "note" with text "notes" gives true.
        if (changed) {
            modified = changed;
        } else {
            String newValue = contentEdit.getText().toString();
            Object tag = contentEdit.getTag();
            String oldValue = "";
            if (tag == null) {
                oldValue = "";
            } else {
                oldValue = tag.toString();
            }
            if (oldValue.equals(newValue)) {
                Object tag1 = contentEdit.getTag();
                String oldValue1 = "";
                if (tag1 == null) {
                    oldValue1 = "";
                } else {
                    oldValue1 = tag1.toString();
                }
                modified = !oldValue1.equals(contentEdit.getText().toString());
            } else {
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Exposed to page script as report; WebView calls these on a background thread, so the active
     * ones only post runnables to the handler. setWinHeight, setData and openWin do nothing.
     */
    class JavaScriptInterface {
        final WaitContentFragment fragment;

        JavaScriptInterface(WaitContentFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void setWinHeight(int height) {
        }

        @JavascriptInterface
        public void setData(String data) {
        }

        @JavascriptInterface
        public void selOpen(String title, String urls) {
            this.fragment.handler.post(new JsShowDialogRunnable(this, title, urls));
        }

        @JavascriptInterface
        public void saveText(String key, String value) {
            this.fragment.handler.post(new JsUpdateTagRunnable(this, key, value));
        }

        @JavascriptInterface
        public void openUrl(String url) {
            this.fragment.handler.post(new JsForwardRunnable(this, url));
        }

        @JavascriptInterface
        public void openWin(String path) {
        }

        @JavascriptInterface
        public void open(String url) {
            // Unlike in ContentFragment, open and openUrl post different runnable types here.
            this.fragment.handler.post(new JsDisplayRunnable(this, url));
        }

        @JavascriptInterface
        public void editText(String text) {
            this.fragment.handler.post(new JsShowRunnable(this, text));
        }

    }
}
