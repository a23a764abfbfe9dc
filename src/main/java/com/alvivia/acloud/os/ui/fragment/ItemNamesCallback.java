/*
 * Turns a cursor of items into one semicolon-separated line of names and shows it in the
 * fragment's examine field, closing the cursor afterwards.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ItemNamesCallback
  implements ResultCallback
{
  final NoteAttributeFragment fragment;

  ItemNamesCallback(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void showItemNames(Cursor data)
  {
    if (data != null)
    {
      StringBuffer sBuffer = new StringBuffer();
      if (data.moveToFirst())
      {
        do {
          String itemName = data.getString(data.getColumnIndex("item_name"));
          sBuffer.append(itemName).append(";");
        }
        while (data.moveToNext());

        // Drops the trailing separator, so names "A" and "B" build "A;B;" and end as "A;B".
        int index = sBuffer.lastIndexOf(";");
        if (index > -1)
        {
          sBuffer.deleteCharAt(index);
        }
      }
      data.close();

      // An empty cursor leaves the buffer empty, so the field keeps its previous text.
      if (!HtmlTextUtils.isBlank(sBuffer.toString()))
      {
        this.fragment.examineText.setText(sBuffer.toString());
      }
    }
  }

  @Override
  public void onResult(Object result)
  {
    showItemNames((Cursor)result);
  }
}
