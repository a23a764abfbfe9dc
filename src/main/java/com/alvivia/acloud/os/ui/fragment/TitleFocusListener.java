/*
 * Switches the window's soft-input mode as the title field gains or loses focus. Gaining focus
 * selects pan mode. Losing it selects resize mode only while the text editor is hidden, which is
 * the WebView layout that LoadWebPageCallback also sets to resize.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.view.WindowManager;

import com.alvivia.acloud.os.utils.UiUtils;

class TitleFocusListener implements View.OnFocusChangeListener {
    final ContentFragment fragment;

    TitleFocusListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.getRootActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            // While the text editor is visible, the pan mode set on focus stays in place.
            if (!UiUtils.isVisible(fragment.contentEdit)) {
                fragment.getRootActivity().getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }
}
