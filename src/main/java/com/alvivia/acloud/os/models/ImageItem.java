/*
 * Serializable image record with an id, thumbnail and full paths, and a selection flag starting
 * false.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

/**
 * 封装图片信息的实体类
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
