/*
 * Keeps a local reTag table of item-to-tag links in step with a web service. Local edits mark rows
 * with item_flag 1 (pending) and, for removals, item_del 1; insertItemTags replaces an item's
 * links this way. uploadItemTags first asks the server to delete the item's old links through
 * deleteItemTags, then posts the remaining pending rows gzip-compressed and Base64-encoded, clears
 * item_flag on success and purges rows marked deleted. getItemTags and getTagItems work in the
 * other direction, replacing local rows with the server's copy. Callbacks get null on success or
 * when there is nothing to do, and a "##"-prefixed message when an exception is thrown.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemTagColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.utils.Base64Codec;
import com.alvivia.acloud.os.utils.GzipUtil;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

/**
 * Table DAO whose base is bound to TableContract.reTagUri; the public add, get, sync and fetch
 * methods are thin entry points over the private helpers below.
 */
public class ReTagBiz extends BaseProviderDao {
	public ReTagBiz(Context context) {
		super(context, TableContract.reTagUri);
	}

	/**
	 * 保存实体表tag
	 * 
	 * @param itemId
	 * @param itemTags
	 * @param type
	 */
	private void insertItemTags(String itemId, String[] itemTags, String type) {
		// A null array leaves the item's links untouched, but an empty array still marks every
		// existing link deleted and inserts nothing.
		if (itemTags != null) {
			// Existing links are soft-deleted first so the new set replaces them; they stay in the
			// table as pending deletions until an upload removes them.
			removeItemTags(itemId);
			int length = itemTags.length;
			List<ContentValues> cvs = new ArrayList<ContentValues>();
			TagDao tagBiz = new TagDao(context);
			// Index 1 of the login session is stored as itemtag_org, the same value deleteItemTags
			// sends to the server.
			String[] session = getLoginSession();
			for (int i = 0; i < length; i++) {
				// Names that findTagId cannot resolve for this type come back blank and are
				// skipped, so fewer rows than itemTags entries may be written.
				String id = tagBiz.findTagId(itemTags[i], type);
				if (!HtmlTextUtils.isBlank(id)) {
					ContentValues cv = new ContentValues();
					cv.put("itemtag_id", HtmlTextUtils.generateUuid());
					cv.put("itemtag_item", itemId);
					cv.put("itemtag_org", session[1]);
					cv.put("itemtag_tag", id);
					// item_flag 1 queues the row for upload; item_del 0 keeps it visible to
					// getTagNames.
					cv.put("item_flag", Integer.valueOf(1));
					cv.put("item_del", Integer.valueOf(0));
					cvs.add(cv);
				}
			}
			insertList(cvs);
		}
	}

