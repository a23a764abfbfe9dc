/*
 * Reports a touch on an invalid grid position to the activity, if the activity listens.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.ui.control.CanDismissListener;

class TypeGridInvalidTouchListener implements CanDismissListener {
    final TypeGridFragment fragment;

    TypeGridInvalidTouchListener(TypeGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canDismiss() {
        if (this.fragment.gridListener != null) {
            fragment.gridListener.onInvalidTouch();
        }
        // Returns false whether or not a listener was notified.
        return false;
    }
}
