/*
 * Forwards a tap on a warning row's frame to the adapter's shared click listener, passing the
 * row's checkbox instead of the tapped frame so the listener reads the same tag a direct checkbox
 * tap would give.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class WarnCheckClickListener implements View.OnClickListener {
    final WarnAdapter adapter;

    private final WarnViewHolder2 holder;

    WarnCheckClickListener(WarnAdapter warnAdapter, WarnViewHolder2 holder) {
        this.adapter = warnAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.clickListener != null) {
            // Nothing happens when the adapter was built with a null listener.
            this.adapter.clickListener.onClick(holder.cbWarn);
        }
    }
}
