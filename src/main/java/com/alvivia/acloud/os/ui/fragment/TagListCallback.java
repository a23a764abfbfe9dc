/*
 * Shows loaded tag names in the fragment's tag field, joined by single spaces, and stores the same
 * text as originalTags.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class TagListCallback
  implements ResultCallback
{
  final NoteAttributeFragment fragment;

  TagListCallback(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result)
  {
    showTags((List)result);
  }

  public void showTags(List<String> result)
  {
    // A null or empty list leaves both the field and originalTags unchanged; ["a", "b"] becomes "a
    // b".
    if ((null != result) && (!result.isEmpty()))
    {
      String text = TextUtils.join(" ", result);
      this.fragment.originalTags = text;
      this.fragment.tagText.setText(text);
    }
  }
}
