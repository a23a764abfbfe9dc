/*
 * Applies the loader's result to NewNoticeFragment's views. A null result shows the current time
 * and a default checkbox state. A loaded model fills the date, time, publish choice, reminder
 * state and itemId, and resets the calendar.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WarnModelCallback implements ResultCallback {
	WarnModelCallback(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;


    /** Bind warnModel to views.
     * @param result null if not found.
     */
    public void onWarnModelLoaded(WarnModel result) {
        // The fragment's calendar is left at its initial value, so the displayed time and a later
        // buildWarnModel agree only roughly.
        if (null == result) {    // no WarnModel found for this item
            // set startDateText and startTimeText
            String nowDateTime = DateUtils.getNowDateTime();
            fragment.startDateText.setText( DateUtils.formatDate(nowDateTime, "yyyy年MM月dd日"));
            fragment.startTimeText.setText( DateUtils.formatDate(nowDateTime , "HH时mm分"));

            boolean isWork = fragment.getArguments() != null && fragment.getArguments().getBoolean("_type");
            // The box starts checked unless "_type" is true, and missing arguments count as false.
            fragment.warnCheckBox.setChecked(!isWork); // 若_type为true，checkbox 不选中
        } else {
            // The loader produces "yyyy-MM-dd" and "HH:mm", so joining them with a space gives the
            // form that parseDate and the display formats read.
            String warnDate = result.warnDate +" "+result.warnTime;

            fragment.startDateText.setText(DateUtils.formatDate(warnDate, "yyyy年MM月dd日"));
            fragment.startTimeText.setText(DateUtils.formatDate(warnDate, "HH时mm分"));
            fragment.calendar.setTime(DateUtils.parseDate(warnDate));

            // 设置publish状态
            if (result.isPublish == 1) {
                fragment.publishGroup.check(R.id.rbtn_public);
            } else {
                fragment.publishGroup.check(R.id.rbtn_private);
            }

            fragment.itemId = result.itemId;

            // 设置提醒状态
            if (result.warnState > 0) {// 有提醒状态时设置为选中
                int checkId;

                // Any warnState above 2 selects "did". For example, 5 maps to rbtn_did.
                if (result.warnState == 1) {
                    checkId = R.id.rbtn_doing;
                } else if (result.warnState == 2) {
                    checkId = R.id.rbtn_stop;
                } else {
                    checkId = R.id.rbtn_did;
                }

                fragment.warnStateGroup.check(checkId);
                // The chosen button id is also stored as the group's tag.
                fragment.warnStateGroup.setTag(checkId);
                fragment.warnCheckBox.setChecked(true);
            } else {
                fragment.warnCheckBox.setChecked(false);
            }
        }

        // This runs after the checkbox is set, so warnFlag, padding and enabled controls match the
        // loaded state.
        fragment.refreshWarnLayout();
    }

    @Override
    public void onResult(Object result) {
        // A null result passes through the cast and takes the not-found branch.
        onWarnModelLoaded((WarnModel) result);
    }
}
