package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the home screen's tiles. The screen width holds four blocks, each with a margin on its
 * left and one on the right of the row.
 */
public class BlockSizeUtils {

	/**
	 * size is "WxH" in blocks, e.g. "2x1". Returns {width, height} in pixels: W blocks and the W - 1
	 * margins between them, the same for H.
	 */
	public static int[] getBlockSize(Context context, int margin, String size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int block = (dm.widthPixels - margin * 5) / 4;
		String[] parts = size.split("x");
		int w = Integer.parseInt(parts[0].trim());
		int h = Integer.parseInt(parts[1].trim());
		return new int[] { block * w + margin * (w - 1), block * h + margin * (h - 1) };
	}
}