	/**
	 * 删除服务器上旧的tag,再把本地有改动的tag上传到服务器
	 * 
	 * @param itemId
	 * @param table
	 * @param callback
	 */
	private void uploadItemTags(String itemId, String table, StringCallback callback) {
		callback = this.orDefaultCallback(callback);
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ").append("itemtag_id").append(",");
		sql.append("item_del").append(",");
		sql.append("itemtag_item").append(",");
		sql.append("itemtag_org").append(",");
		sql.append("itemtag_tag").append(" FROM ");
		sql.append("reTag");
		StringBuffer sqlWhere = new StringBuffer();
		sqlWhere.append(" WHERE ");
		String[] selectionArgs = null;
		// A blank itemId switches to batch mode, which takes every pending row whose item exists
		// in table with conflict_code 0 and item_conflict 0 or 2; otherwise only the given item's
		// rows are chosen, bound as a parameter.
		if (HtmlTextUtils.isBlank(itemId)) {
			sqlWhere.append(" EXISTS (").append("SELECT").append(" 1 FROM ").append(table);
			sqlWhere.append(" WHERE ").append("item_id").append(" = ").append("reTag").append(".").append("itemtag_item");
			sqlWhere.append(" AND ").append("conflict_code").append("=").append(0);
			sqlWhere.append(" AND ").append("item_conflict").append(" IN (");
			sqlWhere.append(0).append(",").append(2).append(") ");
			sqlWhere.append(") ");
		} else {
			sqlWhere.append("itemtag_item").append(" = ? ");
			selectionArgs = new String[] { itemId };
		}
		// Only pending rows are sent, and sqlWhere is kept so the later UPDATE clears exactly the
		// same rows.
		sqlWhere.append(" AND ").append("item_flag").append("=").append(1);
		sql.append(sqlWhere);
		Cursor cursor = queryByWhere(sql.toString(), selectionArgs);
		if (cursor == null) {
			callback.onResult(null);
		} else {
			boolean hasData = false;
			// This first cursor serves only as an existence check and is closed before the network
			// call.
			if (cursor.getCount() > 0) {
				cursor.close();
				// 删除联系人旧标签
				hasData = this.deleteItemTags(itemId, table, callback, false);
				if (!hasData) {
					return;
				}
			}
			// This is false when there are no pending rows. In that case nothing is uploaded.
			if (hasData) {
				// Queried again because the first cursor was closed before the delete request.
				cursor = queryByWhere(sql.toString(), selectionArgs);
				if (cursor == null) {
					callback.onResult(null);
				}
				// 没数据,不要上传
				else if (cursor.moveToFirst()) {
					try {
						List<String> delItemTags = new ArrayList<String>();
						JSONArray itemTagsJson = new JSONArray();
						// 更新客户标签
						String[] itemTagColumns = ItemTagColumns.itemTagAllColumns;
						int columenCount = itemTagColumns.length;
						JSONObject itemTags;
						do {
							int itemDel = cursor.getInt(cursor.getColumnIndex("item_del"));
							String id = cursor.getString(cursor.getColumnIndex("itemtag_id"));
							// Rows marked deleted are not sent; their ids are collected for local
							// removal after the post. Other rows are copied column by column from
							// ItemTagColumns.itemTagAllColumns as strings.
							if (itemDel != 1) {
								itemTags = new JSONObject();
								for (int m = 0; m < columenCount; m++) {
									itemTags.put(itemTagColumns[m], cursor.getString(cursor.getColumnIndex(itemTagColumns[m])));
								}
								itemTagsJson.put(itemTags);
							} else {
								delItemTags.add(id);
							}
						} while (cursor.moveToNext());
						cursor.close();
						itemTags = new JSONObject();
						itemTags.put("sessionID", this.getSessionId());
						itemTags.put("itemTable", "aop_itemtag");
						// The JSON array is gzip-compressed and then Base64-encoded, whereas
						// deleteItemTags only Base64-encodes its payload.
						itemTags.put("itemXml", Base64Codec.encode(GzipUtil.compress(itemTagsJson.toString().getBytes())));
						final String result = postJson(this.getWebServiceAddress(), "JsonItemInsert", itemTags);
						// A reply that isHashTagged accepts goes to the callback unchanged and
						// item_flag stays 1, so the rows are picked up again by the next upload.
						if (HtmlTextUtils.isHashTagged(result)) {
							callback.onResult(result);
							System.out.println(result + "=========ReTagBiz saveItemTagToServe");
						} else {
							// Reuses the same WHERE clause and arguments; in batch mode the EXISTS
							// subquery refers to reTag.itemtag_item, which still resolves inside
							// UPDATE reTag.
							StringBuffer sqlWhere2 = new StringBuffer();
							sqlWhere2.append("UPDATE ").append("reTag");
							sqlWhere2.append(" SET ").append("item_flag").append("=").append(0);
							sqlWhere2.append(sqlWhere);
							this.updateWithoutValues(sqlWhere2.toString(), selectionArgs);
							callback.onResult(null);
						}
						// Runs after both branches of the reply check, so the collected ids are
						// passed to deleteByKeys once the post returns.
						this.deleteByKeys(delItemTags.toArray(new String[0]), "itemtag_id");
					} catch (JSONException e) {
						callback.onResult("##" + e.getMessage());
						e.printStackTrace();
					} catch (Exception e) {
						callback.onResult("##" + e.getMessage());
						e.printStackTrace();
					}
				} else {
					cursor.close();
					callback.onResult(null);
				}
			} else {
				cursor.close();
				callback.onResult(null);
			}
		}
	}

