/*
 * Describes one file to upload: the file itself, an input stream opened on it when the object is
 * built, and its MIME type. If the file cannot be opened, stream stays null and the default MIME
 * type applies when none is given.
 */
package com.alvivia.acloud.os.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 描述一个要上传的文件
 * @see HttpUtil#uploadMultipleFiles
 */
public class FilePart {
	/**
	 * 默认的MIME类型,按二进制流传递
	 */
	public String mimeType = "application/octet-stream";
	public InputStream stream;
	public File file;
	public FilePart(File file, String mimeType){
		this.file = file;
		try {
			this.stream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if(mimeType!=null) this.mimeType = mimeType;
	}
	public String getFileName(){
		return file.getName();
	}
}
