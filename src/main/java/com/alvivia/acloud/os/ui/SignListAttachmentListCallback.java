/*
 * Shows a sign-in record's attachments once their list arrives. For a non-empty list it reveals
 * the horizontal image strip and adds one square thumbnail per attachment, loaded from its local
 * path and opened through AttachmentClickListener; a null or empty list hides the strip.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class SignListAttachmentListCallback implements ResultCallback {
  final SignListActivity activity;

  SignListAttachmentListCallback(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Object result) {
    // The result is cast to a List whose items are read as Attachment, the shape
    // SignListAttachmentLoadTask returns.
    showAttachments((List)result);
  }
  
  public void showAttachments(List list) {
    if (list != null && !list.isEmpty()) {
      UiUtils.showView(activity.imageScroll);
      // Each thumbnail is horiz_height pixels square, with a left padding of mp pixels to space it
      // from the one before.
      int itemSize = activity.getResources().getDimensionPixelSize(R.dimen.horiz_height);
      int itemMargin = activity.getResources().getDimensionPixelSize(R.dimen.mp);
      for (Object item : list) {
        Attachment attach = (Attachment)item;
        ImageView imageView = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(itemMargin, 0, 0, 0);
        Bitmap bitmap = ImageUtils.loadAnnexImage(activity, attach.localPath);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new AttachmentClickListener(this, attach));
        // Thumbnails are added in list order.
        activity.imageLayout.addView(imageView);
      }
    } else {
      UiUtils.hideView(activity.imageScroll);
    }
  }
}
