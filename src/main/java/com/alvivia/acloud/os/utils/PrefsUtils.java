/*
 * Wraps the app's default SharedPreferences with typed get and put helpers and a saved-account
 * list kept under numbered keys. Account N lives in _userIdN, _userPwdN, _userNameN and _urlN.
 * _user_count bounds how many slots are read, and _def_user names the default account id.
 * getUserMap rebuilds the list into a map keyed by id, with each value laid out as {id, password,
 * name, url}; saveUser and removeUser edit that map and write it back starting from slot 0. Every
 * write uses commit, which saves to disk before returning.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 偏好设置工具类
 *
 */
@SuppressWarnings("unchecked")
public class PrefsUtils {
	/**
	 * 获取字符串类型的偏好设置值
	 * 
	 * @param context
	 * @param key
	 * @return String 相应的值，无则返回null
	 */
	public static String getStringPref(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(key, null);
	}
	
	/**
	 * 往偏好设置中写入数字数值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putIntPref(Context context, String key, int value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * 往偏好设置中写入数字数值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putLongPref(Context context, String key, long value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 往偏好设置中写入字符串数值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putStringPref(Context context, String key, String value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 往偏好设置中写入布尔型数值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBooleanPref(Context context, String key, boolean value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	

	/**
	 * 保存用户列表到偏好设置中
	 * 编号
	 * 密码
	 * 用户名
	 * 地址
	 * 
	 * @param context
	 * @param userInfo
	 */
	public static void saveUser(Context context, String[] userInfo) {
		// The map is read before any edit, so an existing entry with the same id can be merged
		// instead of duplicated.
		Map users = getUserMap(context);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A count above 0 takes the merge path. A count of 0 means there are no numbered slots,
		// including a store that only has the single-account keys getUserMap falls back to.
		int count = preferences.getInt("_user_count", 0);
		if (count > 0) {
			SharedPreferences.Editor editor = preferences.edit();
			// The lookup is by id. A merge always replaces the id and password but keeps the
			// stored name and url when the new ones are blank.
			String[] user = (String[])users.get(userInfo[0]);
			if (HtmlTextUtils.isEmptyArray(user)) {
				users.put(userInfo[0], userInfo);
			} else {
				user[1] =  userInfo[1];
				user[0] =  userInfo[0];
				if (!HtmlTextUtils.isBlank(userInfo[2])) {
					user[2] =  userInfo[2];
				}
				if (!HtmlTextUtils.isBlank(userInfo[3])) {
					user[3] =  userInfo[3];
				}
				users.put(userInfo[0], user);
			}
			// All accounts are rewritten from slot 0 in HashMap iteration order, so an account's
			// slot number can change between saves.
			int i = 0;
			for (Object key : users.keySet()) {
				String[] storedUser = (String[])users.get(key);
				editor.putString("_userName" + i, storedUser[2]);
				editor.putString("_userId" + i, storedUser[0]);
				editor.putString("_userPwd" + i, storedUser[1]);
				editor.putString("_url" + i, storedUser[3]);
				i++;
			}
			editor.putInt("_user_count", users.size());
			// The saved account becomes the default on every call.
			editor.putString("_def_user", userInfo[0]);
			editor.commit();
		} else {
			// With no counted slots, the new account goes into slot 0 alone and the count becomes
			// 1.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("_userName0", userInfo[2]);
			editor.putString("_userId0", userInfo[0]);
			editor.putString("_userPwd0", userInfo[1]);
			editor.putString("_url0", userInfo[3]);
			editor.putString("_def_user", userInfo[0]);
			editor.putInt("_user_count", 1);
			editor.commit();
		}
		// Clearing _db_user makes getDbUser fall back to the default account, which is now this
		// one.
		setDbUser(context, "");
	}
	
	/**
	 * 获取默认用户的信息
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getDefaultUserInfo(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String def_user = preferences.getString("_def_user", "");
		Map userInfo = getUserMap(context);
		// Returns null when no stored account has the id held in _def_user.
		return (String[])userInfo.get(def_user);
	}
	
	/**
	 * 获取数字类型的偏好设置值
	 * 
	 * @param context
	 * @param key
	 * @return 相应的值，无则返回默认值
	 */
	public static int getIntPref(Context context, String key, int defValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(key, defValue);
	}
	/**
	 * 获取长整型类型的偏好设置值
	 * 
	 * @param context
	 * @param key
	 * @return 相应的值，无则返回默认值
	 */
	public static long getLongPref(Context context, String key, long defValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getLong(key, defValue);
	}

	/**
	 * 获取默认用户名
	 * 
	 * @param context
	 * @return
	 */
	public static String getDefaultUserName(Context context) {
		// Returns the default account's id from _def_user, not its name field, or "" when none is
		// set.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("_def_user", "");
	}

	/**
	 * 删除对应uid的用户信息，并将其余用户信息重新依次保存；
	 * 若该用户为默认用户，则清空默认用户
	 * 
	 * @param context
	 * @param uid
	 */
	public static void removeUser(Context context, String uid) {
		// Removing an id that is not stored still rewrites every slot with the same entries and
		// count.
		Map users = getUserMap(context);
		users.remove(uid);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String defUid = preferences.getString("_def_user", "");
		SharedPreferences.Editor editor = preferences.edit();
		// The remaining accounts are rewritten from slot 0. With three accounts and one removed,
		// slots 0 and 1 get the two left and the count drops to 2. The old slot 2 stays stored but
		// lies past the count, so it is never read.
		int i = 0;
		for (Object key : users.keySet()) {
			String[] userInfo = (String[])users.get(key);
			editor.putString("_userName" + i, userInfo[2]);
			editor.putString("_userId" + i, userInfo[0]);
			editor.putString("_userPwd" + i, userInfo[1]);
			editor.putString("_url" + i, userInfo[3]);
			i++;
		}
		editor.putInt("_user_count", users.size());
		
		// The default is cleared only when it equals the removed id; any other default stays.
		if (defUid.equals(uid)) {
			editor.putString("_def_user", "");
		}
		editor.commit();
	}
	
