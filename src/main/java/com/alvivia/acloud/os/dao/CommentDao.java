/*
 * Maps comment rows between CommentBean objects and the local comment table behind
 * TableContract.tbCommentUri, and posts new comments to the server. toValues and toBean are the
 * two directions of the same eleven-column mapping, exposed to the base class through the
 * toContentValues and toEntity overrides. Reads filter by post id (queryByGzqId, existsForUser),
 * and batch writes either upsert rows or replace the whole table.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.database.GzqCommentColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.work.CommentBean;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDao extends BaseMsgDao {

	public CommentDao(Context context) {
		super(context, TableContract.tbCommentUri);
	}

	@Override
	ContentValues toContentValues(Object entity) {
		return toValues((CommentBean) entity);
	}

	/**
	 * Reads each field by column name, so the cursor must include all eleven comment columns; sta
	 * and type are read as ints and the rest as strings.
	 */
	CommentBean toBean(Cursor cursor) {
		CommentBean bean = new CommentBean();
		bean.gzqcomment_body = cursor.getString(cursor.getColumnIndex("gzqcomment_body"));
		bean.gzqcomment_firstdate = cursor.getString(cursor.getColumnIndex("gzqcomment_firstdate"));
		bean.gzqcomment_gzqid = cursor.getString(cursor.getColumnIndex("gzqcomment_gzqid"));
		bean.gzqcomment_id = cursor.getString(cursor.getColumnIndex("gzqcomment_id"));
		bean.gzqcomment_replyname = cursor.getString(cursor.getColumnIndex("gzqcomment_replyname"));
		bean.gzqcomment_sta = cursor.getInt(cursor.getColumnIndex("gzqcomment_sta"));
		bean.gzqcomment_type = cursor.getInt(cursor.getColumnIndex("gzqcomment_type"));
		bean.gzqcomment_user = cursor.getString(cursor.getColumnIndex("gzqcomment_user"));
		bean.gzqcomment_username = cursor.getString(cursor.getColumnIndex("gzqcomment_username"));
		bean.gzqcomment_usertype = cursor.getString(cursor.getColumnIndex("gzqcomment_usertype"));	
		bean.gzqcomment_replyid = cursor.getString(cursor.getColumnIndex("gzqcomment_replyid"));
		return bean;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return toBean(cursor);
	}
	
	/**
	 * Sends the bean serialized by JsonUtils to the server's addComment action and returns that
	 * call's result; a JSONException becomes a "##"-prefixed message, so callers get one error
	 * format.
	 */
	public String addComment(CommentBean bean) {
		String errInfo = null;
		JSONObject param = new JSONObject();
		try {
			param.put("aog_gzqcomment", JsonUtils.toJson(bean));
			errInfo = postGzqAction("addComment", JsonUtils.toJson(bean));
		} catch (JSONException e) {
			e.printStackTrace();
			errInfo = "##" + e.getMessage();
		}
		return errInfo;
	}

	@Override
	String getIdColumn() {
		return "gzqcomment_id";
	}

	/**
	 * Returns every locally stored comment of one post, oldest first by gzqcomment_firstdate, as
	 * the raw List that queryList builds.
	 */
	public List queryByGzqId(String gzqId) {
		String where = "gzqcomment_gzqid = ? ";
		String sortOrder = "gzqcomment_firstdate ASC ";
		String[] selectionArgs = { gzqId };
		
		List beans = queryList(GzqCommentColumns.gzqCommentAllColumns, where,
				selectionArgs, sortOrder);
		return beans;
	}

	/**
	 * With deleteOld set, a null or empty array still empties the comment table; without deleteOld
	 * it changes nothing.
	 */
	public void saveComments(CommentBean[] beans, boolean deleteOld) {
		if (beans == null || beans.length == 0) {
			if (deleteOld) {
				clearAll();
			}
			return;
		}
		
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		for (CommentBean bean : beans) {
			values.add(toValues(bean));
		}
		
		// deleteOld swaps the table contents for this batch via replaceAllOf; otherwise the batch
		// goes through upsertList and existing rows are not cleared here.
		if (deleteOld) {
			replaceAllOf(values);
		} else {
			upsertList(values);
		}
	}

	ContentValues toValues(CommentBean bean) {
		ContentValues values = new ContentValues();
		values.put("gzqcomment_body", bean.gzqcomment_body);
		values.put("gzqcomment_gzqid", bean.gzqcomment_gzqid);
		values.put("gzqcomment_id", bean.gzqcomment_id);
		values.put("gzqcomment_replyid", bean.gzqcomment_replyid);
		values.put("gzqcomment_replyname", bean.gzqcomment_replyname);
		values.put("gzqcomment_sta", bean.gzqcomment_sta);
		values.put("gzqcomment_type", bean.gzqcomment_type);
		values.put("gzqcomment_user", bean.gzqcomment_user);
		values.put("gzqcomment_username", bean.gzqcomment_username);
		values.put("gzqcomment_usertype", bean.gzqcomment_usertype);
		values.put("gzqcomment_firstdate", bean.gzqcomment_firstdate);
		
		return values;
	}

	/**
	 * Whether the user has a comment of type 2 on the given post.
	 */
	public boolean existsForUser(String gzqId, String userId) {
		// Only the post and user ids are bound as arguments, while the type is a literal 2 in the
		// SQL text. Example: existsForUser("p1", "u1") matches rows with gzqid p1, user u1 and
		// type 2.
		StringBuffer sql = new StringBuffer();
		sql.append("gzqcomment_gzqid").append(" = ? ");
		sql.append(" AND ").append("gzqcomment_user").append(" = ? ");
		sql.append(" AND ").append("gzqcomment_type").append(" = 2 ");
		String[] selectionArgs = { gzqId, userId };
		return existsWhere(sql.toString(), selectionArgs);
	}
}
