/*
 * Registered as the member list's refresh listener: onScrollStart reloads the members, and the
 * other two callbacks do nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class SubMemberListListener
  implements ListScrollCallback
{
  final SubMemberFragment fragment;

  SubMemberListListener(SubMemberFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStart()
  {
    this.fragment.loadMembers();
  }

  @Override
  public void onScrollEnd()
  {
  }
}
