/*
 * Manages the locally stored account and the account-related server calls: login, session
 * keep-alive, verification codes, password change, upgrade checks and server time. Login runs in
 * two phases: login trades the name and password for account fields and stores them, then
 * loginUser uses that stored row to open a session, record server addresses, log in to the message
 * server and optionally run a full data sync. pingSession and autoLogin reuse credentials saved in
 * preferences to get a session back. Server calls return raw text, with failures marked by a
 * leading "##" that callers test with HtmlTextUtils.isHashTagged.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.database.UserColumns;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.ui.receiver.WarnPushReceiver;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.TripleDesEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBiz extends BaseProviderDao {

	public UserBiz(Context context) {
		super(context, TableContract.accountUri);
	}

	@Override
	Object toEntity(Cursor cursor) {

		return cursorToUser(cursor);
	}

	@Override
	ContentValues toContentValues(Object obj) {

		return userToValues((User) obj);
	}

	/**
	 * userID is the key column; login chooses between update and insert by it.
	 */
	@Override
	String getIdColumn() {

		return "userID";
	}

	/**
	 * The logo, welcome and background columns that cursorToUser reads are not written here;
	 * loginUser puts them directly.
	 */
	ContentValues userToValues(User userInfo) {
		ContentValues values = new ContentValues();
		values.put("userComMail", userInfo.userComMail);
		values.put("item_firstdate", userInfo.itemFirstDate);
		values.put("userID", userInfo.userId);
		values.put("userPwd", userInfo.userPwd);
		values.put("orgSpace", userInfo.orgSpace);
		values.put("userSpace", userInfo.userSpace);
		values.put("sessionId", userInfo.sessionId);
		values.put("userImage", userInfo.serverImagePath);
		values.put("item_lastdate", userInfo.itemLastDate);
		values.put("userLocalImage", userInfo.localImagePath);
		values.put("userLogin", userInfo.userLogin);
		values.put("userMail", userInfo.userMail);
		values.put("userName", userInfo.userName);
		values.put("company_name", userInfo.companyName);
		values.put("userPhone", userInfo.userPhone);
		values.put("userSta", userInfo.userSta);
		values.put("pageRows", userInfo.pageRows);
		values.put("userType", userInfo.userType);
		values.put("item_org", userInfo.orgId);
		values.put("webSrvSite", userInfo.webSrvSite);
		values.put("connectionString", userInfo.connectionString);

		values.put("in_company_id", userInfo.incompanyId);
		values.put("in_company_name", userInfo.incompanyName);
		values.put("user_dept_id", userInfo.userDeptId);
		values.put("user_dept_name", userInfo.userDeptName);
		return values;
	}

	/**
	 * Returns null for a null or empty cursor, otherwise moves to the first row and reads only
	 * that row. Every column named below must be in the queried projection, or getColumnIndex
	 * gives -1 and the read fails.
	 */
	User cursorToUser(Cursor cur) {
		if (cur == null || cur.getCount() == 0) {
			return null;
		}
		cur.moveToFirst();
		User user = new User();
		user.userComMail = cur.getString(cur
				.getColumnIndex("userComMail"));
		user.itemFirstDate = cur.getString(cur
				.getColumnIndex("item_firstdate"));
		user.userId = cur.getString(cur.getColumnIndex("userID"));
		user.serverImagePath = cur.getString(cur
				.getColumnIndex("userImage"));
		user.itemLastDate = cur.getString(cur
				.getColumnIndex("item_lastdate"));
		user.localImagePath = cur.getString(cur
				.getColumnIndex("userLocalImage"));
		user.userLogin = cur
				.getString(cur.getColumnIndex("userLogin"));
		user.userMail = cur.getString(cur
				.getColumnIndex("userMail"));
		user.companyName = cur.getString(cur
				.getColumnIndex("company_name"));
		user.orgSpace = cur.getLong(cur.getColumnIndex("orgSpace"));
		user.userSpace = cur.getLong(cur
				.getColumnIndex("userSpace"));
		user.userName = cur
				.getString(cur.getColumnIndex("userName"));
		user.userPhone = cur.getString(cur
				.getColumnIndex("userPhone"));
		user.pageRows = cur
				.getString(cur.getColumnIndex("pageRows"));
		user.userSta = cur.getInt(cur.getColumnIndex("userSta"));
		user.userType = cur
				.getString(cur.getColumnIndex("userType"));
		user.sessionId = cur.getString(cur
				.getColumnIndex("sessionId"));
		user.connectionString = cur.getString(cur
				.getColumnIndex("connectionString"));
		user.orgId = cur.getString(cur.getColumnIndex("item_org"));
		user.webSrvSite = cur.getString(cur
				.getColumnIndex("webSrvSite"));
		user.userPwd = cur.getString(cur.getColumnIndex("userPwd"));
		// 获取组织logo地址
		user.itemOrgLogo = cur.getString(cur
				.getColumnIndex("item_orglogo"));
		user.itemWelcome = cur.getString(cur
				.getColumnIndex("item_welcome"));
		user.itemBackground = cur.getString(cur
				.getColumnIndex("item_background"));

		user.incompanyId = cur.getString(cur
				.getColumnIndex("in_company_id"));
		user.incompanyName = cur.getString(cur
				.getColumnIndex("in_company_name"));
		user.userDeptId = cur.getString(cur
				.getColumnIndex("user_dept_id"));
		user.userDeptName = cur.getString(cur
				.getColumnIndex("user_dept_name"));
		return user;
	}

	public String checkAuth() {
		String result;
		try {
			// Element 1 of the stored login info is sent as the id; any exception, including a
			// missing element, becomes a "##" message.
			String userId = getLoginInfo()[1];
			JSONObject json = new JSONObject();
			json.put("godID", userId);
			String addr = "http://" + HttpUtil.serverHost + "/AppSrv.asmx";
			String methodName = "JsonHasAuth";
			result = postJson(addr, methodName, json);
		} catch (JSONException e) {
			result = "##" + e.getMessage();
		} catch (Exception e) {
			result = "##" + e.getMessage();
		}
		return result;
	}

	public String checkPhoneRegistered(String phoneNum) {
		String result;
		try {
			JSONObject json = new JSONObject();
			json.put("godPhone", phoneNum);

			// Both JSON and other exceptions collapse into a "##" message, so the caller never
			// sees a throw.
			result = postJson("http://" + HttpUtil.serverHost + "/AppSrv.asmx", "JsonHasPhone", json);

		} catch (JSONException e) {
			result = "##" + e.getMessage();
		} catch (Exception e) {
			result = "##" + e.getMessage();
		}
		return result;
	}

	public String changePassword(String userId, String verifyCode,
			String newPassword) {
		String result;
		try {
			JSONObject json = new JSONObject();
			// The userId argument is sent under godPhone; only JSONException is caught here.
			json.put("godPhone", userId);
			json.put("godCode", verifyCode);
			json.put("godPwd", newPassword);

			String addr = "http://" + HttpUtil.serverHost + "/AppSrv.asmx";
			String methodName = "JsonChangePwd";
			result = postJson(addr, methodName, json);

		} catch (JSONException e) {
			result = "##" + e.getMessage();
		}
		return result;
	}

	public void pingSession() {

		try {
			// With no session stored, goes straight to autoLogin. Otherwise pings the web service
			// and, only if that succeeds, pings the message server with the push client id added
			// to the same JSON object; a "##" reply from either goes to handlePingResult.
			String sessionId = getSessionId();
			if (sessionId == null) {
				autoLogin();
			} else {
				JSONObject json = new JSONObject();
				json.put("sessionID", sessionId);
				String result = postJson(getWebServiceAddress(), "JsonPing",
						json);
				if (HtmlTextUtils.isHashTagged(result)) {
					handlePingResult(result);
				} else {
					json.put("clientID", WarnPushReceiver.clientId);
					result = postJson(getMsgServerAddress(), "JsonPingA", json);
					if (HtmlTextUtils.isHashTagged(result)) {
						handlePingResult(result);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handlePingResult(String result) {
		// Strips the first "##" and decides whether to sign in again: a numeric code calls
		// autoLogin only for 500 or 503, while non-numeric text always does. Example: "##503"
		// gives 503 and autoLogin; "##404" does nothing; "##timeout" calls autoLogin.
		String content = result.replaceFirst("##", "");
		if (HtmlTextUtils.isNumeric(content)) {
			final int code = HtmlTextUtils.parseIntOrZero(content);
			if (code == 500 || code == 503) {
				autoLogin();
			}
		} else {
			autoLogin();
		}
	}

	public void submitSuggestion(String sugMsg) {
		// Precondition: an account is stored, since its fields are read without a null check. The
		// reply is discarded and JSON errors are only printed.
		User user = getCurrentUser();
		try {
			JSONObject json = new JSONObject();
			json.put("userGod", user.userId);
			json.put("userToken", user.userLogin);
			json.put("sugName", sugMsg);
			String addr = "http://" + HttpUtil.serverHost + "/AppSrv.asmx";
			String methodName = "JsonSugInsert";
			postJson(addr, methodName, json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String sendVerifyCode(String phoneNumber, String oPwd) {
		String result;
		try {
			// Sends phoneNumber and oPwd to request a code; returns the raw reply or a "##"
			// message.
			JSONObject json = new JSONObject();
			json.put("godPhone", phoneNumber);
			json.put("godName", oPwd);
			String addr = "http://" + HttpUtil.serverHost + "/AppSrv.asmx";
			String methodName = "JsonVerifyCode";
			result = postJson(addr, methodName, json);

		} catch (JSONException e) {
			result = "##" + e.getMessage();
		}
		return result;
	}

	/**
	 * 通过用户登录，并获取用户所用的信息
	 * 
	 * @param user
	 * @param isResetSync
	 *            是否重置程序并同步数据
	 */
	public String loginUser(User user, boolean isResetSync) {
		String result;
		try {
			// Sends the stored account's id, token, org and connection string plus a device
			// description string to open a session.
			DeviceInfo dev = new DeviceInfo(context);
			JSONObject json = new JSONObject();
			json.put("userID", user.userId);
			json.put("userToken", user.userLogin);
			json.put("orgID", user.orgId);
			json.put("connectionString", user.connectionString);
			json.put("userEnv", dev.toString());

			String addr = getWebServiceAddress();
			String methodName = "JsonLogin";

			result = postJson(addr, methodName, json);
			// An error reply returns before anything is stored.
			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}

			final ContentValues values = new ContentValues();

			// The reply array has fixed indexes: 0 session id, 1 user name, 2 image path, 3 user
			// space, 5 logo, 6 background, 7 welcome, 8 message server, 9 attachment server, and
			// optionally 10 to 13 company and department ids and names.
			String[] sortArray = JsonUtils.fromJson(result, String[].class);
			values.put("sessionId", sortArray[0]);
			values.put("userName", sortArray[1]);

			String imagePath = sortArray[2];
			// An empty image path is stored as NULL and stays null for the saved sign-in below; a
			// non-empty one is passed through toLowerUrlWithHttp.
			if (TextUtils.isEmpty(imagePath)) {
				values.putNull("userImage");
				imagePath = null;
			} else {
				imagePath = HtmlTextUtils.toLowerUrlWithHttp(imagePath);
				values.put("userImage", imagePath);
			}
			// Fields from index 3 on sit in their own try: a short array stops filling at the
			// first missing index, login goes on with what was gathered, and if that happens
			// before index 8 the server addresses keep their old values.
			try {
				values.put("userSpace", sortArray[3]);
				// pageRows is set to 10 whatever the reply holds.
				values.put("pageRows", 10);

				// 获取组织logo地址
				String logoPath = sortArray[5];
				if (TextUtils.isEmpty(logoPath)) {
					values.putNull("item_orglogo");
				} else {
					values.put("item_orglogo",
							HtmlTextUtils.toLowerUrlWithHttp(logoPath));
				}

				values.put("item_background", sortArray[6]);
				values.put("item_welcome", sortArray[7]);

				values.put("msg_serv_center", sortArray[8]);
				values.put("attach_serv_center", sortArray[9]);

				// Indexes 10 to 13 are read only when the array is longer than 10.
				if (sortArray.length > 10) {
					values.put("in_company_id", sortArray[10]);
					values.put("in_company_name", sortArray[11]);
					values.put("user_dept_id", sortArray[12]);
					values.put("user_dept_name", sortArray[13]);
				}
				HttpUtil.msgServerAddress = sortArray[8];
				HttpUtil.attachServerAddress = sortArray[9];
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message-server login uses the address just set and the new session id; if it
			// fails the method returns before the account row is updated, so the stored session
			// stays as it was.
			result = ChatHelper.godLogin(HttpUtil.msgServerAddress, sortArray[0], user.orgId);
			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}

			// The row for this user is updated only after both logins succeeded.
			update2(values, "userID = ? ",
					new String[] { user.userId });

			// 保存用户名密码到首选项
			String dbuser = PrefsUtils.getDbUser(context);
			// The saved sign-in holds the db user, the account's stored password, the returned
			// name and the image path.
			PrefsUtils.setDefaultUser(context, dbuser);

			String[] sign = new String[] { dbuser, user.userPwd, sortArray[1],
					imagePath };
			PrefsUtils.saveUser(context, sign);

			final String sessionId = sortArray[0];
			// Push registration is started before the reset check, so it runs whether or not a
			// sync follows.
			BackgroundExecutor.execute(new PushRegisterTask(this, sessionId));
			if (!isResetSync) {
				return user.userId;
			}
			// Reset path: item users are fetched, then model types, and a "##" result from either
			// returns at once. Only when both succeed are the sign info cleared, user data synced
			// and init_sync set to false; any exception becomes a "##" message.
			try {
				result = new ItemDao(context).fetchItemUser(sortArray[0]);
				if (HtmlTextUtils.isHashTagged(result)) {
					return result;
				}

				result = new TemplateStore(context).getModelType(sortArray[0]);
				if (HtmlTextUtils.isHashTagged(result)) {
					return result;
				} else {
					PrefsUtils.clearSignInfo(context);
					syncUserData(sortArray[0]);
					PrefsUtils.putBooleanPref(context,
							"init_sync", false);
				}
				return user.userId;
			} catch (Exception e) {
				e.printStackTrace();
				result = "##" + e.getMessage();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = "## json parser execption !";
		}

		return result;
	}

	public String readColumn(String columnName) {
		// Reads the column from the first account row, with no filter.
		return queryFirstValue(columnName, null, null);
	}

	public String verifyPhone(String phoneNumber, String verifyCode) {
		String result;
		try {
			JSONObject json = new JSONObject();
			json.put("godPhone", phoneNumber);

			json.put("godCode", verifyCode);

			String addr = "http://" + HttpUtil.serverHost + "/AppSrv.asmx";
			String methodName = "JsonVerifyPhone";

			result = postJson(addr, methodName, json);

		} catch (JSONException e) {
			result = "##" + e.getMessage();
		}
		return result;
	}

	public String verifyAuth(String phoneNumber, String verifyCode) {
		String result;
		try {
			// Login info elements 1 and 2 are sent as org and token along with the phone and code.
			String[] loginInfo = getLoginInfo();

			JSONObject json = new JSONObject();
			json.put("godOrg", loginInfo[1]);
			json.put("godToken", loginInfo[2]);
			json.put("godPhone", phoneNumber);
			json.put("godCode", verifyCode);

			String addr = "http://" + HttpUtil.serverHost + "/AppSrv.asmx";
			String methodName = "JsonVerifyAuth";
			result = postJson(addr, methodName, json);
		} catch (JSONException e) {

			result = "##" + e.getMessage();
		}
		return result;
	}

	public void updateColumn(String columnName, String value) {
		ContentValues values = new ContentValues();
		values.put(columnName, value);
		// No selection is given, so the value is written to every row of the account table.
		update2(values, null, null);
	}

	/**
	 * 通过用户名密码查询用户id
	 * 
	 * @param userLogin
	 * @param password
	 */
	public String login(String userLogin, String password) {
		String result;
		try {
			// First a per-login key is fetched from the server and the password is sent
			// 3DES-encrypted with it; a "##" key reply ends the login.
			result = fetchPwdKey(userLogin);
			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}

			final String key = result;
			DeviceInfo dev = new DeviceInfo(context);
			JSONObject json = new JSONObject();
			json.put("userLogin", userLogin);
			json.put("userPwd", TripleDesEncryptor.encrypt(key, password));
			json.put("userEnv", dev);

			String addr = "http://" + HttpUtil.serverHost + "/AppSrv.asmx";
			String methodName = "JsonLogin";

			result = postJson(addr, methodName, json);

			// A failed login reply gets a fixed suffix appended before it is returned.
			if (HtmlTextUtils.isHashTagged(result)) {
				result += "注册服务器";
				return result;
			}

			// Reply layout: 0 user id, 1 login token, 2 phone, 3 org id, 4 org type, 6 org space,
			// 7 and 8 first and last dates, 9 web service host, 10 connection string, 11 company
			// name; index 5 is not read.
			String[] sortArray = JsonUtils.fromJson(result, String[].class);

			ContentValues values = new ContentValues();

			values.put("userName", userLogin);

			values.put("userID", sortArray[0]);
			values.put("userLogin", sortArray[1]);
			values.put("userPhone", sortArray[2]);
			values.put("item_org", sortArray[3]);
			String orgType = sortArray[4];
			// userType is stored after DesCipher.encrypt with the login token, not in plain form.
			orgType = DesCipher.encrypt(sortArray[1], orgType);
			values.put("userType", orgType);
			// A non-numeric org space makes parseLong throw; the outer catch turns that into a
			// "##" message and nothing is stored.
			long orgspace = Long.parseLong(sortArray[6]);

			values.put("orgSpace", orgspace);
			values.put("item_firstdate", sortArray[7]);
			values.put("item_lastdate", sortArray[8]);
			values.put("webSrvSite", sortArray[9]);
			// Overwrites the process-wide web service host and URL, so later calls through
			// getWebServiceAddress paths follow this account's server.
			HttpUtil.webServiceHost = sortArray[9];
			HttpUtil.serverUrl = "http://" + sortArray[9] + "/WebSrv.asmx";

			values.put("connectionString", sortArray[10]);
			// company_name is optional: a reply of only 11 elements skips it and the login still
			// succeeds.
			try {
				values.put("company_name", sortArray[11]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The stored password is DesCipher-encrypted with the login name; autoLogin reverses
			// this with DesCipher.decrypt on the saved name.
			String userPwd = DesCipher.encrypt(userLogin, password);
			values.put("userPwd", userPwd);

			// Repeat logins for the same user id update the existing row instead of adding one.
			if (userExists(sortArray[0])) {
				update2(values, "userID = ? ",
						new String[] { sortArray[0] });
			} else {
				insert2(values);
			}

			result = sortArray[0];

		} catch (JSONException e) {

			result = "##" + e.getMessage();
		} catch (Exception e) {
			result = "##" + e.getMessage();
		}
		return result;
	}

	public String fetchPwdKey(String userGod) throws JSONException {
		// Returns the raw reply, "##" on failure, for the caller to check; JSONException
		// propagates.
		JSONObject json = new JSONObject();
		json.put("userGod", userGod);
		String result = postJson("http://" + HttpUtil.serverHost + "/AppSrv.asmx", "JsonGetPwdKey",
				json);
		return result;
	}

	public boolean userExists(String userId) {
		return existsWhere("userID = ? ",
				new String[] { userId });
	}

	public User findUserById(String userId) {
		String selection = "userID = ?";
		String[] selectionArgs = new String[] { userId };
		return (User) queryFirstEntity(UserColumns.userColumns, selection,
				selectionArgs);
	}

	@Override
	public void clearAllProviderTables() {
		super.clearAllProviderTables();
	}

	/**
	 * 使用首选项中保存的用户名和密码重新登录
	 */
	public String autoLogin() {
		String savedLogin[] = PrefsUtils.getDefaultUserInfo(context);
		String result;
		// No saved sign-in yields a fixed "##" message and no network call.
		if (HtmlTextUtils.isEmptyArray(savedLogin)) {
			result = "##" + "账号可能在另外的设备上登陆";
			return result;
		}

		String userName = savedLogin[0];
		String password = savedLogin[1];
		password = DesCipher.decrypt(userName, password);

		// Re-runs both phases: login refreshes the stored row from the saved name and password,
		// then loginUser opens a session for the current user without a reset sync.
		result = login(userName, password);
		if (HtmlTextUtils.isHashTagged(result)) {
			Log.d("userBiz", result + " Line425");
			return result;
		}

		result = loginUser(getCurrentUser(), false);
		return result;
	}

	public UpdataInfo checkUpgrade() {
		// Returns null for a "##" reply or any parse error; otherwise element 0 is the server
		// version and element 1 the download url, and an empty version compares as a single part.
		String json = postAndCheckResult(getWebServiceAddress(),
				"JsonUpgradeVer", "");
		if (HtmlTextUtils.isHashTagged(json)) {
			return null;
		}

		UpdataInfo info = null;
		try {
			String[] strings = JsonUtils.fromJson(json, String[].class);
			info = new UpdataInfo();
			info.version = strings[0];
			info.url = strings[1];

			DeviceInfo deviceInfo = new DeviceInfo(context);
			String currentVer = deviceInfo.getAppVersion();
			String serverVer = strings[0];
			if (TextUtils.isEmpty(currentVer)) {
				currentVer = "";
			}

			if (TextUtils.isEmpty(serverVer)) {
				serverVer = "";
			}

			// isUpgrade is true only when the server version is strictly newer; for "1.10" against
			// "1.9", 10 beats 9, so true.
			if (compareVersions(serverVer, currentVer) > 0) {
				// 版本判断
				info.isUpgrade = true;
			} else {
				info.isUpgrade = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	public static int compareVersions(String a, String b) {
		// Compares dot-separated parts as numbers read by parseIntOrZero, padding the shorter list
		// with zeros, and returns -1, 0 or 1. Example: "2.0" against "2" gives 2=2 then 0=0, so 0;
		// "1.2.3" against "1.2.10" gives 3 below 10, so -1.
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			int x = i < pa.length ? HtmlTextUtils.parseIntOrZero(pa[i]) : 0;
			int y = i < pb.length ? HtmlTextUtils.parseIntOrZero(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	public String fetchUpgradeVersion() {
		// 获取版本号
		String result = postAndCheckResult(getWebServiceAddress(),
				"JsonUpgradeVer", "");
		return result;
	}

	public String fetchServerTime() {
		// 获取服务器时间，格式yyyy-MM-dd HH:mm
		String addr = getWebServiceAddress();
		String methodName = "JsonSysDateTime";
		String result = postAndCheckResult(addr, methodName, "");
		// Only a non-"##" reply is reformatted; errors pass through unchanged.
		if (!HtmlTextUtils.isHashTagged(result)) {
			result = DateUtils.formatDate(result, "yyyy-MM-dd HH:mm");
		}
		return result;
	}

	public void logout() {
		// Asks the message server to end the current session; the reply is ignored and no local
		// data is cleared here.
		try {
			JSONObject json = new JSONObject();
			json.put("sessionID", getSessionId());
			String addr = getMsgServerAddress();
			String methodName = "JsonGodLogout";
			postJson(addr, methodName, json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public User getCurrentUser() {
		// The first account row, taken with no filter, is treated as the current user.
		return (User) queryFirstEntity(UserColumns.userColumns, null, null);
	}

	/** True when an account is stored (SubmitSuggestTask sends nothing without one). */
	public boolean isLoggedIn() {
		return getCurrentUser() != null;
	}

	public String getCurrentUserId() {
		// Returns the userID of the first row, or null when queryRowsByColumns returns null.
		String[] userId = queryRowsByColumns(new String[] { "userID" },
				(String) null, (String[]) null);
		if (userId != null) {
			return userId[0];
		}
		return null;
	}

	private void syncUserData(String sessionId) {
		// Runs three syncs in order, each in its own try so one failure does not stop the next:
		// types, cached notes, then a rights refresh with false as the second argument; the label
		// sync is then started in the background.
		try {
			new TypeDao(context).syncFromServer(sessionId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			final BookBiz bookBiz = new BookBiz(context);
			bookBiz.syncCacheNote(sessionId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			final AuthRightsStore authRightsStore = new AuthRightsStore(context);
			authRightsStore.refreshRights(sessionId, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		BackgroundExecutor.execute(new LocalCleanupTask(this, sessionId));
	}

}
