/*
 * Group record extending SessionModel, adding integer settings and string details, each mirrored
 * by a plain getter and setter that reads or writes the field directly without checks. The class
 * is Serializable with a fixed serialVersionUID, so adding or removing fields keeps older
 * serialized instances readable, while changing a field's type does not.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class GroupModel extends SessionModel implements Serializable {
	/**
	 * Fixed at 1, so the stream identifier stays the same when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Five int settings, each starting at 0 with no range enforced by this class.
	 */
	public int group_isown, group_memberscount, group_sta, group_public,
			group_offpush;
	/** 群图像的网络路径 */
	public String group_flag, group_own, group_limit, group_lastcustomer,
			group_org;
	/** 群的二维码 */
	public String group_qrcode;
	/** 群的微信注册号 */
	public String group_microcommunity;
	/** 群的所属行业 */
	public String group_communitytype;
	/** 群的匿名 */
	public String group_anonymous;
	/** 群的项目及专区 */
	public String group_project;
	/** 群的地区 */
	public String group_city;
	/** 本地的群图像路径 */
	public String group_local_img;
	/**
	 * 群的本地图片
	 */
	public String group_thum_img;

	/**
	 * Every getter here returns its field unchanged, so strings stay null until set.
	 */
	public String getGroup_anonymous() {
		return group_anonymous;
	}

	public String getGroup_city() {
		return group_city;
	}

	public String getGroup_communitytype() {
		return group_communitytype;
	}

	public String getGroup_flag() {
		return group_flag;
	}

	/**
	 * Returns the raw int; nothing here limits it to a yes or no value.
	 */
	public int getGroup_isown() {
		return group_isown;
	}

	public String getGroup_lastcustomer() {
		return group_lastcustomer;
	}

	public String getGroup_limit() {
		return group_limit;
	}

	public String getGroup_local_img() {
		return group_local_img;
	}

	/**
	 * Gives only what setGroup_memberscount last stored; nothing in this class recomputes it.
	 */
	public int getGroup_memberscount() {
		return group_memberscount;
	}

	public String getGroup_microcommunity() {
		return group_microcommunity;
	}

	public int getGroup_offpush() {
		return group_offpush;
	}

	public String getGroup_org() {
		return group_org;
	}

	public String getGroup_own() {
		return group_own;
	}

	public String getGroup_project() {
		return group_project;
	}

	/**
	 * Raw int flag with no interpretation applied here.
	 */
	public int getGroup_public() {
		return group_public;
	}

	public String getGroup_qrcode() {
		return group_qrcode;
	}

	public int getGroup_sta() {
		return group_sta;
	}

	/**
	 * Reads group_thum_img, distinct from group_local_img, though both are documented as local
	 * group images.
	 */
	public String getGroup_thum_img() {
		return group_thum_img;
	}

	public void setGroup_anonymous(String group_anonymous) {
		this.group_anonymous = group_anonymous;
	}

	public void setGroup_city(String group_city) {
		this.group_city = group_city;
	}

	public void setGroup_communitytype(String group_communitytype) {
		this.group_communitytype = group_communitytype;
	}

	public void setGroup_flag(String group_flag) {
		this.group_flag = group_flag;
	}

	public void setGroup_isown(int group_isown) {
		this.group_isown = group_isown;
	}

	public void setGroup_lastcustomer(String group_lastcustomer) {
		this.group_lastcustomer = group_lastcustomer;
	}

	public void setGroup_limit(String group_limit) {
		this.group_limit = group_limit;
	}

	public void setGroup_local_img(String group_local_img) {
		this.group_local_img = group_local_img;
	}

	/**
	 * Stores any int, including zero or negative counts.
	 */
	public void setGroup_memberscount(int group_memberscount) {
		this.group_memberscount = group_memberscount;
	}

	public void setGroup_microcommunity(String group_microcommunity) {
		this.group_microcommunity = group_microcommunity;
	}

	public void setGroup_offpush(int group_offpush) {
		this.group_offpush = group_offpush;
	}

	public void setGroup_org(String group_org) {
		this.group_org = group_org;
	}

	public void setGroup_own(String group_own) {
		this.group_own = group_own;
	}

	public void setGroup_project(String group_project) {
		this.group_project = group_project;
	}

	public void setGroup_public(int group_public) {
		this.group_public = group_public;
	}

	public void setGroup_qrcode(String group_qrcode) {
		this.group_qrcode = group_qrcode;
	}

	public void setGroup_sta(int group_sta) {
		this.group_sta = group_sta;
	}

	/**
	 * Stores the path string as given; no file is checked or created.
	 */
	public void setGroup_thum_img(String group_thum_img) {
		this.group_thum_img = group_thum_img;
	}

}
