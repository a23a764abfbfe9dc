package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.http.FilePart;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传文件
 * 
 */
class AvatarUploadTask implements Runnable {
	private final Context context;
	private final String filePath;
	private final GroupDao groupDao;
	private final String key;
	private final String bizId;

	AvatarUploadTask(Context context, String filePath, String key, String bizId, GroupDao groupDao) {
		this.context = context;
		this.filePath = filePath;
		this.key = key;
		this.bizId = bizId;
		this.groupDao = groupDao;
	}

	/**
	 * Uploads one file to attachServerAddress plus "/upload.aspx". Files are nested as key, then file name,
	 * then part. bizId and the message server address from groupDao are sent with it.
	 */
	@Override
	public void run() {

		// 上传地址
		String uploadAddress = HttpUtil.attachServerAddress + "/upload.aspx";
		// 创建上传对象
		Map<String, Map<String, FilePart>> sendFiles = new HashMap<String, Map<String, FilePart>>();
		Map<String, FilePart> fileMap = new HashMap<String, FilePart>();
		FilePart desc = FileUtils.createFileDescriptor(context, filePath);
		fileMap.put(desc.getFileName(), desc);
		sendFiles.put(key, fileMap);

		String msgServerAddress = groupDao.getMsgServerAddress();
		HttpUtil.uploadMultipleFiles(context, uploadAddress, bizId, "", msgServerAddress, sendFiles);
	}
}
