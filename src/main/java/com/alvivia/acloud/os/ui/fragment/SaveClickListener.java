/*
 * Sends taps on the header's save button to the listener's onRightClick, and takes no action when
 * no OnTopBarListener is attached.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
    final HeaderFragment    owner;
    
    SaveClickListener(HeaderFragment headerFragment)
    {
        owner = headerFragment;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.topBarListener != null)
        {
            owner.topBarListener.onRightClick();
        }
    }
}
