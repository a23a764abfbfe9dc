/*
 * A reminder record: title, warn, end and remind dates and times as strings, publish flag, state,
 * type, member list and linked business item.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

/**
 * 提醒Model
 *
 */
public class WarnModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String itemId;
    public String itemTitle;
    public String warnDate;
    public String warnTime;
    public String endDate;
    public String endTime;
    public int isPublish;
    public String remindDate;
    public String remindTime;
    public int warnState;
    public int warnType;
    public String warnMembers;
    public String itemBus;
    public String itemBusName;

}
