/*
 * Opens WaitDetailActivity for a tapped upcoming reminder row, passing the row's item id. It also
 * stores the row's content text under the "waitContent" preference.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.WaitDetailActivity;
import com.alvivia.acloud.os.ui.adapter.WarnViewHolder2;
import com.alvivia.acloud.os.utils.PrefsUtils;

class WaitFutureItemClickListener implements AdapterView.OnItemClickListener {
    final WaitFutureFragment fragment;

    WaitFutureItemClickListener(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WarnViewHolder2 holder=(WarnViewHolder2)view.getTag();
        // The preference is blanked first, then overwritten with the row's text.
        PrefsUtils.putStringPref(fragment.context, "waitContent", "");
        String content = holder.tvContent.getText().toString();
        PrefsUtils.putStringPref(fragment.context, "waitContent", content);
        Intent intent = new Intent();
         intent.putExtra("_itemId",holder.itemId);
        intent.setClass(fragment.context,WaitDetailActivity.class);
        // Started with request code 26 from the fragment's activity, so Android delivers the
        // result to that activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, 26);
    }
}
