/*
 * Per-row holder for a session list: cached views plus the group id, type and grade of the row it
 * shows.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SessionHolder {
	public int groupType,groupGrade;
	public String groupId;
	public TextView name;
	 TextView unreadCount;
	 TextView message;
	 TextView time;
	 ImageView avatar;
	 View msgState;
	 public int type;
	 ImageView padImage;
}
