package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CursorLoadFailedCallback implements ResultCallback
{
    final FollowFragment    owner;
    
    CursorLoadFailedCallback(FollowFragment fragment)
    {
        owner = fragment;
    }
    
    /**
     * On failure, re-enables the hint, rebinds the adapter to a rebuilt list before clearing
     * viewDestroyed, then stops the refresh indicator.
     */
    public void onLoadFailed(Exception error)
    {
    	owner.hintEnabled=true;
        if (owner.viewDestroyed)
        {
            owner.listView.setAdapter(owner.followAdapter);
        }
        owner.viewDestroyed = false;
        owner.listView.onRefreshComplete();
    }
    
    @Override
    public void onResult(Object result)
    {
        onLoadFailed((Exception)result);
    }
}
