/*
 * Row cache for ExpressionAdapter: getView creates it for a new row and keeps it as the row tag.
 * It sets expressionName to the drawable name whose image is loaded into image.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;

public class ExpressionViewHolder {
  final ExpressionAdapter adapter;

  public String expressionName;
  public ImageView image;

  public ExpressionViewHolder(ExpressionAdapter expressionAdapter) {
    this.adapter = expressionAdapter;
  }

}
