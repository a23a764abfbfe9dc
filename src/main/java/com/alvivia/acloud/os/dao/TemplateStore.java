/*
 * Holds template rows under TableContract.tbModelUri. getModelType downloads the whole table from
 * the web service and replaces the local rows with it. getModelPath then reads one model_path by
 * model_id from that local copy, so it reflects whatever the last successful getModelType stored.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Templates;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateStore extends BaseProviderDao {
	public TemplateStore(Context context) {
		super(context, TableContract.tbModelUri);
	}

	ContentValues toContentValues(Templates templates) {
		return null;
	}

	@Override
	ContentValues toContentValues(Object object) {
		return toContentValues((Templates) object);
	}

	Templates cursorToTemplates(Cursor cursor) {
		return null;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return cursorToTemplates(cursor);
	}

	@Override
	String getIdColumn() {
		return null;
	}

	/**
	 * Returns null on success. A hash-tagged reply is returned unchanged with nothing stored, and
	 * any exception comes back as "## " plus its message.
	 */
	public String getModelType(String sessionID) {
		try {
			// A blank session id falls back to the stored one.
			sessionID = HtmlTextUtils.isBlank(sessionID) ? getSessionId() : sessionID;

			JSONObject post = new JSONObject();
			post.put("sessionID", sessionID);
			String serverOutput = postJson(getWebServiceAddress(),
					"JsonGetModelType", post);

			if (HtmlTextUtils.isHashTagged(serverOutput)) {
				return serverOutput;
			}

			// The parsed rows go straight to replaceAllOf; toContentValues plays no part in this
			// path.
			List list = JsonUtils.parseTable(serverOutput);
			replaceAllOf(list);
		} catch (JSONException e) {
			e.printStackTrace();
			return "## " + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			return "## " + e.getMessage();
		}
		return null;
	}

	public String getModelPath(String type) {
		// type is matched against model_id, and the first model_path found is returned.
		return queryFirstValue("model_path", "model_id = ? ", new String[] { type });
	}

	@Override
	public String getSessionId() {
		// Delegates to the inherited getSessionId unchanged.
		return super.getSessionId();
	}
}
