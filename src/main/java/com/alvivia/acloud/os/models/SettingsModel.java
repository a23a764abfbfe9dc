package com.alvivia.acloud.os.models;

/**
 * Not Serializable, unlike most models here. The work times and workDay are plain strings with no
 * format checked.
 */
public class SettingsModel {
    // 判断是否需要提示
    public boolean isWarn;
    // 判断是否需要头像
    public boolean isPhoto;
    // 上班时间
    public String onWorkTime;
    // 下班时间
    public String leaveWorkTime;
    // 上班日
    public String workDay;
    // 签到范围
    public int range;
}
