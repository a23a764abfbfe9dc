/*
 * Runnable that walks a map from item type to id list. For each type it turns the list into an
 * array and calls SyncHelper.pushCustomItems. A null or empty map does nothing, and every list
 * value must be non-null.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

import java.util.List;
import java.util.Map;

class MapSyncTask implements Runnable {
    private final Map<String, List<String>> map;
    private final Context context;

    MapSyncTask(Map<String, List<String>> map, Context context) {
        this.map = map;
        this.context = context;
    }

    @Override
    public void run() {
        if (map != null && !map.isEmpty()) {
            for (String itemType : map.keySet()) {
                String[] ids = map.get(itemType).toArray(new String[0]);
                SyncHelper.pushCustomItems(context, ids, itemType);
            }
        }
    }
}
