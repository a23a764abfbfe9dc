/*
 * Applies a loaded note Cursor to the follow list. On first use it builds and binds the
 * FollowAdapter; after that it swaps in the new cursor. It then restores the adapter and scroll
 * position if the view was rebuilt, toggles the empty-list hint and ends the pull-to-refresh
 * state. It shares hintEnabled, viewDestroyed and firstVisibleItem with FollowFragment and
 * CursorQueryTask.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.FollowAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CursorLoadedCallback implements ResultCallback
{
    final FollowFragment    owner;
    
    CursorLoadedCallback(FollowFragment fragment)
    {
        owner = fragment;
    }
    
    public void onCursorLoaded(Cursor cursor)
    {
    	// Undoes the false that CursorQueryTask set when the query began.
    	owner.hintEnabled=true;
        if (owner.followAdapter == null)
        {
            owner.followAdapter = new FollowAdapter(owner.getActivity(),
                                                            cursor,
                                                            owner.listView,
                                                            owner);
            owner.listView.setAdapter(owner.followAdapter);
        }
        else
        {
        	//如果cursor不为空，首先刷新数据源,然后再刷新适配器数据
            if(cursor!=null){
            	// A null cursor keeps the current one, so the list still shows the old rows.
            	owner.followAdapter.changeCursor(cursor);
            }
            owner.followAdapter.notifyDataSetChanged();
        }
        
        if (owner.viewDestroyed)
        {
            owner.viewDestroyed = false;
            owner.listView.setAdapter(owner.followAdapter);
            // setAdapter puts the rebuilt list back at the top, so firstVisibleItem returns the
            // user to where they were.
            owner.listView.setSelection(owner.firstVisibleItem);
        }
        
        
        // An empty result, or a null one while the adapter shows no rows, shows the hint built from
        // R.string.custom. Otherwise the hint is hidden.
        if((cursor==null && owner.followAdapter.getCount()==0)
                || (cursor!=null && cursor.getCount()==0)){
        	String custom = owner.getResources().getString(
    				R.string.custom);
    		String hint = owner.getResources().getString(
    				R.string.custom_function, custom);
    		owner.customHintText.setText(hint);
    		UiUtils.showView(owner.customHintLayout);
        }else{
        	UiUtils.hideView(owner.customHintLayout);
        }
        
        owner.listView.onRefreshComplete();
    }
    
    @Override
    public void onResult(Object result)
    {
        onCursorLoaded((Cursor)result);
    }
}
