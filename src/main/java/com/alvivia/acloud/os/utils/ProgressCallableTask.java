/*
 * Does the same background run as CallableTask, with a ProgressDialog added. The Callable runs on
 * the worker thread and any exception is kept in error. onPostExecute first closes the dialog,
 * then sends the result to the success callback or the error to the error callback, and logs the
 * error when that callback is null.
 */
package com.alvivia.acloud.os.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.concurrent.Callable;

class ProgressCallableTask extends AsyncTask
{
	private final Callable callable;
	private final ProgressDialog dialog;
	private final ResultCallback successCallback;
	private final ResultCallback errorCallback;
	private Exception error = null;

	public Object runInBackground(Void... params)
	{
		Object result = null;
		try
		{
			result = callable.call();
		}
		catch (Exception e)
		{
			error = e;
		}
		return result;
	}

	@Override
	public Object doInBackground(Object... params)
	{
		return runInBackground();
	}

	ProgressCallableTask(Callable callable, ProgressDialog dialog,
			ResultCallback onSuccess, ResultCallback onError)
	{
		this.callable = callable;
		this.dialog = dialog;
		this.successCallback = onSuccess;
		this.errorCallback = onError;
	}

	@Override
	public void onPostExecute(Object result)
	{
		// Dialog failures are only logged, so the callbacks still run.
		try
		{
			dialog.hide();
			dialog.cancel();
			dialog.dismiss();
		}
		catch (Exception e)
		{
			Log.e("Error", e.getMessage(), e);
		}

		if (isCancelled())
		{
			// Cancellation reaches the error path as an Exception with no message.
			error = new Exception();
		}
		if (error == null)
		{
			if (successCallback != null)
			{
				successCallback.onResult(result);
			}
		}
		else
		{
			if (errorCallback == null)
			{
				Log.e("Error", error.getMessage(), error);
			}
			else
			{
				errorCallback.onResult(error);
			}
		}
	}
}
