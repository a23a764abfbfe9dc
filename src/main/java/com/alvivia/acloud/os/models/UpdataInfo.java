/*
 * Update check result: version, description, download URL and upgrade flag.
 */
package com.alvivia.acloud.os.models;

public class UpdataInfo {
    // 版本信息
    public String version;
    // 描述信息
    public String description;
    // 下载url
    public String url;

    public boolean isUpgrade;
}
