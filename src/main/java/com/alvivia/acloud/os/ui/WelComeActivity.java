/*
 * Shows a welcome screen, starts a delay thread and runs a user loader task when created.
 * loadBackground shows the bundled welcome drawable for a blank id, otherwise a cached
 * ".attachment" bitmap, or loads it asynchronously and hands it to WelcomeImageCallback.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 欢迎界面
 */
public class WelComeActivity extends InnerParentActivity {

	/** 背景 */
	FrameLayout backgroundFrame;
	/** 欢迎图片 */
	ImageView welcomeImage;
	/** 欢迎文字 */
	TextView welcomeText;
	/**
	 * Created only when loadBackground gets a non-blank id; a new loader is made on each such
	 * call.
	 */
	private AsyncImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		backgroundFrame = (FrameLayout) findViewById(R.id.frame_background);
		welcomeImage = (ImageView) findViewById(R.id.img_welcome);
		welcomeText = (TextView) findViewById(R.id.tv_welcome);
		loadConfig();
		new WelcomeDelayThread(this).start();
	}

	final void loadBackground(String resId) {
		if (HtmlTextUtils.isBlank(resId)) {
			welcomeImage.setImageResource(R.drawable.welcome);
		} else {
			imageLoader = new AsyncImageLoader(appContext);
			// A cache hit is shown at once; a miss starts the async load instead.
			Bitmap image = imageLoader.getCachedBitmap(resId, ".attachment");
			if (null == image) {
				imageLoader.loadImageAsync(".attachment", resId,
						new WelcomeImageCallback(this));
			} else {
				welcomeImage.setImageBitmap(image);
			}
		}
	}

	private void loadConfig() {
		executeTask(new WelcomeUserLoader(this), new WelcomeUserCallback(this));
	}
}
