/*
 * Stops the fragment's recording when the stop view is clicked.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class RecordStopClickListener
  implements View.OnClickListener
{
  final RecordFragment fragment;

  RecordStopClickListener(RecordFragment recordFragment)
  {
    this.fragment = recordFragment;
  }

  @Override
  public void onClick(View v)
  {
    // stopRecording is reached only while the fragment holds a recorder.
    if (null != this.fragment.recorder)
    {
      this.fragment.stopRecording();
    }
  }
}
