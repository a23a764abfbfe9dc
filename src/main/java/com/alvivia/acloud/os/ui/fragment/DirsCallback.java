/*
 * Forwards the loaded values array to the property fragment's applyOwners with false as the second
 * argument. The array is passed on unchanged, including null.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DirsCallback implements ResultCallback {
    final PropertyFragment fragment;

    DirsCallback(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    @Override
    public void onResult(Object result) {
        onDirsLoaded((String[]) result);
    }

    public void onDirsLoaded(String[] values) {

        fragment.applyOwners(values, false);
    }
}
