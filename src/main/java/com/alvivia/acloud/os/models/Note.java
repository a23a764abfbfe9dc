/*
 * Serializable note record on BaseModel with tag, warning, flow and location fields; warnSta
 * starts at -1 and warnType at 1, while the other numeric fields start at 0.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class Note extends BaseModel implements Serializable {
	/**
	 * Fixed at 1, so adding fields keeps older serialized notes readable.
	 */
	private static final long serialVersionUID = 1L;
	public String itemId;
	/**
	 * Tag list, names and ids are three separate strings; nothing in this class keeps them
	 * consistent.
	 */
	public String itemTagList;
	public String itemTagNames;
	public String itemTagIds;
	public String itemFirstUser;
	public String itemName;
	public String itemText;
	public String itemType;
	public String itemBody;
	public String itemKind;
	public String itemBus;
	public long itemLocalNo;
	/**
	 * 需要往欢迎页面跳转的需要进行配置
	 */
	public String appName;
	public String appId;
	/** 警示日期 */
	public String warnDate;
	/** 警示结束日期 */
	public String itemWarnEndDate;
	/** 警示 */
	public int warnSta = -1;
	/** 警示类型 */
	public int warnType = 1;
	/** 警示周期 */
	public int warnCycle;
	/** flow 流转状态，表示当前流程 */
	public int flowSta;
	/** 当前流程 */
	public int flowStep;
	/** 下一流程审批人 */
	public String flowTo;
	/** 下一流程抄送人 */
	public String flowCc;
	/** flow 是否结束，0,进行中，1 审批，2已结束 */
	public int flowEnd;
	/** 流程内容 */
	public String flowEdit;
	public int itemGetType;
	public int itemBbsCount;
    public String itemUploadData;
//经纬度
public String itemLatLong;
public String itemOwn;
public String itemOwnId;
/**
 * Kept as an int, not a boolean; no values are interpreted here.
 */
public int isPublish;
public String localImagePath;
public String serverImagePath;
public String itemImei;
public String itemBusName;
public String itemGpsName;
public String type1_type;
public String itemTypeMode;
}
