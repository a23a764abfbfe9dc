/*
 * Serializable record of one friend's id, name, head, server and timestamps.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class FriendModel implements Serializable {
	public String friendId, friendName, friendHead, webSrv, friendOrg,
			createTime, lastTime;

}
