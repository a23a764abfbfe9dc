/*
 * Copies an image into the save path under "alvivia_pictrue". It returns "" when the copy succeeds
 * or a non-empty file already exists, and "##" when the copy fails. SaveItemClickListener runs it
 * through DialogUtils.runAsync.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.FileUtils;

import java.util.concurrent.Callable;

class SaveImageTask implements Callable {
	SaveImageTask(SaveItemClickListener parentListener, String savePath, String fileName, String url) {
		this.parentListener      = parentListener;
		this.savePath = savePath;
		this.fileName = fileName;
		this.url = url;
	}

	final SaveItemClickListener parentListener;
	private final String savePath;
    private final String fileName;
    private final String url;

    @Override
    public Object call() {
        return saveImage();
    }


    public String saveImage() {
        String result = "";

        // If a non-empty file already sits at savePath, nothing is copied and the result stays "".
        if (!FileUtils.isNonEmptyFile(savePath)) {
            FileUtils.createFileInDir("alvivia_pictrue", fileName);

            // The URL is tried first as a local file path. If that fails, the cached copy in
            // ".message" with the same file name is used. If neither exists, the result is "##".
            if (FileUtils.isNonEmptyFile(url)) {
                result = FileUtils.copyFile(url, savePath) ? "" : "##";
            } else if (FileUtils.isNonEmptyFileInDir(".message", fileName)) {
                String temp_file = FileUtils.combinePath(".message", fileName);
                result = FileUtils.copyFile(temp_file, savePath) ? "" : "##";
            } else {
                result = "##";
            }
        }

        return result;
    }
	
}
