/*
 * Loads images the same way as AsyncImageLoader, but decodes scaled bitmaps instead of list
 * thumbnails. It never reads or writes the shared bitmap caches. It reuses the parent's thread
 * start, Handler and ready flag, and its loadImage posts UncachedBitmapTask or UncachedErrorTask.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 异步获取图片的容器（不使用内存缓存）
 */
public class UncachedImageLoader extends AsyncImageLoader {

	/**
	 * A separate copy of the context, because the parent's field is private.
	 */
	private  Context context;
	
	public UncachedImageLoader(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public Bitmap loadBitmap(Context context, String url, String folder) {
		
		Bitmap bmp = null;
		try{
			
			if(FileUtils.isExternalStorageMounted()){
				
				// 1> url为文件路径
				if(FileUtils.isNonEmptyFile(url))
					bmp = ImageUtils.decodeScaledBitmap(context, url);
				else {
					// 2> 取文件名,拼装为路径
					String fileName = FileUtils.getFileName(url);

					if(FileUtils.isNonEmptyFileInDir(folder, fileName))
						bmp = ImageUtils.decodeScaledBitmap(context, FileUtils.combinePath(folder, fileName));
					else {
						
						// Step 4 expects the fetched file under this generated name.
						fileName = FileUtils.generateFileName(url);
						// 3> 检查本地缓存中是否已存在
						if(FileUtils.isNonEmptyFileInDir(folder, fileName))
							bmp = ImageUtils.decodeScaledBitmap(context, FileUtils.combinePath(folder, fileName));
						else
						{
							// 4> 重新下载图片文件为本地文件
							FileUtils.getOrFetchLocalFile(context, url, folder);
							bmp = ImageUtils.decodeScaledBitmap(context, FileUtils.combinePath(folder, fileName));
						}
					}
				}
			}
			else
			{
				
				// Without external storage, only the .header folder is loaded, straight from the
				// URL's content stream.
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
	
	@Override
	protected void loadImage(final String url, final String folder, final UrlImageCallback imageCallback)
	{
		// Every call loads from storage or the network, because no cache is checked or filled.
		try {
			// 使编译器接受下面的 IOException 分支
			if (false) {
				throw (IOException) null;
			}
			//从文件加载
			Bitmap bitmap = this.loadBitmap(context, url, folder);
			// A null bitmap becomes an IOException, so the error task is posted instead of the
			// success task.
			if (bitmap == null)
				throw new IOException("Unable to load image: " + url);
			handler.post(new UncachedBitmapTask(this, imageCallback, url, bitmap, folder));
		}catch (IOException e){
			handler.post(new UncachedErrorTask(this, imageCallback, url, folder));
			e.printStackTrace();
		}
	}
}
