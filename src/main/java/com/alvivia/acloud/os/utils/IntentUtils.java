package com.alvivia.acloud.os.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.alvivia.acloud.os.R;

/**
 * The pickers of a note's attachment menu: a photo, a sound recording, any file. Each result comes
 * back to the activity under the given request code with the picked uri as its data.
 */
public class IntentUtils {

	public static void openFile(Context context, String path) {
		DialogUtils.openFile(context, path);
	}

	public static void pickPhoto(Activity activity, int requestCode) {
		DialogUtils.openGallery(activity, requestCode);
	}

	/**
	 * Starts the system's sound recorder.
	 */
	public static void recordAudio(Activity activity, int requestCode) {
		try {
			activity.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION),
					requestCode);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showResource(activity, R.string.error_type);
		}
	}

	public static void pickAnnex(Activity activity, int requestCode) {
		DialogUtils.pickFile(activity, "*/*", R.string.file_brower, requestCode);
	}

	public static void pickFile(Activity activity, String mimeType, int titleId, int requestCode) {
		DialogUtils.pickFile(activity, mimeType, titleId, requestCode);
	}
}
