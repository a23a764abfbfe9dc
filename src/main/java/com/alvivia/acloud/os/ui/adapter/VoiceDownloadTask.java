/*
 * When run, sets the voice body's unRead to 1, stores it through ChatMessageDao under the message
 * id, and then plays the voice file through the adapter's voiceService. The local file is a
 * non-empty file already in ".message" under the generated name, or else the one returned by
 * FileUtils.getOrFetchLocalFile.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.dao.ChatMessageDao;
import com.alvivia.acloud.os.models.msg.VoiceBody;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class VoiceDownloadTask implements Runnable {

    final ChatAdapter adapter;

    private final VoiceBody bean;
    private final String messageId;
    private final int itemLevel;

    VoiceDownloadTask(ChatAdapter adapter, VoiceBody bean, String messageId, int itemLevel)
    {
        this.adapter = adapter;
        this.bean = bean;
        this.messageId = messageId;
        this.itemLevel = itemLevel;
    }

    @Override
    public void run() {
        bean.unRead = 1;
        new ChatMessageDao(adapter.context).updateVoiceBody(messageId, bean);

        String directory = ".message";
        String url = HtmlTextUtils.toLowerUrl(bean.filePath);
        String fileName = FileUtils.generateFileName(url);
        String localFile;
        if(FileUtils.isNonEmptyFileInDir(directory, fileName))
            localFile = FileUtils.combinePath(directory, fileName);
        else
            localFile = FileUtils.getOrFetchLocalFile(adapter.context, url, directory);

        // The callback gets the unconverted filePath, which it later passes to stopAnimationByTag
        // along with the row's itemLevel.
        String file = bean.filePath;
        adapter.voiceService.start(adapter.context , new VoiceDownloadCallback(this, file, itemLevel), localFile);
    }
}
