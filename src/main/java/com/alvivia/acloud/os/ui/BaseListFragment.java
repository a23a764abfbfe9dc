package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.model.QueryBean;

/**
 * A list page of the tab screen that can be filtered: a null query shows everything.
 */
public interface BaseListFragment {

	void query(QueryBean bean);
}
