/*
 * Toggles the recorder of a RecordFragment on each tap and swaps the record icon to match the new
 * state.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;

class RecordClickListener
  implements View.OnClickListener
{
  final RecordFragment fragment;

  RecordClickListener(RecordFragment recordFragment)
  {
    this.fragment = recordFragment;
  }

  @Override
  public void onClick(View v)
  {
    // Taps do nothing until the fragment's startRecording has created a recorder.
    if (null != this.fragment.recorder)
    {
      if (this.fragment.recorder.isRecording())
      {
        // While recording, a tap flips between paused and running; record_ing marks running and
        // record marks paused.
        if (this.fragment.recorder.isPaused())
        {
          this.fragment.recordIcon.setImageResource(R.drawable.record_ing);
          this.fragment.recorder.resumeRecording();
        }
        else
        {
          this.fragment.recordIcon.setImageResource(R.drawable.record);
          this.fragment.recorder.pauseRecording();
        }
      }
      else
      {
        // Restarts the existing recorder, which keeps the file path it was built with.
        this.fragment.recordIcon.setImageResource(R.drawable.record_ing);
        this.fragment.recorder.startRecording();
      }
    }
  }
}