	public static Map getUserMap(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Map userInfo = new HashMap();
		int count = preferences.getInt("_user_count", 0);
		// A count of 0 falls back to the older single-account keys _userName and _userPwd. They
		// build one entry that uses the name as both id and name, with an empty url. A blank name
		// gives an empty map.
		if (count == 0) {
			String oldUser = preferences.getString("_userName", "");
			if (!HtmlTextUtils.isBlank(oldUser)) {
				userInfo.put(oldUser, new String[]{oldUser, preferences.getString("_userPwd", ""), oldUser, ""});
			}
		} else {
			for (int i=0; i<count; i++) {
				String[] storedUser = new String[4];
				String userId = preferences.getString("_userId" + i, "");
				// A slot with no id uses its name as the id. Because the map is keyed by id, two
				// slots with the same id collapse into the last one read.
				if ("".equals(userId)) {
					userId = preferences.getString("_userName" + i, "");
				}
				storedUser[0] = userId;
				storedUser[1] = preferences.getString("_userPwd" + i, "");
				storedUser[2] = preferences.getString("_userName" + i, "");
				storedUser[3] = preferences.getString("_url" + i, "");
				userInfo.put(userId, storedUser);
			}
		}
		return userInfo;
	}
	

	public static boolean getBooleanPref(Context context, String key, boolean defValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(key, defValue);
	}


	/**
	 * 保存当前数据库所属用户
	 * 使用uid来记录
	 * 
	 * @param context
	 * @param uid
	 */
	public static void setDbUser(Context context, String uid) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("_db_user", uid);
		edit.commit();
	}
	
	
	/**
	 * 获取当前数据库所属用户，未设置时返回默认用户
	 * 
	 * @param context
	 * @return
	 */
	public static String getDbUser(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String db_user = preferences.getString("_db_user", "");
		// An empty _db_user falls back to the default account id, so setDbUser(context, "") means
		// "follow the default".
		if ("".equals(db_user)) {
			db_user = PrefsUtils.getDefaultUserName(context);
		}
		return db_user;
	}

	/**
	 * 取得properties文件中的属性
	 * 
	 * @param context 上下文参数
	 * @param key 属性名称
	 * @param resId 资源文件的Id
	 * @return String
	 */
	public static String getRawProperty(Context context, String key, int resId) {
		Properties p = new Properties();
		try {
			// Any failure while opening or loading is printed and returns null. A key absent from
			// the file also gives null.
			InputStream in = new BufferedInputStream(context.getResources().openRawResource(resId));
			p.load(in);
			in.close();
			return p.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Only the default pointer changes. The id is not checked against the stored accounts.
	 */
	public static void setDefaultUser(Context context, String uid) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_def_user", uid);
		editor.commit();
	}
	
	/**
	 * 保存指定类型的条目信息
	 * 
	 * @param context
	 * @param type
	 * @param itemInfo {item_id, item_date}
	 */
	public static void saveItemInfo(Context context, String type, String[] itemInfo) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Keys are built from the type, e.g. type "note" uses note_item_id and note_item_date.
		// itemInfo needs at least two entries.
		String item_id = type + "_item_id";
		String item_date = type + "_item_date";
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(item_id, itemInfo[0]);
		editor.putString(item_date, itemInfo[1]);
		editor.commit();
	}
	
	/**
	 * 清空签到目录信息并重置同步时间
	 * 
	 * @param context
	 */
	public static void clearSignInfo(Context context) {
		putStringPref(context, "_sign_dir_id", "");
		putStringPref(context, "_sign_dir", "");
		// The four sync timestamps are also reset to the current time.
		saveSyncTimes(context);
	}
	
	/**
	 * 获取指定类型的条目信息
	 * @param context
	 * @param type
	 * @return {item_id, item_date}
	 */
	public static String[] getItemInfo(Context context, String type) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String item_id = type + "_item_id";
		String item_date = type + "_item_date";
		// Unset keys come back as "", never null.
		String[]itemInfo = new String[]{preferences.getString(item_id, ""), preferences.getString(item_date, "")};
		return itemInfo;
	}

	
	public static void saveSyncTimes(Context context) {
		// One clock reading is shared, so all four keys get the identical value.
		long timeNow = DateUtils.nowMillis();
		putLongPref(context, "sync_custom_time", timeNow);
		putLongPref(context, "sync_note_time", timeNow);
		putLongPref(context, "sync_linkman_time", timeNow);
		putLongPref(context, "sync_comment_time", timeNow);
	}
	/**
	 * 移除对应key的偏好设置
	 * @param context
	 * @param key
	 */
	public static void removePref(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Writes false to each of five flags, and each write commits separately.
	 */
	public static void resetRegisterFlags(Context context) {
		putBooleanPref(context, "first_install_start", false);
		putBooleanPref(context, "old_login", false);
		putBooleanPref(context, "free_register", false);
		putBooleanPref(context, "new_register", false);
		putBooleanPref(context, "valid_code", false);
		
	}
}
