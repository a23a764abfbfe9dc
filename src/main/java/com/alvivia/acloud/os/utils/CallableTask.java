/*
 * Runs a Callable on an AsyncTask worker thread and reports back on the UI thread. doInBackground
 * keeps either the result or the thrown exception in error, then onPostExecute sends the result to
 * the success callback or the exception to the error callback, and logs it when that callback is
 * null.
 */
package com.alvivia.acloud.os.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.concurrent.Callable;

class CallableTask extends AsyncTask
{
	private final Callable callable;
	private final ResultCallback successCallback;
	private final ResultCallback errorCallback;
	/**
	 * Set on the worker thread and read in onPostExecute; any non-null value selects the error
	 * path.
	 */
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

	CallableTask(Callable callable, ResultCallback onSuccess,
			ResultCallback onError)
	{
		this.callable = callable;
		this.successCallback = onSuccess;
		this.errorCallback = onError;
	}

	@Override
	public void onPostExecute(Object result)
	{
		// Cancellation is reported as a plain Exception with no message.
		if (isCancelled())
		{
			error = new Exception();
		}
		if (error == null)
		{
			if (successCallback != null)
			{
				try
				{
					successCallback.onResult(result);
				}
				catch (Exception e)
				{
					if (errorCallback == null)
					{
						Log.e("Error", e.getMessage(), e);
					}
					else
					{
						errorCallback.onResult(e);
					}
				}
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
