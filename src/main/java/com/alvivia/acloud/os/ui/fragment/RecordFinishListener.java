/*
 * Callback an activity implements to receive the path of the finished recording.
 */
package com.alvivia.acloud.os.ui.fragment;

public abstract interface RecordFinishListener
{
  public abstract void onRecordFinished(String paramString);
}
