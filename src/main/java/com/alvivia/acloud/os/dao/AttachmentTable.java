package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.http.FilePart;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.database.ResColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentTable extends BaseProviderDao {

	public AttachmentTable(Context context) {
		super(context, TableContract.attachmentUri);
	}

	/**
	 * Local rows for the item are removed only when the remote delete result is not a "##" error,
	 * so a failed server call leaves them in place for a later retry.
	 */
	public void deleteItem(String resItem) {
		String result = deleteRemoteResources(queryColumn("res_id",
				"res_item = ? AND item_flag = ? AND item_del = ? ",
				new String[] { resItem, "1", "1" }));
		if (!HtmlTextUtils.isHashTagged(result))
			deleteByItem(resItem);

	}

	public void uploadPending() {
		String sql = "item_flag = ? ";

		String[] selectionArgs = { "1" };

		// Collects every row waiting for upload, across all items, and uploads them one file per
		// request.
		Cursor cursor = this.queryCursor(ResColumns.resAllColumns, sql, selectionArgs, null);
		if (cursor == null)
			return;

		try {
			if (cursor.moveToFirst()) {
				String[] session = this.getLoginSession();
				String sid = this.getSessionId();
				// The upload URL and session id are read once, before the loop, and shared by
				// every row in this batch.
				String attServer = "http://" + session[3]+"/Upload.aspx";

				do {

					String resId = cursor.getString(cursor.getColumnIndex("res_id"));
					String localPath=cursor.getString(cursor.getColumnIndex("localPath"));
					String resName = cursor.getString(cursor.getColumnIndex("res_name"));
					String tid = 	cursor.getString(cursor.getColumnIndex("res_item"));
					// Setting item_flag to 2 first takes the row out of the item_flag 1 set, so a
					// concurrent pending query does not pick up a file that is already being sent.
					setItemFlag(resId,2); //正在上传
					Map formFields = new HashMap();
					formFields.put("sid", sid);
					formFields.put("tid",tid);// jTableId
					formFields.put("fid",resId);// resId
					String result=HttpUtil.uploadFile(context, attServer,
							resName, localPath, formFields);
					
					ContentValues values=new ContentValues();
					String[] selectionArgs2 = { resId};
					
					// A blank or "##" result puts the row back to 1, so the next uploadPending
					// call retries it.
					if (HtmlTextUtils.isBlank(result)|| HtmlTextUtils.isHashTagged(result)) {// 上传失败
						values.put("item_flag", 1);  // 回到上传状态	
					}
					else
					{						
						result = "http://"+ result.toLowerCase(Locale.getDefault())
								.replace("~", session[3]);
						values.put("res_path", result);
						values.put("item_flag", 0);// 成功
						values.put("isAppend", 0);
					}
					this.update2(values,"res_id = ? ", selectionArgs2);


				} while (cursor.moveToNext());
				cursor.close();
			} else {
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally
		{
			// Closes the cursor when an exception left the loop before the explicit close calls
			// ran.
			if (!cursor.isClosed()) cursor.close();
		}	
	}

	private void setItemFlag(String resId,int itemFlag) {
		ContentValues values = new ContentValues();
		values.put("item_flag", itemFlag);

		String[] selectionArgs = { resId };
		this.update2(values, "res_id = ? ", selectionArgs);
	}
	
	/*
	 * 处理Uploadreslist,保存到资源表
	 */
	public String uploadItemFiles(String itemId) {
		
		// Returns null when no row of the item is pending, a "##" string on failure, or the
		// uploaded server paths joined by ";" on success.
		String result = null;
		String sql = "res_item = ? AND item_flag = ? ";
		String[] selectionArgs = { itemId, "1" };
		Cursor cursor = this.queryCursor(ResColumns.resAllColumns, sql, selectionArgs,
				null);
		if (cursor == null)
			return result;
		try {
			if (cursor.moveToFirst()) {
				String[] session = this.getLoginSession();
				String sid = this.getSessionId();
				
				String url = "http://" + session[3] + "/Upload.aspx";

				// Maps each resource id to a one-entry map from resource name to file part, which
				// is the shape uploadMultipleFiles takes for a single multipart request.
				Map<String, Map<String, FilePart>> filesMap = new HashMap<String, Map<String, FilePart>>();
				// create parts
				String resItem = "";
				do {
					String resId = cursor.getString(cursor.getColumnIndex("res_id"));					
					String localPath=cursor.getString(cursor.getColumnIndex("localPath"));
					// The query filters on itemId, so every row has the same res_item and the
					// value left after the loop is the one sent.
					resItem = cursor.getString(cursor.getColumnIndex("res_item"));
					String resName = cursor.getString(cursor.getColumnIndex("res_name"));
					setItemFlag(resId,2); //正在上传
					FilePart filePart = FileUtils.createFileDescriptor(this.context, localPath);
					Map targetMap = new HashMap();
					targetMap.put(resName, filePart);// 资源名称，媒体描述符
					filesMap.put(resId, targetMap);// 资源ID
				} while (cursor.moveToNext());

				cursor.close();
				result = HttpUtil.uploadMultipleFiles(context, url,
						sid, resItem,this.getMsgServerAddress(), filesMap);

				// If the batch upload fails, every row of the batch returns to item_flag 1 and the
				// raw error string is handed back.
				if (HtmlTextUtils.isHashTagged(result)) {
					System.out.println("fail==uploadMultFile" + result);
					for (String failedId : filesMap.keySet())
						setItemFlag(failedId, 1); // 回到上传状态
					return result;
				}
				String[] pairs = JsonUtils.fromJson(result, String[].class);
				List values = new ArrayList();
				StringBuilder builder = new StringBuilder();
				for (String pair : pairs) {
					String[] keyValue = pair.split(":");
					ContentValues contentValues = new ContentValues();
					contentValues.put("res_id", keyValue[0]);
					contentValues.put("res_path", "http://" + keyValue[1].replace("~", session[3]));
					contentValues.put("item_flag", 0);
					values.add(contentValues);
					builder.append(keyValue[1]).append(";");
				}
				this.updateList(values);
				result = builder.toString();
			} else {
				cursor.close();
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a malformed reply, comes back as a "##" string instead of
			// being thrown.
			result = "##" + e.getMessage();
		}
		finally
		{
			if (!cursor.isClosed()) cursor.close();
		}
		
		return result;
	}

	/*
	 * 上传本地文件
	 */
	public String uploadAttachments(String itemId, Map itemPaths) {
		// Same upload as uploadAttachments2, but sent to the attachment server address rather than
		// the server domain.
		return uploadAttachmentsTo(itemId, itemPaths,
				this.getAttachServerAddress());
	}

	public String uploadAttachments2(String itemId, Map itemPaths) {
		return uploadAttachmentsTo(itemId, itemPaths, this.getServerDomain());
	}

	/**
	 * 上传本地文件
	 */
	private String uploadAttachmentsTo(String itemId,
			Map itemPaths, String serverAddress) {
		// Null or empty input returns null and sends nothing; the rows are not read or changed
		// here.
		if (itemPaths != null && !itemPaths.isEmpty()) {
			Map<String, Map<String, FilePart>> filesMap = new HashMap<String, Map<String, FilePart>>();
			// create parts
			for (String resId : (Set<String>) itemPaths.keySet()) {// 资源ID -> 本地路径
				// itemPaths maps resource id to local file path, and the part name is the file
				// name taken from that path.
				String path = (String) itemPaths.get(resId);
				FilePart filePart = FileUtils.createFileDescriptor(this.context, path);
				String resName = FileUtils.getFileName(path);
				Map targetMap = new HashMap();
				targetMap.put(resName, filePart);// 文件名，媒体描述符
				filesMap.put(resId, targetMap);// 资源ID
			}
			String result = null;

			String sid = this.getSessionId();
			// get field names
			String jTableId = itemId;
			// upload files
			String attServer = serverAddress + "/upload.aspx";
			result = HttpUtil.uploadMultipleFiles(context, attServer, sid, jTableId,this.getMsgServerAddress(), filesMap);
			return result;
		}
		return null;
	}

	/**
	 * Updates every row of the model's item, not only one resource, with the model's values, and
	 * forces item_flag to 1 so the upload methods will pick those rows up.
	 */
	public void saveLocalPath(Attachment model) {
		String procSql = "res_item = ? ";
		String[] selectionArgs = { model.resItem };
		ContentValues pair = toValues(model);
		pair.put("localPath", model.localPath);
		pair.put("item_flag", 1);
		this.update2(pair, procSql, selectionArgs);
	}

	public void updateLocalPath(String resId, String localPath) {
		String procSql = "res_id = ? ";
		String[] selectionArgs = { resId };
		ContentValues pair = new ContentValues();
		pair.put("localPath", localPath);
		this.update2(pair, procSql, selectionArgs);
	}

	/**
	 * The AttachmentManager is cleared only when the map has entries, so an empty or null map
	 * leaves it untouched.
	 */
	public void processMap(HashMap<String, Attachment> attList) {
		if (attList != null && (attList.size() > 0)) {
			AttachmentManager.clearAll();
			processAttachments(attList);
		}
	}

	public void processAttachments(Map<String, Attachment> attachments) {
		if (attachments != null && !attachments.isEmpty()) {

			List<ContentValues> values = new ArrayList<ContentValues>(attachments.size());
			// The picture-quality preference sets the compression limit in bytes: 2 gives 500 KiB
			// (512000), 0 gives 4 MiB, and 1 or any other value gives 2 MiB (2097152).
			int maxSize = 0;
			switch (PrefsUtils.getIntPref(context, "pic_quality",
					1)) {
			case 2: // LOW
				maxSize = 500 * 1024;
				break;
			case 0: // HIGH
				maxSize = 4 * 1024 * 1024;
				break;
			case 1: // MEDIUM
			default:
				maxSize = 2 * 1024 * 1024;
				break;
			}
			String resOrg = this.getLoginSession()[1];

			for (Attachment attachment : attachments.values()) {
				String localpath = "";
				// The lower-cased server URL is the key for the local file name, so toFileUrl can
				// later find the same file from the same URL.
				String url = ("http://" + HttpUtil.webServiceHost + "/data/" + resOrg
						+ "/" + attachment.resId + "/" + attachment.resName)
						.toLowerCase(Locale.getDefault());
				
				localpath = FileUtils.createFileInDir(".attachment",
						FileUtils.generateFileName(url)).getAbsolutePath();
				
				// Non-image files are copied as they are; if the copy fails, localPath keeps
				// pointing at the source file.
				if (!FileUtils.isImageFile(context, attachment.localPath)) {// 非图片文件直接拷贝
					if (attachment.itemDel == 0&&(attachment.itemFlag == 1)) {
						if (FileUtils.copyFile(attachment.localPath, localpath)) {
							attachment.localPath =localpath;
							ImageUtils.createAttachmentPreview(context, url,
									DateUtils.getNowDateTime(),
									attachment.resSize);
						}
					}
					
				}
				else if (attachment.itemDel == 0&&(attachment.itemFlag == 1)) {// 只处理待上传的图片
					
					// compressAndSave returns the saved path and the new size as text; an empty
					// size leaves resSize unchanged.
					String[] compressResult = ImageUtils.compressAndSave(
							attachment.localPath, localpath, maxSize);
					attachment.localPath = compressResult[0]; // 本地路径改为压缩路径
					if (!"".equals(compressResult[1]))
						attachment.resSize = HtmlTextUtils
								.parseIntOrZero(compressResult[1]);
				} 	

				// Every attachment is upserted, including deleted or already uploaded ones whose
				// files were not touched.
				values.add(toValues(attachment));
			}
			upsertList(values);
		}
	}

	public void runInBackground(String[] itemResKeys) {
		// Hands the keys to a background task so the caller's thread is not blocked.
		BackgroundExecutor.execute(new SyncItemsTask(this, itemResKeys));
	}

	// 数据赋值
	public ContentValues toValues(Attachment source) {
		// Writes item_firstdate and res_sta, which fromCursor does not read back, but does not
		// write _id or resNew, which fromCursor reads.
		ContentValues values = new ContentValues();
		values.put("item_firstdate", source.itemFirstDate);
		values.put("res_item", source.resItem);
		values.put("item_lastdate", source.itemLastDate);
		values.put("res_name", source.resName);
		values.put("res_path", source.resPath);
		values.put("res_sta", source.resSta);
		values.put("item_flag", source.itemFlag);

		values.put("res_id", source.resId); // 主键
		values.put("res_size", source.resSize);
		values.put("resType", source.resType);
		values.put("item_del", source.itemDel);
		values.put("localPath", source.localPath);
		values.put("resAgain", source.resAgain); // 是否另存
		return values;
	}

	@Override
	ContentValues toContentValues(Object source) {
		return toValues((Attachment) source);
	}

	@Override
	Attachment toEntity(Cursor cursor) {
		return fromCursor(cursor);
	}

	Attachment fromCursor(Cursor cursor) {
		Attachment model = new Attachment();
		model.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
		model.localPath = cursor.getString(cursor.getColumnIndex("localPath"));
		model.resId = cursor.getString(cursor.getColumnIndex("res_id"));
		model.resNew = cursor.getInt(cursor.getColumnIndex("resNew"));
		model.resName = cursor.getString(cursor.getColumnIndex("res_name"));
		model.resPath = cursor.getString(cursor.getColumnIndex("res_path"));
		model.resSize = cursor.getLong(cursor.getColumnIndex("res_size"));
		model.resType = cursor.getString(cursor.getColumnIndex("resType"));
		model.resItem = cursor.getString(cursor.getColumnIndex("res_item"));
		model.itemFlag = cursor.getInt(cursor.getColumnIndex("item_flag"));
		model.resAgain = cursor.getInt(cursor.getColumnIndex("resAgain"));
		model.itemDel = cursor.getInt(cursor.getColumnIndex("item_del"));
		model.itemLastDate = cursor.getString(cursor.getColumnIndex("item_lastdate"));
		return model;
	}

	@Override
	String getIdColumn() {
		// res_id is the key column the base class uses for this table.
		return "res_id";
	}

	// 通知后台删除资源
	public String deleteRemoteResources(String[] resIds) {
		try {
			// Returns null without a network call when there are no ids.
			if (!HtmlTextUtils.isEmptyArray(resIds)) {
				String[] session = this.getLoginSession();
				JSONArray items = new JSONArray();
				// Each id is sent with the organisation taken from the second login-session entry,
				// and the JSON array is Base64-encoded into the itemXml field.
				for (String resId : resIds) {
					JSONObject item = new JSONObject();
					item.put("res_org", session[1]);
					item.put("res_id", resId);
					items.put(item);
				}
				JSONObject rootObject = new JSONObject();
				rootObject.put("sessionID", this.getSessionId());
				rootObject.put("itemTable", "aop_res");
				rootObject.put("itemXml",
						HtmlTextUtils.encodeBase64(items.toString()));
				return postJson(this.getWebServiceAddress(),
						"JsonItemDelete", rootObject);
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
	}

	// 从后台获取资源表对应行
	public String fetchResources(String[] itemIds) {
		String errorMsg = null;
		try {
			// Ids are joined with commas and Base64-encoded; for example {"a","b"} is sent as the
			// encoding of "a,b".
			if (!HtmlTextUtils.isEmptyArray(itemIds)) {
				String sessionId = this.getSessionId();
				JSONObject rootObject = new JSONObject();
				rootObject.put("sessionID", sessionId);
				rootObject.put("itemIDs",
						HtmlTextUtils.encodeBase64(TextUtils.join(",", itemIds)));
				String resultString = postJson(this.getWebServiceAddress(),
						"JsonItemResGet", rootObject);// Json请求
				if (!HtmlTextUtils.isHashTagged(resultString)) {

					List<ContentValues> pairs = JsonUtils.parseTableColumns(
							resultString, ResColumns.resAllColumns);
					String[] loginSession = this.getLoginSession();
					for (ContentValues pair : pairs) {
						String resPath = pair.getAsString("res_path");
						// Rows with a blank res_path are saved with the path unchanged instead of
						// being turned into a URL.
						if (HtmlTextUtils.isBlank(resPath)) {
							continue;
						}
						resPath = "http://"+ resPath.replace("~", loginSession[3]);
						pair.put("res_path", resPath);

					}
					saveList(pairs);

					// Null means success; otherwise the server's "##" reply or a "##" exception
					// message is returned.
					return null;
				} else {
					errorMsg = resultString;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = "##" + e.getMessage();
		}
		return errorMsg;
	}

	public void deleteByItem(String itemId) {
		// Only rows flagged as deleted (item_del 1) are removed, so live attachments of the item
		// are kept.
		String selection = "res_item = ? AND item_del = ? ";
		String[] selectionArgs = { itemId, "1" };
		this.deleteWhere(selection, selectionArgs);
	}

	/**
	 * Returns the item's rows that are not deleted, or null rather than an empty list when there
	 * are none.
	 */
	public List queryByItem(String itemId) {
		StringBuffer strSql = new StringBuffer();
		strSql.append("res_item").append(" = ? ");
		strSql.append(" AND ").append("item_del").append(" = ")
				.append(0);
		String[] selectionArgs = { itemId };
		Cursor cursor = this.queryCursor(ResColumns.resAllColumns,
				strSql.toString(), selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					List attList = new ArrayList();
					do {
						Attachment attachment = fromCursor(cursor);
						attList.add(attachment);
					} while (cursor.moveToNext());
					cursor.close();
					return attList;
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!cursor.isClosed())
					cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Returns only rows of the item that are waiting for upload, have resAgain set and are not
	 * deleted; null when there are none.
	 */
	public List queryAgainByItem(String itemId) {
		StringBuffer strSql = new StringBuffer();
		strSql.append("res_item").append(" = ? ");
		strSql.append(" AND ").append("item_flag").append(" = ").append(1);
		strSql.append(" AND ").append("resAgain").append(" = ").append(1);
		strSql.append(" AND ").append("item_del").append(" = ")
				.append(0);
		String[] selectionArgs = { itemId };
		Cursor cursor = this.queryCursor(ResColumns.resAllColumns,
				strSql.toString(), selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					List attList = new ArrayList();
					do {
						Attachment attachment = fromCursor(cursor);
						attList.add(attachment);
					} while (cursor.moveToNext());
					cursor.close();
					return attList;
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!cursor.isClosed())
					cursor.close();
			}
		}
		return null;
	}

	
    public void removeByItems(String[] itemIds) {
        deleteByKeys(itemIds, "res_item");
    }
    
    public void removeByResIds(String[] resIds) {
        deleteByKeys(resIds, "res_id");
    }

	/**
	 * True when any row exists for the item, whatever its item_flag or item_del value.
	 */
	public boolean hasPendingRes(String itemId) {
		return existsWhere("res_item = ? ", new String[] { itemId });
	}

	public String getLocalPath(String url) {
		// Looks up the stored local copy by exact, case-sensitive match on the full server URL.
		return this.queryFirstValue("localPath", "res_path = ?",
				new String[] { url });
	}

	/**
	 * Convert path from web to local.
	 * 
	 * @param url remote resource URL
	 * @return a file URL when a local copy exists, otherwise the given URL
	 */
	public String toFileUrl(String url) {
		// A non-empty file in the .attachment folder, named from the URL, is preferred over the
		// path stored in the row.
		if (FileUtils.isNonEmptyFileInDir(".attachment", FileUtils.generateFileName(url))) {
			url = "file://"
					+ FileUtils.combinePath(".attachment",
							FileUtils.generateFileName(url));
		} else {
			String file = this.getLocalPath(url);
			if (FileUtils.isNonEmptyFile(file)) {
				url = "file://" + file;
			}
		}
		return url;
	}

	/**
	 * Deletes attachments whose note is synced and marked as deleted.
	 */
	public void clearOrphaned() {
		// Builds a correlated subquery that deletes attachment rows whose res_item matches a note
		// row with item_flag 0 and an item_del greater than 0.
		StringBuffer where = new StringBuffer();
		where.append(" EXISTS (SELECT 1 FROM ").append("note");
		where.append(" WHERE ").append("item_id").append("=");
		where.append("attachment").append(".").append("res_item");
		where.append(" AND ").append("item_flag").append("=").append(0);
		where.append(" AND ").append("item_del").append(">").append(0);
		// The selection has no "?" placeholders, so no arguments are passed.
		this.deleteWhere(where.append(")").toString(), (String[]) null);
	}
}
