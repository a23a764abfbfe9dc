/*
 * Callable that clears cached data and returns null, as Void requires. It first resets the
 * activity's helper when one exists, then empties the cache directory, then clears the app cache
 * through the static context.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.FileUtils;

import java.util.concurrent.Callable;

class ClearCacheTask implements Callable<Void> {

    final ClearCacheConfirmListener owner;

    ClearCacheTask(ClearCacheConfirmListener owner) {
        this.owner = owner;
    }

    public Void clearCache() {
        if (owner.activity.helper != null) {
            owner.activity.helper.clear();
        }
        FileUtils.clearCacheDir();
        FileUtils.clearAppCache(SettingActivity.context);
        return null;
    }

    @Override
    public Void call() {
        return clearCache();
    }
}
