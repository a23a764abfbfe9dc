/*
 * Describes one check-in record: who checked in, the address and a latitude/longitude string, the
 * device, the type, the reminder fields and a pair of file paths, all as public fields on a
 * BaseModel subclass.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class SignModel extends BaseModel implements Serializable {
    /**
     * A fixed serialVersionUID lets previously serialized objects still be read after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;
    public String itemId;// 签到ID
    public String itemName;// 签到人ID
    public String itemAddress;// 签到地址
    public String itemLatLong;// 签到经纬度
    public String itemImei;// 签到设备标识
    public String orgId;// 签到系统ID
    public String parentId;
    public String parentName;
    public String itemText;
    public String itemType;// 签到类型
    public String itemFirstUser;
    public String itemLastUser;
    public String itemBus;
    public String itemBusName;
    public String itemOwnId;
    public int itemWarn;
    public String itemWarndate;
    public String itemBody;

    public String localPath;
    public String servPath;

}
