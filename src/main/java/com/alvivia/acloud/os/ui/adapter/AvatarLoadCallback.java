/*
 * Takes the bitmap from a background contact-photo load and puts it into whichever ImageView in
 * the adapter's list still carries the tag string it was created with.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AvatarLoadCallback implements ResultCallback {
    final ImportManAdapter adapter;
    private final String key;

    AvatarLoadCallback(ImportManAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    public void showBitmap(Bitmap bitmap) {
        // The lookup runs when the result arrives. If the row was recycled and retagged with
        // another id, nothing matches and the bitmap is dropped.
        View view = this.adapter.listView.findViewWithTag(this.key);

        if (view != null && view instanceof ImageView) {
            ImageView imgv = (ImageView) view;
            imgv.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResult(Object result) {
        showBitmap((Bitmap) result);
    }
}
