/*
 * Opens NoteDetailActivity for a new note with "_type" 26. When the list's "_type" extra is
 * anything other than "_all", it also prefills a "_model" pair with "1" and a warning time on the
 * list's date, data[0]. If that date is today, the time is one hour from now, so 14:20 gives
 * 15:20; any other date uses 08:00.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

/**
 * 详细信息按钮
 */
class WarnListDetailListener implements View.OnClickListener{

    final WarnListActivity activity;

    WarnListDetailListener(WarnListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent();
        intent.putExtra("_type", 26);
        String[] data = activity.getIntent().getStringArrayExtra("_data");
        String type = activity.getIntent().getStringExtra("_type");
        if(!"_all".equals(type)){
            // data[0] must be in the same yyyy-MM-dd form as the formatted current date for the
            // today case to match.
            if(DateUtils.formatNow("yyyy-MM-dd").equals(data[0])){
                String date = DateUtils.getNowDateTime();
                date = DateUtils.addToDate(date, Calendar.HOUR, 1);
                String time = DateUtils.formatDate(date, "HH:mm");
                String[] model = new String[2];
                model[0] = "1";
                model[1] = data[0] + " " + time;
                intent.putExtra("_model", model);
            }else{
                String[] model = new String[2];
                model[0] = "1";
                model[1] = data[0] + " 08:00";
                intent.putExtra("_model", model);
            }
        }
        intent.setClass(WarnListActivity.context, NoteDetailActivity.class);
        activity.startActivity(intent);
    }
}
