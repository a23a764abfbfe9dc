/*
 * Looks up display names for a set of item ids and returns them as a flat array that alternates id
 * and name.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class ItemIdNamesLoader
  implements Callable<String[]>
{
  final NoteAttributeFragment fragment;
  private final String[] itemIds;

  ItemIdNamesLoader(NoteAttributeFragment fragment, String[] itemIds)
  {
    this.fragment = fragment;
    this.itemIds = itemIds;
  }

  public String[] loadItemIdNames()
  {
    ItemDao dao = new ItemDao(this.fragment.appContext);
    String[] pairs = null;

    // The ids become map keys, so duplicates collapse before the query.
    Map idMaps = HtmlTextUtils.toLinkedMap(this.itemIds);
    if ((null == idMaps) || (idMaps.isEmpty()))
    {
      // Returns null when there are no ids; it also returns null when the query yields no cursor
      // or no rows.
      return pairs;
    }
    Cursor cursor = dao.queryItemsByIds((String[])idMaps.keySet().toArray(new String[0]));
    if (null != cursor)
    {
      if (cursor.moveToFirst())
      {
        // There are two slots per row: 3 rows give length 6, with ids at even indexes and each
        // name right after its id.
        pairs = new String[cursor.getCount() * 2];
        int index = 0;
        do
        {
          String id = cursor.getString(cursor.getColumnIndex("item_id"));
          String name = cursor.getString(cursor.getColumnIndex("item_name"));
          pairs[index] = id;
          pairs[(index + 1)] = name;
          index += 2;
        }
        while (cursor.moveToNext());
      }

      // Only the copied strings leave this method, so the cursor can be closed here.
      cursor.close();
    }
    return pairs;
  }

  @Override
  public String[] call() {
    return loadItemIdNames();
  }
}
