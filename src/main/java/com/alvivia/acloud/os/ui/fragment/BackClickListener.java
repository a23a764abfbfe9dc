/*
 * Handles the header's back button. While the search input is shown, a tap closes the search
 * through onSearchCondition with a new empty Condition. Otherwise it goes to the listener's
 * onLeftClick.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.UiUtils;

class BackClickListener implements View.OnClickListener
{
    final HeaderFragment    owner;
    
    BackClickListener(HeaderFragment headerFragment)
    {
        owner = headerFragment;
    }
    
    @Override
    public void onClick(View v)
    {
        if (UiUtils.isVisible(owner.contentEdit))
        {
             Condition condition = new Condition();
             owner.onSearchCondition(condition);
        }
        else if (owner.topBarListener!= null)
        {
            owner.topBarListener.onLeftClick();
        }
    }
}
