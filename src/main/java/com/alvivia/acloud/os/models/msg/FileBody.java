package com.alvivia.acloud.os.models.msg;

import java.io.Serializable;

/**
 * 文件消息体: the file's name, its server path and its size in bytes, sent as JSON.
 */
public class FileBody implements Serializable {
    public String fileName;
    public String filePath;
    public long fileSize;
}
