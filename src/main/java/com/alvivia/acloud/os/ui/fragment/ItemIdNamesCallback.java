/*
 * Receives the id/name array from a loader and hands it unchanged to the fragment's owner fields
 * with the flag false.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ItemIdNamesCallback
  implements ResultCallback
{
  final NoteAttributeFragment fragment;

  ItemIdNamesCallback(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result)
  {
    // A null result passes through the cast unchanged; any other type makes it throw.
    showItemIdNames((String[])result);
  }

  public void showItemIdNames(String[] result)
  {
    this.fragment.setOwnerFields(result, false);
  }
}
