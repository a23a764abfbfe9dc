/*
 * Handler that turns recorder messages into progress bar and elapsed-time updates on the thread
 * whose looper it was created on. Message 1 is a progress tick, 2 marks a stop and 3 resets the
 * timer. The text uses labels[0] while running or after a reset and labels[1] after a stop.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivia.acloud.os.utils.DateUtils;

public class RecordProgressHandler extends Handler
{
  private ProgressBar progressBar;
  private TextView timeText;
  /**
   * Set on the first tick and cleared by a reset, so timing always counts from the first tick
   * after the last reset.
   */
  private long startTime = 0L;
  private long endTime = 0L;
  /**
   * Kept between messages so a stop message can repeat the last time shown.
   */
  private String elapsedText;
  private String[] labels;

  public RecordProgressHandler(ProgressBar progressBar, TextView timeText, String[] labels)
  {
    this.progressBar = progressBar;
    this.timeText = timeText;
    this.labels = labels;
  }

  public void sendReset()
  {
    Message message = new Message();
    message.what = 3;
    sendMessage(message);
  }

  public void sendStop()
  {
    Message message = new Message();
    message.what = 2;
    sendMessage(message);
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      this.progressBar.setProgress(msg.arg1);
      // A start time of zero means there has been no tick since construction or the last reset.
      if (this.startTime == 0L)
      {
        this.startTime = System.currentTimeMillis();
      }

      // The length comes from the message bundle under key "data" and defaults to 0.
      long currentLength = msg.getData().getLong("data", 0L);
      this.endTime = System.currentTimeMillis();
      this.elapsedText = DateUtils.formatCountdown(this.startTime, this.endTime, currentLength);
      this.timeText.setText(new StringBuilder(String.valueOf(this.labels[0])).append(" ").append(this.elapsedText).toString());
      break;
    case 2:
      this.progressBar.setProgress(0);
      this.timeText.setText(new StringBuilder(String.valueOf(this.labels[1])).append(" ").append(this.elapsedText).toString());
      break;
    case 3:
      // After a reset the text shows "00:00" until the next tick.
      this.elapsedText = "00:00";
      this.startTime = 0L;
      this.endTime = 0L;
      this.timeText.setText(new StringBuilder(String.valueOf(this.labels[0])).append(" ").append(this.elapsedText).toString());
    }
  }
}
