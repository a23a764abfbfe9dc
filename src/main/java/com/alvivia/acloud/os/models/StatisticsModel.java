/*
 * Carries one row of a per-user count: the user id, the user name and an integer count. Each row
 * is tagged with two int codes, timetype and datatype, whose meanings are not fixed by this class.
 * It extends BaseModel and offers both public fields and plain accessors.
 */
package com.alvivia.acloud.os.models;

public class StatisticsModel extends BaseModel {

    public int timetype;
    public int datatype;
    public String item_userid;
    public String item_username;
    /**
     * item_count is 0 until set, as is every int field here.
     */
    public int item_count;

    public int getDatatype() {
        return datatype;
    }

    public int getItem_count() {
        return item_count;
    }

    public String getItem_userid() {
        return item_userid;
    }

    public String getItem_username() {
        return item_username;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public void setItem_userid(String item_userid) {
        this.item_userid = item_userid;
    }

    public void setItem_username(String item_username) {
        this.item_username = item_username;
    }

    public void setTimetype(int timetype) {
        this.timetype = timetype;
    }
}
