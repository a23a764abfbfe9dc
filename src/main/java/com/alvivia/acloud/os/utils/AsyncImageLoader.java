/*
 * Loads bitmaps on background threads and passes them to callbacks through tasks posted to a
 * Handler. Results are kept in two static caches shared by every instance: a strong,
 * access-ordered map, and a map of soft references that takes entries evicted from it.
 * loadImageAsync starts a thread running DeferredLoadTask, and that task calls loadImage.
 * loadImage first checks both caches; on a miss it reads the image from local files, from a
 * download, or, without external storage, from the URL's stream. The posted tasks and the deferred
 * task read the ready flag, and the deferred task waits on the lock object.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步获取图片并缓存的容器
 */
public class AsyncImageLoader {
	
	/**
	 * Keyed by URL with SoftReference values, filled by LruBitmapCache on eviction; the garbage
	 * collector may clear a reference, so getCachedBitmap removes cleared ones.
	 */
	public static ConcurrentHashMap softCache = new ConcurrentHashMap(50);
	
    @SuppressWarnings("serial")
	public static HashMap lruCache = new LruBitmapCache(50, 0.75f, true);
	/**
	 * DeferredLoadTask waits on this monitor while ready is false.
	 */
	Object lock = new Object();
	/**
	 * While false, posted success tasks skip their callbacks, and deferred tasks wait and then
	 * skip loading.
	 */
	protected boolean ready = true;
	/**
	 * Created on the thread that builds the loader, so callbacks run on that thread's looper; the
	 * constructing thread must have a Looper.
	 */
	final Handler handler = new Handler();
	private Context context;
	
	public AsyncImageLoader(Context context){
		this.context = context;
	}
	
	private void clearCaches()
	{
		synchronized (lruCache) {
			lruCache.clear();
		}
		softCache.clear();
	}
	
	/**
	 * Returns null when nothing could be loaded, because every exception is logged and swallowed.
	 * Without external storage, only the .header folder is loaded, by decoding the URL's content
	 * stream directly.
	 */
	protected  Bitmap loadBitmap(Context context, String url, String folder) {
		
		Bitmap bmp = null;
		try{
			
			if(FileUtils.isExternalStorageMounted()){
				
				// 1> url为文件路径
				if(FileUtils.isNonEmptyFile(url))
					bmp = ImageUtils.loadListThumbnail(context, folder, url);
				else {
					// 2> 取文件名,拼装为路径
					String fileName = FileUtils.getFileName(url);

					if(FileUtils.isNonEmptyFileInDir(folder, fileName))
						bmp = ImageUtils.loadListThumbnail(context, folder, fileName);
					else {
						
						// Step 4 reads the fetched file back under this generated name.
						fileName = FileUtils.generateFileName(url);
						// 3> 检查本地缓存中是否已存在
						if(FileUtils.isNonEmptyFileInDir(folder, fileName))
							bmp = ImageUtils.loadListThumbnail(context, folder, fileName);
						else
						{
							// 4> 重新下载图片文件为本地文件
							FileUtils.getOrFetchLocalFile(context, url, folder);
							bmp = ImageUtils.loadListThumbnail(context, folder, fileName);
						}
					}
				}
			}
			else
			{
				
				if(".header".equals(folder)){
					InputStream input = (InputStream) new URL(url).getContent();
					try {
						Drawable drawable = Drawable.createFromStream(input, "src");
						bmp = ImageUtils.getThumbnailFromDrawable(context, drawable, folder);
					} finally {
						input.close();
					}
				}
			}
			
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		return bmp;
	}

	public Bitmap getCachedBitmap(String url, String folder) {

		Bitmap exact = null;
		
		if (!TextUtils.isEmpty(url)) {
			synchronized (lruCache) {
				
				exact = (Bitmap)lruCache.get(url);
				if (null != exact){
					//重新Put到LruCache中
					lruCache.remove(url);
					lruCache.put(url, exact);
					return exact;
				}
			}
			// A bitmap found in the soft cache is returned but not moved back into the strong map.
			SoftReference softRef = (SoftReference)softCache.get(url);
			if (null != softRef) {
				Bitmap softBitmap =  (Bitmap)softRef.get();
				if (null != softBitmap) { 
					exact = softBitmap;
				}else{
					softCache.remove(url);
				}
			}
		}
		return exact;
	}

	public void clear()
	{
		this.clearCaches();
	}
	
	public void cacheBitmap(String url, Bitmap bitmap)
	{
		// A null url or bitmap is ignored, so null never enters the cache.
		if (bitmap == null || url == null)
			return;
		
		synchronized (lruCache) {
			lruCache.put(url, bitmap);
		}
	}
	
	protected void loadImage(final String url, final String folder, final UrlImageCallback imageCallback)
	{
		// 从本地缓存取
		Bitmap bitmap = this.getCachedBitmap(url, folder);
		if (null == bitmap) {
			try {
				// 使编译器接受下面的 IOException 分支
				if (false) {
					throw (IOException) null;
				}
				//从文件加载
				bitmap = this.loadBitmap(this.context, url, folder);
				// A null bitmap becomes an IOException, so the error task is posted instead of the
				// success task.
				if (bitmap == null)
					throw new IOException("Unable to load image: " + url);
				// The cache is filled before posting, so a repeat request for this url hits it.
				this.cacheBitmap(url, bitmap);
				handler.post(new LoadedBitmapTask(this, imageCallback, url, bitmap, folder));
			}catch (IOException e){
				handler.post(new LoadErrorTask(this, imageCallback, url, folder));
				e.printStackTrace();
			}
		}
		else {
			handler.post(new CachedBitmapTask(this, imageCallback, url, bitmap, folder));
		}
	}
	
	public void loadImageAsync(final String folder, final String url,
			final UrlImageCallback imageCallback) {

		// An empty url reports the error at once, on the calling thread and with a null url,
		// without starting a thread.
		if (TextUtils.isEmpty(url)) {
			imageCallback.onImageError(null, folder);
		} else {
			// Each call starts its own thread; there is no pool limiting how many run at once.
			final Thread t = new Thread(new DeferredLoadTask(this, url, folder, imageCallback));			
			t.start();
		}
	}

	/**
	 * Does the same as loadImageAsync with folder first; it shares its name with the protected
	 * loadBitmap(Context, String, String).
	 */
	public void loadBitmap(String folder, String url, UrlImageCallback imageCallback) {
		loadImageAsync(folder, url, imageCallback);
	}

}
