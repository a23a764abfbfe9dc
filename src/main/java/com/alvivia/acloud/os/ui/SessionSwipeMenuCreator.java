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
        d menu1 = new d(
                activity.getApplicationContext());
        // The first item is grey (201, 201, 206) and the second red (0xF9, 0x3F, 0x25). Both are
        // 90 dp wide.
        menu1.a(new ColorDrawable(Color.rgb(201,
                201, 206)));
        menu1.c(activity.dpToPx(90));
        //设置标注文本
        if (menu.c() == 0) {
            menu1.a(activity.opItems[0]);
        } else {
            menu1.a(activity.opItems[2]);
        }
        //设置大小
        menu1.a(18);
        menu1.b(Color.WHITE);
        //加入目录
        menu.a(menu1);
        d menu2 = new d(
                activity.getApplicationContext());
        menu2.a(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        menu2.c(activity.dpToPx(90));
        //设置标注文本
        menu2.a(activity.opItems[1]);
        //设置大小
        menu2.a(18);
        menu2.b(Color.WHITE);
        //加入目录
        menu.a(menu2);
    }
}
