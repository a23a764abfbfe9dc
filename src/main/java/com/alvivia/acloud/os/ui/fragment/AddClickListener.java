/*
 * Forwards taps on the header's add button to the host's OnTopBarListener with the tapped view,
 * and does nothing when no listener is attached.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class AddClickListener implements View.OnClickListener
{
    final HeaderFragment    owner;
    
    AddClickListener(HeaderFragment headerFragment)
    {
        owner = headerFragment;
    }
    
    @Override
    public void onClick(View v)
    {
        if (owner.topBarListener != null)
        {
            owner.topBarListener.onAddClick(v);
        }
    }
}
