/*
 * Callbacks a host activity implements to receive TypeGridFragment's grid events.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

public interface TypeGridListener {
    void onItemClick(View view);

    void onInvalidTouch();
}
