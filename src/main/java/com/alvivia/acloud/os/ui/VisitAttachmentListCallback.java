/*
 * Adds thumbnails for a visit's attachments to the activity's image container once the list
 * arrives. Each view is built by AttachmentManager.createThumbnailView at visit_img_height pixels,
 * with an AttachmentDeleteCallback for that attachment. A null or empty list adds nothing.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Iterator;
import java.util.List;

class VisitAttachmentListCallback implements ResultCallback {

    VisitAttachmentListCallback(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        // The cast is unchecked; each element is cast to Attachment inside the loop, so any other
        // element type fails there.
        addAttachments((List<Attachment>)result);
    }

    @SuppressWarnings("unchecked")
	public void addAttachments(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int imgSize = activity.getResources().getDimensionPixelSize(R.dimen.visit_img_height);
        ImageView imageView;
        // The loop's update step adds each view after the body builds it, so every attachment's
        // view is added in list order.
        for (Iterator itr = list.iterator(); itr.hasNext(); activity.imageContainer.addView(imageView)) {
            Attachment attachment = (Attachment)itr.next();
            imageView = AttachmentManager.createThumbnailView(activity, attachment, imgSize, new AttachmentDeleteCallback(this, attachment));
        }

    }

    final VisitActivity activity;
}
