/*
 * Passes a string from the owner fetch to the fragment's listener as message 10010, but only when
 * the string is hash-tagged.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NoteAttributeOwnerNamesErrorListener
  implements StringCallback
{
  final  NoteAttributeOwnerNamesLoader loader;

  NoteAttributeOwnerNamesErrorListener(NoteAttributeOwnerNamesLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public void onResult(String result)
  {
    // Results that isHashTagged rejects are dropped without notice.
    if (HtmlTextUtils.isHashTagged(result))
    {
      this.loader.fragment.listener.onMessage(10010, result);
    }
  }
}
