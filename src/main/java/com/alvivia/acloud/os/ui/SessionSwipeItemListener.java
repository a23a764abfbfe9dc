/*
 * Handles taps on a session row's swipe menu. The row view's tag must be a SessionHolder, and the
 * menu index picks the action. Index 0 calls deleteMessageAt with the group id and grade, index 1
 * deletes the session, and other indexes do nothing. The (int, a, int) overload has an empty body.
 */
package com.alvivia.acloud.os.ui;

import com.baoyz.swipemenulistview.a;
import com.baoyz.swipemenulistview.h;
import com.baoyz.swipemenulistview.j;
import com.alvivia.acloud.os.ui.adapter.SessionHolder;

class SessionSwipeItemListener implements h {
    SessionSwipeItemListener(ChatSessionActivity activity){
        this.activity=activity;
    }
    final ChatSessionActivity activity;
    @Override
    public void a(int position, a menu, int index) {
    }

    @Override
    public void a(j view, a menu,
                        int index) {
        SessionHolder holder = (SessionHolder) view.getTag();
        switch (index) {
            case 0:
                activity.deleteMessageAt(holder.groupId, holder.groupGrade);
                break;
            case 1:
                //删除会话
                activity.deleteSession(holder.groupId);
                break;
        }
    }
}
