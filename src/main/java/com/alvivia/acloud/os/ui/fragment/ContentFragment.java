/*
 * Shows and edits one note: a title field plus a body that appears in a WebView when it holds
 * markup, or in a plain EditText otherwise. onViewCreated wires the views and the JavaScript
 * bridge, and onActivityCreated then starts the first load. The load uses a progress-dialog task
 * when there is an item id and a dialog-less async fetch when there is none. Page script calls
 * back through JavaScriptFun, which posts every call to the fragment's handler. The editor's tag,
 * together with the changed and titleChanged flags, forms the baseline that isModified compares
 * against.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.MessageHandler;
import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "HandlerLeak" })
public class ContentFragment extends SpinnerFragment {

	ItemCallback itemCallback;
	FragmentHandler handler;
	boolean isNewNote = false;
	// Chooses which page script saveContent triggers while the WebView is showing:
	// getDataAndroid() when true, saveBody() otherwise.
	boolean useGetData;
	// Sticky: once setTitle detects a new title this stays true for isModified, and nothing here
	// resets it.
	boolean titleChanged = false;
	WebView webView;
	EditText titleEdit, contentEdit;
	String typeCode = "1";
	String titleSuffix;
	private String lastCode;
	// Set by modifyResult, checked first in isModified, and never cleared here.
	boolean changed;

	private void initViews(View view) {
		
		// Created before the bridge is registered, because every JavaScriptFun call posts to this
		// handler.
		handler = new FragmentHandler(this);
		
		webView = (WebView) view.findViewById(R.id.web_content);
		titleEdit = (EditText) view.findViewById(R.id.edit_title);
		contentEdit = (EditText) view.findViewById(R.id.edit_content);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		// LOAD_NO_CACHE makes the WebView load resources from the network instead of its cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		JavaScriptFun javaScriptFun = new JavaScriptFun(this);
		// Exposes JavaScriptFun to the page as window.report; script can call only its
		// @JavascriptInterface methods.
		webView.addJavascriptInterface(javaScriptFun, "report");
		webView.setWebViewClient(new ContentWebViewClient(this));
		
		titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
		
		// getArguments() must be non-null, so the fragment has to be created with an arguments
		// bundle.
		isNewNote = getArguments().getBoolean("_is_new_note");
		
		if (!isNewNote) {
			// For existing notes the editor can't take focus, so a tap reaches
			// OpenNoteClickListener instead of starting to edit.
			contentEdit.setFocusable(false);
		}
		
		contentEdit.setOnClickListener(new OpenNoteClickListener(this));
		
	}

	private void loadContent(boolean showDialog) {
		
		String itemId = getArguments().getString("_itemId");
		
		// TextUtils.isEmpty treats null and "" alike, and either one takes the dialog-less fetch.
		// Any other id loads under a progress dialog, with showDialog passed on to the task.
		if (TextUtils.isEmpty(itemId)) {
			fetchNote();
		} else {
			DialogUtils.runWithProgress(getRootActivity(), R.string.nullvalue, R.string.loading, new LoadNoteDataTask(this, showDialog), new NoteDataCallback(this), null);
		}
		
	}
	
	// HTML bodies are shown in the WebView, plain text in the editor
	final void showBody(String body) {
		String itemId = getItemId();
		int type = getArguments().getInt("_type", 0);
		// Markup is detected by any '<' left after brToNewline, but the unconverted body is what
		// gets displayed.
		if (!HtmlTextUtils.isBlank(body) && HtmlTextUtils.brToNewline(body).indexOf("<") >= 0) {
			// ADJUST_RESIZE shrinks the window for the keyboard so the WebView reflows; the
			// plain-text branch uses ADJUST_PAN, which shifts the window to keep the focused
			// editor visible.
			getRootActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
			UiUtils.hideView(contentEdit);
			
			UiUtils.showView(webView);
			// The editor's tag is isModified's baseline. For type 54 with no item id the baseline
			// is "", so a loaded body "abc" compares "abc" with "" and counts as modified.
			if (type == 54 && HtmlTextUtils.isBlank(itemId)) {
				contentEdit.setTag("");
			} else {
				contentEdit.setTag(body);
			}
			
			// The hidden editor still receives the raw HTML, which keeps its text equal to its tag
			// so an untouched note reads as unmodified.
			contentEdit.setText(body);
			webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
		} else {
			getRootActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
			UiUtils.hideView(webView);
			UiUtils.showView(contentEdit);
			
			if (HtmlTextUtils.isBlank(body)) {
				contentEdit.setText("");
				contentEdit.setTag("");
			} else {
				// The tag gets the same converted string as the text, so comparisons use the form
				// the user sees.
				String text = HtmlTextUtils.unescapeAngleBrackets(HtmlTextUtils.brToNewline(body));
				if (type == 54 && HtmlTextUtils.isBlank(itemId)) {
					contentEdit.setTag("");
				} else {
					contentEdit.setTag(text);
				}
				
				contentEdit.setText(text);
			}
			
		}
		
	}

	// Bridge called from page script. WebView runs these methods on its own background thread, so
	// each one only posts a runnable to the fragment's handler rather than touching views.
	final class JavaScriptFun {
		final ContentFragment fragment;

		JavaScriptFun(ContentFragment fragment) {
			this.fragment = fragment;
		}

		@JavascriptInterface
		public void setWinHeight(int height) {
			this.fragment.handler.post(new SetJsIndexRunnable(this, height));
		}

		@JavascriptInterface
		public void setData(String data) {
			this.fragment.handler.post(new SetJsFlagRunnable(this, data));
		}

		@JavascriptInterface
		public void selOpen(String title, String urls) {
			this.fragment.handler.post(new OpenChoiceDialogRunnable(this, title, urls));
		}

		@JavascriptInterface
		public void saveText(String key, String value) {
			this.fragment.handler.post(new SetJsTitleRunnable(this, key, value));
		}

		@JavascriptInterface
		public void openUrl(String url) {
			this.fragment.handler.post(new SetJsValueRunnable(this, url));
		}

		@JavascriptInterface
		public void open(String url) {
			this.fragment.handler.post(new SetJsValueRunnable(this, url));
		}

		@JavascriptInterface
		public void editText(String text) {
			this.fragment.handler.post(new SetJsTextRunnable(this, text));
		}

		@JavascriptInterface
		public void openWin(String url) {
			this.fragment.handler.post(new SetJsStringRunnable(this, url));
		}
		
		@JavascriptInterface
		public void itembodyClick() {
			this.fragment.handler.post(new RefreshRunnable(this));
		}
	}

	private void fetchNote() {
		
		// Runs without a progress dialog; failures here and in the two upload methods below go to
		// ErrorLogCallback.
		DialogUtils.runAsync(new LoadListTask(this), new NoteInfoCallback(this), new ErrorLogCallback(this));
		
	}

	final void uploadTitle(String value) {
		DialogUtils.runAsync(new LoadContentTask(this, value), new TextCallback(this), new ErrorLogCallback(this));
	}
	
	final void insertImage(String value) {
		UiUtils.loadFileAsync(getRootActivity(), handler, new MessageHandler(), value, 3);
	}

	final void uploadNote(String value) {
		DialogUtils.runAsync(new LoadFieldsTask(this, value), new LoadWebPageCallback(this), new ErrorLogCallback(this));
	}

	// Returns the title at once. A visible editor's text is posted to the handler as both array
	// entries. Otherwise loadUrl only starts the page's script and returns before it runs.
	public String saveContent() {
		if (UiUtils.isVisible(contentEdit)) {
			String value = contentEdit.getText().toString();
			handler.postArray(4, new String[] { value, value});
		} else if(useGetData){
			webView.loadUrl("javascript:getDataAndroid()");
		}else{
			webView.loadUrl("javascript:saveBody()");
		}

		return titleEdit.getText().toString();
	}

	public void setTitleWithDate(String title) {
			// Builds "<title>:<titleSuffix>(yyyy-MM-dd)", e.g. "Plan" with suffix "Weekly" gives
			// "Plan:Weekly(" plus today's date and ")". A null titleSuffix is appended as the text
			// "null".
			StringBuffer stringBuffer = new StringBuffer(title);
			stringBuffer.append(":");
			stringBuffer.append(titleSuffix);
			stringBuffer.append("(");
			stringBuffer.append(DateUtils.formatNow("yyyy-MM-dd"));
			stringBuffer.append(")");
			titleEdit.setText(stringBuffer.toString());
			titleEdit.setTag(stringBuffer.toString());
			
			((NoteDetailActivity) getActivity()).setTitleText(stringBuffer.toString());
			
	}

	public void modifyResult(String code, int state) {
		
		// A code that differs from lastCode, or any code while lastCode is null, marks the note
		// changed.
		if (lastCode == null || !lastCode.equals(code)) {
			changed = true;
		}
		String url = "";
		if (HtmlTextUtils.isBlank(code)) {
			// A blank code is sent as two &nbsp; entities; otherwise newlines become <br> before
			// URL encoding. state goes in as a quoted string, so state 2 ends the call with ,"2").
			url = "javascript:modifyResult(\"" + HtmlTextUtils.urlEncode("&nbsp;&nbsp;") + "\",\"" + state + "\")";
		} else {
			url = "javascript:modifyResult(\"" + HtmlTextUtils.urlEncode(HtmlTextUtils.newlineToBr(code)) + "\",\"" + state + "\")";
		}
		webView.loadUrl(url);
	}

	public void setEditMode(boolean editMode) {
		// The flag is kept in the arguments bundle, then the content reloads without a progress
		// dialog.
		getArguments().putBoolean("_edit", editMode);
		loadContent(false);
	}

	public void setTitle(String value) {
		// A new note counts any non-blank title as a change. An existing note compares the value
		// with the tag, which holds the last title set; a null tag counts as "".
		if (isNewNote) {
			if (!HtmlTextUtils.isBlank(value)) {
				titleChanged = true;
			}
		} else {
			Object tag = titleEdit.getTag();
			String oldTitle = "";
			if (tag == null) {
				oldTitle = "";
			} else {
				oldTitle = tag.toString();
			}
			if (!oldTitle.equals(value)) {
				titleChanged = true;
			}
		}
		
		titleEdit.setText(value);
		titleEdit.setTag(value);
		
		((NoteDetailActivity) getActivity()).setTitleText(value);
		
	}

	public void setItemId(String value) {
		// Stored in the arguments, where the next loadContent reads it; an empty id there makes it
		// fetch instead of loading by id.
		getArguments().putString("_itemId", value);
	}

	public String getTitle() {
		return titleEdit.getText().toString();
	}

	public void deleteFile() {
		webView.loadUrl("javascript:delFile()");
	}

	public boolean isModified() {
		boolean isModified = false;
		
		// Checks run in this order: changed, then titleChanged, then editor text against its tag.
		// E.g. tag "abc" with text "abcd" gives true.
		if (changed) {
			isModified = changed;
		} else if (titleChanged) {
			isModified = titleChanged;
		} else {
			Object tag = contentEdit.getTag();
			
			String oldContent = "";
			if (tag == null) {
				oldContent = "";
			} else {
				oldContent = tag.toString();
			}
			
			isModified = !oldContent.equals(contentEdit.getText().toString());
		}
		
		return isModified;
	}

	public String getType() {
		return typeCode;
	}
	
	public void reload() {
		loadContent(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// onViewCreated has already built the views and handler by now; the first load shows a
		// progress dialog.
		loadContent(true);
		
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
		return inflater.inflate(R.layout.fragment_content, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initViews(view);
	}

}
