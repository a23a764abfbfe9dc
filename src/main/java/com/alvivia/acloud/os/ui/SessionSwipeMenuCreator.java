/*
 * Builds the swipe menu of a session row from two items. Each item gets a solid background colour,
 * a dpToPx(90) value, a label from opItems, the number 18 and white. The first item is grey and is
 * labelled opItems[0] when the menu's c() returns 0, or opItems[2] otherwise. The second item is
 * red and always labelled opItems[1].
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.a;
import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;

class SessionSwipeMenuCreator implements c{
    final ChatSessionActivity activity;
    SessionSwipeMenuCreator(ChatSessionActivity activity){
        this.activity=activity;
    }
    @Override
    public void a(a menu) {
        d firstItem = new d(
                activity.getApplicationContext());
        // rgb(201, 201, 206) is a light grey.
        firstItem.a(new ColorDrawable(Color.rgb(201,
                201, 206)));
        firstItem.c(activity.dpToPx(90));
        //设置标注文本
        if (menu.c() == 0) {
            firstItem.a(activity.opItems[0]);
        } else {
            firstItem.a(activity.opItems[2]);
        }
        //设置大小
        firstItem.a(18);
        firstItem.b(Color.WHITE);
        //加入目录
        menu.a(firstItem);
        d secondItem = new d(
                activity.getApplicationContext());
        // 0xF9, 0x3F, 0x25 is rgb(249, 63, 37), a red.
        secondItem.a(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        secondItem.c(activity.dpToPx(90));
        //设置标注文本
        secondItem.a(activity.opItems[1]);
        //设置大小
        secondItem.a(18);
        secondItem.b(Color.WHITE);
        //加入目录
        menu.a(secondItem);
    }
}
