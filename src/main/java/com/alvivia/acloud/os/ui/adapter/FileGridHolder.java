/*
 * Per-cell state of a file grid item, kept as its view's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;

import java.util.List;

public class FileGridHolder {
	ImageView imageView;
	public String url;
	public String localPath;
	public List items;
}
