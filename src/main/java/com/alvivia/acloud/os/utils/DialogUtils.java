package com.alvivia.acloud.os.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The screens' shared helpers: background jobs (with or without a progress dialog), network
 * checks, opening files, camera, gallery and file pickers, leaving the app. A job's callable runs
 * on a worker thread; its success callback gets the result and its error callback the exception,
 * both on the main thread.
 */
public class DialogUtils {

	/** Request code of the camera, which the screens read back in onActivityResult. */
	static final int REQUEST_CAMERA = 6;

	/** The last screen created, for dialogs asked for with a context that is no activity. */
	private static WeakReference<Activity> current;

	/**
	 * Called by every screen in onCreate, before its layout is set: the screen draws its own title
	 * bar, so the window gets none, and it becomes the screen dialogs are shown on.
	 */
	public static void attach(Activity activity) {
		current = new WeakReference<Activity>(activity);
		try {
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			Log.w("DialogUtils", e.getMessage(), e);
		}
	}

	/**
	 * The activity a dialog for context is shown on: context itself (or the activity holding it)
	 * when it is one, else the last attached screen still open; null when there is none.
	 */
	static Activity activityOf(Context context) {
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
		} else if (current != null) {
			activity = current.get();
		}
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		return activity;
	}

	/**
	 * Runs callable on a worker thread; onSuccess gets its result, onError the exception it threw
	 * (or that onSuccess threw). Either callback may be null.
	 */
	public static void runAsync(Callable callable, ResultCallback onSuccess, ResultCallback onError) {
		// The workers read their (empty) parameters as a Void[], so that is what they are given.
		new CallableTask(callable, onSuccess, onError).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Like runAsync, behind a progress dialog with the title and message of the given string ids
	 * (an empty title shows none), which the job closes when it ends. The user can't cancel it:
	 * ProgressCallableTask closes the dialog with cancel(), so an ErrorOnCancelListener on it would
	 * call onError after every job. With no screen to show the dialog on, the job runs without one.
	 */
	public static void runWithProgress(Context context, int titleId, int messageId, Callable callable,
			ResultCallback onSuccess, ResultCallback onError) {
		Activity activity = activityOf(context);
		if (activity == null) {
			runAsync(callable, onSuccess, onError);
			return;
		}
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(titleId);
		dialog.setMessage(activity.getText(messageId));
		dialog.setCancelable(false);
		dialog.show();
		new ProgressCallableTask(callable, dialog, onSuccess, onError)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	public static void runWithProgress(Context context, int titleId, int messageId, Callable callable, ResultCallback onSuccess) { runWithProgress(context, titleId, messageId, callable, onSuccess, null); }

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 0 on Wi-Fi, 1 on any other connection, -1 when not connected.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * Opens a local file (typed by its extension) or a web address with the app the system picks
	 * for it. A missing file or a type no app opens is told in a toast.
	 */
	public static void openFile(Context context, String path) {
		if (HtmlTextUtils.isBlank(path)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String lower = path.trim().toLowerCase(Locale.getDefault());
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			intent.setData(Uri.parse(path.trim()));
		} else {
			File file = FileUtils.toFile(path);
			if (!file.isFile()) {
				ToastUtils.showResource(context, R.string.file_not_found);
				return;
			}
			String type = FileUtils.getMimeTypeOf(context, path);
			intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showResource(context, R.string.error_type);
		} catch (Exception e) {
			Log.e("DialogUtils", e.getMessage(), e);
		}
	}

	public static void showToast(Context context, String text) {
		ToastUtils.showMessage(context, text);
	}

	/**
	 * Starts the camera writing to fileName under ".attachment"; the result comes back under
	 * requestCode.
	 */
	public static void startCamera(Activity activity, String fileName, int requestCode) {
		File file = FileUtils.createFileInDir(".attachment", fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startForResult(activity, intent, requestCode);
	}

	/**
	 * startCamera with request code 6.
	 */
	public static void takePhoto(Activity activity, String fileName) {
		startCamera(activity, fileName, REQUEST_CAMERA);
	}

	/**
	 * Lets the user pick a picture from the gallery; the result's data is its uri.
	 */
	public static void openGallery(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startForResult(activity, intent, requestCode);
	}

	public static void pickImage(Activity activity, int requestCode) { openGallery(activity, requestCode); }

	/**
	 * Lets the user pick a file of mimeType in a chooser titled titleId; the result's data is its
	 * uri.
	 */
	public static void pickFile(Activity activity, String mimeType, int titleId, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(mimeType);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startForResult(activity, Intent.createChooser(intent, activity.getText(titleId)), requestCode);
	}

	private static void startForResult(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showResource(activity, R.string.error_type);
		}
	}

	/**
	 * Asks whether to leave the app; confirming closes every screen (exitApp).
	 */
	public static void confirmExit(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.tip);
		builder.setMessage(R.string.exit_operation);
		builder.setPositiveButton(R.string.btn_comfirm, new ExitAppClickListener(activity));
		builder.setNegativeButton(R.string.btn_cancel, null);
		builder.create().show();
	}

	/**
	 * Closes every screen: each one finishes on this broadcast (RefreshBroadcastReceiver).
	 */
	public static void exitApp(Context context) {
		Intent intent = new Intent("android.alvivia.logout.receiver");
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Closes every screen and opens the login screen.
	 */
	public static void gotoLogin(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.alvivia.acloud.os.ui.LoginActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * Closes the screen, handing data back to the one that started it.
	 */
	public static void goBack(Activity activity, Intent data) {
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	/**
	 * 0 when the window has not been laid out yet.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	public static void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("DialogUtils", e.getMessage(), e);
		}
	}
}
