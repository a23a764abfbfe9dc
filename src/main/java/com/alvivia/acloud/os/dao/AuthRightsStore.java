package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemOwnPermColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.AuthModel;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRightsStore extends BaseProviderDao {
	public AuthRightsStore(Context context) {
		super(context, TableContract.itemAuthUri);
	}

	/**
	 * rePull counts attempts. Started at 0, a hash-tagged reply retries with 1 and then 2, and the
	 * call with 3 returns at once, so at most three requests go out. An expired session stops the
	 * fetch before any request. A JSONException is only printed and nothing is saved.
	 */
	void fetchRights(String sessionId, int rePull) {
		if (rePull > 2 || isSessionExpired()) {
			return;
		}
		
		try {
			JSONObject post = new JSONObject();
			post.put("sessionID", sessionId);
			String serverOutput = postJson(getWebServiceAddress(), "JsonUserRighs", post);
			if (HtmlTextUtils.isHashTagged(serverOutput)) {
				fetchRights(sessionId, rePull + 1);
			} else {
				saveRights(serverOutput);
			}
		} catch (JSONException e) {	
			e.printStackTrace();
		}
	}

	/**
	 * Each of the eight right columns is encrypted with its row's item_id. put overwrites the
	 * value inside the same ContentValues, so the list passed to replaceAllOf already holds only
	 * encrypted rights.
	 */
	void saveRights(String serverOutput) {
		List list = JsonUtils.parseTableColumns(serverOutput, ItemOwnPermColumns.COLUMNS);
		for (Object row : list) {
			ContentValues values = (ContentValues) row;
			String itemId = values.getAsString("item_id");
			values.put("itemown_admin", DesCipher.encrypt(itemId, values.getAsString("itemown_admin")));
			values.put("itemown_audit", DesCipher.encrypt(itemId, values.getAsString("itemown_audit")));
			values.put("itemown_delete", DesCipher.encrypt(itemId, values.getAsString("itemown_delete")));
			values.put("itemown_edit", DesCipher.encrypt(itemId, values.getAsString("itemown_edit")));
			values.put("itemown_move", DesCipher.encrypt(itemId, values.getAsString("itemown_move")));
			values.put("itemown_new", DesCipher.encrypt(itemId, values.getAsString("itemown_new")));
			values.put("itemown_share", DesCipher.encrypt(itemId, values.getAsString("itemown_share")));
			values.put("itemown_open", DesCipher.encrypt(itemId, values.getAsString("itemown_open")));
		}
		replaceAllOf(list);
	}

	/**
	 * Copies the fields one-to-one, with no DesCipher step, unlike saveRights.
	 */
	ContentValues toContentValues(AuthModel auth) {
		ContentValues values = new ContentValues();
		values.put("itemown_admin", auth.itemAdimn);
		values.put("itemown_audit", auth.itemAudit);
		values.put("itemown_delete", auth.itemDelete);
		values.put("itemown_edit", auth.itemEdit);
		values.put("itemown_move", auth.itemMove);
		values.put("itemown_new", auth.itemNew);
		values.put("itemown_share", auth.itemShare);
		values.put("item_id", auth.itemID);
		values.put("itemown_open", auth.itemOpen);
		return values;
	}

	@Override
	ContentValues toContentValues(Object object) {
		return toContentValues((AuthModel) object);
	}

	AuthModel cursorToAuth(Cursor cursor) {
		return null;
	}

	/**
	 * Only the first row matching itemId is copied. When there is no such row, nothing is written.
	 */
	public void copyRights(String newItemId, String itemId) {
		Cursor cursor = queryCursor(ItemOwnPermColumns.COLUMNS, "item_id = ? ", new String[] { itemId }, null);
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				// copy the rights row to the new item, re-keying every encrypted value
				ContentValues values = new ContentValues();
				for (String column : ItemOwnPermColumns.COLUMNS) {
					if (column.equals("item_id")) {
						values.put(column, newItemId);
					} else {
						// Decrypts with the old id and encrypts with the new one, because
						// saveRights keys every stored value by its own row's item_id.
						values.put(column, DesCipher.encrypt(newItemId,
								DesCipher.decrypt(itemId, cursor.getString(cursor.getColumnIndex(column)))));
					}
				}
				insert2(values);
				cursor.close();
				return;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The normal paths have already closed the cursor, so this close runs only when an
			// exception cut the try short.
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * A blank sessionId falls back to the stored one. The sync path runs fetchRights on the
	 * calling thread with its retry count at 0.
	 */
	public void refreshRights(String sessionId, boolean async) {
		
		if (HtmlTextUtils.isBlank(sessionId)) {
			sessionId = getSessionId();
		}
		if (async) {
			new SyncThread(this, sessionId).start();
		} else {
			fetchRights(sessionId, 0);
		}
	}

	/**
	 * The callback gets null when the session is expired, and also after a full fetchRights when
	 * no rights are stored yet. Otherwise it gets the server reply.
	 */
	public void queryItemAuth(String[] itemIds, StringCallback callback) {
		if (isSessionExpired()) {
			callback.onResult(null);
			return;
		}

		try {
			boolean hasStoredRights = existsWhere(null, null);
			String sessionId = getSessionId();
			
			if (hasStoredRights) {
				JSONObject post = new JSONObject();
				post.put("sessionID", sessionId);
				// The ids are comma-joined before Base64, so {"a","b"} is sent as the encoding of
				// "a,b".
				post.put("itemIDs", HtmlTextUtils.encodeBase64(TextUtils.join(",", itemIds)));

				String serverOutput = postJson(getWebServiceAddress(), "JsonItemRighs", post);
				if (HtmlTextUtils.isHashTagged(serverOutput)) {
					callback.onResult(serverOutput);
					System.out.println(serverOutput + "====AuthBiz queryItemAuth");
				} else {
					deleteByKeys(itemIds, "item_id");
					saveRights(serverOutput);
					callback.onResult(serverOutput);
				}

			} else {
				fetchRights(sessionId, 0);
				callback.onResult(null);
			}
		} catch (JSONException e) {		
			e.printStackTrace();
			// A JSON failure goes to the callback as "##" followed by the exception message.
			callback.onResult("##" + e.getMessage());
		}
	}

	/** The rights check under the names its callers use; hasRight (BaseProviderDao) does the work. */
	public boolean checkRight(String itemId, String right) {
		return hasRight(itemId, right);
	}

	public boolean hasPermission(String itemId, String right) {
		return hasRight(itemId, right);
	}

	public boolean checkAuth(String itemId, String right) {
		return hasRight(itemId, right);
	}

	public boolean saveItemRight(String itemId, String right) {
		return hasRight(itemId, right);
	}

	public boolean checkWriteRight(String itemId, String right) {
		return hasRight(itemId, right);
	}

	public boolean canEdit(String userId) {
		// This calls the one-argument checkRight inherited from BaseProviderDao, passing a user
		// id, not the two-argument method above.
		return checkRight(userId);
	}

	/** The login session: [0] user id, [1] org id, [2] user name. */
	public String[] getCurrentUser() {
		return getLoginSession();
	}

	/**
	 * An empty login session is not expired. Example: "ab1000" gives 6 - 3 = 3, so it is expired,
	 * while "a000b" gives 5 - 1 = 4, so it is not.
	 */
	public boolean isSessionExpired() {
		String[] session = getLoginSession();
		if (HtmlTextUtils.isEmptyArray(session)) {
			return false;
		}
		// a session id ending in "000" counts as expired
		String sessionId = session[0];
		return sessionId.length() - sessionId.lastIndexOf("000") == 3;
	}

	/**
	 * Applies the same trailing-"000" test to the token, but a hash-tagged token is never expired.
	 */
	public boolean isTokenExpired(String token) {
		if (HtmlTextUtils.isHashTagged(token)) {
			return false;
		}
		return token.length() - token.lastIndexOf("000") == 3;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return cursorToAuth(cursor);
	}

	@Override
	String getIdColumn() {
		return "item_id";
	}
}
