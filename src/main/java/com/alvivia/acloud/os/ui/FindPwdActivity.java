/*
 * Password recovery screen: the user enters a phone number, asks for a code, then enters the code
 * to continue. Every tap on the two buttons first checks the network, then checks that the phone
 * number is non-blank and valid. Getting a code disables the button and starts two threads, one
 * counting down through FindPwdCountdownHandler and one sending the code. OK sends phone and code
 * through FindPwdResetTask, and resetPwd runs FindPwdVerifyTask with a new password.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class FindPwdActivity extends InnerParentActivity implements
        View.OnClickListener {

    Button getCodeButton;
    private Button okButton;
    private EditText phoneEdit;
    EditText codeEdit;
    EditText pwdEdit;
    String againText;
    ImageView pwdIcon;
    private TextView backView;
    int passwordToggle=0;

    /**
     * The countdown thread and the sending thread start together and run independently; the
     * countdown reports through the handler created here.
     */
    @SuppressLint("HandlerLeak")
	private void sendCode(String phone){
    	FindPwdCountdownHandler countDownHandler = new FindPwdCountdownHandler(
    			this);
		new FindPwdCountdownThread(
				this, countDownHandler).start();
		new FindPwdSendCodeThread(
				this, phone).start();
    }
    
    /**
     * Both the task and the callback receive the account and code, so the callback has them for
     * the next step.
     */
    private void verifyCode(String account,String code){
		runTask(new FindPwdResetTask(this,
				account, code), new FindPwdResetCallback(this,
				account, code));
    }
    
    /**
     * Takes the same account and code together with the new password, and FindPwdVerifyCallback
     * receives the outcome.
     */
    void resetPwd(String account,String code,String pwd){
		runTask(new FindPwdVerifyTask(this,
				account, code, pwd), new FindPwdVerifyCallback(this));
    }
    
    private void bindListeners(){
    	getCodeButton.setOnClickListener(this);
    	okButton.setOnClickListener(this);
		pwdIcon
				.setOnClickListener(new FindPwdPasswordToggleListener(
						this));
		backView.setOnClickListener(new FindPwdCloseClickListener(
				this));
	}
    
    @Override
	public void back(View view) {
		// Back goes through DialogUtils.goBack with the launching intent instead of the default
		// handling.
		DialogUtils.goBack(this, getIntent());
	}

	@Override
    public void onClick(View v) {
        // The network is checked before any field is read, so an offline tap shows only
        // error_network.
        boolean connected=DialogUtils.isNetworkAvailable(this);
        if(connected){
        final String phone = phoneEdit.getText().toString();
        if(HtmlTextUtils.isBlank(phone)){
        	this.messageHandler.showMessage(R.string.phone_num_not_null);
        }else{
			if (!HtmlTextUtils.isPhoneNumber(phone)) {
				this.messageHandler.showMessage(R.string.man_phone_error);
			} else {
				String code;
				switch (v.getId()) {
				case R.id.btn_f_getcode:
					// The button is disabled before the threads start, so a second tap cannot
					// request another code.
					v.setEnabled(false);
					this.sendCode(phone);
					break;
				case R.id.btn_f_ok:
					code = codeEdit.getText().toString();
					// A blank code stops here with code_isnot_null, and nothing is sent.
					if (HtmlTextUtils.isBlank(code)) {
						this.messageHandler.showMessage(R.string.code_isnot_null);
					} else {
						verifyCode(phone, code);
					}
					break;
				default:
					break;
				}
			}
        }
        }else{
        	this.messageHandler.showMessage(R.string.error_network);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogUtils.attach runs with this activity before the layout is set.
        DialogUtils.attach(this);
        setContentView(R.layout.set_password);
        
        this.getCodeButton = (Button) findViewById(R.id.btn_f_getcode);
        this.okButton = (Button) findViewById(R.id.btn_f_ok);
        this.phoneEdit = (EditText) this.findViewById(R.id.edit_phone);
        this.codeEdit = (EditText) this.findViewById(R.id.edit_f_code);
        this.pwdEdit = (EditText) this.findViewById(R.id.edt_f_pwd);
        // The again_get text is read once here and kept in againText.
        this.againText =this.getResources().getString(R.string.again_get);
        this.pwdIcon = (ImageView) this.findViewById(R.id.iv_pwd);
        this.backView=(TextView)findViewById(R.id.tv_back);
		this.bindListeners();
    }

}
