/*
 * Keeps the local tag table in step with the cloud service and answers tree-shaped queries over
 * it. Upload, insert and delete each post a JSON request first; the request carries the session
 * id, the server table name and the tag fields as Base64-encoded JSON. Only when the reply is not
 * hash-tagged do they change the local rows, so the local table follows accepted changes only.
 * Tags form a tree through `typetag_parent` and a dot-separated `typetag_path`; root rows have a
 * null parent and are looked up per `typetag_type`. Read methods return cursors that the caller
 * must close.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.database.TypeTagColumns;
import com.alvivia.acloud.os.models.Label;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 标记表
 */
public class TagDao extends BaseProviderDao {

	public TagDao(Context context) {
		super(context, TableContract.tagUri);
	}

	/**
	 * Picks one of three filters. With no `excludeId`, a blank parent falls back to the root row
	 * of `type`; `isExclude` then selects that parent row itself by `typetag_id`, otherwise its
	 * direct children. With an `excludeId`, it lists rows of that type under `parent` (or the
	 * roots when `parent` is blank), leaving out `excludeId`.
	 */
	public Cursor queryChildLabels(String parent, String excludeId, String type, boolean isExclude) {
		String where = null;
		String[] whereArgs = null;
		if (excludeId == null) {
			parent = TextUtils.isEmpty(parent) ? this.getRootId(type) : parent;
			if (isExclude) {
				where = "typetag_id" + " = ? ";
				whereArgs = new String[] { parent };
			} else {
				where = "typetag_parent" + " = ? ";
				whereArgs = new String[] { parent };
			}
		} else if (TextUtils.isEmpty(parent)) {
			where = "typetag_parent" + " ISNULL AND " + "typetag_type"
					+ " = ? AND " + "typetag_id" + " <> ? ";
			whereArgs = new String[] { type, excludeId };
		} else {
			where = "typetag_parent" + " = ? AND " + "typetag_type"
					+ " = ? AND " + "typetag_id" + " <> ? ";
			whereArgs = new String[] { parent, type, excludeId };
		}

		// Results sort by `typetag_no`, then by name under the localized collation.
		return queryCursor(TypeTagColumns.typetagAllColumns, where, whereArgs, "typetag_no"
				+ " ASC, " + "typetag_name" + " COLLATE LOCALIZED ASC ");
	}

