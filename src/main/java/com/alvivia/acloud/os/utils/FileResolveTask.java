/*
 * Resolves a file reference to a readable local path for loadFileAsync, which runs it through
 * DialogUtils.runWithProgress. A found path goes to handler as a Message whose what is the
 * caller's id and whose obj is the path. A blank path shows file-not-found; otherwise the download
 * is handed to UiUtils.loadFromWeb, which reports later through the same handler and
 * MessageHandler. call only delegates to resolve, which always returns null.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.ui.MessageHandler;

import java.util.Locale;
import java.util.concurrent.Callable;

class FileResolveTask implements Callable<Void>
{
	private final String path;
	private final MessageHandler callback;
	private final int what;
	private final Handler handler;
	private final Context context;

	FileResolveTask(String path, MessageHandler callback, int what,
			Handler handler, Context context)
	{
		this.path = path;
		this.callback = callback;
		this.what = what;
		this.handler = handler;
		this.context = context;
	}

	public Void resolve()
	{
		String file = path;
		Message message = null;
		if (HtmlTextUtils.isBlank(file) )
		{
			callback.showMessageById(R.string.file_not_found);
		}
		else
		{
			if (file.indexOf("file:") == 0)
			{
				file = file.replaceFirst("file://", "");
			}
			if (FileUtils.isNonEmptyFile(file) )
			{
				message = new Message();
				message.what = what;
				message.obj = file;
				handler.sendMessage(message);
			}
			else
			{
				// The local lookups below use the original path, decoded and lower-cased with the
				// default locale, not the stripped file; the web download keeps its case. They run
				// in order: attachment table, then the .attachment directory, then the web.
				String decodedUrl = HtmlTextUtils.decodeUri(path);
				String address = "";
				// address stays empty when decoding yields blank text, so the web fetch then
				// receives an empty string.
				if (HtmlTextUtils.isBlank(decodedUrl) )
				{
					decodedUrl = "";
				}
				else
				{
					address = decodedUrl;
					decodedUrl = decodedUrl.toLowerCase(Locale.getDefault());
				}
				AttachmentTable attachmentTable = new AttachmentTable(context);
				// This local hides the path field; from here on, path means the attachment-table
				// result.
				String path = attachmentTable.getLocalPath(decodedUrl);
				if (FileUtils.isNonEmptyFile(path) )
				{
					message = new Message();
					message.what = what;
					message.obj = path;
					handler.sendMessage(message);
					return null;
				}
				// The .attachment file name comes from the same lower-cased decoded URL used for
				// the table lookup.
				String name = FileUtils.generateFileName(decodedUrl);
				if (FileUtils.isNonEmptyFileInDir(".attachment", name) )
				{
					path = FileUtils.combinePath(".attachment", name);
					message = new Message();
					message.what = what;
					message.obj = path;
					handler.sendMessage(message);
					return null;
				}
				UiUtils.loadFromWeb(address, handler, callback, what);

			}
		}
		return null;
	}

	@Override
	public Void call()
	{
		return resolve();
	}
}
