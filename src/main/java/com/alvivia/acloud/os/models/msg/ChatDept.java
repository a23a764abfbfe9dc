/*
 * Groups Dept entries into three arrays, one, two and three. Each array stays null until set, and
 * the getters return the stored array itself.
 */
package com.alvivia.acloud.os.models.msg;

import java.io.Serializable;

public class ChatDept implements Serializable {
	public Dept[] one;
	public Dept[] two;
	public Dept[] three;
	
	public Dept[] getOne() {
		return one;
	}
	public Dept[] getThree() {
		return three;
	}
	public Dept[] getTwo() {
		return two;
	}
	public void setOne(Dept[] one) {
		this.one = one;
	}
	public void setThree(Dept[] three) {
		this.three = three;
	}
	public void setTwo(Dept[] two) {
		this.two = two;
	}
}
