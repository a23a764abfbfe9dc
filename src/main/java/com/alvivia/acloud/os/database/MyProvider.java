/*
 * Serves all the app's SQLite tables through one content-provider authority, routing each URI to a
 * table by the number the matcher returns. Every entry point first calls onCreate, which reads the
 * stored database user and keeps, reuses or replaces the static helper, so each account name gets
 * its own database file. Query, update and delete accept either a table URI or a table/row-id URI,
 * the second narrowed with buildSelection; insert accepts any URI and takes the table from the
 * match code alone. The helper and the current account name are static, so all provider instances
 * in a process share one open database.
 */
package com.alvivia.acloud.os.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;

public class MyProvider extends ContentProvider {
	/**
	 * Shared by every call and every provider instance. It is null until the first onCreate and is
	 * replaced only inside onCreate, when the stored user differs from the last account.
	 */
	private static AcloudDatabaseHelper  databaseHelper;
	/**
	 * Account name that onCreate last resolved, starting empty. Each call compares the stored user
	 * with it to decide whether the helper must be rebuilt.
	 */
	private static String currentAccount="";

	/**
	 * With the root code NO_MATCH, match returns -1 for any URI not registered below, and every
	 * switch sends -1 to its default branch.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Two patterns per table: the bare table name, and the name followed by a numeric id. The
		// index into allTableNames must equal the match code shifted right by 12:
		// allTableNames[22] is paired with TB_SESSION = 0x16002, and 0x16002 >> 12 = 22. A
		// mismatch would route the URI to another table.
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[0],TableContract.ACCOUNT);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[0]+"/#",TableContract.ACCOUNT_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[6],TableContract.ATTACHMENT);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[6]+"/#",TableContract.ATTACHMENT_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[2],TableContract.BOOK);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[2]+"/#",TableContract.BOOK_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[5],TableContract.DISCUSS);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[5]+"/#",TableContract.DISCUSS_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[1],TableContract.LINKMAN);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[1]+"/#",TableContract.LINKMAN_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[4],TableContract.NOTE);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[4]+"/#",TableContract.NOTE_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[7],TableContract.OWNER);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[7]+"/#",TableContract.OWNER_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[3],TableContract.TAG);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[3]+"/#",TableContract.TAG_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[8],TableContract.CUSTOMER);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[8]+"/#",TableContract.CUSTOMER_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[9],TableContract.ITEMFIELDCOL);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[9]+"/#",TableContract.ITEMFIELDCOL_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[10],TableContract.ITEMTYPE);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[10]+"/#",TableContract.ITEMTYPE_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[11],TableContract.ITEMAUTH);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[11]+"/#",TableContract.ITEMAUTH_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[12],TableContract.ITEMWARN);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[12]+"/#",TableContract.ITEMWARN_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[13],TableContract.RETAG);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[13]+"/#",TableContract.RETAG_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[14],TableContract.REOWN);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[14]+"/#",TableContract.REOWN_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[15],TableContract.ITEMVALUE);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[15]+"/#",TableContract.ITEMVALUE_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[16],TableContract.MESSAGE);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[16]+"/#",TableContract.MESSAGE_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[17],TableContract.TB_SIGN);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[17]+"/#",TableContract.TB_SIGN_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[18],TableContract.TB_MODEL);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[18]+"/#",TableContract.TB_MODEL_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[19],TableContract.TB_SET);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[19]+"/#",TableContract.TB_SET_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[22],TableContract.TB_SESSION);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[22]+"/#",TableContract.TB_SESSION_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[20],TableContract.TB_CHAT);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[20]+"/#",TableContract.TB_CHAT_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[21],TableContract.TB_GROUP);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[21]+"/#",TableContract.TB_GROUP_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[23],TableContract.TB_FIRENDS);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[23]+"/#",TableContract.TB_FIRENDS_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[24],TableContract.TB_CIRCLE);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[24]+"/#",TableContract.TB_CIRCLE_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[25],TableContract.TB_COMMENT);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[25]+"/#",TableContract.TB_COMMENT_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[26],TableContract.TB_CIRCLE_FILE);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[26]+"/#",TableContract.TB_CIRCLE_FILE_ITEM);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[27],TableContract.TB_STATISTICS);
		uriMatcher.addURI(TableContract.AUTH, TableContract.allTableNames[27]+"/#",TableContract.TB_STATISTICS_ITEM);
	}
	private Uri buildContentUri(String path) {
        return Uri.parse(TableContract.CONTENT_URI + "/" + path);
    }
	/**
	 * Pins the statement to one row and keeps any caller filter, wrapped in parentheses so an OR
	 * inside it cannot escape the id test. Id "5" with "a=? OR b=?" gives "_ID = 5 AND (a=? OR
	 * b=?)", and an empty or null selection leaves "_ID = 5". SQLite ignores the case of column
	 * names, so _ID matches an _id column.
	 */
	private String buildSelection(String id,String selection) {
		String sel = "_ID = " + id;
		sel += TextUtils.isEmpty(selection) ? ""
		        : (" AND (" + selection + ")");
		return sel;
	}
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// Resolves the account's helper first, so the transaction opens on the database the
		// operations will use.
		onCreate();
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// super.applyBatch runs each operation through this provider's insert, update and delete.
		// Those reach the same database, and so join this transaction, as long as onCreate keeps
		// this helper.
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			// Reached only if no exception escaped the batch; otherwise endTransaction in finally
			// rolls back every change. update catches its own exceptions and returns 0, so a
			// failing update does not by itself cause a rollback.
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int ret = 0;
		try{
		
			onCreate();
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
	
			// An unknown URI gives -1; the switch rejects it in default before tableIndex is used.
			int uriInt = uriMatcher.match(uri);
			// the table index is kept above the low 12 bits of the match code
			int tableIndex=uriInt>>12;
			switch (uriInt) {
			case TableContract.ACCOUNT_ITEM:
			case TableContract.LINKMAN_ITEM:
			case TableContract.BOOK_ITEM:
			case TableContract.TAG_ITEM:
			case TableContract.NOTE_ITEM:
			case TableContract.DISCUSS_ITEM:
			case TableContract.ATTACHMENT_ITEM:
			case TableContract.OWNER_ITEM:
			case TableContract.CUSTOMER_ITEM:
			case TableContract.ITEMFIELDCOL_ITEM:
			case TableContract.ITEMTYPE_ITEM:
			case TableContract.ITEMAUTH_ITEM:
			case TableContract.ITEMWARN_ITEM:
			case TableContract.RETAG_ITEM:
			case TableContract.REOWN_ITEM:
			case TableContract.ITEMVALUE_ITEM:
			case TableContract.MESSAGE_ITEM:
			case TableContract.TB_SIGN_ITEM:
			case TableContract.TB_MODEL_ITEM:
			case TableContract.TB_SET_ITEM:
			case TableContract.TB_CHAT_ITEM:
			case TableContract.TB_GROUP_ITEM:
			case TableContract.TB_SESSION_ITEM:
			case TableContract.TB_FIRENDS_ITEM:
			case TableContract.TB_CIRCLE_ITEM:
			case TableContract.TB_COMMENT_ITEM:
			case TableContract.TB_CIRCLE_FILE_ITEM:
			case TableContract.TB_STATISTICS_ITEM:
				// For .../note/5 the path segments are [note, 5], so segment 1 is the row id, and
				// the # pattern means it is all digits.
				String segment = uri.getPathSegments().get(1);
				ret = db.delete(TableContract.allTableNames[tableIndex],
				        buildSelection(segment,selection), selectionArgs);
				break;
			case TableContract.ACCOUNT:
			case TableContract.LINKMAN:
			case TableContract.BOOK:
			case TableContract.TAG:
			case TableContract.NOTE:
			case TableContract.DISCUSS:
			case TableContract.ATTACHMENT:
			case TableContract.OWNER:
			case TableContract.CUSTOMER:
			case TableContract.ITEMFIELDCOL:
			case TableContract.ITEMTYPE:
			case TableContract.ITEMAUTH:
			case TableContract.ITEMWARN:
			case TableContract.RETAG:
			case TableContract.REOWN:
			case TableContract.ITEMVALUE:
			case TableContract.MESSAGE:
			case TableContract.TB_SIGN:
			case TableContract.TB_MODEL:
			case TableContract.TB_SET:
			case TableContract.TB_CHAT:
			case TableContract.TB_GROUP:
			case TableContract.TB_SESSION:
			case TableContract.TB_FIRENDS:
			case TableContract.TB_CIRCLE:
			case TableContract.TB_COMMENT:
			case TableContract.TB_CIRCLE_FILE:
			case TableContract.TB_STATISTICS:
				// Without an id the caller's selection applies to the whole table, and a null
				// selection deletes every row.
				ret = db.delete(TableContract.allTableNames[tableIndex], selection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("UNKNOWN URI = " + uri);
			}
			// Observers are notified only after the delete succeeded; an exception skips this.
			getContext().getContentResolver().notifyChange(uri, null);
		}catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
		return ret;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri retUri = null;
		try{
		
			onCreate();
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// There is no switch here. An unregistered URI gives -1, -1 >> 12 is still -1, and the
			// array lookup throws, which the catch reports as an unknown URI. A row URI such as
			// note/5 gives 0x4001 >> 12 = 4, so it inserts into note and its id is not used.
			int uriInt = uriMatcher.match(uri);
			int tableIndex=uriInt>>12;
			String tableName = TableContract.allTableNames[tableIndex];
			long row = db.insert(tableName, null, values);
	        // SQLiteDatabase.insert returns -1 on failure, and that case becomes an exception
	        // here.
	        if (row > 0) {
	                retUri = ContentUris.withAppendedId(buildContentUri(tableName), row);
	        } else {
	            throw new IllegalArgumentException("UNKNOWN URI = " + uri);
	        }
	        getContext().getContentResolver().notifyChange(retUri, null);
		}catch (Exception e) {
			throw new IllegalArgumentException("UNKNOWN URI = " + uri);
		}
		return retUri;
	}

