/*
 * Holds one account's data as public fields on a BaseModel subclass. The fields cover the login
 * name and password, session id, company and department, contact details, branding strings,
 * storage figures and a default-account flag.
 */
package com.alvivia.acloud.os.models;

public class User extends BaseModel {
    public String userLogin;
    public String userPwd;
    public String companyName;
    public String sessionId;
    public String userName;
    public String incompanyId;
    public String incompanyName;
    public int userSta;
    public String userPhone;
    public String userDeptName;
    public String userDeptId;
    public String userMail;
    public String userComMail;
    public String itemOrgLogo;
    public String itemWelcome;
    public String itemBackground;
    public String pageRows;
    public String userType;
    public String webSrvSite;
    public String connectionString;

    public String localImagePath;// 图片信息
    public String serverImagePath;

    /**
     * orgSpace and userSpace are longs, so they can hold values beyond the int range.
     */
    public long orgSpace;
    public long userSpace;
    public int userCount;

    /** 默认账户 **/
    public boolean isDefualt;

}
