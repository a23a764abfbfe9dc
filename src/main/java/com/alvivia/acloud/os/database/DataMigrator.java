/*
 * Copies the rows of an older SQLite file, at the path FileUtils.combinePath builds from "data"
 * and "acloud", into the content provider with authority com.alvivia.acloud.os.provider.
 * migrateLocalData goes ahead only when three checks pass: the file is non-empty, the "init_sync"
 * preference is still true, and the account row from readLocalUser matches the username through
 * isSameUser. Each row of every table in TableContract.itemTableNames becomes one insert, and all
 * of them are applied in a single applyBatch call. A background thread then takes over the open
 * database: MigrationCleanupThread, or DatabaseCloseThread when there were no rows.
 */
package com.alvivia.acloud.os.database;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;

import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;

public class DataMigrator {

    /**
     * When any check fails, the method returns and changes nothing. Success clears "init_sync", so
     * later calls stop at the first check. Any exception leaves the flag true, so a later call
     * retries while the file still exists.
     */
    public static void migrateLocalData(final Context context, final String username) {
        String src = FileUtils.combinePath("data", "acloud");
        boolean isInitSync = PrefsUtils.getBooleanPref(context, "init_sync", true);
        if (!FileUtils.isNonEmptyFile(src) || !isInitSync) {
            return;
        }
        // readLocalUser repeats the file and flag checks and returns null on any failure.
        // isSameUser treats null as a mismatch, so an unreadable or empty account table skips the
        // migration.
        if (!isSameUser(username, readLocalUser(context))) {
            return;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(src, null);
            // Inserts for all tables share this one list, so they reach the provider in a single
            // applyBatch call, ordered by table and then by row.
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (String table : TableContract.itemTableNames) {
                // Each table name is used twice: once as the source table here, and once as the
                // last path segment of the provider URI below.
                cursor = db.rawQuery("SELECT * FROM " + table, null);
                if (cursor != null) {
                    // An empty table adds no operations. Its cursor is closed here because the
                    // loop reuses the cursor variable for the next table.
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        continue;
                    }
                    if (cursor.moveToFirst()) {
                        Uri uri = Uri.parse("content://com.alvivia.acloud.os.provider/" + table);
                        do {
                            // Every column is read with getString, so numeric values arrive as
                            // text and SQL NULL arrives as null.
                            String[] columnNames = cursor.getColumnNames();
                            ContentValues values = new ContentValues();
                            // 旧表列名映射为新表列名
                            for (String columnName : columnNames) {
                                // In attachment, resSta becomes res_sta and resItem becomes
                                // res_item, the names ResColumns lists; all other columns keep
                                // their names.
                                if ("attachment".equals(table)) {
                                    if ("resSta".equals(columnName)) {
                                        values.put("res_sta", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("resItem".equals(columnName)) {
                                        values.put("res_item", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else {
                                        values.put(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
                                    }
                                } else if ("itemType".equals(table)) {
                                    // For itemType, thirteen type_ columns take the type1_ prefix
                                    // used in Type1Columns: for example, type_name becomes
                                    // type1_name and type_org becomes type1_org. Any column not
                                    // listed keeps its old name.
                                    if ("type_firstuser".equals(columnName)) {
                                        values.put("type1_firstuser", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_no".equals(columnName)) {
                                        values.put("type1_no", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_dup".equals(columnName)) {
                                        values.put("type1_dup", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_default".equals(columnName)) {
                                        values.put("type1_default", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_dir".equals(columnName)) {
                                        values.put("type1_dir", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_doc".equals(columnName)) {
                                        values.put("type1_doc", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_sys".equals(columnName)) {
                                        values.put("type1_sys", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_sta".equals(columnName)) {
                                        values.put("type1_sta", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_lastuser".equals(columnName)) {
                                        values.put("type1_lastuser", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_name".equals(columnName)) {
                                        values.put("type1_name", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_org".equals(columnName)) {
                                        values.put("type1_org", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_lastdate".equals(columnName)) {
                                        values.put("type1_lastdate", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else if ("type_firstdate".equals(columnName)) {
                                        values.put("type1_firstdate", cursor.getString(cursor.getColumnIndex(columnName)));
                                    } else {
                                        values.put(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
                                    }
                                } else {
                                    values.put(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
                                }
                            }
                            operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
                        } while (cursor.moveToNext());
                        // 关闭游标
                        cursor.close();
                    }
                }
            }

            // With no rows anywhere, the database is still closed and the file passed to deletion,
            // while "init_sync" stays true.
            if (operations.isEmpty()) {
                new DatabaseCloseThread(db).start();
                return;
            }

            // A RemoteException or OperationApplicationException here skips both the cleanup and
            // the flag update, so the source file stays in place.
            context.getContentResolver().applyBatch("com.alvivia.acloud.os.provider", operations);

            new MigrationCleanupThread(operations, db).start();
            // The cleanup thread now owns the database. Clearing db stops closeQuietly in the
            // catch blocks from closing it as well if the preference write throws.
            db = null;

            PrefsUtils.putBooleanPref(context, "init_sync", false);
        } catch (RemoteException e) {
            e.printStackTrace();
            closeQuietly(cursor, db);
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            closeQuietly(cursor, db);
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(cursor, db);
        }
    }

    /**
     * Each close runs in its own try, so a failure closing the cursor still lets the database
     * close. Null arguments are skipped and close errors are dropped.
     */
    private static void closeQuietly(Cursor cursor, SQLiteDatabase db) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Compares username with the user's id, then phone, then company mail; a match on any one
     * returns true. A null user gives false. username must be non-null because equals is called on
     * it.
     */
    public static boolean isSameUser(String username, User user) {
        if (user != null) {
            if (username.equals(user.userId)) {
                return true;
            }
            if (username.equals(user.userPhone)) {
                return true;
            }
            if (username.equals(user.userComMail)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a User built from the first account row, with only userId, userComMail and userPhone
     * set. It returns null when the file or flag check fails, when no row exists, or when any step
     * throws.
     */
    private static User readLocalUser(Context context) {
        SQLiteDatabase db;

        try {
            String dataDir = FileUtils.combinePath("data", "acloud");
            boolean isSync = PrefsUtils.getBooleanPref(context, "init_sync", true);
            if (!FileUtils.isNonEmptyFile(dataDir) || !isSync) {
                return null;
            }
            db = SQLiteDatabase.openOrCreateDatabase(dataDir, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            Cursor cursor = db.query("account", UserColumns.userColumns, null, null, null, null, null);
            if (cursor == null) {
                db.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                User item = new User();
                // Indexes are looked up by name, so UserColumns.userColumns must include userID,
                // userComMail and userPhone for these reads to work.
                item.userId = cursor.getString(cursor.getColumnIndex("userID"));
                item.userComMail = cursor.getString(cursor.getColumnIndex("userComMail"));
                item.userPhone = cursor.getString(cursor.getColumnIndex("userPhone"));
                cursor.close();
                db.close();
                return item;
            }
            db.close();
            cursor.close();
            return null;
        } catch (Exception e) {
            if (db == null) {
                return null;
            }
            // 查询失败时只报告关闭数据库的异常
            try {
                db.close();
            } catch (Exception closeException) {
                closeException.printStackTrace();
            }
            return null;
        }
    }
}
