/*
 * Applies the attachment list loaded for one work-circle post to a recycled row, after checking
 * that the row still shows that post. An empty or null list hides the image area, one attachment
 * goes into a single image view through the adapter's loadAttachmentImage, and several fill the
 * grid through a new FileGridAdapter.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvivia.acloud.os.models.work.FileBean;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class WorkCircleAttachmentCallback implements ResultCallback {
    /**
     * Gives access to the shared image loader and context used to show the files.
     */
    final WorkCircleAdapter adapter;
    /**
     * Compared with the layout's tag, which the adapter sets to the id of the post the row
     * currently shows.
     */
    private final String itemId;
    private final FrameLayout layout;
    private final GridView gridView;
    private final ImageView imageView;


    WorkCircleAttachmentCallback(WorkCircleAdapter workCircleAdapter, String itemId, FrameLayout layout, GridView gridView, ImageView imageView) {
        this.adapter = workCircleAdapter;
        this.itemId = itemId;
        this.layout = layout;
        this.gridView = gridView;
        this.imageView = imageView;
    }

    @Override
    public void onResult(Object result) {
        // a row rebound to another post meanwhile shows that post's files
        if (!itemId.equals(layout.getTag()))
            return;
        // The result is cast to List, so the query task must return a List or null.
        onAttachmentsLoaded((List) result);
    }

    public void onAttachmentsLoaded(List attachments) {
        if (attachments == null || attachments.isEmpty()) {
            // Hiding the whole frame also clears images left from the post this row showed before.
            UiUtils.hideView(this.layout);
            return;
        }

        UiUtils.showView(this.layout);

        // a single attachment is shown as one image, several in the grid
        if (attachments.size() == 1) {
            // Only one of the grid and the single image is visible at a time, so the other is
            // hidden on each path.
            UiUtils.hideView(this.gridView);
            UiUtils.showView(this.imageView);
            this.adapter.loadAttachmentImage(this.imageView, (FileBean) attachments.get(0));
        } else {
            UiUtils.hideView(this.imageView);
            UiUtils.showView(this.gridView);
            // A new grid adapter is built for each result rather than reusing the previous row's
            // one.
            FileGridAdapter gridAdapter = new FileGridAdapter(this.adapter.context, attachments, this.gridView);
            this.gridView.setAdapter(gridAdapter);
        }
    }
}
