/*
 * Builds and migrates the app's local SQLite schema on top of Android's SQLiteOpenHelper. onCreate
 * runs one builder per table; each builder assembles a CREATE TABLE string column by column,
 * executes it, and then indexes a list of key columns through createIndexes. onUpgrade maps the
 * schema version stored in the file to a chain of migration steps that fall through into each
 * other, so an old database receives every later step in order up to version 19, while files at
 * versions 0 to 6 are dropped and rebuilt. Several migration steps reuse the table builders to add
 * whole tables, and hasColumn lets some steps skip columns that a builder has already created. The
 * Context kept by the constructor is read only to fetch localized names for the two seeded
 * itemType rows.
 */
package com.alvivia.acloud.os.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvivia.acloud.os.R;

/**
 * Holds no open database itself. SQLiteOpenHelper opens the file on the first getWritableDatabase
 * or getReadableDatabase call, compares the file's stored user_version with the version given to
 * the constructor, and then calls onCreate or onUpgrade inside a transaction.
 */
public class AcloudDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Schema version written into the file after a successful create or upgrade. If this becomes
	 * 20, a new step has to go after the case 18 step and the break has to move below it.
	 * Otherwise a file at version 19 falls into default and gets no changes.
	 */
	private static final int DATABASE_VERSION = 19;

	/**
	 * Read only by insertExamType and insertVisitType, which fetch string resources through it;
	 * onCreate never uses it.
	 */
	private Context context;

	/**
	 * Full constructor; name is the database file name. A version above the one stored in the file
	 * triggers onUpgrade. A lower version reaches SQLiteOpenHelper's default onDowngrade, which
	 * throws.
	 */
	public AcloudDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * Opens the default file named acloud at DATABASE_VERSION. The null factory means the
	 * platform's default cursor factory is used.
	 */
	public AcloudDatabaseHelper(Context context) {
		this(context, "acloud", null, DATABASE_VERSION);
	}

	/**
	 * Same schema and migration path as the default constructor, but stored in a caller-chosen
	 * file, so separate databases can share this helper.
	 */
	public AcloudDatabaseHelper(Context context, String name) {
		this(context, name, null, DATABASE_VERSION);
	}

	/**
	 * Creates all 28 tables of a fresh database, and each builder also creates its own indexes.
	 * None of the statements use IF NOT EXISTS, so this may only run on an empty file, as
	 * SQLiteOpenHelper arranges, or right after dropAllTables. A table left over from before would
	 * make its CREATE TABLE throw, and the whole transaction would roll back.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createAccountTable(db);
		createBookTable(db);
		createNoteTable(db);
		createTagTable(db);
		createLinkmanTable(db);
		createOwnerTable(db);
		createDiscussTable(db);
		createAttachmentTable(db);
		createCustomerTable(db);
		createItemFieldColTable(db);
		createItemTypeTable(db);
		createItemAuthTable(db);
		createItemWarnTable(db);
		createReTagTable(db);
		createReOwnTable(db);
		createItemValueTable(db);
		createMessageTable(db);
		createTbSignTable(db);
		createTbModelTable(db);
		createTbSetTable(db);
		createTbChatTable(db);
		createTbSessionTable(db);
		createTbFirendTable(db);
		createTbGroupTable(db);
		createTbCircleTable(db);
		createTbCommentTable(db);
		createTbCircleFileTable(db);
		createTbStatisticsTable(db);
	}

	/**
	 * Receives the version stored in the file and DATABASE_VERSION. Example: a file at version 15
	 * enters at case 15 and runs insertExamType, addTbSignColumns, addAccountCompanyColumns and
	 * insertVisitType, stopping at the break after case 18. A file at version 7 runs all eleven
	 * steps from addOwnerItemPathColumn onward. Any SQL error throws out of the switch, and
	 * because SQLiteOpenHelper wraps this call in a transaction, both the schema and the stored
	 * version stay as they were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Goes to standard output, which Android forwards to logcat; it has no effect on the
		// migration.
		System.out.println("---------------oldVersion:" + oldVersion
				+ "--newVersion:" + newVersion);

		// Each step falls through to the following ones
		switch (oldVersion) {
		// Files older than version 7 are not migrated. Every table listed in TableContract is
		// dropped with its data, and the current schema is rebuilt from scratch. The break keeps
		// these files out of the incremental steps below, which would otherwise try to add columns
		// that onCreate has just created.
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			dropAllTables(db);
			onCreate(db);
			break;
		case 7: // added item_path
			addOwnerItemPathColumn(db);
		// Each case label is an entry point. Because no step before case 18 ends in a break,
		// execution continues through every later step in the order written, so the steps must
		// stay in ascending version order.
		case 8:
			upgradeNoteAndItemType(db);
		case 9:
			upgradeAttachmentAndLinkman(db);
		case 10:
			upgradeNoteAndWarn(db);
		case 11:
			addUserCodeColumns(db);
		case 12:
			addAccountSyncColumns(db);
		case 13:
			addAccountOrgColumns(db);
		// Versions 14 and 15 share one entry point; a version-14 file has no step of its own and
		// starts at insertExamType.
		case 14:
		case 15: // 插入考察类型
			insertExamType(db);
		case 16:
			addTbSignColumns(db);
		case 17:
			addAccountCompanyColumns(db);
		// Last step of the chain. The break after it ends every path that entered anywhere from
		// case 7 to case 18.
		case 18:
			insertVisitType(db);
			break;
		// Reached for a stored version of 19 or above, which makes no schema changes.
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower than the
		// requested one, so this matters only if DATABASE_VERSION grows without a matching case.
		default:
			break;
		}
	}

	/**
	 * Builds the discuss table. Each column fragment ends with a comma except the last one, which
	 * is followed directly by the closing parenthesis, so a column appended at the end means
	 * moving that comma. Types such as nvarchar(50) only give a column TEXT affinity in SQLite;
	 * the length is not enforced.
	 */
	private void createDiscussTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("discuss")
				.append("(");
		// integer primary key autoincrement makes _id the rowid and stops SQLite from reusing the
		// ids of deleted rows, at the cost of an entry in sqlite_sequence. Every table built in
		// this class starts with this column.
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("itemblog_org").append(
				" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("itemblog_id").append(" nvarchar(50),");
		sb.append("itemblog_item").append(
				" nvarchar(50),");
		sb.append("itemblog_user").append(
				" nvarchar(30),");
		sb.append("itemblog_userid").append(
				" nvarchar(50),");
		sb.append("itemblog_name").append(
				" nvarchar(225),");
		sb.append("itemblog_type").append(" integer,");
		sb.append("item_flag").append(
				" integer default 0,");
		sb.append("itemblog_date").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		// Creates one index per name in ItemBlogColumns.itemBlogKeyColumns, named
		// discuss_<column>. If a listed name is not a column of discuss, CREATE INDEX fails and
		// onCreate aborts, so that list and this definition must change together.
		createIndexes("discuss",
				ItemBlogColumns.itemBlogKeyColumns, db);
	}

	/**
	 * Current full shape of attachment, including res_item and res_sta, which
	 * upgradeAttachmentAndLinkman adds to older files. A fresh database gets them here and never
	 * runs that step.
	 */
	private void createAttachmentTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("attachment")
				.append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("res_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(" nvarchar(32),");
		sb.append("res_name").append(" nvarchar(50),");
		sb.append("res_item").append(" nvarchar(50),");
		sb.append("res_path").append(" nvarchar(100),");
		sb.append("res_size").append(" integer,");
		sb.append("res_sta").append(" integer,");
		sb.append("resType").append(" nvarchar(30),");
		sb.append("item_flag").append(" integer default 0,");
		sb.append("item_del").append(" integer default 0,");
		sb.append("resNew").append(" integer,");
		sb.append("localPath").append(" nvarchar(100),");
		sb.append("item_upgver").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("resCode").append(" nvarchar(300),");
		sb.append("resAgain").append(" integer default 0,");
		sb.append("isAppend").append(" integer default 0,");
		sb.append("item_firstdate").append(" datetime,");
		sb.append("item_lastdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("attachment",
				ResColumns.resKeyColumns, db);
	}

	/**
	 * Current shape of customer. It already includes the columns that onUpgrade's customer ALTER
	 * steps add, such as type1_type, item_mancount, item_notecount, item_tag, search_text,
	 * item_gps, item_gpsname, item_addr, item_notelastdate and item_warn123. A new customer column
	 * therefore has to be written both here and in a new migration step, or fresh and upgraded
	 * files will have different columns.
	 */
	private void createCustomerTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("customer")
				.append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("item_parent").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(" nvarchar(32),");
		sb.append("appName").append(" nvarchar(50),");
		sb.append("item_name").append(" nvarchar(30),");
		sb.append("item_id").append(" nvarchar(50),");
		sb.append("item_lastuser").append(" nvarchar(30),");
		sb.append("item_firstuser").append(" nvarchar(30),");
		sb.append("item_open").append(" integer,");
		sb.append("item_sta").append(" integer,");
		sb.append("item_addr").append(" nvarchar(50),");
		sb.append("item_gps").append(" nvarchar(50),");
		sb.append("item_gpsname").append(" nvarchar(255),");
		sb.append("item_tag").append(" nvarchar(1000),");
		sb.append("search_text").append(" nvarchar(50),");
		sb.append("nitem_id").append(" nvarchar(50),");
		sb.append("item_own").append(" nvarchar(50),");
		// long is not a SQLite type name. A declared type that contains none of INT, CHAR, CLOB,
		// TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC affinity, so a whole number stored in
		// itemLocalNo still ends up as an INTEGER value.
		sb.append("itemLocalNo").append(" long,");
		sb.append("item_body").append(" text,");
		sb.append("item_note").append(" text,");
		sb.append("item_del").append(" integer default 0,");
		sb.append("item_no").append(" integer,");
		sb.append("itemGetType").append(
				" integer default 0,");
		sb.append("item_flag").append(" integer default 0,");
		sb.append("item_warn").append(" integer,");
		sb.append("item_warn123").append(" integer default 0,");
		// datetime also gets NUMERIC affinity. SQLite has no date type, so a date string that does
		// not parse as a number stays TEXT in whatever format the caller wrote.
		sb.append("item_warndate").append(" datetime,");
		sb.append("item_firstdate").append(" datetime,");
		sb.append("item_lastdate").append(" datetime,");
		sb.append("item_notelastdate").append(" datetime,");
		sb.append("item_file").append(" nvarchar(255),");
		sb.append("localImagePath")
				.append(" nvarchar(255),");
		sb.append("itemServeParent")
				.append(" nvarchar(50),");
		sb.append("item_type").append(" nvarchar(50),");
		sb.append("item_upgver").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("conflict_code").append(
				" integer default 0,");
		sb.append("item_operate").append(
				" integer default 0,");
		sb.append("type1_type").append(
				" integer default 0,");
		sb.append("item_mancount").append(
				" integer default 0,");
		sb.append("item_notecount").append(
				" integer default 0,");
		sb.append("itemDup").append(" integer default 0,");
		sb.append("itemDupText").append(" nvarchar(100)");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("customer",
				ItemDetailColumns.itemKeyColumns, db);
	}

	/**
	 * Builds itemFieldCol. typecol_no is declared integer, and addTbSignColumns relies on that
	 * when it deletes rows by typecol_no during an upgrade.
	 */
	private void createItemFieldColTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ")
				.append("itemFieldCol").append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("typecol_box").append(" nvarchar(1),");
		sb.append("typecol_column").append(" nvarchar(50),");
		sb.append("typecol_dbtype").append(" nvarchar(1),");
		sb.append("typecol_default").append(" nvarchar(500),");
		sb.append("typecol_format").append(" nvarchar(50),");
		sb.append("typecol_id").append(" nvarchar(50),");
		sb.append("typecol_list").append(" text,");
		sb.append("typecol_tab").append(" nvarchar(50),");
		sb.append("typecol_name").append(" nvarchar(50),");
		sb.append("typecol_no").append(" integer,");
		sb.append("typecol_rows").append(" integer,");
		sb.append("typecol_cols").append(" integer,");
		sb.append("typecol_sta").append(" nvarchar(1),");
		sb.append("typecol_type").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(" nvarchar(32),");
		sb.append("typecol_org").append(" nvarchar(50)");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("itemFieldCol",
				TypeColumns.typecolKeyColumns, db);
	}

	/**
	 * Current full shape of itemType, used by onCreate and also by upgradeNoteAndItemType to
	 * rebuild the table in place. That rebuild copies rows with INSERT ... SELECT *, which pairs
	 * columns by position. The copy succeeds only while the renamed old table yields as many
	 * columns as this definition declares, in a compatible order.
	 */
	private void createItemTypeTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ")
				.append("itemType").append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("type1_org").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(" nvarchar(32),");
		sb.append("type1_type").append(" nvarchar(10),");
		sb.append("type1_default").append(" nvarchar(1),");
		sb.append("type1_dup").append(" nvarchar(1),");
		sb.append("type1_id").append(" nvarchar(50),");
		sb.append("type1_name").append(" nvarchar(50),");
		sb.append("type1_no").append(" integer,");
		sb.append("type1_mode").append(" integer default 1,");
		sb.append("type1_ico").append(" nvarchar(255),");
		sb.append("type1_sta").append(" nvarchar(1),");
		// default '1' and default('1') on type1_isown below mean the same thing: a row inserted
		// without the column stores the text 1.
		sb.append("type1_sys").append(" nvarchar(1) default '1',");
		sb.append("type1_firstdate").append(" datetime,");
		sb.append("type1_firstuser").append(" nvarchar(50),");
		sb.append("type1_lastdate").append(" datetime,");
		sb.append("type1_lastuser").append(" nvarchar(50),");
		sb.append("type1_isown").append(" nvarchar(50) default('1'),");
		sb.append("type1_doc").append(" text,");
		sb.append("type1_dir").append(" nvarchar(255),");
		// The parenthesized defaults work like bare literals: a row inserted without these columns
		// gets local_show 1 and local_sort 10. The two seeded itemType inserts in onUpgrade leave
		// out both columns, along with type1_isown and type1_flow, so they rely on these defaults.
		sb.append("local_show").append(" integer default(1),");
		sb.append("local_sort").append(" integer default(10),");
		sb.append("type1_describe").append(" nvarchar(50),");
		sb.append("type1_flow").append(" nvarchar(1) default '0'");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("itemType",
				Type1Columns.type1KeyColumns, db);
	}

	/**
	 * Builds tb_session. On upgraded files it is first created by addAccountCompanyColumns,
	 * together with the other chat and circle tables.
	 */
	private void createTbSessionTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_session")
				.append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("_sid").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(" nvarchar(32),");
		sb.append("_stype").append(" integer,");
		sb.append("_group_id").append(" nvarchar(50),");
		sb.append("_from_id").append(" nvarchar(50),");
		sb.append("_group_type").append(" integer,");
		sb.append("_group_grade").append(
				" integer default 0,");
		sb.append("_sname")
				.append(" nvarchar(255),");
		sb.append("_sphoto")
				.append(" nvarchar(255),");
		sb.append("msg_txt").append(" text,");
		sb.append("msg_count").append(" integer,");
		sb.append("un_read_msg").append(" integer,");
		sb.append("create_time").append(" datetime,");
		sb.append("update_time").append(" datetime ");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("tb_session",
				SessionColumns.sessionKeyColumns, db);
	}

	/**
	 * Builds tb_group, including group_isown with default 1. insertVisitType checks for that
	 * column before adding it, because tb_group built here, whether by onCreate or by
	 * addAccountCompanyColumns, already has it.
	 */
	private void createTbGroupTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_group")
				.append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("group_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(" nvarchar(32),");
		sb.append("group_name")
				.append(" nvarchar(50),");
		sb.append("group_alias")
				.append(" nvarchar(50),");
		sb.append("group_org").append(" nvarchar(50),");
		sb.append("group_own").append(" nvarchar(50),");
		sb.append("group_type")
				.append(" integer,");
		sb.append("group_grade").append(" integer default 0,");
		sb.append("group_anonymous")
				.append(" integer,");
		sb.append("group_microcommunity").append(
				" integer default 0,");
		sb.append("group_communitytype")
				.append(" integer default 0,");
		sb.append("group_city").append(" nvarchar(255),");
		sb.append("group_memberscount").append(
				" integer default 1,");
		sb.append("group_flag").append(" integer,");
		sb.append("group_lastcustomer").append(
				" nvarchar(50),");
		sb.append("group_limit").append(" integer default 500,");
		sb.append("group_offpush").append(" integer default 0,");
		sb.append("group_photo").append(" nvarchar(255),");
		sb.append("group_project")
				.append(" integer,");
		sb.append("group_public").append(" integer,");
		sb.append("group_qrcode").append(" nvarchar(255),");
		sb.append("group_isown")
				.append(" integer default(1),");
		sb.append("group_sta").append(" integer default(1),");
		sb.append("group_thum_img")
				.append(" nvarchar(255),");
		sb.append("group_local_img").append(" nvarchar(255),");
		sb.append("group_firstdate").append(" datetime,");
		sb.append("group_lastdate").append(" datetime ");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("tb_group",
				GroupColumns.groupKeyColumns, db);
	}

	/**
	 * Builds tb_chat. Unlike most tables here, it has no _cache_user_code column. Its indexes are
	 * named tb_chat_<column>, one per entry of MessageColumns.messageKeyColumns.
	 */
	private void createTbChatTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_chat")
				.append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("message_id").append(" nvarchar(50),");
		sb.append("message_groupid").append(
				" nvarchar(50),");
		sb.append("message_from").append(" nvarchar(50),");
		sb.append("message_fromname").append(
				" nvarchar(50),");
		sb.append("message_fromorg").append(
				" nvarchar(50),");
		// The default is the text 1, since nvarchar gives TEXT affinity; message_totype below
		// works the same way.
		sb.append("message_fromtype").append(
				" nvarchar(1) default '1',");
		sb.append("message_body").append(" text,");
		sb.append("message_ext").append(" text,");
		sb.append("message_important").append(
				" integer default 0,");
		sb.append("msg_local_path").append(
				" nvarchar(255),");
		sb.append("msg_send_sta").append(
				" integer default 1,");
		sb.append("message_sta").append(" integer,");
		sb.append("message_unread").append(" integer,");
		sb.append("message_websrv")
				.append(" nvarchar(255),");
		sb.append("message_to").append(
				" nvarchar(50),");
		sb.append("message_stamp").append(
				" nvarchar(50),");
		sb.append("message_toorg").append(
				" nvarchar(50),");
		sb.append("message_totype").append(
				" nvarchar(1) default '1',");
		sb.append("message_type").append(" integer,");
		sb.append("message_firstdate").append(
				" datetime,");
		sb.append("message_lastdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("tb_chat",
				MessageColumns.messageKeyColumns, db);
	}

	/**
	 * Builds tb_firend. Its index names are formed as tb_firend_<column> from
	 * FriendsColumns.friendsKeyColumns, so they follow the table name exactly as written.
	 */
	private void createTbFirendTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_firend")
				.append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("friends_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("friends_goodid").append(
				" nvarchar(50),");
		sb.append("friends_goodorg").append(
				" nvarchar(50),");
		sb.append("friends_name").append(
				" nvarchar(30),");
		sb.append("friends_photo").append(
				" nvarchar(255),");
		sb.append("friends_org")
				.append(" nvarchar(50),");
		sb.append("datum_count").append(
				" integer default 0,");
		sb.append("datum_type").append(
				" integer default 0,");
		sb.append("friends_sta").append(
				" integer default 0 ,");
		sb.append("friends_invite").append(
				" nvarchar(255) ,");
		sb.append("friends_websrv").append(
				" nvarchar(100),");
		sb.append("friends_lastdate").append(" datetime,");
		sb.append("friends_firstdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("tb_firend",
				FriendsColumns.friendsKeyColumns, db);
	}

	/**
	 * Builds tb_circle. Column Gzq_sta is capitalized unlike its siblings, but SQLite matches
	 * column names case-insensitively, so gzq_sta in a query refers to the same column.
	 */
	private void createTbCircleTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_circle")
				.append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("gzq_id").append(" nvarchar(50),");
		sb.append("gzq_fromorg").append(" nvarchar(32),");
		sb.append("gzq_from").append(" nvarchar(50),");
		sb.append("gzq_fromname").append(
				" nvarchar(50),");
		sb.append("gzq_body").append(" text,");
		sb.append("gzq_anonymouse").append(
				" nvarchar(50),");
		sb.append("gzq_important").append(
				" integer default 0,");
		sb.append("gzq_location").append(
				" nvarchar(255),");
		sb.append("gzq_fromtype")
				.append(" integer default 1,");
		sb.append("Gzq_sta").append(
				" integer default 0 ,");
		sb.append("gzq_ext").append(" text ,");
		sb.append("gzq_messagetype").append(
				" integer default 0,");
		sb.append("gzq_messagestamp").append(
				" nvarchar(255),");
		sb.append("gzq_websrv").append(
				" nvarchar(255),");
		sb.append("gzq_userphoto").append(
				" nvarchar(255),");
		sb.append("gzq_voteend").append(" datetime,");
		sb.append("gzq_firstdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());
		createIndexes("tb_circle",
				GzqColumns.gzqKeyColumns, db);
	}

	/**
	 * Builds tb_comment. Rows inserted without them get gzqcomment_sta 0 and gzqcomment_type and
	 * gzqcomment_usertype 1 from the defaults.
	 */
	private void createTbCommentTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_comment")
				.append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("gzqcomment_body").append(" text,");
		sb.append("gzqcomment_gzqid").append(
				" nvarchar(32),");
		sb.append("gzqcomment_id").append(
				" nvarchar(50),");
		sb.append("gzqcomment_replyid").append(
				" nvarchar(50),");
		sb.append("gzqcomment_replyname").append(
				" nvarchar(50),");
		sb.append("gzqcomment_sta").append(
				" integer default 0 ,");
		sb.append("gzqcomment_type").append(
				" integer default 1,");
		sb.append("gzqcomment_usertype").append(
				" integer default 1,");
		sb.append("gzqcomment_user").append(
				" nvarchar(50),");
		sb.append("gzqcomment_username").append(
				" nvarchar(50),");
		sb.append("gzqcomment_firstdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("tb_comment",
				GzqCommentColumns.gzqCommentKeyColumns, db);
	}

	/**
	 * Builds tb_circle_file. Rows inserted without them get gres_flag 2 and gres_no 10.
	 */
	private void createTbCircleFileTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(
				"tb_circle_file").append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("gres_id").append(" nvarchar(50),");
		sb.append("gres_noteid").append(" nvarchar(50),");
		sb.append("gres_title").append(" nvarchar(50),");
		sb.append("gres_type")
				.append(" nvarchar(50),");
		sb.append("gres_url").append(
				" nvarchar(255),");
		sb.append("gres_local").append(
				" nvarchar(255),");
		sb.append("gres_miniurl").append(
				" nvarchar(255),");
		sb.append("gres_flag").append(
				" integer default 2 ,");
		sb.append("gres_no").append(
				" integer default 10");
		sb.append(")");
		db.execSQL(sb.toString());
		createIndexes("tb_circle_file",
				GresColumns.gresKeyColumns, db);
	}

	/**
	 * Builds tb_statistics. insertVisitType also calls this on upgrade with the same plain CREATE
	 * TABLE, so the table must not exist when that step runs.
	 */
	private void createTbStatisticsTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(
				"tb_statistics").append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("item_userid").append(" nvarchar(50),");
		sb.append("item_username").append(" nvarchar(50),");
		sb.append("item_count").append(
				" integer default 0 ,");
		sb.append("data_type").append(
				" integer default 0,");
		sb.append("time_type")
				.append(" integer default 0 ");
		sb.append(")");
		db.execSQL(sb.toString());
		createIndexes("tb_statistics",
				StatisticsColumns.statisticsKeyColumns, db);
	}

	/**
	 * Drops every table named in TableContract.allTableNames; IF EXISTS skips names that were
	 * never created. SQLite removes a table's indexes together with the table, so onCreate can
	 * rebuild them without clashing names. A table that onCreate builds but that list leaves out
	 * would survive the drop and make the following CREATE TABLE fail.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		final int len = TableContract.allTableNames.length;
		for (int i = 0; i < len; i++) {
			db.execSQL("drop table if exists "
					+ TableContract.allTableNames[i]);
		}
	}

	/**
	 * Step from version 7 to 8: adds owner.item_path and creates the message table. ADD COLUMN
	 * throws if owner already has item_path, so this step assumes a file created before that
	 * column existed.
	 */
	private void addOwnerItemPathColumn(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("item_path")
				.append(" nvarchar(500);");
		db.execSQL(sb.toString());
		// Upgraded files get the message table here; on a fresh file onCreate builds it directly.
		createMessageTable(db);
	}

	/**
	 * Index names are the table name, an underscore and the column name, so column item_id of note
	 * gives note_item_id. The old index of that name is dropped first because SQLite index names
	 * are global. After upgradeNoteAndItemType renames itemType to itemType_old, the old indexes
	 * keep their names but stay on the renamed table. A bare CREATE INDEX IF NOT EXISTS would then
	 * leave them there and give the rebuilt itemType no index.
	 */
	private void createIndex(String table, String column, SQLiteDatabase db) {
		// Create index
		StringBuilder sb = new StringBuilder();
		sb.append(" drop index if exists ").append(table).append("_")
				.append(column);
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append(" create index if not exists ").append(table).append("_")
				.append(column);
		// Table and column are pasted in unquoted, so each must be a plain identifier that exists
		// in that table, or execSQL throws.
		sb.append(" on ").append(table).append("(").append(column).append(");");
		db.execSQL(sb.toString());
	}

	/**
	 * Calls createIndex once per column, in array order. A null or empty array creates nothing,
	 * and a repeated name just drops and rebuilds the same index.
	 */
	private void createIndexes(String table, String[] columns,
			SQLiteDatabase db) {
		int len;

		if (columns != null) {
			len = columns.length;
			for (int i = 0; i < len; i++) {
				createIndex(table, columns[i], db);

			}
		}
	}

	/**
	 * Step from version 8 to 9: adds seven workflow-named columns to note, type1_type to customer
	 * and three columns to itemType, then rebuilds itemType in place. None of the ADD COLUMN
	 * statements are guarded, so each column has to be absent or the step throws and the whole
	 * upgrade rolls back.
	 */
	private void upgradeNoteAndItemType(SQLiteDatabase db) {
		// note
		StringBuffer sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("type1_type")
				.append(" nvarchar(5) default '0';");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_flowcc")
				.append(" nvarchar(1000);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_flowedit")
				.append(" integer default 0;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_flowsta")
				.append(" integer default 0;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_flowstep")
				.append(" integer default 0;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_flowend")
				.append(" integer default 0;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_flowto")
				.append(" nvarchar(1000);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("customer");
		sb.append(" ADD COLUMN ").append("type1_type")
				.append(" nvarchar(5) default '0';");
		db.execSQL(sb.toString());

		// itemType
		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemType");
		sb.append(" ADD COLUMN ").append("type1_doc")
				.append(" text;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemType");
		sb.append(" ADD COLUMN ").append("type1_dir")
				.append(" nvarchar(255);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemType");
		sb.append(" ADD COLUMN ").append("type1_flow")
				.append(" nvarchar(1) default '0';");
		db.execSQL(sb.toString());

		// sqlite 暂时只提供了rename的操作，所以无法删除某个字段。
		sb = new StringBuffer();
		// The three itemType columns above are added before the rename, so itemType_old already
		// carries them when its rows are copied into the rebuilt table below.
		sb.append("ALTER TABLE ")
				.append("itemType");
		sb.append(" RENAME TO ")
				.append("itemType").append("_old;");
		db.execSQL(sb.toString());

		// Recreates itemType with the current definition. The createIndexes call inside it drops
		// each itemType_<column> index that moved to itemType_old with the rename and builds it
		// again on the new table.
		createItemTypeTable(db);

		sb = new StringBuffer();
		// Copies rows by column position, not by name: SELECT * from itemType_old has to yield
		// exactly as many columns as the new itemType declares, or SQLite rejects the insert. _id
		// values are copied as well, so existing row ids survive the rebuild.
		sb.append(" INSERT INTO ").append("itemType");
		sb.append(" SELECT * ").append(" FROM ").append("itemType").append("_old;");
		db.execSQL(sb.toString());
		
		sb = new StringBuffer();
		// Removes the old copy, and its indexes go with it. With IF EXISTS, running the statement
		// after the table is gone does nothing.
		sb.append(" drop table if exists ")
			.append("itemType").append("_old;");
		db.execSQL(sb.toString());
		db.execSQL(sb.toString());
	}

	/**
	 * Step from version 9 to 10. It first creates tb_sign from its current definition, which
	 * already contains the four tb_sign columns that addTbSignColumns adds later; that is why the
	 * later step checks hasColumn first. It then adds res_item and res_sta to attachment and
	 * itemman_addr to linkman.
	 */
	private void upgradeAttachmentAndLinkman(SQLiteDatabase db) {
		createTbSignTable(db);

		StringBuffer sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("attachment");
		sb.append(" ADD COLUMN ").append("res_item")
				.append(" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("attachment");
		sb.append(" ADD COLUMN ").append("res_sta")
				.append(" integer;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("linkman");
		sb.append(" ADD COLUMN ").append("itemman_addr")
				.append(" nvarchar(255);");
		db.execSQL(sb.toString());
	}

	/**
	 * Step from version 10 to 11: adds seven columns to note, seven to itemWarn and the two
	 * counters item_mancount and item_notecount to customer. Columns added without DEFAULT read as
	 * NULL in existing rows. item_warnenddate is declared datetime on note but nvarchar(20) on
	 * itemWarn, in line with each table's create method.
	 */
	private void upgradeNoteAndWarn(SQLiteDatabase db) {
		// 添加外部IMEI字段
		StringBuffer sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_imei")
				.append(" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_notebbs")
				.append(" integer default 0;");
		db.execSQL(sb.toString());

		// note
		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_ispublic")
				.append(" integer;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_warn123")
				.append(" integer;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_warncycle")
				.append(" integer;");
		db.execSQL(sb.toString());

		// note 结束时间
		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_warnenddate")
				.append(" datetime;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_kind")
				.append(" nvarchar(235);");
		db.execSQL(sb.toString());

		// itemWarn
		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemWarn");
		sb.append(" ADD COLUMN ").append("item_ispublic")
				.append(" integer;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemWarn");
		sb.append(" ADD COLUMN ").append("item_warn123")
				.append(" integer;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemWarn");
		sb.append(" ADD COLUMN ").append("item_warncycle")
				.append(" integer;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemWarn");
		sb.append(" ADD COLUMN ").append("item_warnenddate")
				.append(" nvarchar(20);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemWarn");
		sb.append(" ADD COLUMN ").append("item_warnendtime")
				.append(" nvarchar(20);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemWarn");
		sb.append(" ADD COLUMN ").append("remind_date")
				.append(" nvarchar(20);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemWarn");
		sb.append(" ADD COLUMN ").append("remind_time")
				.append(" nvarchar(20);");
		db.execSQL(sb.toString());

		// customer
		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("customer");
		sb.append(" ADD COLUMN ").append("item_mancount")
				.append(" integer default 0;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("customer");
		sb.append(" ADD COLUMN ").append("item_notecount")
				.append(" integer default 0;");
		db.execSQL(sb.toString());
	}

	/**
	 * Step from version 11 to 12. tb_model is created first, and its definition already includes
	 * _cache_user_code, so the loop skips it; adding the column a second time would throw. Every
	 * other name in TableContract.allTableNames gets _cache_user_code and an index. For note, for
	 * example, the index is note__cache_user_code, with two underscores, because the column name
	 * itself begins with one. Each listed table therefore has to exist at this point of the
	 * upgrade.
	 */
	private void addUserCodeColumns(SQLiteDatabase db) {
		createTbModelTable(db);

		// 增加用户编号字段（缓存用户编号），并根据字段增加索引
		StringBuffer sb = new StringBuffer();
		final int tableCount = TableContract.allTableNames.length;
		final String[] tableNames = TableContract.allTableNames;
		String table;

		// Goes through the shared list in order. A failure on any table stops the step, and the
		// enclosing transaction undoes the columns already added.
		for (int i = 0; i < tableCount; i++) {
			table = tableNames[i];
			if ("tb_model".equals(table)) {
				continue;
			}

			sb = new StringBuffer();
			sb.append("ALTER TABLE ").append(table);
			sb.append(" ADD COLUMN ").append(
					"_cache_user_code").append(
					" nvarchar(30);");
			db.execSQL(sb.toString());

			createIndex(table, "_cache_user_code", db);
		}

		// The remaining ALTERs add type1_mode, item_tag and item_uploaddata to note, type1_mode to
		// itemType and item_tag to customer. Because of the default, existing rows read type1_mode
		// as 1; the other new columns read as NULL.
		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("type1_mode").append(
				" integer default(1);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_tag").append(
				" nvarchar(1000);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("item_uploaddata")
				.append(" text;");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ")
				.append("itemType");
		sb.append(" ADD COLUMN ").append("type1_mode").append(
				" integer default(1);");
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		sb.append("ALTER TABLE ").append("customer");
		sb.append(" ADD COLUMN ").append("item_tag").append(
				" nvarchar(1000);");
		db.execSQL(sb.toString());
	}

	/**
	 * Step from version 12 to 13: adds five sync_* text columns to account and search_text to note
	 * and customer. Existing rows read all of them as NULL until something writes them.
	 */
	private void addAccountSyncColumns(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("sync_comment_time").append(
				" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("sync_custom_time").append(
				" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("sync_dir_time").append(
				" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("sync_man_time").append(
				" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("sync_note_time").append(
				" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("note");
		sb.append(" ADD COLUMN ").append("search_text")
				.append(" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("customer");
		sb.append(" ADD COLUMN ").append("search_text")
				.append(" nvarchar(50);");
		db.execSQL(sb.toString());
	}

	/**
	 * Step from version 13 to 14: adds item_orglogo, item_background, item_welcome and
	 * company_name to account, and type1_ico and type1_isown to itemType. Because of its default,
	 * type1_isown reads as the text 1 in existing itemType rows.
	 */
	private void addAccountOrgColumns(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("item_orglogo").append(
				" nvarchar(255);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("item_background").append(
				" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("item_welcome").append(
				" nvarchar(255);");
		db.execSQL(sb.toString());
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("company_name").append(
				" nvarchar(50);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append(
				"itemType");
		sb.append(" ADD COLUMN ").append("type1_ico").append(
				" nvarchar(255);");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append(
				"itemType");
		sb.append(" ADD COLUMN ").append("type1_isown").append(
				" nvarchar(50) default('1'); ");
		db.execSQL(sb.toString());
	}

	/**
	 * Step from version 15 to 16, also reached by version 14 files. It adds local_sort and
	 * local_show to itemType and three location columns to customer, then seeds one itemType row.
	 * The columns are added first so that the seeded row can take local_sort 10 and local_show 1
	 * from the defaults just created.
	 */
	private void insertExamType(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append(
				"itemType");
		sb.append(" ADD COLUMN ").append("local_sort")
				.append(" integer default(10); ");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append(
				"itemType");
		sb.append(" ADD COLUMN ").append("local_show")
				.append(" integer default(1); ");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ")
				.append("customer");
		sb.append(" ADD COLUMN ").append("item_gpsname")
				.append(" nvarchar(255); ");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ")
				.append("customer");
		sb.append(" ADD COLUMN ").append("item_gps").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ")
				.append("customer");
		sb.append(" ADD COLUMN ").append("item_addr").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());

		// Localized label read from R.string.exam through the stored Context. It is placed
		// unchanged inside a single-quoted SQL literal below.
		String name = context.getResources().getString(R.string.exam);

		// -- 考察类型：B12
		sb = new StringBuilder();
		// Builds a literal eight-column INSERT: the fixed type1_id string, the label, type code
		// B12, type1_ico 5, type1_mode 1, type1_sys 1, type1_default 9 and type1_sta 0. The
		// numbers are appended unquoted. Because type1_ico, type1_sys, type1_default and type1_sta
		// are nvarchar columns, TEXT affinity stores them as the strings 5, 1, 9 and 0. Only
		// type1_mode keeps the integer 1.
		sb.append("insert into ").append("itemType")
				.append("(");
		sb.append("type1_id").append(",");
		sb.append("type1_name").append(",");
		sb.append("type1_type").append(",");
		sb.append("type1_ico").append(",");
		sb.append("type1_mode").append(",");
		sb.append("type1_sys").append(",");
		sb.append("type1_default").append(",");
		sb.append("type1_sta").append(")");
		sb.append(" values ('");
		sb.append("1c25712c18f19318ef7e3a88054f0347").append("'");
		sb.append(",'").append(name).append("'");
		sb.append(",'").append("B12").append("'");
		sb.append(",").append(5).append(",");
		sb.append(1).append(",");
		sb.append(1).append(",");
		sb.append(9).append(",");
		sb.append(0).append(")");
		db.execSQL(sb.toString());
	}

	/**
	 * Step from version 16 to 17. It first uses the delete helper to remove itemFieldCol rows
	 * whose typecol_no is -1 or 10000; the bound strings compare as numbers because the column has
	 * integer affinity. Each of the four tb_sign columns is added only when hasColumn reports it
	 * absent, since createTbSignTable may already have built tb_sign with it earlier in the same
	 * upgrade. The itemType and discuss additions have no such check and need their columns to be
	 * absent.
	 */
	private void addTbSignColumns(SQLiteDatabase db) {
		StringBuilder sb = null;

		db.delete("itemFieldCol",
				"typecol_no IN (?,?)", new String[] {"-1", "10000"});

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("tb_sign");
		sb.append(" ADD COLUMN ").append("item_warn").append(
				" integer default(0); ");
		// The ALTER string is built first but executed only when the column is absent, so a
		// tb_sign that already has the new shape passes without a duplicate-column error.
		if (!hasColumn(db, "tb_sign", "item_warn")) {
			db.execSQL(sb.toString());
		}

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("tb_sign");
		sb.append(" ADD COLUMN ").append("item_warndate").append(
				" nvarchar(10); ");
		if (!hasColumn(db, "tb_sign", "item_warndate")) {
			db.execSQL(sb.toString());
		}

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("tb_sign");
		sb.append(" ADD COLUMN ").append("item_respath").append(
				" nvarchar(1000); ");
		if (!hasColumn(db, "tb_sign", "item_respath")) {
			db.execSQL(sb.toString());
		}

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("tb_sign");
		sb.append(" ADD COLUMN ").append("local_path").append(
				" nvarchar(1000); ");
		if (!hasColumn(db, "tb_sign", "local_path")) {
			db.execSQL(sb.toString());
		}

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("itemType");
		sb.append(" ADD COLUMN ").append("type1_describe").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("discuss");
		sb.append(" ADD COLUMN ").append("itemblog_userid").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());
		// tb_set is created with a plain CREATE TABLE, so it must not exist before this step.
		// createTbSetTable creates no indexes.
		createTbSetTable(db);

	}

	/**
	 * Step from version 17 to 18: adds server, company and department columns to account and seven
	 * columns to owner. It also creates tb_chat, tb_session, tb_firend, tb_group, tb_circle,
	 * tb_comment and tb_circle_file from their current definitions. Each ALTER needs its column to
	 * be absent, and each table must not exist yet.
	 */
	private void addAccountCompanyColumns(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("msg_serv_center").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("attach_serv_center")
				.append(" nvarchar(50); ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("item_sys")
				.append(" integer default 0; ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("item_flowsta")
				.append(" integer default 0; ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("itemowns_item")
				.append(" nvarchar(50); ");
		db.execSQL(sb.toString());
		
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("item_is_expand").append(
				" integer default 0; ");
		db.execSQL(sb.toString());
		
		// Upgraded files get these seven tables here, in their full current form. The tb_group
		// built here already has group_isown, which is why insertVisitType checks for that column.
		createTbChatTable(db);
		createTbSessionTable(db);
		createTbFirendTable(db);
		createTbGroupTable(db);
		createTbCircleTable(db);
		createTbCommentTable(db);
		createTbCircleFileTable(db);
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("in_company_id").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("in_company_name").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("user_dept_id").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("account");
		sb.append(" ADD COLUMN ").append("user_dept_name").append(
				" nvarchar(50); ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("item_warndate").append(
				" nvarchar(30); ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("item_warnenddate").append(
				" nvarchar(30); ");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("owner");
		sb.append(" ADD COLUMN ").append("item_addr").append(
				" nvarchar(235); ");
		db.execSQL(sb.toString());
	}
	
	/**
	 * Step from version 18 to 19: makes sure tb_group has group_isown, creates tb_statistics,
	 * seeds a second itemType row and adds two customer columns. The check on group_isown matters
	 * because a file that passed through case 17 in this same upgrade already has the column from
	 * createTbGroupTable.
	 */
	private void insertVisitType(SQLiteDatabase db){
		
		StringBuilder sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("tb_group");
		sb.append(" ADD COLUMN ").append("group_isown").append(
				" integer default(1); ");
		if (!hasColumn(db, "tb_group", "group_isown")) {
			db.execSQL(sb.toString());
		}
		
		createTbStatisticsTable(db);
		
		// 插入拜访类型
		String visit = context.getResources().getString(R.string.visit);
		
		// Same eight-column INSERT as the exam row, but with type1_ico 10 and type1_default 8,
		// which TEXT affinity stores as the strings 10 and 8. Like that row, it takes local_show,
		// local_sort, type1_isown and type1_flow from their column defaults.
		sb = new StringBuilder();
		sb.append("insert into ").append("itemType")
				.append("(");
		sb.append("type1_id").append(",");
		sb.append("type1_name").append(",");
		sb.append("type1_type").append(",");
		sb.append("type1_ico").append(",");
		sb.append("type1_mode").append(",");
		sb.append("type1_sys").append(",");
		sb.append("type1_default").append(",");
		sb.append("type1_sta").append(")");
		sb.append(" values ('");
		sb.append("haobitou7fjUl2Z3LH6xYy7NQK4ni4").append("'");
		sb.append(",'").append(visit).append("'");
		sb.append(",'").append("B12").append("'");
		sb.append(",").append(10).append(",");
		sb.append(1).append(",");
		sb.append(1).append(",");
		sb.append(8).append(",");
		sb.append(0).append(")");
		db.execSQL(sb.toString());
		
		// Existing customer rows read item_notelastdate as NULL and, because of its default,
		// item_warn123 as 0.
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("customer");
		sb.append(" ADD COLUMN ").append("item_notelastdate").append(
				" varchar(15); ");
		db.execSQL(sb.toString());
		
		sb = new StringBuilder();
		sb.append("ALTER TABLE ").append("customer");
		sb.append(" ADD COLUMN ").append("item_warn123").append(
				" integer default(0); ");
		db.execSQL(sb.toString());
	}

	/**
	 * Reads column names without fetching any data. LIMIT 0 returns an empty result, but the
	 * cursor still carries the table's column list, and getColumnIndex returns -1 for a name it
	 * does not contain. Example: hasColumn(db, "tb_sign", "item_warn") is true after
	 * createTbSignTable. The table has to exist, or rawQuery throws. The cursor is closed in
	 * finally, so it is released even when the lookup throws.
	 */
	private boolean hasColumn(SQLiteDatabase db, String table, String column) {
		// The table name is concatenated into the SQL, so callers pass fixed names, as all three
		// callers here do.
		Cursor cursor = db.rawQuery("select * from " + table + " limit 0", null);
		try {
			return cursor.getColumnIndex(column) >= 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Current tb_sign definition, which already includes item_warn, item_warndate, item_respath
	 * and local_path. It runs from onCreate and from upgradeAttachmentAndLinkman, and in both
	 * cases tb_sign must not exist yet.
	 */
	private void createTbSignTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_sign")
				.append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("item_org").append(" nvarchar(50),");
		sb.append("item_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("item_name").append(" nvarchar(255),");
		sb.append("item_gpsname")
				.append(" nvarchar(255),");
		sb.append("item_gps").append(" nvarchar(255),");
		sb.append("item_body").append(" text,");
		sb.append("item_parent").append(" nvarchar(50),");
		sb.append("appName").append(" nvarchar(50),");
		sb.append("item_note").append(" nvarchar(50),");
		sb.append("item_conflict")
				.append(" integer,");
		sb.append("item_del").append(" integer,");
		sb.append("item_firstdate").append(
				" datetime,");
		sb.append("item_firstuser").append(" nvarchar(50),");
		sb.append("item_flag").append(" integer,");
		sb.append("type1_type").append(" nvarchar(50),");
		sb.append("item_warndate").append(
				" nvarchar(10),");
		sb.append("item_warn").append(
				" integer default 0,");
		sb.append("item_respath").append(
				" nvarchar(1000),");
		sb.append("local_path").append(
				" nvarchar(1000),");
		sb.append("item_root")
				.append(" nvarchar(50),");
		sb.append("item_rootname")
				.append(" nvarchar(50),");
		sb.append("item_file").append(" nvarchar(235),");
		sb.append("userID").append(" nvarchar(50),");
		sb.append("item_lastuser").append(
				" nvarchar(50),");
		sb.append("item_type").append(" nvarchar(50),");
		sb.append("item_lastdate").append(
				" datetime,");
		sb.append("item_own").append(" nvarchar(50)");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("tb_sign",
				ItemLocalColumns.itemLocalKeyColumns, db);
	}

	/**
	 * Defines tb_model with _cache_user_code from the start. That is why addUserCodeColumns, which
	 * calls this method, leaves tb_model out of its column loop.
	 */
	private void createTbModelTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_model")
				.append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("model_id").append(" integer,");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("model_name").append(" nvarchar(255),");
		sb.append("model_path").append(" nvarchar(255)");
		sb.append(")");
		db.execSQL(sb.toString());
		createIndexes("tb_model",
				ModelColumns.modelKeyColumns, db);
	}

	/**
	 * tb_set is the only table here built without any index call, so lookups on config_code or
	 * config_id scan the table.
	 */
	private void createTbSetTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tb_set")
				.append("( ");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("config_org").append(" nvarchar(50), ");
		sb.append("config_id").append(" nvarchar(50), ");
		sb.append("config_code").append(" nvarchar(50), ");
		sb.append("config_name").append(" nvarchar(50), ");
		sb.append("config_value").append(" nvarchar(235), ");
		sb.append("config_remark").append(
				" nvarchar(235)");
		sb.append(")");
		db.execSQL(sb.toString());
	}

	/**
	 * @Title: createMessageTable
	 */
	private void createMessageTable(SQLiteDatabase db) {

		// Builds the message table. It is created by onCreate on fresh files and by
		// addOwnerItemPathColumn on upgrade, both with a plain CREATE TABLE, so it must not exist
		// when either runs.
		StringBuffer sql = new StringBuffer(" create table ");
		sql.append("message").append("(");
		sql.append("_id").append(" integer primary key autoincrement,");
		sql.append("msg_id").append(" nvarchar(50),");
		sql.append("_cache_user_code").append(
				" nvarchar(32),");
		sql.append("msg_from").append(" nvarchar(50),");
		sql.append("msg_content").append(" nvarchar(500),");
		sql.append("msg_item").append(" nvarchar(50),");
		sql.append("msg_status").append(" integer,");
		sql.append("msg_time").append(" nvarchar(50),");
		sql.append("msg_ctime").append(" nvarchar(50),");
		sql.append("msg_type").append(" integer");
		sql.append(")");
		db.execSQL(sql.toString());

		createIndexes("message", MsgColumns.msgKeyColumns,
				db);

	}

	/**
	 * Builds a wide table of numbered slots. After seven fixed columns, the first loop appends
	 * item_char1 to item_char80. The second loop interleaves item_date, item_int and item_dec for
	 * 1 to 5, giving item_date1, item_int1, item_dec1, item_date2 and so on. With item_firstdate
	 * that makes 103 columns.
	 */
	private void createItemValueTable(SQLiteDatabase db) {

		StringBuffer sql = new StringBuffer(" create table ");
		sql.append("itemValue").append("(");
		sql.append("_id").append(" integer primary key autoincrement,");
		sql.append("item_id").append(" vachar(50),");
		sql.append("_cache_user_code").append(
				" nvarchar(32),");
		sql.append("item_body").append(" varchar(255),");
		sql.append("item_addr").append(" nvarchar(100),");
		sql.append("item_conflict").append(
				" integer default 0,");
		sql.append("item_flag").append(
				" integer default 0,");
		// The loop runs from 1 to 80 because the bound 81 is exclusive, and every fragment ends
		// with a comma, so a column without a trailing comma must still close the list after both
		// loops.
		for (int i = 1; i < 81; i++) {
			sql.append("item_char").append(i).append(
					" nvarchar(100),");
		}

		for (int i = 1; i < 6; i++) {
			sql.append("item_date").append(i).append(" datetime,");
			sql.append("item_int").append(i).append(" integer,");
			// float contains FLOA, so SQLite gives item_dec1 to item_dec5 REAL affinity.
			sql.append("item_dec").append(i).append(" float,");
		}
		sql.append("item_firstdate").append(" datetime");
		sql.append(")");
		db.execSQL(sql.toString());

		// Only item_id is indexed. createIndex is called directly rather than through a column
		// list, which gives the index name itemValue_item_id.
		createIndex("itemValue", "item_id", db);

	}

	/**
	 * Builds reTag with item_conflict, item_del and item_flag defaulting to 0, so a row inserted
	 * without them starts unflagged and undeleted.
	 */
	private void createReTagTable(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer(" create table ");
		sb.append("reTag").append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("itemtag_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("itemtag_item").append(" nvarchar(50),");
		sb.append("itemtag_org").append(" nvarchar(50),");
		sb.append("itemtag_tag").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("item_del").append(
				" integer default 0,");
		sb.append("item_flag").append(
				" integer default 0,");
		sb.append("item_upgver").append(" nvarchar(50)");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("reTag",
				ItemTagColumns.itemTagKeyColumns, db);
	}

	/**
	 * Builds reOwn; like reTag, its three status flags default to 0, and its indexes come from
	 * ItemOwnsColumns.itemOwnsKeyColumns.
	 */
	private void createReOwnTable(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer(" create table ");
		sb.append("reOwn").append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("itemowns_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("itemowns_item").append(" nvarchar(50),");
		sb.append("itemowns_org").append(" nvarchar(50),");
		sb.append("itemowns_user").append(" nvarchar(30),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("item_del").append(" integer default 0,");
		sb.append("item_flag").append(
				" integer default 0,");
		sb.append("item_upgver").append(" nvarchar(50)");
		sb.append(")");
		db.execSQL(sb.toString());

		createIndexes("reOwn",
				ItemOwnsColumns.itemOwnsKeyColumns, db);
	}

	/**
	 * Builds itemWarn. A fresh table gives item_warncycle a default of 10 and item_ispublic and
	 * item_warn123 a default of 0, whereas upgradeNoteAndWarn adds those columns without defaults,
	 * so existing rows on an upgraded file read them as NULL.
	 */
	private void createItemWarnTable(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer("create table ");
		sb.append("itemWarn").append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("item_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("item_name").append(" nvarchar(100),");
		sb.append("item_warndate").append(" nvarchar(20),");
		sb.append("item_time").append(" nvarchar(20),");
		sb.append("item_row").append(" integer,");
		sb.append("item_ispublic").append(
				" integer default 0,");
		sb.append("item_warnenddate").append(" nvarchar(20),");
		sb.append("item_warn123").append(
				" integer default 0,");
		sb.append("item_warnendtime").append(" nvarchar(20),");
		sb.append("item_warncycle").append(
				" integer default 10 ,");
		sb.append("remind_date").append(" nvarchar(20),");
		sb.append("remind_time").append(" nvarchar(20),");
		sb.append("item_del").append(" integer default 0,");
		sb.append("item_firstdate").append(" datetime,");
		sb.append("item_flag").append(
				" integer default 0,");
		sb.append("item_lastdate").append(" datetime,");
		sb.append("item_no").append(" integer default 10,");
		sb.append("item_warn").append(" nvarchar(3),");
		sb.append("userID").append(" nvarchar(50)");
		sb.append(")");
		db.execSQL(sb.toString());

		// Create index
		createIndexes("itemWarn",
				WarnColumns.warnKeyColumns, db);
	}

	/**
	 * Builds itemAuth. Every itemown_* column is nvarchar(50), so any value stored there has TEXT
	 * affinity, and a number written to it is kept as text.
	 */
	private void createItemAuthTable(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer("create table ");
		sb.append("itemAuth").append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("itemown_admin").append(
				" nvarchar(50),");
		sb.append("itemown_audit").append(
				" nvarchar(50),");
		sb.append("itemown_delete").append(
				" nvarchar(50),");
		sb.append("itemown_edit").append(
				" nvarchar(50),");
		sb.append("itemown_move")
				.append(" nvarchar(50),");
		sb.append("itemown_new").append(
				" nvarchar(50),");
		sb.append("itemown_share").append(
				" nvarchar(50),");
		sb.append("item_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("itemown_open").append(
				" nvarchar(50)");
		sb.append(")");
		db.execSQL(sb.toString());

		// Create index
		createIndexes("itemAuth",
				ItemOwnPermColumns.itemOwnKeyColumns, db);
	}

	/**
	 * @Title: createAccountTable
	 */
	private void createAccountTable(SQLiteDatabase db) {

		// account already has every column that later ALTER steps add to it: the five sync times,
		// the org display fields, company_name, both server-center columns and the company and
		// department fields. A fresh file therefore matches an upgraded one without running those
		// steps, and a new account column has to be added both here and in a new step.
		StringBuilder sql = new StringBuilder();
		sql.append("create table ").append("account")
				.append("(");
		sql.append("_id").append(" integer primary key autoincrement,");
		sql.append("sessionId").append(" nvarchar(50),");
		sql.append("item_org").append(" nvarchar(32),");
		sql.append("_cache_user_code").append(
				" nvarchar(32),");
		sql.append("userID").append(" nvarchar(50),");
		sql.append("orgSpace").append(" long,");
		sql.append("userSpace").append(" long,");
		sql.append("connectionString").append(" nvarchar(100),");
		sql.append("webSrvSite").append(" nvarchar(30),");
		sql.append("userName").append(" nvarchar(30),");
		sql.append("userPwd").append(" nvarchar(30),");
		sql.append("userPhone").append(" nvarchar(11),");
		sql.append("company_name").append(" nvarchar(50),");
		sql.append("userComMail").append(" nvarchar(50),");
		sql.append("userImage").append(" nvarchar(50),");
		sql.append("userLocalImage").append(" nvarchar(50),");
		sql.append("userLogin").append(" nvarchar(30),");
		sql.append("userMail").append(" nvarchar(50),");
		sql.append("pageRows").append(" nvarchar(3),");
		sql.append("userSta").append(" integer,");
		sql.append("userType").append(" nvarchar(50),");
		sql.append("item_upgver").append(" nvarchar(50),");
		sql.append("item_conflict").append(
				" integer default 0,");
		sql.append("in_company_id")
				.append(" nvarchar(50),");
		sql.append("in_company_name")
				.append(" nvarchar(50),");
		sql.append("user_dept_id").append(" nvarchar(50),");
		sql.append("user_dept_name")
				.append(" nvarchar(50),");
		sql.append("item_orglogo")
				.append(" nvarchar(255),");
		sql.append("item_background")
				.append(" nvarchar(50),");
		sql.append("item_welcome")
				.append(" nvarchar(255),");
		sql.append("msg_serv_center")
				.append(" nvarchar(50),");
		sql.append("attach_serv_center")
				.append(" nvarchar(50),");
		sql.append("sync_comment_time").append(
						" nvarchar(50),");
		sql.append("sync_custom_time").append(
						" nvarchar(50),");
		sql.append("sync_dir_time").append(
						" nvarchar(50),");
		sql.append("sync_man_time").append(
						" nvarchar(50),");
		sql.append("sync_note_time").append(
						" nvarchar(50),");
		sql.append("item_firstdate").append(" datetime,");
		sql.append("item_lastdate").append(" datetime");
		sql.append(")");
		db.execSQL(sql.toString());

		// Create index
		createIndexes("account",
				UserColumns.userSummaryColumns, db);
	}

	/**
	 * @Title: createBookTable
	 */
	private void createBookTable(SQLiteDatabase db) {

		// Builds book; item_path is part of its initial definition. Its indexes are named
		// book_<column>, taken from ItemColumns.itemKeyColumns.
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("book").append(
				"(");

		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("item_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("item_name").append(" nvarchar(30),");

		sb.append("appCount").append(" integer,");

		sb.append("item_parent").append(" nvarchar(50),");
		sb.append("item_flag").append(
				" integer default 0,");

		sb.append("item_del").append(" integer default 0,");

		sb.append("item_no").append(" integer,");
		sb.append("item_type").append(" nvarchar(4),");
		sb.append("type1_type").append(" nvarchar(50),");

		sb.append("item_path").append(" nvarchar(255),");

		sb.append("item_upgver").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("item_firstdate").append(" datetime,");
		sb.append("item_lastdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		// Create index
		createIndexes("book", ItemColumns.itemKeyColumns,
				db);
	}

	/**
	 * @Title: createNoteTable
	 */
	private void createNoteTable(SQLiteDatabase db) {

		// Current note definition, holding every column that onUpgrade's note ALTER steps add,
		// from the workflow columns to item_uploaddata and search_text. Its indexes come from
		// ItemFullColumns.itemFullLocalColumns, so each name in that list has to be a column here.
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("note").append(
				"(");

		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("item_parent").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("appName").append(" nvarchar(50),");
		sb.append("item_name").append(" nvarchar(30),");
		sb.append("item_id").append(" nvarchar(50),");
		sb.append("item_root").append(" nvarchar(50),");
		sb.append("item_rootname").append(" nvarchar(100),");
		sb.append("item_lastuser").append(" nvarchar(30),");
		sb.append("item_firstuser").append(" nvarchar(30),");
		sb.append("item_open").append(" integer,");
		sb.append("item_sta").append(" integer,");
		sb.append("item_own").append(" nvarchar(50),");
		sb.append("itemLocalNo").append(" long,");
		sb.append("item_body").append(" text,");
		sb.append("item_note").append(" text,");
		sb.append("search_text").append(" nvarchar(50),");
		sb.append("type1_mode").append(" integer default(1),");
		sb.append("item_tag").append(" nvarchar(1000),");
		sb
				.append("item_uploaddata")
				.append(" text,");
		sb.append("item_del").append(
				" integer default 0,");
		sb.append("item_no").append(" integer,");
		sb.append("itemGetType").append(
				" integer default 0,");
		sb.append("item_flag").append(
				" integer default 0,");
		sb.append("item_warn").append(" integer default 0,");
		sb.append("item_warndate").append(" datetime,");
		sb.append("item_firstdate").append(" datetime,");
		sb.append("item_lastdate").append(" datetime,");
		sb.append("item_type").append(" nvarchar(50),");
		sb.append("item_upgver").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("conflict_code").append(
				" integer default 0,");
		sb.append("change_code").append(
				" integer default 0,");
		sb.append("item_operate").append(
				" integer default 0,");
		// type1_type is nvarchar(1) with default 1 on a fresh note table, while
		// upgradeNoteAndItemType adds it to older files as nvarchar(5) with default 0, so rows can
		// differ by origin when the column is not set.
		sb.append("type1_type").append(
				" nvarchar(1) default '1',");
		sb.append("item_flowcc").append(
				" nvarchar(1000),");
		sb.append("item_flowto").append(
				" nvarchar(1000),");
		sb.append("item_flowedit").append(
				" integer default 0,");
		sb.append("item_flowsta").append(
				" integer default 0,");
		sb.append("item_flowstep").append(
				" integer default 0,");
		sb.append("item_flowend").append(
				" integer default 0,");
		sb.append("item_warnenddate").append(" datetime,");
		sb.append("item_imei").append(" nvarchar(235),");
		sb.append("item_kind").append(" nvarchar(235),");
		sb.append("item_warn123").append(
				" integer default 0,");
		sb.append("item_ispublic").append(
				" integer default 0,");
		sb.append("item_warncycle").append(
				" integer default 0,");
		sb.append("item_notebbs").append(
				" integer default 0,");
		sb.append("itemServeParent").append(
				" nvarchar(50),");
		sb.append("item_gps").append(" nvarchar(50),");
		sb.append("item_gpsname").append(
				" nvarchar(200),");
		sb.append("item_file").append(" nvarchar(255),");
		sb.append("localImagePath")
				.append(" nvarchar(255)");
		sb.append(")");
		db.execSQL(sb.toString());

		// Create index
		createIndexes("note",
				ItemFullColumns.itemFullLocalColumns, db);
	}

	/**
	 * @Title: createTagTable
	 */
	private void createTagTable(SQLiteDatabase db) {
		// Builds tag. A row inserted without them gets item_no 10 and typeTagCount, item_flag,
		// item_del and item_conflict 0.
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("tag")
				.append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("typetag_id").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("typetag_org").append(" nvarchar(50),");
		sb.append("userID").append(" nvarchar(50),");
		sb.append("typetag_name").append(" nvarchar(30),");
		sb.append("typeTagCount").append(
				" integer default 0,");
		sb.append("item_flag").append(
				" integer default 0,");
		sb.append("item_del").append(" integer default 0,");
		sb.append("item_no").append(" integer default 10,");
		sb.append("typetag_no").append(" integer,");
		sb.append("typetag_parent").append(" nvarchar(50),");
		sb.append("typetag_path").append(" nvarchar(255),");
		sb.append("typetag_type").append(" nvarchar(4),");
		sb.append("item_upgver").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("typetag_firstdate").append(" datetime,");
		sb.append("typetag_lastdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		// Create index
		createIndexes("tag",
				TypeTagColumns.typetagKeyColumns, db);
	}

	/**
	 * Builds linkman. itemman_addr is part of the initial definition; upgradeAttachmentAndLinkman
	 * adds it only to files created before the column existed.
	 */
	private void createLinkmanTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("linkman")
				.append("(");
		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("itemman_id").append(" nvarchar(50),");
		sb.append("itemman_org").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("itemman_name").append(" nvarchar(30),");
		sb.append("itemman_item").append(" nvarchar(50),");
		sb.append("itemman_tel").append(" nvarchar(13),");
		sb.append("itemman_day").append(" datetime,");
		sb.append("itemman_dept").append(" nvarchar(50),");
		sb.append("itemman_desc").append(" nvarchar(255),");
		sb.append("itemman_fax").append(" nvarchar(13),");
		sb.append("itemman_job").append(" nvarchar(50),");
		sb.append("itemman_mail").append(" nvarchar(30),");
		sb.append("itemman_mobi").append(" nvarchar(11),");
		sb.append("item_flag").append(
				" integer default 0,");

		sb.append("item_no").append(" integer default 10,");
		sb.append("item_del").append(" integer default 0,");

		sb.append("itemman_sex").append(" integer,");
		sb.append("itemman_qq").append(" nvarchar(15),");

		sb.append("itemman_photo").append(" nvarchar(225),");
		sb.append("itemman_limg").append(" nvarchar(225),");
		sb.append("itemman_addr").append(" nvarchar(225),");

		sb
				.append("itemDup")
				.append(" integer default 0,");
		sb.append("itemDupText").append(" nvarchar(100),");
		sb.append("itemman_upgver").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("item_operate").append(
				" integer default 0,");

		sb.append("itemman_firstdate").append(" datetime,");
		sb.append("itemman_lastdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		// Create index
		createIndexes("linkman",
				ItemManColumns.itemManKeyColumns, db);
	}

	/**
	 * @Title: createOwnerTable
	 */
	private void createOwnerTable(SQLiteDatabase db) {

		// Builds owner, which already contains item_path and the seven columns that
		// addAccountCompanyColumns adds: item_sys, item_flowsta, itemowns_item, item_is_expand,
		// item_warndate, item_warnenddate and item_addr. Its indexes come from
		// ItemUserColumns.itemUserKeyColumns.
		StringBuilder sb = new StringBuilder();
		sb
				.append("create table ")
				.append("owner").append("(");

		sb.append("_id").append(" integer primary key autoincrement,");
		sb.append("userID").append(" nvarchar(50),");
		sb.append("_cache_user_code").append(
				" nvarchar(32),");
		sb.append("item_id").append(" nvarchar(50),");
		sb.append("item_no").append(" integer,");
		sb.append("item_del").append(" integer default 0,");
		sb.append("item_flag").append(" integer,");

		sb.append("item_parent").append(" nvarchar(50),");

		sb.append("type1_type").append(" nvarchar(5),");

		sb.append("item_name").append(" nvarchar(30),");
		sb.append("item_qq").append(" nvarchar(15),");
		sb.append("item_mail").append(" nvarchar(30),");

		sb.append("item_rootname").append(" nvarchar(30),");

		sb.append("item_job").append(" nvarchar(30),");
		sb.append("item_mobi").append(" nvarchar(30),");
		sb.append("item_tel").append(" nvarchar(30),");
		sb.append("item_day").append(" nvarchar(30),");

		sb.append("item_sta").append(" nvarchar(1),");
		sb.append("datum_desc").append(" nvarchar(155),");
		sb.append("item_sex").append(" integer,");

		sb.append("itemowns_item").append(" nvarchar(50),");

		sb.append("itemTagIds").append(" nvarchar(1000),");

		sb.append("item_lastdate").append(" datetime,");
		sb.append("item_path").append(" nvarchar(500),");
		sb.append("item_sys").append(" integer default 0,");
		sb.append("item_flowsta").append(" integer default 0,");
		sb.append("item_is_expand").append(" integer default 0,");
		sb.append("item_upgver").append(" nvarchar(50),");
		sb.append("item_conflict").append(
				" integer default 0,");
		sb.append("item_photo").append(" nvarchar(100),");
		sb
				.append("datum_limg")
				.append(" nvarchar(100),");
		sb.append("item_warndate").append(" nvarchar(30),");
		sb.append("item_warnenddate").append(" nvarchar(30),");
		sb.append("item_addr").append(" nvarchar(30),");
		sb.append("item_firstdate").append(" datetime");
		sb.append(")");
		db.execSQL(sb.toString());

		// Create index
		createIndexes("owner",
				ItemUserColumns.itemUserKeyColumns, db);
	}

}
