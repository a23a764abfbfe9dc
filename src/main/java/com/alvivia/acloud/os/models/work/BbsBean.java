/*
 * Bundles three arrays of FileBean, CircleBean and CommentBean records into one object; the fields
 * are public, and each setter stores the given array reference as is, so the caller and the bean
 * share the same array.
 */
package com.alvivia.acloud.os.models.work;

public class BbsBean {
	
	public FileBean[] aog_gres;
	public CircleBean[] aog_gzq; 
	public CommentBean[] aog_gzqcommnet;
	
	
	public FileBean[] getAog_gres() {
		return aog_gres;
	}
	public CircleBean[] getAog_gzq() {
		return aog_gzq;
	}
	public CommentBean[] getAog_gzqcommnet() {
		return aog_gzqcommnet;
	}
	public void setAog_gres(FileBean[] aog_gres) {
		this.aog_gres = aog_gres;
	}
	public void setAog_gzq(CircleBean[] aog_gzq) {
		this.aog_gzq = aog_gzq;
	}
	public void setAog_gzqcommnet(CommentBean[] aog_gzqcommnet) {
		this.aog_gzqcommnet = aog_gzqcommnet;
	}
}
