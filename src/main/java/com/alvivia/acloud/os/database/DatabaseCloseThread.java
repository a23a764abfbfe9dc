/*
 * Closes a given SQLite database and then calls FileUtils.deleteFileInDir for "data"/"acloud", in
 * that order, on its own thread.
 */
package com.alvivia.acloud.os.database;

import android.database.sqlite.SQLiteDatabase;

import com.alvivia.acloud.os.utils.FileUtils;

class DatabaseCloseThread extends Thread {
    private final SQLiteDatabase database;

    DatabaseCloseThread(SQLiteDatabase database) {
        super();
        this.database = database;
    }

    @Override
    public void run() {
        database.close();
        FileUtils.deleteFileInDir("data", "acloud");
    }
}
