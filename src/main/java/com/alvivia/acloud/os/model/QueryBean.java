package com.alvivia.acloud.os.model;

import com.alvivia.acloud.os.models.Condition;

/**
 * The list query of the tab screens: a search keyword and, when customCondition is set, an extra
 * SQL condition on the items (T1). It is a Condition, so it goes wherever one is taken.
 */
public class QueryBean extends Condition {
	private static final long serialVersionUID = 1L;

	public boolean customCondition;
	public String keyword;
	public String condition;
}
