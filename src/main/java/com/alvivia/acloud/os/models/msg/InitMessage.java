/*
 * Bundles an initial payload as two arrays, groups in aog_group and chat messages in aog_message.
 * Either array is null until set, and the getters return the arrays themselves.
 */
package com.alvivia.acloud.os.models.msg;

import com.alvivia.acloud.os.models.ChatModel;
import com.alvivia.acloud.os.models.GroupModel;

import java.io.Serializable;

public class InitMessage implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public GroupModel[] aog_group;
    public ChatModel[] aog_message;

	public GroupModel[] getAog_group() {
		return aog_group;
	}

	public ChatModel[] getAog_message() {
		return aog_message;
	}

	public void setAog_group(GroupModel[] aog_group) {
		this.aog_group = aog_group;
	}

	public void setAog_message(ChatModel[] aog_message) {
		this.aog_message = aog_message;
	}
}
