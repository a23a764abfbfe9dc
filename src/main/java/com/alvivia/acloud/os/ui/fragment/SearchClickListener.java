/*
 * Taps on the search button call the listener's onTextChanged with an empty string; with no
 * listener, nothing happens.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
    final HeaderFragment    owner;
    
    SearchClickListener(HeaderFragment headerFragment)
    {
        owner = headerFragment;
    }
    
    @Override
    public void onClick(View v)
    {
        if (owner.topBarListener != null)
        {
            owner.topBarListener.onTextChanged("");
        }
    }
}
