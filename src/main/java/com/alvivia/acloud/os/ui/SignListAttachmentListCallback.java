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
  final SignListActivity a;

  SignListAttachmentListCallback(SignListActivity activity) {
    this.a = activity;
  }
  
  @Override
  public void onResult(Object result) {
    showAttachments((List)result);
  }
  
  /**
   * A null or empty list hides the image strip. Otherwise one square thumbnail per attachment is
   * appended.
   */
  public void showAttachments(List list) {
    if (list != null && !list.isEmpty()) {
      UiUtils.showView(a.imageScroll);
      // Each thumbnail is horiz_height square, with an mp-sized left padding as spacing.
      int itemSize = a.getResources().getDimensionPixelSize(R.dimen.horiz_height);
      int itemMargin = a.getResources().getDimensionPixelSize(R.dimen.mp);
      for (Object item : list) {
        Attachment attach = (Attachment)item;
        ImageView imageView = new ImageView(a);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(itemMargin, 0, 0, 0);
        Bitmap bitmap = ImageUtils.loadAnnexImage(a, attach.localPath);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new AttachmentClickListener(this, attach));
        // Appends without clearing. MarkerClickListener empties imageLayout before each load.
        a.imageLayout.addView(imageView);
      }
    } else {
      UiUtils.hideView(a.imageScroll);
    }
  }
}
