/*
 * Toggles a contact row between its short form and its expanded detail section, and swaps the
 * expand or collapse icon to match.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

final class ExpandClickListener implements View.OnClickListener {
    ExpandClickListener(final ManItemAdapter manItemAdapter, final LinkManListItem manViewHolder) {
        this.adapter = manItemAdapter;
        this.holder = manViewHolder;
    }

    final ManItemAdapter adapter;
    private final LinkManListItem holder;

    @Override
    public void onClick(View v) {
        // The current visibility of moreLayout decides the direction, so repeated clicks alternate
        // between the two states.
        if (UiUtils.isVisible(holder.moreLayout)) {
            holder.expandIcon.setImageResource(R.drawable.expand);
            UiUtils.hideView(holder.moreLayout);
        } else {
            UiUtils.showView(holder.moreLayout);
            holder.expandIcon.setImageResource(R.drawable.collapse);
        }
    }
}
