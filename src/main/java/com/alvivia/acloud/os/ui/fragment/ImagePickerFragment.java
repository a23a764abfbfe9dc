/*
 * Base for screens with a header picture: subclasses supply the ImageView, and this class handles
 * choosing its source, cropping, uploading and showing it. showSourceMenu opens sourcePopup, and a
 * camera shot records its file in pendingName. A picked or imported file is checked, given a
 * target path in imagePath and sent to crop. The returned Intent goes to ImageDecodeTask, and
 * ImageResultCallback puts its bitmap in the view. Existing pictures come from a local file when
 * one is present, otherwise from AsyncImageLoader.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.io.File;

public abstract class ImagePickerFragment extends SpinnerFragment
{
    /**
     * Target file of the latest crop; after a successful upload it holds the path of the saved
     * header PNG.
     */
    public String            imagePath;
    public  String             fileName;
    /**
     * Set by ImageSourceClickListener before the camera starts, and read back by the camera-result
     * methods.
     */
    String                   pendingName;                // 保存在本地的路径
    /**
     * Key under which ImageResultCallback caches the uploaded bitmap; set by ImageDecodeTask.
     */
    String                   serverPath;
    PopupWindow              sourcePopup;
    
    protected abstract ImageView getImageView();
    
    final void applyImage(String url, Bitmap bitmap, String response)
    {
        ImageView view = getImageView();
        // The view's tag joins response with a name derived from url; ImageSourceClickListener
        // later opens whatever path the tag holds.
        String fileName = FileUtils.generateFileName(url);
        String tag = FileUtils.combinePath(response, fileName);
        
        view.setTag(tag);
        bitmap = ImageUtils.toMaxHeader(context, bitmap);
        view.setImageBitmap(bitmap);
    }
    
    public void onPickedIntent(Intent data)
    {
        ImageDecodeTask task = new ImageDecodeTask(this, data);
        ImageResultCallback callback = new ImageResultCallback(this);
        DialogUtils.runWithProgress(getHostActivity(), R.string.nullvalue, R.string.modifing, task, callback);
    }
    
    public void showSourceMenu(View anchor)
    {
        sourcePopup = UiUtils.createArrayPopup(context,
                                               R.array.man_image,
                                               new ImageSourceClickListener(this),
                                               null);
        sourcePopup.showAsDropDown(anchor);
    }
    
    public void importFile(String path)
    {
		if (!TextUtils.isEmpty(path))
		{
			// Types 0, 1 and 2 each reject the file with their own message; any other type goes on
			// to cropping.
			int type = FileUtils.getLocalFileType(context, path);
			if (type == 0)
			{
				messenger.showMessage(R.string.error_file_null);
			} else if (type == 1)
			{
				messenger.showMessage(R.string.error_type);
			} else if (type == 2)
			{
				messenger.showMessage(R.string.error_size);
			} else
			{
				File file = FileUtils.createFileInDir(".header",
						FileUtils.generateFileName(path));
				// imagePath is set before cropping so that ImageDecodeTask can read the cropped
				// result from it.
				imagePath = file.getAbsolutePath();
				ImageUtils.cropImageForHead(getHostActivity(),
						Uri.fromFile(new File(path)),
						Uri.fromFile(file));
			}
		}
    }
    
	/**
	 * Same checks as importFile, but crops through cropImage with true instead of
	 * cropImageForHead.
	 */
	public void importFileQuietly(String path, boolean quite)
	{
		if (!TextUtils.isEmpty(path))
		{
			int type = FileUtils.getLocalFileType(context, path);
			if (type == 0)
			{
				messenger.showMessage(R.string.error_file_null);
			} else if (type == 1)
			{
				messenger.showMessage(R.string.error_type);
			} else if (type == 2)
			{
				messenger.showMessage(R.string.error_size);
			} else
			{
				File file = FileUtils.createFileInDir(".header",
						FileUtils.generateFileName(path));
				imagePath = file.getAbsolutePath();
				ImageUtils.cropImage(getHostActivity(),
						Uri.fromFile(new File(path)),
						Uri.fromFile(file), true);
			}
		}
	}
    
    protected void showCachedImage(String localDir, String name)
    {
        if (HtmlTextUtils.isBlank(localDir))
        {
            return;
        }
        
        // A non-empty local file is shown at once and its path becomes the tag. Otherwise
        // AsyncImageLoader's cache is tried first, and an async load through ImageLoadCallback
        // follows on a miss.
        if (FileUtils.isNonEmptyFile(localDir))
        {
            ImageView view = getImageView();
            Bitmap bitmap = ImageUtils.loadMaxHeader(context, localDir);
            view.setTag(localDir);
            view.setImageBitmap(bitmap);
        }
        else
        {
            AsyncImageLoader loader = new AsyncImageLoader(context);
            Bitmap cached = loader.getCachedBitmap(localDir, name);
            if (cached == null)
            {
                UrlImageCallback callback = new ImageLoadCallback(this);
                loader.loadImageAsync(name, localDir, callback);
            }
            else
            {
                getImageView().setImageBitmap(cached);
            }
        }
    }
    
    protected void loadImageIntoView(String localDir, String name)
    {
        if (HtmlTextUtils.isBlank(localDir))
        {
            return;
        }
        
        if (FileUtils.isNonEmptyFile(localDir))
        {
            ImageView view = getImageView();
            Bitmap bitmap = ImageUtils.loadMaxHeader(context, localDir);
            view.setTag(localDir);
            view.setImageBitmap(bitmap);
        }
        else
        {
            AsyncImageLoader loader = new AsyncImageLoader(context);
            // With no file at localDir, the header file path derived from it is loaded and then
            // cached under localDir.
            String headerFile = FileUtils.getHeaderFilePath(context, localDir);
            Bitmap bitmap = ImageUtils.loadMaxHeader(context, headerFile);
            getImageView().setImageBitmap(bitmap);
            loader.cacheBitmap(localDir, bitmap);
        }
    }
    
    /*
     * The names the screens' onActivityResult uses: 7 a picked file, 11 the cropped image, 6 the
     * camera's photo.
     */
    public void setPhotoPath(String path)
    {
        importFile(path);
    }

    public void setPhotoPath(String path, boolean quite)
    {
        importFileQuietly(path, quite);
    }

    public void uploadPhoto(Intent data)
    {
        onPickedIntent(data);
    }

    public void handleResult(Intent data)
    {
        onPickedIntent(data);
    }

    public void onCameraResult()
    {
        reloadPendingImage();
    }

    public void onCameraResult(boolean update)
    {
        reloadImage(update);
    }

    /**
     * Imports the camera photo named in pendingName, with the same checks as a picked file.
     */
    public void reloadPendingImage()
    {
        importFile(pendingName);
    }
    
    public void reloadImage(boolean update)
    {
        importFileQuietly(pendingName, true);
    }
}
