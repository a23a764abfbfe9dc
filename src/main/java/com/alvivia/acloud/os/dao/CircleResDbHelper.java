/*
 * Stores file resource rows keyed by gres_id and grouped by gres_noteid through the inherited
 * provider DAO. toValues and fromCursor map FileBean objects to and from ContentValues and
 * cursors, and queryByNote lists one note's files in gres_no order. saveBeans writes a batch
 * either by upsert or by replacing the rows flagged 2.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.database.GresColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.work.FileBean;

import java.util.ArrayList;
import java.util.List;

public class CircleResDbHelper extends BaseProviderDao {

	public CircleResDbHelper(Context context) {
		super(context, TableContract.tbCircleFileUri);
	}

	@Override
	ContentValues toContentValues(Object bean) {
		return toValues((FileBean) bean);
	}

	ContentValues toValues(FileBean resBean) {
		ContentValues values = new ContentValues();
		values.put("gres_id", resBean.gres_id);
		values.put("gres_noteid", resBean.gres_noteid);
		values.put("gres_title", resBean.gres_title);
		values.put("gres_local", resBean.gres_local);
		values.put("gres_url", resBean.gres_url);
		values.put("gres_miniurl", resBean.gres_miniurl);
		values.put("gres_type", resBean.gres_type);
		values.put("gres_no", resBean.gres_no);
		values.put("gres_flag", resBean.gres_flag);
		return values;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return fromCursor(cursor);
	}

	/**
	 * gres_flag is written by toValues but is not read back here.
	 */
	FileBean fromCursor(Cursor cursor) {
		FileBean resBean = new FileBean();
		resBean.gres_id = cursor.getString(cursor.getColumnIndex("gres_id"));
		resBean.gres_local = cursor.getString(cursor.getColumnIndex("gres_local"));
		resBean.gres_miniurl = cursor.getString(cursor.getColumnIndex("gres_miniurl"));
		resBean.gres_no = cursor.getString(cursor.getColumnIndex("gres_no"));
		resBean.gres_noteid = cursor.getString(cursor.getColumnIndex("gres_noteid"));
		resBean.gres_title = cursor.getString(cursor.getColumnIndex("gres_title"));
		resBean.gres_type = cursor.getString(cursor.getColumnIndex("gres_type"));
		resBean.gres_url = cursor.getString(cursor.getColumnIndex("gres_url"));
		return resBean;
	}

	@Override
	String getIdColumn() {
		return "gres_id";
	}

	public List queryByNote(String noteId) {
		String where = "gres_noteid = ? ";
		String[] values = new String[] { noteId };
		return queryList(GresColumns.gresAllColumns, where, values, "gres_no ASC ");
	}

	/**
	 * 保存
	 * @param beans
	 * @param clearMarked 是否清理标记
	 */
	public void saveBeans(FileBean[] beans, boolean clearMarked) {
		// With no beans and clearMarked set, replaceAllRows receives a null list and the where
		// gres_flag = "2"; without clearMarked nothing is written.
		if (beans == null || beans.length == 0) {
			if(clearMarked){
			replaceAllRows((List) null, "gres_flag = ? ", new String[] { "2" });

			}
			return;
		}
		List values = new ArrayList();
		for (FileBean resBean : beans) {
			// Every saved bean is stamped with flag 2, so the where clause of a later clearMarked
			// call matches it.
			resBean.gres_flag = 2;
			values.add(toValues(resBean));
		}
		if (clearMarked) {
			replaceAllRows(values, "gres_flag = ? ", new String[] { "2" });

		} else {
			upsertList(values);

		}

	}

	@Override
	public void updateList(List list) {
		super.updateList(list);
	}

	@Override
	public void insertList(List list) {
		super.insertList(list);
	}

}
