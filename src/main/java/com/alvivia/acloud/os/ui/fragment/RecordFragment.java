/*
 * Audio recording screen that inflates the record layout and wires a record/pause toggle and a
 * stop control. It drives an AudioRecorder that writes a new mp3 file and reports progress through
 * a RecordProgressHandler. startRecording must run first, because it creates the recorder that the
 * toggle acts on. On stop, the file path goes to the host activity if that activity implements
 * RecordFinishListener.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.service.AudioRecorder;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;

public class RecordFragment extends SpinnerFragment
{
  private String filePath;
  /**
   * Stays null until startRecording runs, and RecordClickListener checks for that.
   */
  AudioRecorder recorder = null;

  private FrameLayout recordFrame = null;
  ImageView recordIcon;
  private FrameLayout stopFrame = null;

  private ProgressBar progressBar = null;
  private TextView timeText = null;

  /**
   * Stays null when the host activity does not implement the interface.
   */
  private RecordFinishListener finishListener = null;
  private RecordProgressHandler progressHandler;
  private void bindClicks()
  {
    this.recordFrame.setOnClickListener(new RecordClickListener(this));

    this.stopFrame.setOnClickListener(new RecordStopClickListener(this));
  }

  public void startRecording()
  {
    // The handler needs at least two labels: index 0 while running or reset, index 1 after stop.
    String[] labels = getResources().getStringArray(R.array.recordArrays);
    this.progressHandler = new RecordProgressHandler(this.progressBar, this.timeText, labels);
    // The name is the current time in milliseconds plus ".mp3", for example 12345.mp3, in the
    // ".attachment" directory, so each call starts a new file.
    this.filePath = FileUtils.createFileInDir(".attachment", new StringBuilder(String.valueOf(DateUtils.nowMillis())).append(".mp3").toString()).getAbsolutePath();
    // Each call builds a new handler and recorder bound to the new path.
    this.recorder = new AudioRecorder(this.filePath, this.progressHandler);
    this.recorder.startRecording();
  }

  public void stopRecording()
  {
    // Nothing is stopped or reported when no recording is in progress.
    if ((null != this.recorder) && (this.recorder.isRecording()))
    {
      this.recorder.stopRecording();
      if (null != this.finishListener)
      {
        this.finishListener.onRecordFinished(this.filePath);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // This runs after onViewCreated has looked up the frames, so the listeners attach to existing
    // views.
    bindClicks();
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      this.finishListener = ((RecordFinishListener)activity);
    }
    catch (ClassCastException e)
    {
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the view to the container itself.
    return inflater.inflate(R.layout.record, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    this.recordFrame = ((FrameLayout)view.findViewById(R.id.frame_record));
    this.recordIcon = ((ImageView)view.findViewById(R.id.img_record));
    this.stopFrame = ((FrameLayout)view.findViewById(R.id.frame_stop));

    this.progressBar = ((ProgressBar)view.findViewById(R.id.pbar_record));
    this.timeText = ((TextView)view.findViewById(R.id.record_text));
  }
}
