/*
 * Passes a String array result to AttributeFragment.showNamePairs; a result of another type makes
 * the cast throw.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SubMemberNamesCallback
  implements ResultCallback
{
  final AttributeFragment fragment;

  SubMemberNamesCallback(AttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result)
  {
    showNames((String[])result);
  }

  public void showNames(String[] result)
  {
    this.fragment.showNamePairs(result);
  }
}
