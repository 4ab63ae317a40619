/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * A Volley ImageLoader over an in-memory cache of cacheSize bytes.
 */
public class ImageCacheManager {

	public enum CacheType {
		MEMORY
	}

	private static final ImageCacheManager mInstance = new ImageCacheManager();

	private ImageLoader mImageLoader;

	public static ImageCacheManager getInstance() {
		return mInstance;
	}

	public void init(Context context, String uniqueName, int cacheSize,
			Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mImageLoader = new ImageLoader(RequestManager.getRequestQueue(), new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
