/*
 * Folder record holding a name, a raw image list and a separately kept count.
 */
package com.alvivia.acloud.os.models;

import java.util.List;

/**
 * 封装图片文件夹信息的实体类
 */
public class ImageBucket {
	public String bucketName;
	public int count = 0;
	public List imageList;
}
