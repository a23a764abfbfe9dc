/*
 * Forwards taps on the header's edit view to the OnTopBarListener's onEditClick with the tapped
 * view, and skips this when no listener is attached.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class EditClickListener implements View.OnClickListener
{
    final HeaderFragment    owner;
    
    EditClickListener(HeaderFragment headerFragment)
    {
        owner = headerFragment;
    }
    
    @Override
    public void onClick(View v)
    {
        if (owner.topBarListener != null)
        {
            owner.topBarListener.onEditClick(v);
        }
    }
}
