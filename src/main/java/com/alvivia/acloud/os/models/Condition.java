/*
 * Serializable bundle of filter, sort, paging and date-range parameters for a query; each instance
 * gets its own empty otherWhere builder and curPage starts at 0.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class Condition implements Serializable {
	private static final long serialVersionUID = 1L;
	public String typeId, itemId, sessionId, bookId;
	public int itemNo;
	public String tagId;
	/**
	 * Only wran gets the -1 initializer; type and action on the same line start at 0.
	 */
	public int type, action, wran = -1;
	public int isNewUpd;
	public String sortColumn;
	/** 排序 升序：1， 降序：0 */
	public String sort;
	/** 搜索内容 */
	public String content;
	/** 搜索其它条件 */
	public StringBuilder otherWhere = new StringBuilder();
	/** 最后时间 */
	public String lastDate;
	/**  clm_acme_item_date > startTime*/
	public String startTime;
	/**  clm_acme_item_date < endTime ,等于或者小于*/
	public String endTime ;
	/**
	 * 最小4,最大8
	 */
	public int searchDeepPath;
    public String searchUserId;
    public int curPage=0;
    public boolean isFlow;
    public boolean isOnSearch;
}
