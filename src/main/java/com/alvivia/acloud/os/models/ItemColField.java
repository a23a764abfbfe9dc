package com.alvivia.acloud.os.models;

/**
 * Numeric-looking values such as itemNo and itemRows are held as Strings.
 */
public class ItemColField {
	public String itemId;// 自增ID
	public String itemName;// 名称
	public int index;// 索引
	public String itemTab;// 表名
	public String itemCols;// 列
	public String itemType;// list,edit,text...
	public String itemDefault;// 默认值
	public String itemColumn;// 列名
	public String itemBox;// 选项串
	public String itemRows;// 显示行数
	public String itemNo;// 顺序号
	public String itemSta;// 是否可用
	public String itemDbType;// 数据库内容类型
	public String itemFormat;// 格式
	public String itemList;// 顺序类型
	public String orgId;
}
