/*
 * Holds integer codes for messaging. The top-level constants number message kinds from 0 to 13,
 * and nested interfaces group the codes for direction, send status, session type, message subtype,
 * group type and member type. Interface fields are implicitly public static final. A code is
 * unique only within its own group: 1 means TXT, SENT, SUCCESS and CHAT_SIGNLE alike.
 */
package com.alvivia.acloud.os.models.msg;

public interface EMMsgType {
    int SYS = 0;
    int TXT = 1;
    int IMAGE = 2;
    int VOICE = 3;
    int VIDEO = 4;
    int FILE = 5;
    int LINK = 6;
    int NOTICE = 7;
    int NOTE = 8;
    int CUSTOM = 9;
    int WARN = 10;
    int EXAM = 11; // 考试
    int EMAIL = 12;
    int LOCATION = 13;

    interface Direct {
        int RECEIVE = 0;
        int SENT = 1;
    }

    interface Status {
        int INPROGRESS = 0;
        int SUCCESS = 1;
        int FAIL = 2;
    }

    interface SessionType {
        int CHAT_SIGNLE = 1;
        int CHAT_GROUP = 2;
        int CHAT_ROOM = 3;
    }

    interface MsgSubType {
        int NORMAL = 0; // 常规消息
        int ADD_FRIEND = 1;
        int LEAVE = 2;
    }

    interface GroupType {
        int NORAML = 1;
        int COOPERATION = 2;
        int SERVER_NUM = 3;
        int ALVIVIA = 4;
        int REMIND = 5;
        int EMAIL = 6;
        int DEPT = 7;
        int SITE = 8;
        int DOCUMENTOARY = 9;
        int NOTICE = 10;
        /**
         * 25 breaks the run from 1 to 10, so the group type codes are not contiguous.
         */
        int PARENTDOC = 25;// 部门作为一个组
    }

    interface MemberType {
        /**
         * ADD_MEMBER and DEL_MEMBER take -1 and 0, below the role codes 1 to 8.
         */
        int ADD_MEMBER = -1; // 添加成员
        int DEL_MEMBER = 0; // 移除成员
        int KEY_MEMBER = 1; // 管理或者负责人
        int GENERAL_MEMBER = 2; // 普通成员
        int DEPT_MEMBER = 3; // 部门成员
        int SITE_MEMBER = 4; // 网站记者
        int WX_MEMBER = 5;// 微信成员
        int WXS_MEMBER = 6;// 微信添加成员
        int SERV_MEMBER = 7;// 客服人员
        int AUTO_MEMBER = 8;// 机器人
    }
}
