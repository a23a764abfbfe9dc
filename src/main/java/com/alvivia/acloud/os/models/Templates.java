/*
 * A template entry: its id, name and path, all strings.
 */
package com.alvivia.acloud.os.models;

public class Templates {
    // id
    public String modelId;
    // 模板名
    public String modelName;
    // 路径
    public String modelPath;
}