	@Override
	public boolean onCreate() {

		Context context=getContext();
		// The stored database user chooses which file the helper opens, and null is treated as an
		// empty name.
		String userName=PrefsUtils.getDbUser(context);
		if(userName==null)
		{
			userName="";
		}
		if(HtmlTextUtils.isBlank(userName)&&HtmlTextUtils.isBlank(currentAccount))
		{
		// every call lands here: keep one helper, or a batch's transaction locks out its own inserts
		if(databaseHelper==null)
		databaseHelper = new AcloudDatabaseHelper(getContext());
		}
		else
		{
			// The stored user is blank but an account was active, so a new helper from the
			// one-argument constructor replaces the account's helper.
			if(HtmlTextUtils.isBlank(userName))
			{
				databaseHelper = new AcloudDatabaseHelper(getContext());
			}
			else
			{
				// For the same account the helper is reused, and built only if none exists; a
				// different account gets a new helper on its own file. User "u1" opens
				// "u1_ecloud.db".
				if(userName.equals(currentAccount))
				{
					if(databaseHelper==null)
					{
						databaseHelper = new AcloudDatabaseHelper(context,userName+ TableContract.DEF_DATABASE);
					}
				}
				else
					databaseHelper = new AcloudDatabaseHelper(context,userName+ TableContract.DEF_DATABASE);
			}
		}
		// Stored last, so the next call compares the stored user with the one this call acted on.
		currentAccount=userName;
		return false;
	}
	
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		try{
			onCreate();
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			int uriInt = uriMatcher.match(uri);
			int tableIndex=uriInt>>12;
			switch (uriInt) {
			case TableContract.ACCOUNT_ITEM:
			case TableContract.LINKMAN_ITEM:
			case TableContract.BOOK_ITEM:
			case TableContract.TAG_ITEM:
			case TableContract.NOTE_ITEM:
			case TableContract.DISCUSS_ITEM:
			case TableContract.ATTACHMENT_ITEM:
			case TableContract.OWNER_ITEM:
			case TableContract.CUSTOMER_ITEM:
			case TableContract.ITEMFIELDCOL_ITEM:
			case TableContract.ITEMTYPE_ITEM:
			case TableContract.ITEMAUTH_ITEM:
			case TableContract.ITEMWARN_ITEM:
			case TableContract.RETAG_ITEM:
			case TableContract.REOWN_ITEM:
			case TableContract.ITEMVALUE_ITEM:
			case TableContract.MESSAGE_ITEM:
			case TableContract.TB_SIGN_ITEM:
			case TableContract.TB_MODEL_ITEM:
			case TableContract.TB_SET_ITEM:
			case TableContract.TB_CHAT_ITEM:
			case TableContract.TB_GROUP_ITEM:
			case TableContract.TB_SESSION_ITEM:
			case TableContract.TB_FIRENDS_ITEM:
			case TableContract.TB_CIRCLE_ITEM:
			case TableContract.TB_COMMENT_ITEM:
			case TableContract.TB_CIRCLE_FILE_ITEM:
			case TableContract.TB_STATISTICS_ITEM:
				String segment=uri.getPathSegments().get(1);
				// Row URI: the id from the path is combined with the caller's selection.
				cursor = db.query(TableContract.allTableNames[tableIndex], projection, buildSelection(segment,selection), selectionArgs, null, null, sortOrder);
				break;
			case TableContract.ACCOUNT:
			case TableContract.LINKMAN:
			case TableContract.BOOK:
			case TableContract.TAG:
			case TableContract.NOTE:
			case TableContract.DISCUSS:
			case TableContract.ATTACHMENT:
			case TableContract.OWNER:
			case TableContract.CUSTOMER:
			case TableContract.ITEMFIELDCOL:
			case TableContract.ITEMTYPE:
			case TableContract.ITEMAUTH:
			case TableContract.ITEMWARN:
			case TableContract.RETAG:
			case TableContract.REOWN:
			case TableContract.ITEMVALUE:
			case TableContract.MESSAGE:
			case TableContract.TB_SIGN:
			case TableContract.TB_MODEL:
			case TableContract.TB_SET:
			case TableContract.TB_CHAT:
			case TableContract.TB_GROUP:
			case TableContract.TB_SESSION:
			case TableContract.TB_FIRENDS:
			case TableContract.TB_CIRCLE:
			case TableContract.TB_COMMENT:
			case TableContract.TB_CIRCLE_FILE:
			case TableContract.TB_STATISTICS:
				// On a table URI with no projection, selection is taken as a complete SQL
				// statement and run as is with selectionArgs. The table named in the URI and
				// sortOrder are not used.
				if (projection == null) {
					cursor = db.rawQuery(selection, selectionArgs);
				}
				else
				{
				cursor = db.query(TableContract.allTableNames[tableIndex], projection, selection, selectionArgs, null, null,
				        sortOrder);
				}
				break;
			default:
				throw new IllegalArgumentException("UNKNOWN URI = " + uri);
			}
			// Ties the cursor to the query URI, so a later notifyChange on that URI from delete or
			// update reaches it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		catch (Exception e) {
			// Any failure, an unknown URI included, closes a half-built cursor and returns null,
			// so callers must check for null rather than catch.
			if(cursor!=null)
			{
				cursor.close();
				cursor = null;
			}
			e.printStackTrace();
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Starts at 1 because execSQL reports no row count: a raw statement that runs counts as 1
		// and a failing one as 0.
		int ret = 1;
		// Called outside the try, so a failure while choosing the database propagates instead of
		// returning 0.
		onCreate();
		try{
			int uriInt = uriMatcher.match(uri);
			int tableIndex=uriInt>>12;
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			switch (uriInt) {
			case TableContract.ACCOUNT_ITEM:
			case TableContract.LINKMAN_ITEM:
			case TableContract.BOOK_ITEM:
			case TableContract.TAG_ITEM:
			case TableContract.NOTE_ITEM:
			case TableContract.DISCUSS_ITEM:
			case TableContract.ATTACHMENT_ITEM:
			case TableContract.OWNER_ITEM:
			case TableContract.CUSTOMER_ITEM:
			case TableContract.ITEMFIELDCOL_ITEM:
			case TableContract.ITEMTYPE_ITEM:
			case TableContract.ITEMAUTH_ITEM:
			case TableContract.ITEMWARN_ITEM:
			case TableContract.RETAG_ITEM:
			case TableContract.REOWN_ITEM:
			case TableContract.ITEMVALUE_ITEM:
			case TableContract.MESSAGE_ITEM:
			case TableContract.TB_SIGN_ITEM:
			case TableContract.TB_MODEL_ITEM:
			case TableContract.TB_SET_ITEM:
			case TableContract.TB_CHAT_ITEM:
			case TableContract.TB_GROUP_ITEM:
			case TableContract.TB_SESSION_ITEM:
			case TableContract.TB_FIRENDS_ITEM:
			case TableContract.TB_CIRCLE_ITEM:
			case TableContract.TB_COMMENT_ITEM:
			case TableContract.TB_CIRCLE_FILE_ITEM:
			case TableContract.TB_STATISTICS_ITEM:
				// Null values switches to raw mode: selection must be a full SQL statement, and
				// the row id in the URI is not applied.
				if (values == null) {
					try {
						if (selectionArgs == null || "".equals(selectionArgs)) {
						   db.execSQL(selection);
						} else {
						   db.execSQL(selection, selectionArgs);
						}
					} catch (SQLException e) {
						e.printStackTrace();
						ret = 0;
					}
				}
				else
				{
					String segment=uri.getPathSegments().get(1);
					// With values, the row id is combined with the selection, and ret is the
					// number of rows db.update changed.
					ret = db.update(TableContract.allTableNames[tableIndex], values, buildSelection(segment,selection), selectionArgs);
				}
				break;
			case TableContract.ACCOUNT:
			case TableContract.LINKMAN:
			case TableContract.BOOK:
			case TableContract.TAG:
			case TableContract.NOTE:
			case TableContract.DISCUSS:
			case TableContract.ATTACHMENT:
			case TableContract.OWNER:
			case TableContract.CUSTOMER:
			case TableContract.ITEMFIELDCOL:
			case TableContract.ITEMTYPE:
			case TableContract.ITEMAUTH:
			case TableContract.ITEMWARN:
			case TableContract.RETAG:
			case TableContract.REOWN:
			case TableContract.ITEMVALUE:
			case TableContract.MESSAGE:
			case TableContract.TB_SIGN:
			case TableContract.TB_MODEL:
			case TableContract.TB_SET:
			case TableContract.TB_CHAT:
			case TableContract.TB_GROUP:
			case TableContract.TB_SESSION:
			case TableContract.TB_FIRENDS:
			case TableContract.TB_CIRCLE:
			case TableContract.TB_COMMENT:
			case TableContract.TB_CIRCLE_FILE:
			case TableContract.TB_STATISTICS:
				if (values == null) {
					try {
						if (selectionArgs == null || "".equals(selectionArgs)) {
						   db.execSQL(selection);
						} else {
						   db.execSQL(selection, selectionArgs);
						}
					} catch (SQLException e) {
						e.printStackTrace();
						ret = 0;
					}
				}
				else
				{
					// On a table URI the caller's selection alone limits the rows, and a null
					// selection updates every row.
					ret = db.update(TableContract.allTableNames[tableIndex], values, selection, selectionArgs);
				}
				break;
			default:
				throw new IllegalArgumentException("UNKNOWN URI = " + uri);
			}
		}catch (Exception e) {
			// Any other failure, an unknown URI included, gives 0 and skips notification.
			ret=0;
			e.printStackTrace();
			return ret;
		}
		// Notification sits in its own try, so its failure cannot turn a completed update into a 0
		// result.
		try{
			getContext().getContentResolver().notifyChange(uri, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
