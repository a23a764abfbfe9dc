/*
 * Passes a String array result to the fragment's owner fields with the flag false, the same effect
 * as ItemIdNamesCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerNamesCallback
  implements ResultCallback
{
  final NoteAttributeFragment fragment;

  OwnerNamesCallback(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result)
  {
    // The result must be a String array or null, otherwise the cast throws.
    showOwnerNames((String[])result);
  }

  public void showOwnerNames(String[] result)
  {
    this.fragment.setOwnerFields(result, false);
  }
}
