/*
 * Caches an ExamineAdapter row's item id and views. newView fills the view fields once for each
 * inflated row, and bindView reads and updates them on every bind.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExamineViewHolder {
  public String itemId;
  TextView createName;
  TextView content;
  TextView lastDate;
  TextView checkPendingView;
  LinearLayout suggestLayout;
  ImageView statusIcon;
  ImageView pastIcon;
  ImageView myIcon;

}
