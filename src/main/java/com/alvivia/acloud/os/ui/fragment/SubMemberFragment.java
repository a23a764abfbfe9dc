/*
 * Shows a pull-to-refresh list of members; tapping one returns its id and name to the activity.
 * Loading runs through DialogUtils.runAsync with SubMemberCursorLoader, and the cursor and error
 * callbacks update the list. It runs once from onActivityCreated and again on each refresh.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SubMemberCursorAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;

public class  SubMemberFragment extends SpinnerFragment
{
  /**
   * Holds the displayed cursor, which SubMemberCursorCallback replaces and onDestroy closes.
   */
  SubMemberCursorAdapter adapter = null;

  CustomListView listView = null;

  /**
   * The loader fills this with pairs of user id and name.
   */
  Bundle args = new Bundle();

  final void loadMembers()
  {
    DialogUtils.runAsync(new SubMemberCursorLoader(this), new SubMemberCursorCallback(this), new SubMemberErrorCallback(this));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    loadMembers();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.select_sub_member, container, false);
  }

  @Override
  public void onDestroy()
  {
    try
    {
      // The cursor is closed before super.onDestroy, and any exception is only printed so teardown
      // continues.
      if ((null != this.adapter) && (null != this.adapter.getCursor()))
      {
        this.adapter.getCursor().close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    this.listView = ((CustomListView)view.findViewById(R.id.listview_submember));
    // The whole list comes from one query, so paging is turned off.
    this.listView.disableLoadMore();
    this.listView.setonRefreshListener(new SubMemberListListener(this));

    this.listView.setOnItemClickListener(new SubMemberItemClickListener(this));
  }
}
