/*
 * Edits a single message text: the launching intent supplies the text (strContent) and the title
 * (strFlag). Tapping frame_save returns the edited text as _data with RESULT_OK and closes. A
 * MessageTextWatcher is attached to messageEdit and is called on every change.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 编辑跟进消息
 *
 */
public class EditLinkManMessageActivity extends InnerParentActivity implements View.OnClickListener {

	private EditText messageEdit;
	private TextView titleView;
	private FrameLayout saveButton;
	private String title;
	String content;
	private EditText contentEdit;
	/**
	 * The watcher is created with the field, so it already exists when bindListeners attaches it.
	 */
	private TextWatcher textWatcher=new MessageTextWatcher(
			this);
	
	/**
	 * Only one editor is set up: a visible contentEdit gets plain text input; otherwise a visible
	 * messageEdit is made focusable and the keyboard is shown after a delay. If neither is
	 * visible, nothing happens.
	 */
	private void setupInput(String text){
		if(UiUtils.isVisible(contentEdit)){
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}else{
			if(UiUtils.isVisible(messageEdit)){
				messageEdit.setFocusable(true);
				messageEdit.setFocusableInTouchMode(true);
				UiUtils.showKeyboardDelayed(this, messageEdit);
			}
		}
	}
	
	private void initViews(){
		messageEdit=(EditText)this.findViewById(R.id.edit_text_message);
		this.contentEdit=(EditText) this
				.findViewById(R.id.edit_content);
		titleView=(TextView)this.findViewById(R.id.create_custom_title);
		saveButton=(FrameLayout)findViewById(R.id.frame_save);
		final Intent intent=getIntent();
		String data=intent.getStringExtra("strContent");
		title=intent.getStringExtra("strFlag");
		titleView.setText(title);
		setupInput(title);
		messageEdit.setText(data);
		// Focus is applied after setText, so it acts on the loaded text.
		UiUtils.focusEditText(messageEdit);
	}
	
	private void bindListeners(){
		this.saveButton.setOnClickListener(this);
		messageEdit.addTextChangedListener(textWatcher);
	}
	
	/**
	 * 结果接收
	 */
	private void saveContent(){
		Intent intent = new Intent();
		// The text is kept in the content field as well as put into the returned intent.
		content = messageEdit.getText().toString();
		intent.putExtra("_data", content);
		this.setResult(RESULT_OK, intent);
		UiUtils.showKeyboard(this);
		this.finish();
	}
	
	@Override
	public void back(View view) {
		super.back(view);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.frame_save:
			this.saveContent();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_link_man_message);
		this.initViews();
		this.bindListeners();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
}
