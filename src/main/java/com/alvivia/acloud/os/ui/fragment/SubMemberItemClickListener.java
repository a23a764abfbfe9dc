/*
 * Returns the tapped member to the calling activity and finishes it. The result carries a
 * two-element array under "_data", memberId then the displayed name, with RESULT_OK.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.SubMemberViewHolder;

class SubMemberItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SubMemberFragment fragment;

  SubMemberItemClickListener(SubMemberFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Object tag = view.getTag();
    // Rows without a view holder tag are ignored.
    if (tag != null)
    {
      SubMemberViewHolder holder = (SubMemberViewHolder)tag;
      Intent intent = new Intent();
      intent.putExtra("_data", new String[] { holder.memberId, holder.nameText.getText().toString() });
      this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
      this.fragment.getActivity().finish();
    }
  }
}