	/**
	 * 获取服务器上联系人标签
	 * 
	 * @param itemIDs
	 * @param callback
	 */
	public void getItemTags(String[] itemIDs, StringCallback callback) {
		try {
			callback = this.orDefaultCallback(callback);
			// Null or empty ids end at once with a null result and no request.
			if (HtmlTextUtils.isEmptyArray(itemIDs)) {
				callback.onResult(null);
			} else {
				String sessionID = this.getSessionId();
				JSONObject jsonParam = new JSONObject();
				jsonParam.put("sessionID", sessionID);
				// Ids are comma-joined and then Base64-encoded, so {"a","b"} is sent as the
				// encoding of "a,b".
				jsonParam.put("itemIDs", HtmlTextUtils.encodeBase64(TextUtils.join(",", itemIDs)));
				final String result = postJson(this.getWebServiceAddress(), "JsonItemTagGet", jsonParam);
				if (HtmlTextUtils.isHashTagged(result)) {
					callback.onResult(result);
					System.out.println(result + "=====ReTagBiz getItemTag");
				} else {
					// The requested items' local rows are passed to deleteByKeys and the server's
					// rows, parsed against itemTagAllColumns, are inserted in their place.
					this.deleteByKeys(itemIDs, "itemtag_item");
					this.insertList(JsonUtils.parseTableColumns(result, ItemTagColumns.itemTagAllColumns));
					callback.onResult(null);
				}
			}
		} catch (JSONException e) {
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 是否存在待上传的标签
	 * 
	 * @param itemId
	 * @return
	 */
	public boolean hasItemTag(String itemId) {
		// True while the item has any row still pending upload, including rows marked deleted.
		return this.existsWhere("itemtag_item = ? AND item_flag = ? ", new String[] { itemId, "1" });
	}

	/**
	 * 获取联系人标签名称
	 * 
	 * @param itemId
	 * @return
	 */
	public Cursor getTagNames(String itemId) {
		// Yields each live link's tag id with its name taken from tag by a correlated subquery;
		// the name is NULL when no tag row matches. The caller must close the returned cursor.
		StringBuffer sqlBuffer = new StringBuffer(" SELECT ");
		sqlBuffer.append("itemtag_tag").append(",").append("(");
		sqlBuffer.append(" SELECT ").append("typetag_name");
		sqlBuffer.append(" FROM ").append("tag");
		sqlBuffer.append(" WHERE ").append("typetag_id");
		sqlBuffer.append(" = ").append("re.").append("itemtag_tag");
		sqlBuffer.append(")").append(" ").append("typetag_name");
		sqlBuffer.append(" FROM ").append("reTag").append(" re ");
		sqlBuffer.append(" WHERE ").append("itemtag_item").append(" =  ? ");
		sqlBuffer.append(" AND ").append("item_del").append(" = ").append(0);

		return this.queryByWhere(sqlBuffer.toString(), new String[] { itemId });
	}

	@Override
	Object toEntity(Cursor cursor) {
		return null;
	}

	@Override
	ContentValues toContentValues(Object itemObj) {
		return null;
	}

	@Override
	String getIdColumn() {
		return null;
	}

	/**
	 * 删除联系人标签
	 * 
	 * @param itemId
	 */
	public void removeItemTags(String itemId) {
		// Soft delete: item_del 1 hides the rows from getTagNames and item_flag 1 queues them,
		// after which uploadItemTags removes them locally.
		ContentValues cv = new ContentValues();
		cv.put("item_flag", Integer.valueOf(1));
		cv.put("item_del", Integer.valueOf(1));
		this.update2(cv, "itemtag_item = ? ", new String[] { itemId });
	}

	/**
	 * 获取服务器上标签关联的条目
	 * 
	 * @param tagIds
	 * @param callback
	 */
	public void getTagItems(String[] tagIds, StringCallback callback) {
		try {
			callback = this.orDefaultCallback(callback);
			if (HtmlTextUtils.isEmptyArray(tagIds)) {
				callback.onResult(null);
			} else {
				String sessionID = this.getSessionId();
				JSONObject jsonParam = new JSONObject();
				jsonParam.put("sessionID", sessionID);
				jsonParam.put("tagIDs", HtmlTextUtils.encodeBase64(TextUtils.join(",", tagIds)));
				final String result = this.postJson(this.getWebServiceAddress(), "JsonTagItemGet", jsonParam);
				if (HtmlTextUtils.isHashTagged(result)) {
					callback.onResult(result);
					System.out.println(result + "=====ReTagBiz getTagReTag");
				} else {
					// Same flow as getItemTags but keyed by tag, so local links for these tag ids
					// are replaced by the server's rows.
					this.deleteByKeys(tagIds, "itemtag_tag");
					this.insertList(JsonUtils.parseTableColumns(result, ItemTagColumns.itemTagAllColumns));
					callback.onResult(null);
				}
			}
		} catch (JSONException e) {
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 删除服务器联系人标签
	 * 
	 * @param itemId
	 * @return 服务器返回错误或出现异常时为false
	 */
	public boolean deleteItemTags(String itemId, String table, StringCallback callback) {
		// The public form also reports success to the callback with null.
		return this.deleteItemTags(itemId, table, callback, true);
	}

	/**
	 * Returns false only when the server reply isHashTagged or an exception is thrown; when no
	 * item matches, or the cursor is null, the callback gets null and the result is true.
	 */
	private boolean deleteItemTags(String itemId, String table, StringCallback callback, boolean notifySuccess) {
		boolean result = true;
		try {
			callback = this.orDefaultCallback(callback);
			JSONArray itemIdsXmlArray = new JSONArray();
			JSONObject itemIdXmlArray = new JSONObject();
			String sessionID = this.getSessionId();
			String[] loginInfo = this.getLoginSession();
			// Batch mode collects ids of items in table that have pending links and no conflict,
			// the same selection uploadItemTags uses.
			if (HtmlTextUtils.isBlank(itemId)) {
				StringBuffer sqlBuffer = new StringBuffer();
				sqlBuffer.append(" SELECT ").append("item_id").append(" FROM ").append(table);
				sqlBuffer.append(" WHERE ");
				sqlBuffer.append(" EXISTS ( ").append("SELECT").append(" 1 FROM ").append("reTag").append(" WHERE ");
				sqlBuffer.append("itemtag_item").append("=");
				sqlBuffer.append(table).append(".").append("item_id");
				sqlBuffer.append(" AND ").append("item_flag").append("=").append(1);
				sqlBuffer.append(")");
				sqlBuffer.append(" AND ").append("conflict_code").append("=").append(0);
				sqlBuffer.append(" AND ").append("item_conflict").append(" IN (");
				sqlBuffer.append(0).append(",").append(2).append(") ");
				Cursor cursor = queryByWhere(sqlBuffer.toString(), (String[]) null);
				if (cursor == null) {
					// A null array is the signal below that there is nothing to send.
					itemIdsXmlArray = null;
				} else if (cursor.moveToFirst()) {
					try {
						JSONObject object;
						String tempItemId;
						do {
							tempItemId = cursor.getString(cursor.getColumnIndex("item_id"));
							object = new JSONObject();
							object.put("itemtag_org", loginInfo[1]);
							object.put("itemtag_item", tempItemId);
							itemIdsXmlArray.put(object);
						} while (cursor.moveToNext());
					} catch (JSONException e) {
						itemIdsXmlArray = null;
						callback.onResult("##" + e.getMessage());
					} finally {
						cursor.close();
					}
				} else {
					itemIdsXmlArray = null;
					cursor.close();
				}
			} else {
				// Each entry pairs the org from the login session with an item id, the same pair
				// that insertItemTags stores.
				itemIdXmlArray.put("itemtag_org", loginInfo[1]);
				itemIdXmlArray.put("itemtag_item", itemId);
				itemIdsXmlArray.put(itemIdXmlArray);
			}

			if (itemIdsXmlArray == null) {
				callback.onResult(null);
			} else {
				JSONObject jsonParam = new JSONObject();
				jsonParam.put("sessionID", sessionID);
				jsonParam.put("itemTable", "aop_itemtag");
				jsonParam.put("itemXml", HtmlTextUtils.encodeBase64(itemIdsXmlArray.toString()));
				final String delResult = this.postJson(this.getWebServiceAddress(), "JsonItemDelete", jsonParam);
				if (HtmlTextUtils.isHashTagged(delResult)) {
					callback.onResult(delResult);
					System.out.println(delResult + "===== ReTagBiz delItemTag");
					result = false;
				} else if (notifySuccess) {
					callback.onResult(null);
				}
			}
		} catch (Exception e) {
			result = false;
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 上传客户标签到服务器
	 * 
	 * @param customerId
	 */
	public void getCustomerTags(String customerId, StringCallback callback) {
		// Despite the get prefix, this uploads pending links of one customer; a blank id switches
		// to batch mode over all customers.
		this.uploadItemTags(customerId, "customer", callback);
	}

	/**
	 * 上传note标签到服务器
	 * 
	 * @param noteId
	 */
	public void getNoteTags(String noteId, StringCallback callback) {
		// Uploads pending links of one note through the same helper; a blank id covers all notes.
		this.uploadItemTags(noteId, "note", callback);
	}

	/**
	 * 上传owner标签到服务器
	 * 
	 * @param ownerId
	 */
	public void getOwnerTags(String ownerId, StringCallback callback) {
		// Uploads pending links of one owner through the same helper; a blank id covers all
		// owners.
		this.uploadItemTags(ownerId, "owner", callback);
	}

	/**
	 * 上传所有customer标签到服务器
	 * 
	 * @param callback
	 */
	public void syncCustomerTags(StringCallback callback) {
		// A null id selects batch mode over every customer item with pending links.
		this.uploadItemTags(null, "customer", callback);
	}

	/**
	 * 上传所有note标签到服务器
	 * 
	 * @param callback
	 */
	public void syncNoteTags(StringCallback callback) {
		// A null id selects batch mode over every note item with pending links.
		this.uploadItemTags(null, "note", callback);
	}

	/**
	 * 保存联系人标签
	 * 
	 * @param customerId
	 * @param itemTags
	 */
	public void addCustomerTags(String customerId, String[] itemTags) {
		// "B1" is the type passed to TagDao.findTagId when resolving tag names.
		this.insertItemTags(customerId, itemTags, "B1");
	}

	/**
	 * 保存note标签
	 * 
	 * @param noteId
	 * @param itemTags
	 */
	public void addNoteTags(String noteId, String[] itemTags) {
		// "B2" is the type passed to TagDao.findTagId when resolving tag names.
		this.insertItemTags(noteId, itemTags, "B2");
	}

	/**
	 * 保存owner标签
	 * 
	 * @param businessId
	 * @param itemTags
	 */
	public void addOwnerTags(String businessId, String[] itemTags) {
		// "B3" is the type passed to TagDao.findTagId when resolving tag names.
		this.insertItemTags(businessId, itemTags, "B3");
	}
}
