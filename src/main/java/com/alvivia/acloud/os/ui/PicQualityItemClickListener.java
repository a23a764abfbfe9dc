/*
 * Stores the picture quality chosen from a list. The tapped position is saved as the pic_quality
 * int preference and recorded on the activity along with the changed flag. The matching label from
 * items is then shown.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.PrefsUtils;

/**
 * 监听选择图片质量操作
 * 
 * 
 */
class PicQualityItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    private final String items[];

    PicQualityItemClickListener(SettingActivity activity, String items[]) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.notifChanged = true;
        activity.picQualityIndex = position;
        // Positions 0 to 2 are stored as they are, and any other position is stored as 1. The
        // label still uses items[position], so items must cover every position the list offers.
        switch (position) {
            case 0:
                PrefsUtils.putIntPref(SettingActivity.context, "pic_quality", 0);
                break;
            case 1:
                PrefsUtils.putIntPref(SettingActivity.context, "pic_quality", 1);
                break;
            case 2:
                PrefsUtils.putIntPref(SettingActivity.context, "pic_quality", 2);
                break;
            default:
                PrefsUtils.putIntPref(SettingActivity.context, "pic_quality", 1);
                break;
        }
        activity.picQualityText.setText(items[position]);
    }
}
