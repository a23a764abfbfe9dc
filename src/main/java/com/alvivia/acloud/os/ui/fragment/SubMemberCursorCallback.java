/*
 * Installs the loaded member cursor in SubMemberFragment's list by building a fresh adapter around
 * it.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.widget.CursorAdapter;

import com.alvivia.acloud.os.ui.adapter.SubMemberCursorAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SubMemberCursorCallback
  implements ResultCallback
{
  final SubMemberFragment fragment;

  SubMemberCursorCallback(SubMemberFragment fragment)
  {
    this.fragment = fragment;
  }

  public void showSubMembers(Cursor result)
  {
    try
    {
      Object previous = this.fragment.adapter;
      this.fragment.adapter = new SubMemberCursorAdapter(this.fragment.getActivity(), result);
      this.fragment.listView.setAdapter(this.fragment.adapter);
      // The old cursor is closed only after the new adapter is set, and never when it is the same
      // cursor or already closed, so the list never shows a closed cursor.
      if (previous instanceof CursorAdapter)
      {
        Cursor old = ((CursorAdapter)previous).getCursor();
        if (old != null && old != result && !old.isClosed())
        {
          old.close();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // This runs even when building the adapter throws, so the list's refresh state always ends.
      this.fragment.listView.onRefreshComplete();
    }
  }

  @Override
  public void onResult(Object result)
  {
    showSubMembers((Cursor)result);
  }
}
