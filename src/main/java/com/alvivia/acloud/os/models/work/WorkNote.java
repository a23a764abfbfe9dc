/*
 * Holds one work item of thirty-eight private fields plus a public int typeDefault set to 0; each
 * field is reached only through a plain getter and setter that read or assign it. Values are
 * stored as given: dates, statuses and flags are Strings that nothing parses, and the three int
 * fields start at 0. Pairs such as an id and its display name are separate fields, so a caller who
 * changes one must also set the other. Unlike CircleBean, CommentBean and FileBean it is not
 * Serializable, and typeDefault has no accessors.
 */
package com.alvivia.acloud.os.models.work;

public class WorkNote {
	private String item_addr;
	private String item_file;
	/**
	 * Creation and last-change dates are Strings, so ordering by them depends on their text format
	 * rather than on a parsed time.
	 */
	private String item_firstdate;
	private String item_firstuser;
	private String item_flowcc;
	private String item_flowedit;
	/**
	 * The flow status is a String while the step beside it is an int, so a status check compares
	 * text and a step check compares numbers.
	 */
	private String item_flowsta;
	private int item_flowstep;
	/**
	 * Holds the target id; item_flowto_name is a separate field, and no setter keeps the two in
	 * step.
	 */
	private String item_flowto;
	private String item_flowto_name;
	private String item_gps;
	private String item_gpsname;
	private String item_id;
	/**
	 * A String rather than a boolean, so a caller must compare it against whatever text the data
	 * uses.
	 */
	private String item_ispublic;
	private String item_lastdate;
	private String item_lastuser;
	private String item_name;
	/**
	 * Starts at 0 like the other int fields, and 0 is also what an unset value reads as.
	 */
	private int item_no;
	private String item_note;
	private int item_notebbs;
	/**
	 * The owner id and owner name are stored apart, like the flow target pair.
	 */
	private String item_own;
	private String item_own_name;
	/**
	 * Parent and root ids are plain Strings; nothing here checks that a parent or root exists or
	 * that the two agree.
	 */
	private String item_parent;
	private String item_root;
	private String item_rootname;
	private String item_sta;
	private String item_stamp;
	private String item_tag;
	private String item_type;
	private String item_upgver;
	/**
	 * The warning fields are independent Strings; no setter checks that item_warndate comes before
	 * item_warnenddate or that a cycle is set.
	 */
	private String item_warn;
	private String item_warn123;
	private String item_warncycle;
	private String item_warndate;
	private String item_warnenddate;
	/**
	 * Three more Strings outside the item_ prefix, handled the same way as the rest.
	 */
	private String type1_mode;
	private String type1_sys;
	private String type1_type;
	
	//附属信息
	public int typeDefault = 0;

	public String getItem_addr() {
		return item_addr;
	}

	public String getItem_file() {
		return item_file;
	}

	public String getItem_firstdate() {
		return item_firstdate;
	}

	public String getItem_firstuser() {
		return item_firstuser;
	}

	public String getItem_flowcc() {
		return item_flowcc;
	}

	public String getItem_flowedit() {
		return item_flowedit;
	}

	public String getItem_flowsta() {
		return item_flowsta;
	}

	/**
	 * Returns 0 for an item whose step was never set.
	 */
	public int getItem_flowstep() {
		return item_flowstep;
	}

	public String getItem_flowto() {
		return item_flowto;
	}

	public String getItem_flowto_name() {
		return item_flowto_name;
	}

	public String getItem_gps() {
		return item_gps;
	}

