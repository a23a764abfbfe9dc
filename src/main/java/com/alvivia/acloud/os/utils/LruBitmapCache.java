/*
 * Serves as AsyncImageLoader's strong cache; LinkedHashMap calls removeEldestEntry after each
 * insertion.
 */
package com.alvivia.acloud.os.utils;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存的限定100个
 * 超过部分的Bitmap使用软引用缓存
 */
@SuppressWarnings("serial")
class LruBitmapCache extends LinkedHashMap {
	
	LruBitmapCache(final int capacity, final float loadFactor, final boolean accessOrder) {
		super(capacity, loadFactor, accessOrder);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected boolean removeEldestEntry(final Map.Entry eldest) {
		
		// For example, the put that makes the 101st entry moves the least recently used bitmap
		// into softCache as a soft reference and removes it from this map.
		if (size() > 100){
			
			AsyncImageLoader.softCache.put(eldest.getKey(), new SoftReference(eldest.getValue()));
			return true;
		}
		else
			return false;
	}
}
