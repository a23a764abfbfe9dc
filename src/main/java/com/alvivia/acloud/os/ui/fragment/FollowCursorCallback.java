/*
 * Turns the default-type cursor into a list of typeId/itemName maps and shows it as a popup list
 * under the anchor view that was tapped. FollowFragment.loadPopupItems pairs it with
 * FollowCursorLoader through DialogUtils.runAsync.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;

class FollowCursorCallback implements ResultCallback {
    final FollowFragment fragment;
    private final View anchorView;

    FollowCursorCallback(FollowFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    public void onCursorLoaded(Cursor cursor) {
        ArrayList customTypes = new ArrayList();
        customTypes = fragment.cursorToItemList(cursor, true);
        // Clearing the field first means the null check always passes, so each tap builds a fresh
        // popup from the current rows.
        fragment.popupWindow = null;
        if (fragment.popupWindow == null) {
            fragment.popupWindow = UiUtils.createOffsetListPopup(fragment.getRootActivity(), customTypes, new NoteTypeItemClickListener(this), new EmptyClickListener(this), -1, true);
        }
        fragment.popupWindow.showAsDropDown(anchorView);
    }

    @Override
    public void onResult(Object result) {
        onCursorLoaded((Cursor) result);
    }
}
