/*
 * Fills the note attribute form from a loaded customer, or from the fragment's pending directory
 * and customer pairs when no customer came back. In both cases it then calls the fragment's
 * loadOwner. It writes the fragment's views and fields directly, so Android requires it to run on
 * the thread that owns those views.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteAttributeCustomerCallback
  implements ResultCallback
{
  final NoteAttributeFragment fragment;

  NoteAttributeCustomerCallback(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void showCustomer(Customer customer)
  {
    if (null == customer)
    {
      // Each pending pair keeps an id at index 0 and a display name at index 1. The name becomes
      // the text and the id the tag. A pair is skipped when isEmptyArray reports it empty.
      if (!HtmlTextUtils.isEmptyArray(this.fragment.pendingDirectory))
      {
        this.fragment.directoryText.setText(this.fragment.pendingDirectory[1]);
        this.fragment.directoryText.setTag(this.fragment.pendingDirectory[0]);
      }

      if (!HtmlTextUtils.isEmptyArray(this.fragment.pendingCustomer))
      {
        this.fragment.customerText.setText(this.fragment.pendingCustomer[1]);
        this.fragment.customerText.setTag(this.fragment.pendingCustomer[0]);
      }

    }
    else
    {
      this.fragment.directoryText.setTag(customer.cItemAppId);
      this.fragment.directoryText.setText(customer.cItemAppName);
      this.fragment.customerText.setText(customer.cItemName);
      this.fragment.customerText.setTag(customer.cItemId);
      // The customer's first and last dates reach the fragment's callback together as one pair.
      this.fragment.callback.onPairSelected(customer.itemFirstDate, customer.itemLastDate);
      this.fragment.addressEdit.setText(customer.itemAddrs);
      this.fragment.addressEdit.setTag(customer.itemAddrs);
      this.fragment.descriptionEdit.setText(customer.nItemBody);
      this.fragment.descriptionEdit.setTag(customer.nItemBody);

      // The raw itemNo is kept in fragment.rating. The bar and its tag get the value from
      // convertRating instead, after the field is cast to int.
      this.fragment.rating = customer.itemNo;
      int rating = this.fragment.convertRating((int) this.fragment.rating);
      this.fragment.ratingBar.setRating(rating);
      this.fragment.ratingBar.setTag(Integer.valueOf(rating));
    }

    // Placed after both branches, so the owner load follows every customer result, a null one
    // included.
    this.fragment.loadOwner();
  }

  @Override
  public void onResult(Object result)
  {
    // The result must be a Customer or null, or the cast throws ClassCastException.
    showCustomer((Customer)result);
  }
}
