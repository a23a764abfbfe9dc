/*
 * Queries the tag subtree under the clicked left row's id through TagDao; ChoiceFragment runs it
 * for type 1 and shows the result in the right list.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TagDao;

import java.util.concurrent.Callable;

class TagSearchTask implements Callable {
	final ChoiceFragment owner;
	private final String keyword;

	TagSearchTask(ChoiceFragment owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}

	public Cursor queryTags() {
		return (new TagDao(this.owner.appContext)).querySubtree(this.keyword);
	}

	@Override
	public Object call() {
		return this.queryTags();
	}
}
