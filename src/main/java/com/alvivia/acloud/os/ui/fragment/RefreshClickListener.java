/*
 * Forwards taps on the refresh button to the OnTopBarListener. It passes the frame's tv_refresh
 * child rather than the frame, which is null if the frame has no view with that id.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;

class RefreshClickListener implements View.OnClickListener
{
    final HeaderFragment    owner; 
    
    RefreshClickListener(HeaderFragment headerFragment)
    {
        owner = headerFragment;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.topBarListener != null)
        {
        	View refreshText=v.findViewById(R.id.tv_refresh);
            owner.topBarListener.onRefresh(refreshText);
        }
    }
}
