/*
 * Looks up, as a Callable, the customer for the fragment's item id, building a new CustomerBiz
 * from the fragment's activity on each call.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;

import java.util.concurrent.Callable;

class NoteAttributeCustomerLoader implements Callable<Customer>
{
  final NoteAttributeFragment fragment;

  NoteAttributeCustomerLoader(NoteAttributeFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * May return null; NoteAttributeCustomerCallback then falls back to the fragment's pending pairs.
   */
  public Customer loadCustomer()
  {
    CustomerBiz biz = new CustomerBiz(this.fragment.getActivity());
    // The item id is read when the call runs, not when this loader was constructed.
    return biz.getCustomerById(this.fragment.getItemId());
  }

  @Override
  public Customer call() {
    return loadCustomer();
  }
}
