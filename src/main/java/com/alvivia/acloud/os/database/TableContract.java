/*
 * Defines the authority, database file suffix, table names, URI match codes and fixed content URIs
 * that MyProvider and its callers share. A table's number is its position in allTableNames; a
 * match code is that number shifted left by 12, and MyProvider recovers the table by shifting
 * right. The fixed URIs are built from the same names, so renaming or reordering allTableNames
 * changes routing and URIs together.
 */
package com.alvivia.acloud.os.database;

import android.net.Uri;
import android.provider.SyncStateContract;

/**
 * Also inherits the column name constants of SyncStateContract.Columns.
 */
public interface TableContract extends SyncStateContract.Columns{
	/**
	 * The same authority registers the URI patterns and starts every content URI below.
	 */
	public static final String AUTH="com.alvivia.acloud.os.provider";
	/**
	 * Appended to the account name to name each account's database file, so "u1" becomes
	 * "u1_ecloud.db".
	 */
	public static final String DEF_DATABASE="_ecloud.db";
	public static final String CONTENT_URI="content://"+AUTH;
	/**
	 * Holds 16 names, the same as the first 16 entries of allTableNames and in the same order.
	 */
	public static final String itemTableNames[] =
	{ "account", "linkman", "book", "tag", "note", "discuss", "attachment","owner","customer",
		"itemFieldCol","itemType","itemAuth","itemWarn","reTag","reOwn","itemValue"};
	/**
	 * Order carries meaning: index i must equal every match code for table i shifted right by 12,
	 * and MyProvider's registrations index this array directly. Appending keeps existing codes
	 * valid, while inserting in the middle shifts every later table.
	 */
	public static final String allTableNames[] = 
		{ "account", "linkman", "book", "tag", "note", "discuss", "attachment",
		  "owner","customer","itemFieldCol","itemType","itemAuth","itemWarn",
		  "reTag","reOwn","itemValue",
		  "message","tb_sign","tb_model","tb_set","tb_chat","tb_group",
		  "tb_session","tb_firend","tb_circle","tb_comment",
		  "tb_circle_file","tb_statistics"
		};
	
	// URI match codes: index into allTableNames shifted left by 12; low bits 2 = whole table, 1 = single row
	public static final int ACCOUNT = 0x2;
	public static final int LINKMAN = 0x1002;
	public static final int BOOK = 0x2002;
	public static final int TAG = 0x3002;
	public static final int NOTE = 0x4002;
	public static final int DISCUSS = 0x5002;
	public static final int ATTACHMENT = 0x6002;
	public static final int OWNER =0x7002;
	public static final int CUSTOMER =0x8002;
	public static final int ITEMFIELDCOL =0x9002;
	public static final int ITEMTYPE =0xA002;
	public static final int ITEMAUTH =0xB002;
	public static final int ITEMWARN =0xC002;
	public static final int RETAG =0xD002;
	public static final int REOWN =0xE002;
	public static final int ITEMVALUE =0xF002;
	/**
	 * First code wider than 16 bits: 0x10002 >> 12 = 16, which is message.
	 */
	public static final int MESSAGE =0x10002;
	public static final int TB_SIGN =0x11002;
	public static final int TB_MODEL =0x12002;
	public static final int TB_SET =0x13002;
	public static final int TB_CHAT =0x14002;
	public static final int TB_GROUP =0x15002;
	public static final int TB_SESSION =0x16002;
	public static final int TB_FIRENDS =0x17002;
	public static final int TB_CIRCLE =0x18002;
	public static final int TB_COMMENT =0x19002;
	public static final int TB_CIRCLE_FILE =0x1A002;
	public static final int TB_STATISTICS =0x1B002;
	/**
	 * Row codes differ from table codes only in the low bits; LINKMAN_ITEM 0x1001 and LINKMAN
	 * 0x1002 both give table 1.
	 */
	public static final int ACCOUNT_ITEM = 0x1;
	public static final int LINKMAN_ITEM = 0x1001;
	public static final int BOOK_ITEM = 0x2001;
	public static final int TAG_ITEM = 0x3001;
	public static final int NOTE_ITEM = 0x4001;
	public static final int DISCUSS_ITEM = 0x5001;
	public static final int ATTACHMENT_ITEM = 0x6001;
	public static final int OWNER_ITEM =0x7001;
	public static final int CUSTOMER_ITEM =0x8001;
	public static final int ITEMFIELDCOL_ITEM =0x9001;
	public static final int ITEMTYPE_ITEM =0xA001;
	public static final int ITEMAUTH_ITEM =0xB001;
	public static final int ITEMWARN_ITEM =0xC001;
	public static final int RETAG_ITEM =0xD001;
	public static final int REOWN_ITEM =0xE001;
	public static final int ITEMVALUE_ITEM =0xF001;
	public static final int MESSAGE_ITEM =0x10001;
	public static final int TB_SIGN_ITEM =0x11001;
	public static final int TB_MODEL_ITEM =0x12001;
	public static final int TB_SET_ITEM =0x13001;
	public static final int TB_CHAT_ITEM =0x14001;
	public static final int TB_GROUP_ITEM =0x15001;
	public static final int TB_SESSION_ITEM =0x16001;
	public static final int TB_FIRENDS_ITEM =0x17001;
	public static final int TB_CIRCLE_ITEM =0x18001;
	public static final int TB_COMMENT_ITEM =0x19001;
	public static final int TB_CIRCLE_FILE_ITEM =0x1A001;
	public static final int TB_STATISTICS_ITEM =0x1B001;
	public static final Uri accountUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[0]);
	public static final Uri linkmanUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[1]);
	public static final Uri customerUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[8]);
	public static final Uri itemFieldColUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[9]);
	public static final Uri bookUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[2]);
	public static final Uri tagUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[3]);
	public static final Uri noteUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[4]);
	public static final Uri discussUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[5]);
	public static final Uri attachmentUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[6]);
	public static final Uri ownerUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[7]);
	public static final Uri itemTypeUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[10]);
	public static final Uri itemAuthUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[11]);
	public static final Uri itemWarnUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[12]);
	public static final Uri reTagUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[13]);
	public static final Uri reOwnUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[14]);
	public static final Uri itemValueUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[15]);
	
	public static final Uri messageUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[16]);
	public static final Uri tbSignUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[17]);
	public static final Uri tbModelUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[18]);
	public static final Uri tbSetUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[19]);
	public static final Uri tbChatUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[20]);
	public static final Uri tbGroupUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[21]);
	public static final Uri tbSessionUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[22]);
	public static final Uri tbFirendUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[23]);
	public static final Uri tbCircleUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[24]);
	public static final Uri tbCommentUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[25]);
	public static final Uri tbCircleFileUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[26]);
	public static final Uri tbStatisticsUri = Uri.parse(CONTENT_URI +"/"+ allTableNames[27]);
	/**
	 * Holds each of the 28 table URIs once, in an order unlike allTableNames, so a position here
	 * is not a table index.
	 */
	public static final Uri[] allUris = { accountUri,ownerUri,
		noteUri,bookUri,tagUri,itemFieldColUri,customerUri,itemTypeUri,itemAuthUri,linkmanUri,
		discussUri,attachmentUri,itemWarnUri,reTagUri,reOwnUri,itemValueUri,
		messageUri,tbSignUri,tbModelUri,tbSetUri,tbChatUri,tbGroupUri,
		tbSessionUri,tbFirendUri,tbCircleUri,tbCommentUri,
		tbCircleFileUri,tbStatisticsUri
	};
}
