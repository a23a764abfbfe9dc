/*
 * Decodes, scales, rounds, composes, compresses and saves bitmaps for head images, attachments and
 * group avatars, and lists device images through MediaStore. File decoders read bounds first and
 * then pick a sample size, through calculateInSampleSize and computeSampleSize or a power-of-two
 * formula, before the real decode. Head loaders chain decodeSampledFile, scaleBitmap and
 * roundCorners, with a default head drawable when decoding yields nothing. createGroupAvatar reads
 * layout points with parseAvatarPoints, decodes up to four heads and stacks them with
 * composeGroupAvatar and overlayBitmap. The only shared state is fileLocks, which orders
 * saveStreamToCache calls per url.
 */
package com.alvivia.acloud.os.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.BitmapPointEntity;
import com.alvivia.acloud.os.models.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ImageUtils {

	/**
	 * Maps a url to the ReentrantLock that saveStreamToCache holds while checking and writing that
	 * url's file; entries are added on first use and never removed here, and the map itself is
	 * only touched while synchronized on it.
	 */
	public static Map fileLocks = new HashMap();
	
	/**
	 * Maps the "pic_quality" preference (default 1) to a byte limit: 0 gives 4194304 (4 MiB), 2
	 * gives 512000, and any other value, including the default, gives 2097152 (2 MiB).
	 */
	public static int getMaxImageBytes(Context context) {
		int type = PrefsUtils.getIntPref(context, "pic_quality", 1);
		int max_file_size = 0;
		switch (type) {
		case 0:
			max_file_size = 4194304;
			break;
		case 2:
			max_file_size = 512000;
			break;
		default:
			max_file_size = 2097152;
			break;
		}
		return max_file_size;
	}
	
	/**
	 * Returns -1 for image MIME types so callers decode the file itself; otherwise the first of
	 * audio, zip, video, text found anywhere in the MIME string picks the icon (for example
	 * "application/zip" matches zip), with preview choosing the *_image variant over draw_*; empty
	 * or unmatched types get unkown_fileformat_image.
	 */
	public static int getFileIconRes(Context context, String filepath, boolean preview) {
		int iconRes = R.drawable.unkown_fileformat_image;
		String mimeType = FileUtils.getMimeTypeOf(context, filepath);
		if (!TextUtils.isEmpty(mimeType)) {
			if (mimeType.lastIndexOf("image") > -1) {
				iconRes = -1;
			} else if (mimeType.lastIndexOf("audio") > -1) {
				iconRes = preview ? R.drawable.music_image : R.drawable.draw_music;
			} else if (mimeType.lastIndexOf("zip") > -1) {
				iconRes = preview ? R.drawable.zip_image : R.drawable.draw_zip;
			} else if (mimeType.lastIndexOf("video") > -1) {
				iconRes = preview ? R.drawable.record_image : R.drawable.draw_record;
			} else if (mimeType.lastIndexOf("text") > -1) {
				iconRes = preview ? R.drawable.text_image : R.drawable.draw_text;
			}
		}
		return iconRes;
	}

	/**
	 * Rounds the raw factor up: results up to 8 become the next power of two (3 gives 4, 5 gives
	 * 8), larger ones the next multiple of 8 (13 gives 16); the second and third arguments reach
	 * computeSampleSize as minSideLength and maxNumOfPixels, and callers pass -1 and a pixel
	 * budget.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int roundedSize;
		int size = computeSampleSize(options, reqWidth, reqHeight);
		if (size <= 8) {
			roundedSize = 1;
			while (roundedSize < size) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (size + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * Needs outWidth and outHeight from a bounds-only decode; lowerBound is the smallest factor
	 * keeping pixels within the budget, e.g. 4000x3000 with 921600 gives ceil(sqrt(13.02)) = 4,
	 * and upperBound is the largest factor keeping both sides at least minSideLength, or 128 when
	 * that is -1.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With both limits off the factor is 1, with only the pixel budget it is lowerBound,
		// otherwise the side limit wins.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * identityBitmap hands back its argument, so the result is the bitmap scaled to a phone_head
	 * square with no corner rounding.
	 */
	public static Bitmap makeRoundHead(Context context, Bitmap bitmap) {
		Resources resources = context.getResources();
		int size = resources.getDimensionPixelSize(R.dimen.phone_head);
		bitmap = scaleBitmap(bitmap, size, size);
		bitmap = identityBitmap(bitmap);
		return bitmap;
	}

	/**
	 * Scales to a max_header_image square and rounds corners with radius 3.
	 */
	public static Bitmap toMaxHeader(Context context, Bitmap bitmap) {
		Resources resources = context.getResources();
		int size = resources.getDimensionPixelSize(R.dimen.max_header_image);
		bitmap = scaleAndRound(bitmap, size);
		return bitmap;
	}

	/**
	 * The square scale ignores aspect ratio, so non-square input is stretched before rounding.
	 */
	private static Bitmap scaleAndRound(Bitmap bitmap, int size) {
		bitmap = scaleBitmap(bitmap, size, size);
		bitmap = roundCorners(bitmap, 3);
		return bitmap;
	}

	
	/**
	 * Decodes so the pixel count stays near the screen's pixel count, e.g. a 1080x1920 screen
	 * gives a budget of 2073600; returns null for a missing or empty file or a failed decode.
	 */
	public static Bitmap decodeScaledBitmap(Context context, String filename) {
		Bitmap bitmap = null;
		if (FileUtils.isNonEmptyFile(filename)) {
			final DeviceInfo deviceInfo = new DeviceInfo(context);
			int screenWidth = deviceInfo.getScreenWidth();
			int screenHeight = deviceInfo.getScreenHeight();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, opts);
			
			opts.inSampleSize = ImageUtils.calculateInSampleSize(opts, -1, screenHeight*screenWidth);
			// Keeps the sample size at least 1, the smallest factor that means full size.
			if(opts.inSampleSize <= 0)
				opts.inSampleSize = 1;
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filename, opts);
		}
		return bitmap;
	}

	/**
	 * Falls back to default_head_image when the file gives no bitmap, so callers always get a
	 * rounded square of the given size.
	 */
	public static Bitmap loadRoundedHead(Context context, String path,
			int size) {
		Bitmap bitmap = decodeSampledFile(path);
		Resources resources = context.getResources();
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(resources,R.drawable.default_head_image);
		return scaleAndRound(bitmap, size);
	}

	/**
	 * Power-of-two sampled decode bounded by the pic_size dimension.
	 */
	private static Bitmap loadPicThumb(Context context, String filePath) {
		Resources resources = context.getResources();
		int size = resources.getDimensionPixelSize(R.dimen.pic_size);
		return decodeScaledStream(context, filePath, size);
	}

	/**
	 * Same fallback as loadRoundedHead, but scaled to phone_head without rounding.
	 */
	private static Bitmap loadHeaderBitmap(Context context, String filePath) {
		Bitmap bitmap = decodeSampledFile(filePath);
		Resources resources = context.getResources();
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(resources,R.drawable.default_head_image);
		int size = resources.getDimensionPixelSize(R.dimen.phone_head);
		return scaleBitmap(bitmap, size, size);
	}

	/**
	 * Clears a new ARGB_8888 canvas, paints an opaque rounded rectangle as a mask, then draws the
	 * source with SRC_IN so source pixels survive only where the mask is; the mask colour never
	 * shows, and the cut corners stay transparent.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float roundPixels) {
		Bitmap roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundCornerBitmap);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundCornerBitmap;
	}

	/**
	 * Scales x and y separately so the output is exactly w by h, e.g. 400x200 to 100x100 uses
	 * factors 0.25 and 0.5 and distorts; null input returns null.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return resizedBitmap;
	}

	/**
	 * Copies the base onto a new ARGB_8888 bitmap of the same size and draws the overlay with its
	 * top-left at point; parts past the edges are clipped, and any null argument returns null.
	 */
	public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overlay,
			PointF point) {
		if (bitmap == null || overlay == null || point == null)
			return null;
		Bitmap groupBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(groupBitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(overlay, point.x, point.y, null);
		canvas.save(31);
		canvas.restore();
		return groupBitmap;
	}

	/**
	 * Needs positive intrinsic width and height, since createBitmap rejects sizes of zero or less;
	 * opaque drawables use RGB_565, half the memory of ARGB_8888.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? android.graphics.Bitmap.Config.ARGB_8888
								: android.graphics.Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Converts, scales to a midl_header_image square and rounds with radius 5; a null drawable
	 * gives null.
	 */
	private static Bitmap drawableToRoundHead(Drawable drawable, Context context) {
		if (drawable == null)
			return null;
		Bitmap bitmap = drawableToBitmap(drawable);
		Resources resources = context.getResources();
		int size = resources.getDimensionPixelSize(R.dimen.midl_header_image);
		bitmap = scaleBitmap(bitmap, size, size);
		bitmap = roundCorners(bitmap, 5);
		return bitmap;
	}

	/**
	 * Pixel budget 900*1024 = 921600; e.g. 3000x2000 gives ceil(sqrt(6000000/921600)) = 3, rounded
	 * to 4, decoding at 750x500.
	 */
	public static Bitmap decodeSampledFile(String path) {
		Bitmap bitmap = null;
		if (FileUtils.isNonEmptyFile(path)){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = ImageUtils.calculateInSampleSize(options,-1, 900*1024);
			if(options.inSampleSize <= 0)
				options.inSampleSize = 1;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
		}
		return bitmap;
	}

	/**
	 * Returns the cached file path for url inside folderName, writing the stream only when no
	 * non-empty file of that generated name exists; a null stream gives null.
	 */
	public static String saveStreamToCache(String url, InputStream is, int type,String folderName) {
		if (is == null)
			return null;
		String thePath = null;
		ReentrantLock lock = null;
		// Lookup and insert happen under one monitor so two threads with the same url always share
		// one lock.
		synchronized (fileLocks) {
			if (fileLocks.get(url) == null) {
				lock = new ReentrantLock();
				fileLocks.put(url, lock);
			} else
				lock = (ReentrantLock) fileLocks.get(url);
		}
		// Holding the lock across the existence check and the write makes a second caller for the
		// same url wait and then find the finished file instead of writing it again.
		lock.lock();
		try {
			final String filename = FileUtils.generateFileName(url);
			if (FileUtils.isNonEmptyFileInDir(folderName, filename)) {
				thePath = FileUtils.combinePath(folderName, filename);
				// When the file already exists the stream is closed without being read.
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				File file = FileUtils.writeStreamToFile(folderName, filename, is);
				thePath = file.getAbsolutePath();
			}
		} finally {
			lock.unlock();
		}
		return thePath;
	}

	/**
	 * Each point gives position and size on a 200x200 canvas; bitmaps are taken in the same order
	 * as points, so there must be at least as many bitmaps as points, and extractThumbnail
	 * centre-crops each to the point's size before it is overlaid.
	 */
	@SuppressLint("NewApi")
	public static Bitmap composeGroupAvatar(List points,Bitmap... bitmaps) {
		Bitmap composite = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		int index = 0;
		Bitmap tempBitmap = null;
		for (BitmapPointEntity point : (List<BitmapPointEntity>) points) {
			tempBitmap = ThumbnailUtils.extractThumbnail(
					bitmaps[index],
					(int)point.width,
					(int)point.height);
			index++;
			composite = overlayBitmap(composite,
					tempBitmap,
					new PointF(point.x, point.y));
		}
		return composite;
	}

	/**
	 * Draws a preview image of an attachment (file icon, name, time and size)
	 * and saves it as a png in the attachment folder.
	 * @return path of the saved preview
	 */
	public static String createAttachmentPreview(Context context, String filePath, String time, long fileSize) {
		Resources resources = context.getResources();
		Bitmap icon = BitmapFactory.decodeResource(resources, getFileIconRes(context, filePath, false));
		String fileName = FileUtils.getFileName(filePath);
		// The extension of the file name is cut at its last dot before ".png" is appended; a name
		// without one keeps the whole path.
		int dot = filePath.lastIndexOf(".");
		// The dot must follow the last slash, so a dot in a directory name is ignored:
		// "/sd/v1.2/notes" keeps the whole path and becomes "/sd/v1.2/notes.png" before
		// generateFileName.
		String previewName = FileUtils.generateFileName((dot > filePath.lastIndexOf("/") ? filePath.substring(0, dot) : filePath) + ".png");
		int width = icon.getWidth();
		int height = icon.getHeight();
		// Layout from the icon size: a 48px icon gives a 240x58 canvas, text at x 58, the name at
		// y 21 and the date and size line at y 43.
		int textX = width + 10;
		int textY = height / 3 + 5;
		Bitmap preview = Bitmap.createBitmap(width * 5, height + 10, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(preview);
		canvas.drawColor(resources.getColor(R.color.light_grey));
		Paint paint = new Paint();
		paint.setColor(resources.getColor(R.color.draw_text_color));
		paint.setTextSize(12);
		String info = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm") + "  "
				+ Formatter.formatFileSize(context, fileSize);
		canvas.drawBitmap(icon, 5, 5, paint);
		canvas.drawText(fileName, textX, textY, paint);
		canvas.drawText(info, textX, 12 + (textY + 10), paint);
		// The name depends only on the source path, so a later preview for the same file
		// overwrites the earlier one.
		String path = FileUtils.getFileInDir(".attachment", previewName).getAbsolutePath();
		saveBitmap(preview, path);
		return path;
	}

	/**
	 * Combines up to four head images into one group image saved in the message folder.
	 * @return path of the saved image, or "" for fewer than two heads or when no image could be made
	 */
	public static String createGroupAvatar(Context context, List headUrls) {
		if (headUrls == null || headUrls.isEmpty() || headUrls.size() == 1)
			return "";
		// The capped count also selects the layout that parseAvatarPoints reads, so at most four
		// heads are drawn.
		int count = headUrls.size();
		if (count > 4)
			count = 4;
		int size = context.getResources().getDimensionPixelSize(R.dimen.phone_head);
		List points = parseAvatarPoints(context, count);
		Bitmap[] bitmaps = new Bitmap[count];
		Bitmap bitmap = null;
		int index = 0;
		for (String url : (List<String>) headUrls) {
			if (index > 3)
				break;
			String filename = FileUtils.generateFileName(url);
			// Uses the cached file in .header when present, otherwise the path
			// FileUtils.getLocalPath gives for that url.
			String headPath = FileUtils.isNonEmptyFileInDir(".header", filename)
					? FileUtils.combinePath(".header", filename)
					: FileUtils.getLocalPath(context, url, ".header");
			bitmap = scaleBitmap(decodeSampledFile(headPath), size, size);
			bitmaps[index] = bitmap;
			index++;
		}
		// The early return leaves count at 2 or more here, so the composed bitmap is what gets
		// saved.
		Bitmap groupBitmap = count > 1 ? composeGroupAvatar(points, bitmaps) : bitmap;
		if (groupBitmap == null)
			return "";
		// createFileName supplies the name, so each call writes a separate file in .message.
		String path = FileUtils.combinePath(".message", FileUtils.createFileName());
		saveBitmap(groupBitmap, path);
		return path;
	}

	/**
	 * Reads the raw property keyed by the head count ("2", "3" or "4") from R.raw.data, formatted
	 * as x,y,width,height groups separated by semicolons, one group per head; a group with fewer
	 * than four numbers or a non-number throws.
	 */
	private static List parseAvatarPoints(Context context, int size) {
		List points = new LinkedList();
		String sizePoints = PrefsUtils.getRawProperty(context,
				String.valueOf(size), R.raw.data);
		String[] arrayPoints = sizePoints.split(";");
		for (String p : arrayPoints) {
			String[] dimen = p.split(",");
			BitmapPointEntity point = new BitmapPointEntity();
			point.x = Float.valueOf(dimen[0]);
			point.y = Float.valueOf(dimen[1]);
			point.width = Float.valueOf(dimen[2]);
			point.height = Float.valueOf(dimen[3]);
			points.add(point);
		}
		return points;
	}

	/**
	 * 裁剪头像
	 */
	public static void  cropImageForHead(Activity activity,Uri inputPath, Uri outputPath){
		// Sends the camera crop action with a 1:1 aspect and 150x150 output, writing a JPEG to
		// outputPath instead of returning data; the result arrives with request code 11.
		Intent intent=new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(inputPath, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputPath); // 设置图片保存路径
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		activity.startActivityForResult(intent, 11);
	}
	
	
	public static void cropImage(Activity activity,Uri inputPath, Uri outputPath,boolean clip){
		// Same crop request with a 2:3 aspect and 300x300 output, also under request code 11, so
		// the result handler cannot tell the two apart by request code.
		Intent intent=new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(inputPath, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputPath); // 设置图片保存路径
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		
		activity.startActivityForResult(intent,11);
	}

	/**
	 * Writes PNG, for which the quality value has no effect; a null bitmap does nothing, errors
	 * are printed rather than thrown, and the stream is closed in every case.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		if (bitmap != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				if (out != null) {
					out.flush();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(out);
			}
		}
	}

	/**
	 * Close errors are printed, so cleanup in finally blocks never throws.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sample factor is the longer side over 480 for landscape or over 800 for portrait, truncated,
	 * e.g. 4000x3000 gives 8; square images match neither branch and keep 1. The decode is written
	 * to newPath as JPEG at quality 100, and nothing is written when decoding fails.
	 */
	private static void compressImageFile(String oldPath, String newPath) {
        if (FileUtils.isNonEmptyFile(oldPath)) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(oldPath, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float hh = 800f;
            float ww = 480f;
            int be = 1;
            if (w > h && w > ww) {
                be = (int) (newOpts.outWidth / ww);
            } else if (w < h && h > hh) {
                be = (int) (newOpts.outHeight / hh);
            }
            if (be <= 0)
                be = 1;
            newOpts.inSampleSize = be;
            Bitmap bitmap = BitmapFactory.decodeFile(oldPath, newOpts);
            if (bitmap == null)
                return;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data2 = baos.toByteArray();
            FileUtils.writeBytesToPath(newPath, data2);
        }
    }
	
	/**
	 * Returns the path and byte count; when compressToLimit gives no bytes (the first pass already
	 * fits) or the write fails, it returns outpath with an empty size.
	 */
	public static String[] compressAndSave(String encodePath,String outpath,int maxImageBytes){
		byte[] bytes = compressToLimit(encodePath, outpath,maxImageBytes);
		if(bytes==null || bytes.length ==0)
			 return new String[]{outpath,""};
		int size =bytes.length;
		String filename = FileUtils.getFileName(outpath);
		String file= FileUtils.writeBytesToFile(".attachment",filename, bytes);
		if(file==null)
			 return new String[]{outpath,""};
		return new String[]{file,String.valueOf(size)};
	}
	   
	/**
	 * First writes a downsampled JPEG to outpath and returns null if that fits the limit or the
	 * file is missing. Otherwise it re-decodes within 921600 pixels, tries PNG, then JPEG at
	 * quality 90, 80 and so on until the bytes fit.
	 */
	public static byte[] compressToLimit(String encodePath, String outpath,int maxImageBytes){
		compressImageFile(encodePath, outpath);
		File compressedFile = FileUtils.toFile(outpath);
		if(compressedFile.length()>maxImageBytes){
			Bitmap bitmap = decodeSampledFile(outpath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			int options = 90;
			while (baos.toByteArray().length > maxImageBytes) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				options -= 10;
			}
			return baos.toByteArray();
		}
		return null;
	}
	
	/**
	 * Rounded head scaled to the max_header_image size.
	 */
	public static Bitmap loadMaxHeader(Context context, String filePath) {
		Resources resources = context.getResources();
		int size = resources.getDimensionPixelSize(R.dimen.max_header_image);
		return loadRoundedHead(context,filePath, size);
	}

	/**
	 * Image files get a thumbnail scaled to a pic_size square, or default_annex_image when it
	 * cannot be decoded; other types get their type icon.
	 */
	public static Bitmap loadAnnexImage(Context context, String filePath) {
		int fileIcon = getFileIconRes(context, filePath, true);
		Bitmap bitmap = null;
		Resources resources = context.getResources();
		if (fileIcon == -1) {
			bitmap = loadPicThumb(context, filePath);
			if (bitmap == null)
				bitmap = BitmapFactory.decodeResource(resources,R.drawable.default_annex_image);
			else {
				int size = resources.getDimensionPixelSize(R.dimen.pic_size);
				bitmap = scaleBitmap(bitmap, size, size);
			}
		} else {
			bitmap = BitmapFactory.decodeResource(resources, fileIcon);
			
		}
		return bitmap;
	}
	
	/**
	 * The file is opened twice because the bounds pass consumes the first stream. The factor is 2
	 * raised to round(log2(longest side / size)), e.g. 3000 with size 200 gives log2 15 = 3.91, so
	 * 16 and 187px, which can end below size; images within size decode at full size.
	 */
	private static Bitmap decodeScaledStream(Context context, String filename,int size) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			if (FileUtils.isNonEmptyFile(filename)) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				is = new FileInputStream(filename);
				BitmapFactory.decodeStream(is, null, options);
				closeQuietly(is);
				int scale = 1;
				if (options.outHeight > size
						|| options.outWidth > size) {
					scale = (int) Math
							.pow(
									2.0,
									(int) Math
											.round(Math
													.log(
															size
																	/ ((double) Math
																			.max(
																					options.outHeight,
																					options.outWidth)))
															/ Math.log(0.5)));
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;
				is = new FileInputStream(filename);
				bitmap = BitmapFactory.decodeStream(is, null, options);
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		return bitmap;
	}
	
	/**
	 * Null bitmap gives null rather than an empty drawable.
	 */
	public static Drawable toDrawable(Resources resources, Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
	}
	
	/**
	 * Anything that is not an existing non-empty file is taken as a name inside the category
	 * folder; .header uses the head loader with its default image, other categories a
	 * list_img_size sampled decode.
	 */
	public static Bitmap loadListThumbnail(Context context, String category,String filenameOrUrl) {
		if (!FileUtils.isNonEmptyFile(filenameOrUrl))
			filenameOrUrl = FileUtils.combinePath(category, filenameOrUrl);
		if (".header".equals(category)) {
			return loadHeaderBitmap(context, filenameOrUrl);
		} else {
			Resources res = context.getResources();
			int size = res.getDimensionPixelSize(R.dimen.list_img_size);
			return decodeScaledStream(context, filenameOrUrl, size);
		}
	}

	/**
	 * Attachments keep the drawable's own shape and size; other folders get a rounded mid-size
	 * head.
	 */
	public static Bitmap getThumbnailFromDrawable(Context context,Drawable drawable, String folder) {
		if (".attachment".equals(folder)) {
			return drawableToBitmap(drawable);
		} else {
			return drawableToRoundHead(drawable, context);
		}
	}

	/**
	 * Returns its argument unchanged.
	 */
	public static Bitmap identityBitmap(Bitmap groupBitmap) {
		return groupBitmap;
	}

	/**
	 * Radius of half the width makes a square drawable a circle.
	 */
	public static Bitmap toRoundBitmap(Drawable drawable) {
		Bitmap bitmap = drawableToBitmap(drawable);
		return roundCorners(bitmap, bitmap.getWidth() / 2);
	}

	/**
	 * Keys are image ids as strings so loadAllImages can look them up with the string _ID from its
	 * own cursor; a later row for the same image replaces an earlier one.
	 */
	public static Map loadThumbnailMap(Context context) {
		Map map = new HashMap();
		String[] projection =  { 
			Images.Thumbnails._ID, 
			Images.Thumbnails.IMAGE_ID, 
			Images.Thumbnails.DATA
		};
		Cursor cursor = context.getContentResolver().query(Images.Thumbnails.EXTERNAL_CONTENT_URI,projection, null, null,null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int id_index = cursor.getColumnIndex(Images.Thumbnails.IMAGE_ID);
				int data_index = cursor.getColumnIndex(Images.Thumbnails.DATA);

				do {
					int id = cursor.getInt(id_index);
					String filePath = cursor.getString(data_index);
					map.put(id+"", filePath);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return map;
	}

	/**
	 * Lists external images newest first by date_added, reading only _ID and DATA; thumbnailPath
	 * is null for images with no thumbnail entry.
	 */
	public static List loadAllImages(Context context) {
		List list=new ArrayList();
		ImageItem image = null;
		
		final Map thumbnails = loadThumbnailMap(context);
		
		final String[] IMAGE_PROJECTION = { 
				Images.Media._ID, 
				Images.Media.BUCKET_ID,
				Images.Media.PICASA_ID, 
				Images.Media.DATA, 
				Images.Media.DISPLAY_NAME, 
				Images.Media.TITLE,
				Images.Media.SIZE, 
				Images.Media.BUCKET_DISPLAY_NAME 
			};
		
		String order = "date_added DESC ";
		Cursor cursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,order);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int id_index = cursor.getColumnIndexOrThrow(Images.Media._ID);
				int data_index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
				do {
					String image_id = cursor.getString(id_index);
					String data_path = cursor.getString(data_index);
					image = new ImageItem();
					image.imageId = image_id;
					image.imagePath = data_path;
					image.thumbnailPath = (String) thumbnails.get(image_id);
					list.add(image);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}

}