	public String getItem_gpsname() {
		return item_gpsname;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getItem_ispublic() {
		return item_ispublic;
	}

	public String getItem_lastdate() {
		return item_lastdate;
	}

	public String getItem_lastuser() {
		return item_lastuser;
	}

	public String getItem_name() {
		return item_name;
	}

	public int getItem_no() {
		return item_no;
	}

	public String getItem_note() {
		return item_note;
	}

	/**
	 * Returns the stored int as is; 0 means either zero or never set.
	 */
	public int getItem_notebbs() {
		return item_notebbs;
	}

	public String getItem_own() {
		return item_own;
	}

	public String getItem_own_name() {
		return item_own_name;
	}

	public String getItem_parent() {
		return item_parent;
	}

	public String getItem_root() {
		return item_root;
	}

	public String getItem_rootname() {
		return item_rootname;
	}

	public String getItem_sta() {
		return item_sta;
	}

	public String getItem_stamp() {
		return item_stamp;
	}

	public String getItem_tag() {
		return item_tag;
	}

	public String getItem_type() {
		return item_type;
	}

	public String getItem_upgver() {
		return item_upgver;
	}

	public String getItem_warn() {
		return item_warn;
	}

	public String getItem_warn123() {
		return item_warn123;
	}

	public String getItem_warncycle() {
		return item_warncycle;
	}

	public String getItem_warndate() {
		return item_warndate;
	}

	public String getItem_warnenddate() {
		return item_warnenddate;
	}

	public String getType1_mode() {
		return type1_mode;
	}

	public String getType1_sys() {
		return type1_sys;
	}

	public String getType1_type() {
		return type1_type;
	}

	/**
	 * Each setter replaces its field with the argument, null included, and changes no other field.
	 */
	public void setItem_addr(String item_addr) {
		this.item_addr = item_addr;
	}

	public void setItem_file(String item_file) {
		this.item_file = item_file;
	}

	public void setItem_firstdate(String item_firstdate) {
		this.item_firstdate = item_firstdate;
	}

	public void setItem_firstuser(String item_firstuser) {
		this.item_firstuser = item_firstuser;
	}

	public void setItem_flowcc(String item_flowcc) {
		this.item_flowcc = item_flowcc;
	}

	public void setItem_flowedit(String item_flowedit) {
		this.item_flowedit = item_flowedit;
	}

	public void setItem_flowsta(String item_flowsta) {
		this.item_flowsta = item_flowsta;
	}

	public void setItem_flowstep(int item_flowstep) {
		this.item_flowstep = item_flowstep;
	}

	public void setItem_flowto(String item_flowto) {
		this.item_flowto = item_flowto;
	}

	public void setItem_flowto_name(String item_flowto_name) {
		this.item_flowto_name = item_flowto_name;
	}

	public void setItem_gps(String item_gps) {
		this.item_gps = item_gps;
	}

	public void setItem_gpsname(String item_gpsname) {
		this.item_gpsname = item_gpsname;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItem_ispublic(String item_ispublic) {
		this.item_ispublic = item_ispublic;
	}

	public void setItem_lastdate(String item_lastdate) {
		this.item_lastdate = item_lastdate;
	}

	public void setItem_lastuser(String item_lastuser) {
		this.item_lastuser = item_lastuser;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setItem_no(int item_no) {
		this.item_no = item_no;
	}

	public void setItem_note(String item_note) {
		this.item_note = item_note;
	}

	public void setItem_notebbs(int item_notebbs) {
		this.item_notebbs = item_notebbs;
	}

	public void setItem_own(String item_own) {
		this.item_own = item_own;
	}

	public void setItem_own_name(String item_own_name) {
		this.item_own_name = item_own_name;
	}

	public void setItem_parent(String item_parent) {
		this.item_parent = item_parent;
	}

	public void setItem_root(String item_root) {
		this.item_root = item_root;
	}

	public void setItem_rootname(String item_rootname) {
		this.item_rootname = item_rootname;
	}

	public void setItem_sta(String item_sta) {
		this.item_sta = item_sta;
	}

	public void setItem_stamp(String item_stamp) {
		this.item_stamp = item_stamp;
	}

	public void setItem_tag(String item_tag) {
		this.item_tag = item_tag;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public void setItem_upgver(String item_upgver) {
		this.item_upgver = item_upgver;
	}

	public void setItem_warn(String item_warn) {
		this.item_warn = item_warn;
	}

	public void setItem_warn123(String item_warn123) {
		this.item_warn123 = item_warn123;
	}

	public void setItem_warncycle(String item_warncycle) {
		this.item_warncycle = item_warncycle;
	}

	public void setItem_warndate(String item_warndate) {
		this.item_warndate = item_warndate;
	}

	public void setItem_warnenddate(String item_warnenddate) {
		this.item_warnenddate = item_warnenddate;
	}

	public void setType1_mode(String type1_mode) {
		this.type1_mode = type1_mode;
	}

	public void setType1_sys(String type1_sys) {
		this.type1_sys = type1_sys;
	}

	public void setType1_type(String type1_type) {
		this.type1_type = type1_type;
	}

}
