/*
 * Approval dialog for a note: on create it loads the note and the flow data, then lets the user
 * agree or refuse with a written suggestion. The getters below give TypeFlowActivity the own
 * layout and the more and cc-more text views. Agree and refuse each check their input and the
 * network first. They then submit behind a saving progress dialog with their own result and error
 * callbacks.
 */
package com.alvivia.acloud.os.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 审批
 * 
 *
 */
public class ExamineDialogActivity  extends TypeFlowActivity {

	/**
	 * agree reads note.flowEnd whenever the base bundle is empty, so the note must be set before
	 * agree can run in that case.
	 */
	Note note;
	LinearLayout ownLayout;
	private LinearLayout ccLayout;
	private TextView moreView;
	private TextView ccMoreView;
	EditText suggestEdit;
	Button agreeButton;
	private Button refuseButton;
	/**
	 * Both texts are read from resources once in onCreate, before the views are built.
	 */
	String agreeText;
	String examineContent;
	String loginInfo[];

	/**
	 * 初始化布局
	 */
	private void initViews() {
		this.agreeButton = (Button) this.findViewById(R.id.btn_agree);
		this.refuseButton = (Button) this.findViewById(R.id.btn_refuse);
		this.suggestEdit = (EditText) this.findViewById(R.id.edit_suggest);
		this.ownLayout = (LinearLayout) this.findViewById(R.id.layout_own);
		this.ccLayout = (LinearLayout) this.findViewById(R.id.layout_cc);
		this.moreView = (TextView) this.findViewById(R.id.tv_dialog_more);
		// The cc-more text view is looked up inside ccLayout, not in the whole window.
		this.ccMoreView = (TextView) ccLayout.findViewById(R.id.tv_dialog_ccmore);
	}

	private void bindListeners(){
		this.ownLayout.setOnClickListener(new OrgTreeClickListener(
				this));
		this.ccLayout.setOnClickListener(new ExamineOrgTreeClickListener(
				this));

		this.agreeButton.setOnClickListener(new ExamineActionClickListener(
				this));
		this.refuseButton
				.setOnClickListener(new ExamineCloseClickListener(this));
	}
	
	private void loadData() {
		runTaskWithError(new ExamineNoteLoadTask(this), new ExamineNoteCallback(this),
				new ExamineLoadErrorCallback(this));
	}

	/**
	 * 提交同意审批
	 */
	final void agree() {
		// An empty base bundle with flowEnd 0 stops submission with no_examine; a non-zero flowEnd
		// lets an empty bundle through to the network check.
		if (this.getBaseBundle().isEmpty() && note.flowEnd == 0) {
			this.messageHandler.showMessage(R.string.no_examine);
			// On each path that stops without submitting, agreeButton is enabled again so it can
			// be tapped once more.
			this.agreeButton.setEnabled(true);
		} else {
			boolean isNetConnected = DialogUtils.isNetworkAvailable(this);
			if (isNetConnected) {
				DialogUtils.runWithProgress(this, R.string.nullvalue,
						R.string.saving, new ExamineSubmitTask(
								this), new ExamineAgreeResultCallback(
								this),
						new ExamineErrorCallback(this));
			} else {
				UiUtils.showToast(this, R.string.error_network);
				this.agreeButton.setEnabled(true);
			}
		}
	}

	/**
	 * 提交拒绝审批意见
	 */
	final void refuse() {
		String content = this.suggestEdit.getText().toString();
		// A refusal needs a non-blank suggestion; that text is passed to ExamineTask as the
		// content.
		if (HtmlTextUtils.isBlank(content)) {
			this.messageHandler.showMessage(R.string.need_refuse_content);
			this.agreeButton.setEnabled(true);
		} else {
			boolean connected = DialogUtils.isNetworkAvailable(this);
			if (connected) {
				DialogUtils.runWithProgress(this, R.string.nullvalue,
						R.string.saving, new ExamineTask(this,
								content), new ExamineResultCallback(
								this),
						new ExamineErrorHandler(this));
			} else {
				UiUtils.showToast(this, R.string.error_network);
				this.agreeButton.setEnabled(true);
			}
		}
	}

	@Override
	public TextView getPrimaryText() {
		return moreView;
	}

	@Override
	public TextView getSecondaryText() {
		return ccMoreView;
	}

	@Override
	public LinearLayout getPrimaryLayout() {
		return ownLayout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examine_dialog);
		Resources resources = this.getResources();
		agreeText = resources.getString(R.string.agree);
		examineContent = resources.getString(R.string.exame_content);
		this.initViews();
		this.bindListeners();
		this.loadData();
		this.loadFlowData();
	}
}
