/*
 * Loads the non-blank tag names of the fragment's item. It fetches tags from the network first
 * only when none are stored locally and the fragment has not loaded yet.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class TagNamesLoader implements Callable<List<String>>
{
  final NoteAttributeFragment fragment;

  TagNamesLoader(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  public List<String> loadTagNames()
  {
    List<String> tagNames = null;
    ReTagBiz biz = new ReTagBiz(this.fragment.getActivity());

    String itemId = this.fragment.getItemId();
    Cursor cursor = null;
    // The network path runs only when the item has no local tags and the fragment is not loaded;
    // otherwise the tags are read locally.
    if ((!biz.hasItemTag(itemId)) && (!this.fragment.loaded))
    {
      // If there is no connection on that path, the cursor stays null and the method returns null
      // rather than an empty list.
      if (biz.isNetworkAvailable())
      {
        biz.getItemTags(new String[] { itemId }, new TagLoadErrorListener(this));

        cursor = biz.getTagNames(itemId);
      }

    }
    else
    {
      cursor = biz.getTagNames(itemId);
    }

    if (null != cursor)
    {
      // A cursor with no rows yields an empty list, unlike the null returned above.
      tagNames = new ArrayList<String>();
      if (cursor.moveToFirst())
      {
        do {
          String tagName = cursor.getString(cursor.getColumnIndex("typetag_name"));
          if (!HtmlTextUtils.isBlank(tagName))
          {
            tagNames.add(tagName);
          }
        }
        while (cursor.moveToNext());
      }
      cursor.close();
    }
    return tagNames;
  }

  @Override
  public List<String> call() {
    return loadTagNames();
  }
}
