/*
 * Builds a flat array of owner user ids and names for the fragment's item. When no owners are
 * pending locally and the fragment has not loaded yet, it first asks the server for them. It then
 * reads the local owner rows.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

class NoteAttributeOwnerNamesLoader implements Callable<String[]>
{
  final NoteAttributeFragment fragment;

  NoteAttributeOwnerNamesLoader(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  public String[] loadOwnerNames()
  {
    ReownBiz biz = new ReownBiz(this.fragment.getActivity());

    String itemId = this.fragment.getItemId();
    Cursor cursor = null;
    // With pending owners or an already loaded fragment, only local rows are read. Otherwise the
    // server fetch runs only when online. Offline, the cursor stays null and the method returns
    // null.
    if ((!biz.hasPendingOwn(itemId)) && (!this.fragment.loaded))
    {
      if (biz.isNetworkAvailable())
      {
        // Fetch errors reach the listener. The local query runs straight after the call.
        biz.fetchItemOwns(itemId, new NoteAttributeOwnerNamesErrorListener(this));
        cursor = biz.queryOwnUsers(itemId);
      }

    }
    else
    {
      cursor = biz.queryOwnUsers(itemId);
    }

    if (null != cursor)
    {
      String[] pairs = null;
      // An empty cursor is still closed, and null is returned.
      if (cursor.moveToFirst())
      {
        // Each row takes two slots, the id at an even index and the name after it. For example,
        // three rows give length 6: id0, name0, id1, name1, id2, name2.
        pairs = new String[cursor.getCount() * 2];
        int index = 0;
        do
        {
          String name = cursor.getString(cursor.getColumnIndex("item_name"));
          String userId = cursor.getString(cursor.getColumnIndex("itemowns_user"));
          pairs[index] = userId;
          pairs[(index + 1)] = name;
          index += 2;
        }
        while (cursor.moveToNext());
      }
      cursor.close();
      return pairs;
    }
    return null;
  }

  @Override
  public String[] call() {
    return loadOwnerNames();
  }
}
