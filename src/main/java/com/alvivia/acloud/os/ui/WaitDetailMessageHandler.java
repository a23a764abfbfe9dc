/*
 * Receives the message text from a note sync and shows it through the loader's activity. Blank
 * results are ignored, so a sync that returns no text shows nothing.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 待办详细信息加载后提示
 */
class WaitDetailMessageHandler implements StringCallback{

    final WaitDetailNoteLoader loader;
    WaitDetailMessageHandler(WaitDetailNoteLoader loader){this.loader = loader;}

    @Override
    public void onResult(String result){
        if(!HtmlTextUtils.isBlank(result)){
            loader.activity.messageHandler.showText(result);
        }
    }
}
