/*
 * Holds one file record of nine public fields with plain accessors. Only the getter and setter of
 * the int gres_flag are synchronized, so a thread reading it through getGres_flag sees the latest
 * value written through setGres_flag.
 */
package com.alvivia.acloud.os.models.work;

import java.io.Serializable;

public class FileBean  implements Serializable{

	/**
	 * Pinned to 1L; change it by hand only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	 //文件下载状态
		public int gres_flag;
	  // 编号
		public String gres_id;
	  // 文件本地路径
	  public String gres_local;
	  //小图文件路径
	  public String gres_miniurl;
	 	//排序
	  public String gres_no;
	  // 帖子id
	  public String gres_noteid;
	  // 文件标题
	  public String gres_title;
	  // 文件类型
	  public String gres_type;
	  // 文件路径
	  public String gres_url;
	  
		public synchronized int getGres_flag() {
			return gres_flag;
		}
		public String getGres_id() {
			return gres_id;
		}
		public String getGres_local() {
			return gres_local;
		}
		public String getGres_miniurl() {
			return gres_miniurl;
		}
		/**
		 * The order value is a String, so sorting by it with String comparison puts "10" before
		 * "9"; convert it to a number first to get numeric order.
		 */
		public String getGres_no() {
			return gres_no;
		}
		public String getGres_noteid() {
			return gres_noteid;
		}
		public String getGres_title() {
			return gres_title;
		}
		public String getGres_type() {
			return gres_type;
		}
		public String getGres_url() {
			return gres_url;
		}
		/**
		 * Takes the same monitor as getGres_flag; direct writes to the public field do not.
		 */
		public synchronized void setGres_flag(int gres_flag) {
			this.gres_flag = gres_flag;
		}
		public void setGres_id(String gres_id) {
			this.gres_id = gres_id;
		}
		public void setGres_local(String gres_local) {
			this.gres_local = gres_local;
		}
		public void setGres_miniurl(String gres_miniurl) {
			this.gres_miniurl = gres_miniurl;
		}
		public void setGres_no(String gres_no) {
			this.gres_no = gres_no;
		}
		public void setGres_noteid(String gres_noteid) {
			this.gres_noteid = gres_noteid;
		}
		public void setGres_title(String gres_title) {
			this.gres_title = gres_title;
		}
		public void setGres_type(String gres_type) {
			this.gres_type = gres_type;
		}
		public void setGres_url(String gres_url) {
			this.gres_url = gres_url;
		}
	  
}
