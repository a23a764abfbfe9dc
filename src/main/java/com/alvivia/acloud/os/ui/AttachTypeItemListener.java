package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.IntentUtils;

class AttachTypeItemListener implements android.widget.AdapterView.OnItemClickListener {
    final NoteActivity activity;

    AttachTypeItemListener(NoteActivity activity) {
        this.activity = activity;
    }

    /**
     * @param parent   群组控件
     * @param view     选择项
     * @param position 选择项位置
     * @param id       选择项ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1 and 2 open photo, audio and annex pickers with request codes 7, 8 and 9.
        // Any other position falls back to a file picker for all types with code 10.
        switch (position) {
            // apply attach picture category
            case 0:  //照片
                IntentUtils.pickPhoto(activity, 7);
                break;
            // apply attach audio category
            case 1:   //录音
                IntentUtils.recordAudio(activity, 8);
                break;
            // apply attach file category
            case 2:  //附件
                IntentUtils.pickAnnex(activity, 9);
                break;
            default:
                IntentUtils.pickFile(activity, "*/*", R.string.file_brower, 10);
        }
    }
}