	/**
	 * 将标签上传到服务器
	 * 
	 * @param label
	 * @return
	 */
	public String uploadLabel(Label label) {
		String result = null;
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject tagJson = new JSONObject();
			// `info[1]` is sent as `typetag_org`; `insertLabel` also sends `info[0]` as the
			// creating user.
			String[] info = this.getLoginSession();
			// `contentValues` mirrors the JSON so the local update writes exactly the fields that
			// were sent. Blank optional fields are left out of both.
			ContentValues contentValues = new ContentValues();
			contentValues.put("typetag_org", info[1]);
			contentValues.put("typetag_id", label.typeTagId);
			tagJson.put("typetag_org", info[1]);
			tagJson.put("typetag_id", label.typeTagId);
			if (!HtmlTextUtils.isBlank(label.typeTagType)) {
				tagJson.put("typetag_type", label.typeTagType);
				contentValues.put("typetag_type", label.typeTagType);
			}
			if (!HtmlTextUtils.isBlank(label.typeTagName)) {
				tagJson.put("typetag_name", label.typeTagName);
				contentValues.put("typetag_name", label.typeTagName);
			}
			if (!HtmlTextUtils.isBlank(label.typeTagParent)) {
				tagJson.put("typetag_parent", label.typeTagParent);
				contentValues.put("typetag_parent", label.typeTagParent);
			}
			if (!HtmlTextUtils.isBlank(label.typeTagPath)) {
				tagJson.put("typetag_path", label.typeTagPath);
				contentValues.put("typetag_path", label.typeTagPath);
			}
			if (!HtmlTextUtils.isBlank(label.itemLastDate)) {
				tagJson.put("typetag_firstdate", label.itemLastDate);
				contentValues.put("typetag_firstdate", label.itemLastDate);
			}
			jsonArray.put(tagJson);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sessionID", this.getSessionId());
			jsonObject.put("itemTable", "aop_typetag");
			// The one-element tag array travels Base64-encoded in `itemXml`, beside the session id
			// and the server table name.
			String itemxml = HtmlTextUtils.encodeBase64(jsonArray.toString());
			jsonObject.put("itemXml", itemxml);
			String response = this.postJson(this.getWebServiceAddress(),
					"JsonItemUpdate", jsonObject);
			// A hash-tagged reply leaves the local row unchanged. Either way the raw reply is what
			// the caller gets back.
			if (!HtmlTextUtils.isHashTagged(response)) {
				update2(contentValues, "typetag_id" + " = ? ", new String[] { label.typeTagId, });
			}
			result = response;
		} catch (JSONException e) {
			// A JSON failure is returned as "##" plus its message instead of being thrown.
			result = "##" + e.getLocalizedMessage();
		}
		return result;
	}

	public String findTagId(String tagName, String tagType) {
		String[] whereArgs = new String[] { tagName, tagType };
		// The tagName argument is compared against typetag_name.
		return queryFirstString(TableContract.tagUri,
				"typetag_id", "typetag_name" + " = ? AND "
						+ "typetag_type" + " = ?", whereArgs);
	}

	/**
	 * 同步云端的标签到本地
	 * 
	 * @param sessionId
	 */
	public void syncLabels(String sessionId) {
		try {
			// A blank `sessionId` falls back to the stored session.
			String effectiveSessionId = sessionId;
			if (HtmlTextUtils.isBlank(sessionId)) {
				effectiveSessionId = this.getSessionId();
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sessionID", effectiveSessionId);
			String response = this.postJson(this.getWebServiceAddress(),
					"JsonCacheTagGet", jsonObject);
			if (!HtmlTextUtils.isHashTagged(response)) {
				List<ContentValues> list = JsonUtils.parseTableColumns(
						response, TypeTagColumns.typetagAllColumns);
				// The parsed rows reach `replaceAllOf` only after a reply that is not hash-tagged.
				// An error reply or a JSON failure leaves the table as it was.
				this.replaceAllOf(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isTagTableEmpty() {
		// Counts rows with a raw query on the tag table; a count of zero or less means empty.
		int count = this.queryCount("select count(1) from tag", null);
		return count <= 0;
	}

	@Override
	String getIdColumn() {
		return "typetag_id";
	}

	@Override
	ContentValues toContentValues(Object entity) {
		return labelToContentValues((Label) entity);
	}

	@Override
	Object toEntity(Cursor cursor) {
		return labelFromCursor(cursor);
	}

	Label labelFromCursor(Cursor cursor) {
		return null;
	}

	/**
	 * Maps every `Label` field to its column. `itemNo` fills both `item_no` and `typetag_no`, so
	 * the `typetag_no` ordering used by the queries follows it.
	 */
	ContentValues labelToContentValues(Label label) {
		ContentValues cv = new ContentValues();
		cv.put("typetag_firstdate", label.itemFirstDate);
		cv.put("typetag_id", label.typeTagId);
		cv.put("typetag_lastdate", label.itemLastDate);
		cv.put("typetag_name", label.typeTagName);
		cv.put("typetag_parent", label.typeTagParent);
		cv.put("typetag_path", label.typeTagPath);
		cv.put("typeTagCount", label.typeTagCount);
		cv.put("item_flag", label.itemFlag);
		cv.put("item_no", label.itemNo);
		cv.put("typetag_no", label.itemNo);
		cv.put("typetag_type", label.typeTagType);
		return cv;
	}

	/**
	 * 添加一个标签
	 * 
	 * @param label
	 * @return
	 */
	public String insertLabel(Label label) {
		String result = null;
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject tagJson = new JSONObject();
			String[] info = this.getLoginSession();
			tagJson.put("typetag_org", info[1]);
			tagJson.put("typetag_id", label.typeTagId);
			// Unlike `uploadLabel`, every field is sent even when blank.
			tagJson.put("typetag_type", label.typeTagType);
			tagJson.put("typetag_name", label.typeTagName);
			tagJson.put("typetag_parent", label.typeTagParent);
			tagJson.put("typetag_path", label.typeTagPath);
			tagJson.put("typetag_firstdate", label.itemLastDate);
			tagJson.put("typetag_firstuser", info[0]);
			jsonArray.put(tagJson);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sessionID", this.getSessionId());
			jsonObject.put("itemTable", "aop_typetag");
			String itemxml = HtmlTextUtils.encodeBase64(jsonArray.toString());
			jsonObject.put("itemXml", itemxml);
			String response = this.postJson(this.getWebServiceAddress(),
					"JsonItemInsert", jsonObject);
			// The label is stored locally through `insertObject` only when the server accepted it.
			if (!HtmlTextUtils.isHashTagged(response)) {
				this.insertObject(label);
			}
			result = response;
		} catch (JSONException e) {
			result = "##" + e.getLocalizedMessage();
		}
		return result;
	}

	public String deleteLabel(String typeTagId) {
		// Stays null on success and for a blank id. Only a server error reply or a JSON failure
		// produces a non-null result.
		String result = null;

		try {
			if (!HtmlTextUtils.isBlank(typeTagId)) {
				String[] info = this.getLoginSession();
				String sessionId = this.getSessionId();
				// 删除服务端
				JSONArray jsonArray = new JSONArray();
				JSONObject tagJson = new JSONObject();
				tagJson.put("typetag_org", info[1]);
				tagJson.put("typetag_id", typeTagId);
				jsonArray.put(tagJson);

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sessionID", sessionId);
				jsonObject.put("itemTable", "aop_typetag");
				String itemxml = HtmlTextUtils.encodeBase64(jsonArray.toString());
				jsonObject.put("itemXml", itemxml);
				String response = this.postJson(this.getWebServiceAddress(),
						"JsonItemDelete", jsonObject);
				if (HtmlTextUtils.isHashTagged(response)) {
					result = response;
				} else {
					// Must run before `deleteByKeys`, because `deleteSubtree` reads this tag's
					// path by its id.
					this.deleteSubtree(typeTagId);
					this.deleteByKeys(new String[] { typeTagId }, "typetag_id");
				}
			}
		} catch (JSONException e) {
			result = "##" + e.getMessage();
		}

		return result;
	}

	/**
	 * 获取有子节点的树
	 * 
	 * @param parentId
	 * @return
	 */
	public Cursor queryChildrenWithCount(String parentId) {
		// The argument goes through `getRootId`, which matches it against `typetag_type`, so the
		// listed children are those of that type's root row.
		parentId = this.getRootId(parentId);

		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(" SELECT ").append("_id").append(",");
		sBuilder.append("(SELECT COUNT(").append("_id").append(") ");
		sBuilder.append(" FROM ").append("tag").append( " I ");
		sBuilder.append(" WHERE I.").append("typetag_parent").append(" = ");
		sBuilder.append(" T.").append("typetag_id").append(") ");
		sBuilder.append("appCount").append(",");
		// Name and id are exposed under the aliases `item_name` and `item_id`.
		sBuilder.append("typetag_name").append(" ")
				.append("item_name").append(",");
		sBuilder.append("typetag_id").append(" ")
				.append("item_id");
		sBuilder.append(" FROM ").append("tag").append(" T WHERE ");
		sBuilder.append("typetag_parent").append(" = ? ");
		sBuilder.append(" ORDER BY ").append("typetag_no").append(", LOWER(").append("typetag_name").append(")");
        sBuilder.append(" COLLATE LOCALIZED ASC");

		String[] whereValues = new String[] { parentId };
		return this.queryByWhere(sBuilder.toString(), whereValues);
	}

	/**
	 * Returns the `typetag_id` of a row of this type whose parent is null, as picked by
	 * `queryFirstString`.
	 */
	public String getRootId(String type) {
		StringBuilder sb = new StringBuilder();
		sb.append("typetag_parent").append(" ISNULL ");
		sb.append(" AND ").append("typetag_type").append(" = ?");

		String where = sb.toString();
		String[] whereArgs = new String[] { type };
		return queryFirstString(TableContract.tagUri,
				"typetag_id", where, whereArgs);
	}

	public String getNameById(String typeTagId) {
		StringBuilder sb = new StringBuilder();
		sb.append("typetag_id").append(" = ? ");

		String where = sb.toString();
		String[] whereArgs = new String[] { typeTagId };
		return queryFirstString(TableContract.tagUri,
				"typetag_name", where, whereArgs);
	}

	/**
	 * Reads the path that `querySubtree` and `deleteSubtree` match against.
	 */
	public String getPathById(String typeTagId) {
		return queryFirstValue("typetag_path", "typetag_id"
				+ " = ? ", new String[] { typeTagId });
	}

	/**
	 * Lists the rows under a path, each with its parent's name taken from a correlated subquery on
	 * the tag table.
	 */
	public Cursor querySubtree(String rootPath) {
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT B1.").append("typetag_name").append(" ")
				.append("item_name").append(",");
		sb.append("_id").append(",");
		sb.append("B1.").append("typetag_id").append(" ")
				.append("item_id").append(",");
		sb.append("B1.").append("typetag_parent").append(" ")
				.append("item_parent").append(",");
		sb.append(" (SELECT ").append("typetag_name").append(" FROM ")
				.append("tag");
		sb.append(" WHERE ").append("typetag_id").append("=").append("B1.")
				.append("typetag_parent");
		sb.append(")").append("parent_name").append(" FROM ").append("tag").append(" B1 WHERE ");
		sb.append("typetag_path").append(" LIKE ? ");
		// Sorting by path first puts each parent ahead of its descendants, since a prefix sorts
		// before its extensions.
		sb.append(" ORDER BY ").append("typetag_path")
				.append(",").append("typetag_no").append(",")
				.append("LOWER(").append("typetag_name").append(")");
        sb.append(" COLLATE LOCALIZED ASC");

		// The pattern requires `rootPath` followed by a dot, so the root itself is excluded. For
		// `rootPath` "a.b" it matches "a.b.c" and "a.b.c.d" but not "a.b". The leading % lets the
		// match start anywhere in the path.
		String[] whereValues = new String[] { "%" + rootPath + ".%" };
		return this.queryByWhere(sb.toString(), whereValues);
	}

	public int countChildren(String typeTagId) {
		// Counts direct children only.
		Cursor cursor = queryCursor(new String[] { "_id" }, "typetag_parent"
				+ " = ? ", new String[] { typeTagId }, null);
		// A null cursor counts as zero. A non-null cursor is closed before its count is returned.
		if (cursor != null) {
			int c = cursor.getCount();
			cursor.close();
			return c;
		}
		return 0;
	}

	/**
	 * The argument is looked up as a typetag_id to get its path, so the tag must still be stored.
	 * Rows are deleted when typetag_path lies in the half-open string range [path, next): the tag
	 * and its descendants, whose paths extend its own. If no row is found,
	 * String.valueOf turns the null path into the text "null".
	 */
	public void deleteSubtree(String path) {
		String lastPath = this.getPathById(path);
		// With a path "a.b" and a next of "a.c", the rows "a.b" and "a.b.x" fall inside the range
		// while "a.c" does not.
		String next = HtmlTextUtils.incrementLastChar(lastPath);
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append("typetag_path").append(" >= ? ");
		whereBuffer.append(" AND ").append("typetag_path")
				.append(" < ? ");
		String[] whereArgs = new String[] { String.valueOf(lastPath), String.valueOf(next) };
		this.deleteWhere(whereBuffer.toString(), whereArgs);
	}

}
