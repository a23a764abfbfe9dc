/*
 * Returns the selected image paths to the calling activity as a String array under _data with
 * RESULT_OK, then closes the picker.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/* package */ class ImageSelectDoneListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageSelectDoneListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        List<String> selectedPaths = new ArrayList<String>();
        // Only the map's values, the paths, are copied; the keys are dropped, and the order
        // follows the map's iteration order.
        for (String path : (Collection<String>) activity.imageAdapter.getSelectedPaths().values()) {
            selectedPaths.add(path);
        }

        Intent intent = new Intent();
        intent.putExtra("_data", selectedPaths.toArray(new String[0]));
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
