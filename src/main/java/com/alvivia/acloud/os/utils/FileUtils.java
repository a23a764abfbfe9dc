package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.alvivia.acloud.os.http.FilePart;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.http.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Files of the app. They live in folders (".header" for heads, ".attachment" for attachments and
 * photos, ".message" for chat files, "alvivia_pictrue" for saved pictures, "data" for the old
 * database) under one folder on the external storage. A downloaded file is named by
 * generateFileName from its url, so the same url always finds the same local copy.
 */
public class FileUtils {

	/** Folder of the app on the external storage. */
	static final String ROOT_NAME = "alvivia";

	/** Download result codes, as StatusCallback.onCode and ProgressCallback.onProgress get them. */
	static final int CODE_DONE = 10001;
	static final int CODE_NOT_FOUND = 10011;
	static final int CODE_IO_ERROR = 10004;
	static final int CODE_ERROR = 10005;

	static File getRootDir() {
		return new File(Environment.getExternalStorageDirectory(), ROOT_NAME);
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The absolute path of name inside folder dir; nothing is created.
	 */
	public static String combinePath(String dir, String name) {
		return new File(new File(getRootDir(), dir), name).getAbsolutePath();
	}

	/**
	 * The file name inside folder dir; the folder is created, the file is not.
	 */
	public static File getFileInDir(String dir, String name) {
		File folder = new File(getRootDir(), dir);
		folder.mkdirs();
		return new File(folder, name);
	}

	/**
	 * Like getFileInDir, and an absent file is created empty.
	 */
	public static File createFileInDir(String dir, String name) {
		File file = getFileInDir(dir, name);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static boolean isNonEmptyFile(String path) {
		if (HtmlTextUtils.isBlank(path)) {
			return false;
		}
		File file = toFile(path);
		return file.isFile() && file.length() > 0;
	}

	public static boolean isNonEmptyFileInDir(String dir, String name) {
		if (HtmlTextUtils.isBlank(name)) {
			return false;
		}
		return isNonEmptyFile(combinePath(dir, name));
	}

	public static boolean deleteFileInDir(String dir, String name) {
		return new File(combinePath(dir, name)).delete();
	}

	/**
	 * A "file://" prefix is dropped.
	 */
	public static File toFile(String path) {
		if (path != null && path.startsWith("file://")) {
			path = path.substring("file://".length());
		}
		return new File(path);
	}

	/**
	 * The last segment of a path or url, without its query; e.g. "http://h/a/b.png?x=1" gives
	 * "b.png".
	 */
	public static String getFileName(String path) {
		if (HtmlTextUtils.isBlank(path)) {
			return "";
		}
		String name = path.trim();
		int query = name.indexOf('?');
		if (query > -1) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * The local name of the copy of url: the MD5 of the lower-cased url, then the extension of its
	 * file name, e.g. "http://h/data/a.JPG" gives "<32 hex digits>.jpg".
	 */
	public static String generateFileName(String url) {
		if (HtmlTextUtils.isBlank(url)) {
			return "";
		}
		String key = url.trim().toLowerCase(Locale.getDefault());
		return Md5.digestHex(key) + getExtension(key);
	}

	/**
	 * ".jpg" for "a/b.jpg", "" when the file name has no dot.
	 */
	static String getExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot > -1 ? name.substring(dot).toLowerCase(Locale.US) : "";
	}

	public static String createImageFileName() {
		return DateUtils.nowMillis() + ".jpg";
	}

	public static String createAudioFileName() {
		return DateUtils.nowMillis() + ".amr";
	}

	public static String createFileName() {
		return DateUtils.nowMillis() + ".png";
	}

	/**
	 * 0 when the file is missing or empty.
	 */
	public static long getFileSize(String path) {
		if (HtmlTextUtils.isBlank(path)) {
			return 0;
		}
		return toFile(path).length();
	}

	/**
	 * The MIME type from the file's extension (or from the provider for a content uri), null when
	 * unknown.
	 */
	public static String getMimeTypeOf(Context context, String path) {
		if (HtmlTextUtils.isBlank(path)) {
			return null;
		}
		if (path.startsWith("content://")) {
			return context.getContentResolver().getType(Uri.parse(path));
		}
		String ext = getExtension(path);
		if (ext.length() < 2) {
			return null;
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));
		if (type == null) {
			type = URLConnection.guessContentTypeFromName("f" + ext);
		}
		return type;
	}

	public static boolean isImageFile(Context context, String path) {
		String type = getMimeTypeOf(context, path);
		return type != null && type.startsWith("image/");
	}

	/**
	 * Checks a picked picture: 0 the file is missing or empty, 1 it is not an image, 2 it is
	 * larger than ImageUtils.getMaxImageBytes allows, 3 it can be used.
	 */
	public static int getLocalFileType(Context context, String path) {
		if (!isNonEmptyFile(path)) {
			return 0;
		}
		if (!isImageFile(context, path)) {
			return 1;
		}
		if (getFileSize(path) > ImageUtils.getMaxImageBytes(context)) {
			return 2;
		}
		return 3;
	}

	/**
	 * The file path behind a picker's result: a file uri gives its path, a content uri the path
	 * the media store knows, else a copy made under ".attachment". Null when it can't be read.
	 */
	public static String resolveUriPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return uri.getPath();
		}
		if (!"content".equals(scheme)) {
			return null;
		}
		String name = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (data > -1 && isNonEmptyFile(cursor.getString(data))) {
					return cursor.getString(data);
				}
				int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				if (display > -1) {
					name = cursor.getString(display);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (HtmlTextUtils.isBlank(name)) {
			name = generateFileName(uri.toString());
		}
		try {
			InputStream is = context.getContentResolver().openInputStream(uri);
			if (is == null) {
				return null;
			}
			File copy = writeStreamToFile(".attachment/" + Md5.digestHex(uri.toString()),
					getFileName(name), is);
			return copy.isFile() ? copy.getAbsolutePath() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The copy for an attachment path or url: the path itself when it is a local file, else its
	 * generated name in dir.
	 */
	public static String resolveLocalPath(String dir, String pathOrUrl) {
		if (isNonEmptyFile(pathOrUrl)) {
			return pathOrUrl;
		}
		return combinePath(dir, generateFileName(pathOrUrl));
	}

	/**
	 * Writes the whole stream into name in folder dir and closes it. The data goes to a temporary
	 * file first, so a broken download leaves no half file under the final name.
	 */
	public static File writeStreamToFile(String dir, String name, InputStream is) {
		File file = getFileInDir(dir, name);
		File temp = new File(file.getAbsolutePath() + ".tmp");
		OutputStream os = null;
		try {
			os = new FileOutputStream(temp);
			copy(is, os);
			os.close();
			os = null;
			file.delete();
			temp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			temp.delete();
		} finally {
			close(os);
			close(is);
		}
		return file;
	}

	public static void writeBytesToPath(String path, byte[] bytes) {
		OutputStream os = null;
		try {
			File file = toFile(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			os = new FileOutputStream(file);
			os.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(os);
		}
	}

	/**
	 * Returns the absolute path written, null when the write fails.
	 */
	public static String writeBytesToFile(String dir, String name, byte[] bytes) {
		String path = getFileInDir(dir, name).getAbsolutePath();
		writeBytesToPath(path, bytes);
		File written = new File(path);
		return written.isFile() && written.length() == bytes.length ? path : null;
	}

	public static void saveBitmapAsPng(Bitmap bitmap, String path) {
		ImageUtils.saveBitmap(bitmap, path);
	}

	/**
	 * The file's bytes as Base64 text, as the server takes a photo; null when it can't be read.
	 */
	public static String readFileToString(String path) {
		InputStream is = null;
		try {
			is = new FileInputStream(toFile(path));
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			copy(is, bytes);
			return Base64Codec.encode(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(is);
		}
	}

	public static boolean copyFile(String from, String to) {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(toFile(from));
			File target = toFile(to);
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			os = new FileOutputStream(target);
			copy(is, os);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(is);
			close(os);
		}
	}

	public static void deleteRecursively(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	/**
	 * Deletes the downloaded heads and chat files; attachments stay, as some may not be uploaded
	 * yet.
	 */
	public static void clearCacheDir() {
		deleteRecursively(new File(getRootDir(), ".header"));
		deleteRecursively(new File(getRootDir(), ".message"));
	}

	public static void clearAppCache(Context context) {
		File[] children = context.getCacheDir().listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
	}

	/**
	 * An upload part for the file, typed by its extension.
	 */
	public static FilePart createFileDescriptor(Context context, String path) {
		return new FilePart(toFile(path), getMimeTypeOf(context, path));
	}

	/**
	 * The local copy of url in folder, downloaded first when it isn't there; null when the
	 * download fails. Runs on the caller's thread.
	 */
	public static String getOrFetchLocalFile(Context context, String url, String folder) {
		try {
			return fetchToFolder(url, folder);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getLocalPath(Context context, String url, String folder) {
		return getOrFetchLocalFile(context, url, folder);
	}

	public static String getHeaderFilePath(Context context, String url) {
		return getOrFetchLocalFile(context, url, ".header");
	}

	/**
	 * Throws FileNotFoundException when the server has no such file or sends it empty.
	 */
	static String fetchToFolder(String url, String folder) throws IOException {
		String name = generateFileName(url);
		if (isNonEmptyFileInDir(folder, name)) {
			return combinePath(folder, name);
		}
		InputStream is = HttpUtil.openStream(url);
		if (is == null) {
			throw new FileNotFoundException(url);
		}
		String path = ImageUtils.saveStreamToCache(url, is, 0, folder);
		if (!isNonEmptyFile(path)) {
			throw new FileNotFoundException(url);
		}
		return path;
	}

	/**
	 * Downloads an attachment into ".attachment" on a worker thread. callback then gets the local
	 * path with code 10001, or null with 10011 (no such file), 10004 (network failure) or 10005.
	 */
	public static void fetchAttachment(String url, ProgressCallback callback) {
		new Thread(new AttachmentFetchTask(url, callback)).start();
	}

	/**
	 * Downloads url into its generated name in folder on a worker thread; callback hears the
	 * progress, the end (onMessage with the url) and any failure (onCode) on the main thread.
	 */
	public static void downloadAsync(String url, String folder, StatusCallback callback) {
		String filePath = getFileInDir(folder, generateFileName(url)).getAbsolutePath();
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new LoadTask(url, filePath, handler, callback)).start();
	}

	/**
	 * The download behind downloadAsync. Each report is posted to handler: the progress whenever
	 * the percentage changes, then onMessage(url), or onCode(url, 10011) for a missing or empty
	 * file, 10004 for a network failure, 10005 for any other failure.
	 */
	public static void downloadWithProgress(String url, String filePath, Handler handler,
			StatusCallback callback) {
		File file = toFile(filePath);
		File temp = new File(file.getAbsolutePath() + ".tmp");
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			conn = (HttpURLConnection) new URL(HtmlTextUtils.encodeUri(url)).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(60 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				handler.post(new ReportTaskA(callback, url));
				return;
			}
			long total = conn.getContentLength();
			is = conn.getInputStream();
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			os = new FileOutputStream(temp);
			byte[] buffer = new byte[8 * 1024];
			int downloaded = 0;
			long lastPercent = -1;
			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
				downloaded += read;
				if (total > 0 && downloaded * 100L / total != lastPercent) {
					lastPercent = downloaded * 100L / total;
					handler.post(new ProgressCallbackTask(callback, url, total, downloaded));
				}
			}
			os.close();
			os = null;
			if (downloaded == 0) {
				temp.delete();
				handler.post(new ReportTaskB(callback, url));
				return;
			}
			file.delete();
			temp.renameTo(file);
			handler.post(new CallbackTask(callback, url));
		} catch (IOException e) {
			e.printStackTrace();
			temp.delete();
			handler.post(new ReportTaskC(callback, url));
		} catch (Exception e) {
			e.printStackTrace();
			temp.delete();
			handler.post(new ReportTaskD(callback, url));
		} finally {
			close(os);
			close(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static void copy(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[8 * 1024];
		int read;
		while ((read = is.read(buffer)) != -1) {
			os.write(buffer, 0, read);
		}
	}

	static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
