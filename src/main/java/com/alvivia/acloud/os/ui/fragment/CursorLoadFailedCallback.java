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
     * On failure, re-enables the hint and clears viewDestroyed without rebinding the adapter, then
     * stops the refresh indicator.
     */
    public void onLoadFailed(Exception error)
    {
    	owner.hintEnabled=true;
        owner.viewDestroyed = false;
        owner.listView.onRefreshComplete();
    }
    
    @Override
    public void onResult(Object result)
    {
        onLoadFailed((Exception)result);
    }
}
