/*
 * Runs as a Callable that reads one step of a flow for the fragment's note. It either forwards a
 * tagged step as a message or records that step's edit setting on the note. It then returns a
 * cursor over the items whose ids were passed in.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

class FlowCursorLoader implements Callable<Cursor> {
  final NoteAttributeFragment fragment;
  private final String itemIds;
  private final int page;
  private final String flowId;

  FlowCursorLoader(NoteAttributeFragment fragment, String flowId, int page, String itemIds) {
    this.fragment = fragment;
    this.flowId = flowId;
    this.page = page;
    this.itemIds = itemIds;
  }

  public Cursor loadCursor()
  {
    NoteBiz biz = new NoteBiz(this.fragment.getActivity());
    // Steps are indexed from zero while page counts from one, so page 1 reads step 0.
    String flowStep = biz.getFlowStep(this.flowId, this.page - 1);
    if (HtmlTextUtils.isHashTagged(flowStep))
    {
      // A tagged step goes to the listener as message 10010 instead of being parsed, and the
      // note's flowEdit keeps its previous value.
      this.fragment.listener.onMessage(10010, flowStep);
    }
    else
    {
      List<ContentValues> items = (List<ContentValues>) JsonUtils.parseTable(flowStep);
      if (items != null)
      {
        for (ContentValues item : items)
        {
          // Each parsed row overwrites flowEdit, so the value from the last row is the one kept.
          this.fragment.note.flowEdit = item.getAsString("typeflow_edit");
        }
      }
    }

    ItemDao dao = new ItemDao(this.fragment.getActivity());
    String normalizedIds = HtmlTextUtils.normalizeSeparators(this.itemIds);
    if (HtmlTextUtils.isBlank(normalizedIds))
    {
      // No ids after normalization means no item query, and the caller gets null instead of a
      // cursor.
      return null;
    }

    return dao.queryItemsByIdIn(normalizedIds.split(","));
  }

  @Override
  public Cursor call() {
    return loadCursor();
  }
}
