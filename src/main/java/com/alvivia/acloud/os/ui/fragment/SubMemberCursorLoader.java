/*
 * Builds the member cursor for SubMemberFragment. Ids matching the check below get every item. For
 * other users, the owned users are read from local storage, fetched from the network first when
 * none are stored and a connection exists. Their ids, gathered in the fragment's args bundle, then
 * filter the item query.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

class SubMemberCursorLoader
  implements Callable<Cursor>
{
  final SubMemberFragment fragment;

  SubMemberCursorLoader(SubMemberFragment fragment)
  {
    this.fragment = fragment;
  }

  public Cursor loadCursor()
  {
    ItemDao dao = new ItemDao(this.fragment.appContext);
    ReownBiz biz = new ReownBiz(this.fragment.appContext);

    // The first entry of the current user record serves as the item id.
    String itemId = dao.getCurrentUser()[0];
    Cursor cursor = null;

    // an id ending in "000" queries without a member filter
    if (itemId.lastIndexOf("000") >= 0 && itemId.length() - itemId.lastIndexOf("000") == 3)
    {
      // For "A1000" the last "000" starts at index 2 and 5 - 2 = 3, so this branch runs; for
      // "1000A" it does not.
      cursor = dao.queryItemsByFilter((String[])null);
    }
    else
    {
      cursor = biz.queryOwnUsers(itemId);
      if ((null == cursor) || (cursor.getCount() == 0))
      {
        if (biz.isNetworkAvailable())
        {
          // Errors from the fetch reach SubMemberErrorListener.
          biz.fetchItemOwns(itemId, new SubMemberErrorListener(this));

          // The empty cursor is closed and the query rerun, so the result reflects whatever the
          // fetch left in local storage.
          if (null != cursor)
          {
            cursor.close();
          }
          cursor = biz.queryOwnUsers(itemId);
        }
      }
      if (null != cursor)
      {
        if (cursor.moveToFirst())
        {
          do
          {
            String userId = cursor.getString(cursor.getColumnIndex("itemowns_user"));
            String userName = cursor.getString(cursor.getColumnIndex("item_name"));
            // args maps user id to name and is not cleared here, so ids from earlier loads stay in
            // the filter.
            this.fragment.args.putString(userId, userName);
          }
          while (cursor.moveToNext());
        }
        cursor.close();
      }
      // The filter is built from the keys of args rather than from the cursor, so this query runs
      // even when no owned users were found.
      cursor = dao.queryItemsByFilter(this.fragment.args.keySet().toArray(new String[0]));
    }
    return cursor;
  }

  @Override
  public Cursor call()
  {
    return loadCursor();
  }
}
