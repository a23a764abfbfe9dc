/*
 * Holds one conversation entry: the session's ids and type, the latest message text and a message
 * count, plus the details of the group the session belongs to. Every field is public and also has
 * a plain getter and setter, so callers may use either. The only getter with logic is
 * getGroup_name, which falls back to the alias. The class is Serializable, so an instance can be
 * written out whole with Java serialization.
 */
package com.alvivia.acloud.os.models;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 会话
 *
 */
public class SessionModel implements Serializable {

    public String session_id, session_receiver_id;
    public int session_type;
    public String msgTxt;
    public int msgCount;

    /**
     * The group_* fields describe the session's group. The three date fields are kept as strings
     * exactly as assigned, with no parsing or format check here.
     */
    public String group_id;
    public String group_name;
    public String group_alias;
    public String group_photo;
    public int group_type;
    public int group_grade;
    public String group_firstdate;
    public String group_lastdate;
    public String group_lastmessagedate;
    /**
     * group_unreadcount and msgCount are separate fields, and neither setter changes the other.
     */
    public int group_unreadcount;


    public String getGroup_alias() {
        return group_alias;
    }

    public String getGroup_firstdate() {
        return group_firstdate;
    }

    public int getGroup_grade() {
        return group_grade;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_lastdate() {
        return group_lastdate;
    }

    public String getGroup_lastmessagedate() {
        return group_lastmessagedate;
    }

    /**
     * Returns group_name unless it is null or empty, in which case it returns group_alias, which
     * may itself be null. For example, name "" with alias "Team" gives "Team", while name "Ops"
     * gives "Ops" whatever the alias is.
     */
    public String getGroup_name() {
        return TextUtils.isEmpty(group_name) ? group_alias : group_name;
    }

    public String getGroup_photo() {
        return group_photo;
    }

    public int getGroup_type() {
        return group_type;
    }

    public int getGroup_unreadcount() {
        return group_unreadcount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getMsgTxt() {
        return msgTxt;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getSession_receiver_id() {
        return session_receiver_id;
    }

    public int getSession_type() {
        return session_type;
    }

    public void setGroup_alias(String group_alias) {
        this.group_alias = group_alias;
    }

    public void setGroup_firstdate(String group_firstdate) {
        this.group_firstdate = group_firstdate;
    }

    public void setGroup_grade(int group_grade) {
        this.group_grade = group_grade;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_lastdate(String group_lastdate) {
        this.group_lastdate = group_lastdate;
    }

    public void setGroup_lastmessagedate(String group_lastmessagedate) {
        this.group_lastmessagedate = group_lastmessagedate;
    }

    /**
     * Setting the name to null or "" makes getGroup_name report the alias instead.
     */
    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_photo(String group_photo) {
        this.group_photo = group_photo;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public void setGroup_unreadcount(int group_unreadcount) {
        this.group_unreadcount = group_unreadcount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSession_receiver_id(String session_receiver_id) {
        this.session_receiver_id = session_receiver_id;
    }

    public void setSession_type(int session_type) {
        this.session_type = session_type;
    }
}
