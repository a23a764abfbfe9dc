/*
 * Finds the owner of the fragment's item through ItemDao. When that owner has no department name,
 * it fills one in from the parent department. It runs as a Callable, and its result goes back as
 * an Owner.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteAttributeOwnerLoader implements Callable<Owner>
{
  final NoteAttributeFragment fragment;

  NoteAttributeOwnerLoader( NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  public Owner loadOwner()
  {
    ItemDao dao = new ItemDao(this.fragment.getActivity());
    Owner owner = dao.findOwnerById(this.fragment.getItemId());
    // The lookup happens only when the department is blank and a parentId exists. The returned
    // pair holds the name at index 1. An empty pair leaves itemDept blank.
    if ((HtmlTextUtils.isBlank(owner.itemDept)) && (!HtmlTextUtils.isBlank(owner.parentId)))
    {
      String[] itemArr = dao.queryDepartmentIdAndName(owner.parentId);
      if (!(HtmlTextUtils.isEmptyArray(itemArr)))
      {
        owner.itemDept = itemArr[1];
      }
    }
    return owner;
  }

  @Override
  public Owner call() {
    return loadOwner();
  }
}
