/*
 * Error path for member loading: ends the list's refresh state if the list exists, then prints the
 * exception.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SubMemberErrorCallback
  implements ResultCallback
{
  final SubMemberFragment fragment;

  SubMemberErrorCallback(SubMemberFragment fragment)
  {
    this.fragment = fragment;
  }

  public void showError(Exception result)
  {
    // listView stays null until onViewCreated has run.
    if (null != this.fragment.listView)
    {
      this.fragment.listView.onRefreshComplete();
    }
    result.printStackTrace();
  }

  @Override
  public void onResult(Object result)
  {
    showError((Exception)result);
  }
}
