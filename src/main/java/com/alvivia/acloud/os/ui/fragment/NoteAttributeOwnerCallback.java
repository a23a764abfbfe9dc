/*
 * Shows a loaded owner's department in the directory view and keeps parentId as its tag, then
 * calls the fragment's loadOwner.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteAttributeOwnerCallback
  implements ResultCallback
{
  final NoteAttributeFragment fragment;

  NoteAttributeOwnerCallback(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void showOwner(Owner result)
  {
    // A null owner or a blank department leaves the directory view unchanged.
    if ((null != result) && (!HtmlTextUtils.isBlank(result.itemDept)))
    {
      this.fragment.directoryText.setText(result.itemDept);
      this.fragment.directoryText.setTag(result.parentId);
    }

    // Reached for every result, null included.
    this.fragment.loadOwner();
  }

  @Override
  public void onResult(Object result)
  {
    showOwner((Owner)result);
  }
}
