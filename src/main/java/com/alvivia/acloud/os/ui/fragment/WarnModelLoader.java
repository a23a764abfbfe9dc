/*
 * Produces the WarnModel that NewNoticeFragment starts from. It returns null when the arguments
 * are missing, a serialized model under "_serializable" when one exists, and otherwise a model
 * built from the Note found by "_itemId", or null when no such note exists.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.concurrent.Callable;

class WarnModelLoader implements Callable {
	WarnModelLoader(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;

    @Override
    public Object call() {
        return loadWarnModel();
    }
    
    public WarnModel loadWarnModel()
	{
		Bundle args = fragment.getArguments();
		if (null == args) {
			return null;
		}

		WarnModel model = (WarnModel) args
				.getSerializable("_serializable");
		if (null != model) {
			return model;
		}

		model = new WarnModel();

		// 按 itemId 查询得到model
		NoteBiz biz = new NoteBiz(fragment.appContext);
		String itemId = args.getString("_itemId");
		Note note = biz.getNoteById(itemId);
		if (null == note) {
			return null;
		}

		model.itemTitle = note.itemName;
		model.isPublish = note.isPublish;
		model.itemId = note.itemId;

		// The note's single warnDate value is split into date and time strings that
		// WarnModelCallback joins back together with a space.
		model.warnDate = DateUtils.formatDate(note.warnDate, "yyyy-MM-dd");
		model.warnTime = DateUtils.formatDate(note.warnDate, "HH:mm");

		model.warnState = note.warnSta;
		model.warnType = note.warnType;

		return model;
	}

}
