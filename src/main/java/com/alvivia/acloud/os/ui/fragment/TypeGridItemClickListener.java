/*
 * Forwards grid item clicks to the hosting activity.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class TypeGridItemClickListener implements AdapterView.OnItemClickListener {
    final TypeGridFragment fragment;

    TypeGridItemClickListener(TypeGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (this.fragment.gridListener != null) {
            // Only the clicked view is passed on; the position and id are not forwarded, so the
            // receiver works from the view.
            this.fragment.gridListener.onItemClick(view);
        }
    }
}
