/*
 * Runs after a migration batch. It clears the shared operation list, closes the source database,
 * then calls FileUtils.deleteFileInDir for "data"/"acloud", always closing before the delete call.
 */
package com.alvivia.acloud.os.database;

import android.database.sqlite.SQLiteDatabase;

import com.alvivia.acloud.os.utils.FileUtils;

import java.util.ArrayList;

class MigrationCleanupThread extends Thread {
    private final ArrayList operations;
    private final SQLiteDatabase database;

    MigrationCleanupThread(ArrayList operations, SQLiteDatabase database) {
        super();
        this.operations = operations;
        this.database = database;
    }

    @Override
    public void run() {
        operations.clear();
        database.close();
        FileUtils.deleteFileInDir("data", "acloud");
    }
}
