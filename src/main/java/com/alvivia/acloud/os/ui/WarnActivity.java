/*
 * Edits one reminder setting: a date, a time, a choice between two states and an on/off checkbox.
 * The chosen date and time live in the shared calendar field, which updateDateText and
 * updateTimeText render after the label text captured from the layout. selectedState records which
 * of the two state styles is active. onCreate binds the views, starts a fetch whose callbacks are
 * built around this activity, and attaches click and picker listeners, all of which can reach the
 * package-private fields and final methods. loadData fills the screen from the intent's "_data"
 * array, through applyData when it has entries, and then calls updateCheckState, which inverts the
 * checkbox and sets colors and clickability to match.
 */
package com.alvivia.acloud.os.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Calendar;
import java.util.Locale;

public class WarnActivity extends BaseActivity {
    /**
     * Holds the chosen reminder date and time; it starts at the current moment, so an empty time
     * leaves it at that moment.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private TextView timeText;
    private TextView dateText;
    private FrameLayout saveFrame;
    private RelativeLayout checkboxLayout;
    CheckBox enableCheckBox;
    private TextView stateText;
    private int enabledTextColor;
    private int disabledTextColor;
    private TextView selectStateText;
    private TextView enableStateText;
    private LinearLayout stateLayout;
    private int selectedTextColor;
    private int unselectedTextColor;
    private String timeLabel = "";
    private String dateLabel = "";
    DatePickerDialog.OnDateSetListener dateSetListener = new WarnDateSetListener(this);
    TimePickerDialog.OnTimeSetListener timeSetListener = new WarnTimeSetListener(this);
    /**
     * Set to 2 when the focus style is applied and 3 for the state style; updateCheckState reads
     * it to reapply the matching style.
     */
    int selectedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn);
        initViews();
        loadSettings();
        bindListeners();
    }

    /**
     * enable selects both the style and the checkbox: values below 3 give the focus style and 3 or
     * more the state style, while only 0 or less leaves the box checked; so 0 gives focus and
     * checked, 2 gives focus and unchecked, and 3 gives state and unchecked.
     */
    final void applyData(int enable, String remindTime) {
        // 提醒状态
        if (enable < 3) applyFocusStyle();
        else applyStateStyle();
        // 提醒时间
        if (!TextUtils.isEmpty(remindTime))
            calendar.setTime(DateUtils.parseDate(remindTime));
        // Both texts are refreshed even when remindTime is empty, so they show the calendar's
        // current value.
        updateDateText();
        updateTimeText();
        // 开启状态
        if (enable > 0) enableCheckBox.setChecked(false);
        else enableCheckBox.setChecked(true);
    }

    private void initViews() {
        dateText = (TextView) findViewById(R.id.textview_date);
        timeText = (TextView) findViewById(R.id.textview_datetime);
        // 截取label,以便与动态添加的数据合并
        dateLabel = dateText.getText().toString();
        timeLabel = timeText.getText().toString();

        stateLayout = (LinearLayout) findViewById(R.id.linear_warn_sta);
        selectStateText = (TextView) stateLayout.findViewById(R.id.tv_selectstate);
        stateText = (TextView) findViewById(R.id.textview_state);
        enableStateText = (TextView) stateLayout.findViewById(R.id.tv_enstate);
        enableCheckBox = (CheckBox) findViewById(R.id.checkbox_wran);
        checkboxLayout = (RelativeLayout) findViewById(R.id.relative_checkbox);
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);

        // 字体颜色
        Resources res = getResources();
        selectedTextColor = res.getColor(R.color.white);
        unselectedTextColor = res.getColor(R.color.content_gray);
        // Enabled texts reuse the unselected color, while disabled texts use grey.
        enabledTextColor = unselectedTextColor;
        disabledTextColor = res.getColor(R.color.grey);
    }

    private void bindListeners() {
        dateText.setOnClickListener(new WarnDateClickListener(this));
        timeText.setOnClickListener(new WarnTimeClickListener(this));
        selectStateText.setOnClickListener(new WarnSelectStateClickListener(this));
        enableStateText.setOnClickListener(new WarnEnableStateClickListener(this));
        checkboxLayout.setOnClickListener(new WarnCheckboxClickListener(this));
        saveFrame.setOnClickListener(new WarnSaveClickListener(this));
    }

    final void updateDateText() {
        // The text is the label, four spaces and the date in yyyy-MM-dd form; the range from the
        // end of the label to the end of the text is passed along with R.color.black.
        final String value = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        final String result = new StringBuilder(dateLabel).append("    ").append(value).toString();
        SpannableStringBuilder ssb = HtmlTextUtils.buildColoredStringBuilder(context, dateLabel.length(), result.length(), result, R.color.black);
        dateText.setText(ssb);
    }

    final void updateTimeText() {
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        // Hour and minute are padded to two digits from the 24-hour field, so 9 and 5 give
        // "09:05".
        final String h = hour < 10 ? "0" + hour : new StringBuilder().append(hour).toString();
        final String m = minute < 10 ? "0" + minute : new StringBuilder().append(minute).toString();
        final String result = new StringBuilder(timeLabel).append("    ").append(h).append(":").append(m).toString();
        SpannableStringBuilder ssb = HtmlTextUtils.buildColoredStringBuilder(context, timeLabel.length(), result.length(), result, R.color.black);
        timeText.setText(ssb);
    }

    final void applyFocusStyle() {
        selectedState = 2;
        selectStateText.setTextColor(selectedTextColor);
        enableStateText.setTextColor(unselectedTextColor);
        stateLayout.setBackgroundResource(R.drawable.warnsta_focus);
    }

    final void applyStateStyle() {
        selectedState = 3;
        selectStateText.setTextColor(unselectedTextColor);
        enableStateText.setTextColor(selectedTextColor);
        stateLayout.setBackgroundResource(R.drawable.warnsta_state);
    }

    final void loadData() {
        final Intent intent = getIntent();
        final String[] data = intent.getStringArrayExtra("_data");
        // With no data, the checkbox starts checked and selectedState is set to 2 without applying
        // the focus colors; otherwise the first entry is the enable code and the second the time,
        // so the array needs at least two entries; updateCheckState then inverts the checkbox
        // either way.
        if (HtmlTextUtils.isEmptyArray(data)) {
            enableCheckBox.setChecked(true);
            updateDateText();
            updateTimeText();
            selectedState = 2;
        } else applyData(HtmlTextUtils.parseIntOrZero(data[0]), data[1]);
        updateCheckState();
    }

    final void updateCheckState() {
        // disabled is true when the box arrives unchecked: it then ends checked, with
        // R.string.starting, max_mp padding, enabledTextColor and clickable date, time and state
        // views. A checked box instead ends unchecked, with R.string.closed, cb_left_pad padding,
        // grey text and those views not clickable.
        final boolean disabled = !enableCheckBox.isChecked();
        final Resources res = getResources();

        int padding;
        if (disabled) {
            padding = res.getDimensionPixelSize(R.dimen.max_mp);
            enableCheckBox.setText(R.string.starting);
        } else {
            padding = res.getDimensionPixelSize(R.dimen.cb_left_pad);
            enableCheckBox.setText(R.string.closed);
        }
        // Checkbox
        enableCheckBox.setPadding(padding, 0, 0, 0);
        int textColor = disabled ? enabledTextColor : disabledTextColor;
        if (disabled) {
            // The style is reapplied from selectedState because the other branch gives both state
            // texts a single color.
            if (selectedState == 3) applyStateStyle();
            else applyFocusStyle();
        } else {
            selectStateText.setTextColor(textColor);
            enableStateText.setTextColor(textColor);
        }
        // 字体颜色
        dateText.setTextColor(textColor);
        timeText.setTextColor(textColor);
        stateText.setTextColor(textColor);
        // 实际CheckBox状态
        enableCheckBox.setChecked(disabled);
        // 实际时间选择+状态选择统一设置Enable状态
        selectStateText.setEnabled(disabled);
        enableStateText.setEnabled(disabled);

        dateText.setEnabled(disabled);
        timeText.setEnabled(disabled);
    }

    private void loadSettings() {
        fetch(new WarnLoadCallback(this), new WarnErrorCallback(this));
    }
}
