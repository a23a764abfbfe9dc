/*
 * Login screen that can also carry a registration section, with the layout chosen from the "login"
 * intent extra. When the install flag is not "false", it runs installUpdate and builds no views at
 * all. Otherwise initViews fills the name and password fields, either from the stored account map
 * (when "_type" is 0) or from the "_data" string array extra. A stored password is decrypted with
 * the account name as key, and a value that does not decrypt is shown as-is and saved again in
 * encrypted form. Login work runs through the base class task runners, using callable and callback
 * objects that are each given this activity.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.StringListAdapter;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.KeyboardWatcher;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends LauncherBaseActivity implements View.OnClickListener 
{
	ListView accountListView;
	FrameLayout deleteIdFrame;
	FrameLayout deletePwdFrame;
	EditText loginNameEdit;
	EditText loginPwdEdit;
	EditText regPwdEdit;
	EditText regAccountEdit;
	private Button loginButton;
	Button speedyRegisterButton;
	ImageView dropImage;
	String currentAccount;
	/**
	 * Filled only when "_type" is 0; otherwise it stays null, and the account drop-down frame is
	 * hidden.
	 */
	Map<String, String[]> accountMap;
	private FrameLayout downFrame;
	View cutOffRule;
	private TextView backLoginView, registerView, findPwdView, protocolView;
	LinearLayout registerLayout, loginLayout;
	int mode = 0;
	public boolean isActive = true;
	ImageView pwdToggleImage;
	int loginState;
	boolean processing, stayOnPage;
	String userName, password, phoneNum;
	private KeyboardWatcher keyboardWatcher;
	/**
	 * Runs AccountCheckCallable with the given credentials. The outcome goes to
	 * LoginSuccessCallback or LoginErrorCallback, and the two string ids are the progress dialog's
	 * title and message.
	 */
	@SuppressLint("HandlerLeak")
	void autoLogin(String name, String pwd) 
	{
		
		runTaskWithErrorHandler(R.string.nullvalue, R.string.geting_code, new AccountCheckCallable(this,name, pwd),
				new LoginSuccessCallback(this), new LoginErrorCallback(this));
	
		
	}

	@SuppressLint("InlinedApi")
	private void initViews() 
	{
	    View content=findViewById(R.id.login_root);
		// keyboardWatcher has to exist before this call, which is why onCreate creates it before
		// any initViews call.
		keyboardWatcher.watchKeyboard(getApplicationContext(), content, null);
		// The retry counter is reset to 0 each time the views are built.
		loginRetryCount = 0;
		loginNameEdit = (EditText) findViewById(R.id.edit_login_name);
		loginPwdEdit = (EditText) findViewById(R.id.edit_login_pwd);

		registerView = (TextView) findViewById(R.id.tv_register);
		findPwdView = (TextView) findViewById(R.id.tv_findpwd);

		dropImage = (ImageView) findViewById(R.id.img_drop);
		cutOffRule = findViewById(R.id.cut_off_rule);

		deleteIdFrame = (FrameLayout) findViewById(R.id.frame_del_id);
		deletePwdFrame = (FrameLayout) findViewById(R.id.frame_del_pwd);
		loginLayout = (LinearLayout) findViewById(R.id.ll_login);
		registerLayout = (LinearLayout) findViewById(R.id.ll_register);
		backLoginView = (TextView) findViewById(R.id.tv_back_login);
		downFrame = (FrameLayout) findViewById(R.id.frame_down);
		pwdToggleImage = (ImageView) findViewById(R.id.iv_pwd);

		// 注册
		regPwdEdit = (EditText) findViewById(R.id.edit_reg_pwd);
		regAccountEdit = (EditText) findViewById(R.id.edit_reg_account);

		speedyRegisterButton = (Button) findViewById(R.id.btn_speedy_register);
		accountListView = (ListView) findViewById(R.id.lv_account);
		protocolView = (TextView) findViewById(R.id.tv_serve_protocol);
		// Lets links inside the protocol text respond to taps.
		protocolView.setMovementMethod(LinkMovementMethod.getInstance());

		Intent intent = getIntent();
		String[] data = null;
		// When "_type" is 0, data comes from the last stored user; any other value takes the
		// "_data" array from the intent and hides the drop-down.
		int type = intent.getIntExtra("_type", 0);

		String name = "";
		String encryPwd = "";
		if (type == 0) 
		{
			UiUtils.showView(downFrame);
			accountMap = PrefsUtils.getUserMap(appContext);

			data = loadStoredUser();
		} 
		else 
		{
			data = getIntent().getStringArrayExtra("_data");
			UiUtils.hideView(downFrame);
		}
		Bundle extras = getIntent().getExtras();
		// This is true only when the "result" extra holds exactly the string "result". In that
		// case the prefilled values go into the registration fields instead of the login fields.
		boolean isRegisterForResult = false;
		if (extras != null) 
		{
			String result = extras.getString("result");
			if ("result".equals(result)) 
			{
				isRegisterForResult = true;
			}
		}

		// An empty array leaves both values blank; otherwise index 0 is the account name and index
		// 1 is the stored password.
		if (HtmlTextUtils.isEmptyArray(data)) 
		{
			name = "";
			encryPwd = "";
		} 
		else
		{
			name = data[0];
			encryPwd = data[1];
			if (isRegisterForResult)
			{
				this.regAccountEdit.setText(data[0]);
			} else
			{
				this.loginNameEdit.setText(data[0]);
			}
		}

		// 如果当前解密出来的密码不一致情况下使用上次的密码
		if (!HtmlTextUtils.isBlank(encryPwd)) 
		{
			// The account name is the decryption key. A blank result is taken to mean the stored
			// value is not encrypted. It is then shown as-is and saved back encrypted together
			// with data[2] and data[3], so that path needs at least four entries in data.
			String pwd = DesCipher.decrypt(name, encryPwd);
			
			if (HtmlTextUtils.isBlank(pwd)) 
			{
				if (isRegisterForResult)
				{
					this.regPwdEdit.setText(encryPwd);
				} 
				else 
				{
					this.loginPwdEdit.setText(encryPwd);
				}
				String encrypt = DesCipher.encrypt(name, encryPwd);
				saveUserInfo(name, encrypt, data[2], data[3]);
			}
			else 
			{
				if (isRegisterForResult) 
				{
					this.regPwdEdit.setText(pwd);
				} 
				else 
				{
					this.loginPwdEdit.setText(pwd);
				}
			}
		}

		if (accountMap != null && !accountMap.isEmpty()) 
		{
			// The dropdown lists the account map's keys, in key-set order.
			String[] array = (String[]) accountMap.keySet().toArray(
					new String[0]);
			int showItemCount = array.length;
			int firstShowHeight = getResources().getDimensionPixelSize(
					R.dimen.popup_item_height);
			int itemHeight = getResources().getDimensionPixelSize(
					R.dimen.popup_item_height);
			// The list height is capped at five rows. Both dimensions read the same resource, so
			// the height is the item height times the row count: 3 accounts give 3 rows, and 8
			// accounts are clipped to 5 rows and scroll.
			if (showItemCount > 5)
			{
				showItemCount = 5;
			}
			int showHeight = firstShowHeight
					+ itemHeight * (showItemCount - 1);
			accountListView.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, showHeight));

			StringListAdapter adapter = new StringListAdapter(this, array);
			accountListView.setAdapter(adapter);
		} else 
		{
			// With no stored accounts, the drop-down toggle is hidden.
			UiUtils.hideView(downFrame);
		}
	}

	private void bindRegisterListeners() 
	{
		backLoginView.setOnClickListener(new LoginHideKeyboardClickListener(this));
		pwdToggleImage.setOnClickListener(new LoginPasswordToggleClickListener(this));
		speedyRegisterButton.setOnClickListener(new LoginClickListener(this));
	}

	/**
	 * Looks up loginButton here rather than in initViews, so this method supplies that field.
	 * Every other view it uses must already be set by initViews.
	 */
	private void bindLoginListeners()
	{
		accountListView.setOnItemClickListener(new AccountItemClickListener(this));

		deleteIdFrame.setOnClickListener(new ClearFieldsClickListener(this));

		deletePwdFrame.setOnClickListener(new RefreshAccountsClickListener(this));
		
		loginNameEdit.addTextChangedListener(new LoginUserNameWatcher(this));
		loginNameEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));
		loginPwdEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		loginPwdEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));

		registerView.setOnClickListener(new LoginRegisterClickListener(this));

		findPwdView.setOnClickListener(new LoginFindPwdClickListener(this));

		downFrame.setOnClickListener(new LoginExpandClickListener(this));
	}

	// 显示登录进度的对话，以及登陆操作
	protected void showLoginProgress() 
	{
		runTask(R.string.nullvalue, R.string.logining, new LoginTask(this), null);
	}

	/**
	 * Collapses the account drop-down by resetting the arrow icon and hiding the list.
	 */
	@Override
	public void onClick(View v) 
	{
		dropImage.setImageResource(R.drawable.expand);
		UiUtils.hideView(accountListView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		DialogUtils.attach(this);
		keyboardWatcher = new KeyboardWatcher();
		// Only the string "false" leads to the login UI; any other install flag value goes
		// straight to installUpdate.
		if ("false".equals(this.getInstallFlag())) 
		{
			String loginFrom = getIntent().getStringExtra("login");
			if (null != loginFrom) 
			{
				if (getIntent().getStringExtra("login").equals("register")) 
				{
					 // With "login" set to "register", the alternate layout is used, and pan mode
					 // shifts the window for the soft keyboard instead of resizing it.
					 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
					 setContentView(R.layout.login_new_two);
					 // In every branch initViews comes before both bind methods, because the bind
					 // methods read the view fields it assigns.
					 initViews();
					 this.processing = false;
					 bindLoginListeners();
					 bindRegisterListeners();
				}
				else
				{
					setContentView(R.layout.login_new);
					this.processing = false;
					initViews();
					bindLoginListeners();
					bindRegisterListeners();
				}
			} 
			else 
			{
				setContentView(R.layout.login_new);
				this.processing = false;
				initViews();
				bindLoginListeners();
				bindRegisterListeners();
			}
		} 
		else
		{
			installUpdate();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			// While the soft keyboard is visible, the event is passed to the superclass key-up
			// handling instead of leaving the screen.
			if (keyboardWatcher.keyboardVisible) 
			{
				return super.onKeyUp(keyCode, event);
			}
			else
			{    
				int type=this.getIntent().getIntExtra("_type",0);
				// When "_type" is 0 (opened from stored accounts), back returns to the landing
				// page and closes this screen.
				if (type==0)
				{
					this.startActivity(new Intent(this,LandingPageActivity.class));
					this.finish();
				}
				else
				{
					this.finish();
					return super.onKeyUp(keyCode, event);
				}
			}

		} 
		else
		{
			return super.onKeyUp(keyCode, event);
		}
		// Only reached after the "_type" 0 branch above.
		return false;
		}
}
