/*
 * Holds one Volley RequestQueue, an ImageLoader backed by an in-memory LruCache of bitmaps keyed
 * by URL, and the cache directory for string replies. getInstance builds all of these from the
 * application context. clearCache empties the string cache only when an instance exists.
 */
package com.torletor.sec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.mc.utils.Cache.ACache;

import java.io.File;

/**
 * 全局的Volley请求队列、图片加载器，以及HttpRequest用的字符串缓存目录
 */
public class VolleyTool {
	private static VolleyTool mInstance;
	private Context mContext;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private File mStringCacheFile;

	private VolleyTool(Context context) {
		mContext = context;
		mRequestQueue = Volley.newRequestQueue(context);
		// 图片内存缓存，最多20张
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
		mStringCacheFile = new File(context.getCacheDir(), "string");
	}

	public static synchronized VolleyTool getInstance(Context context) {
		// 每个应用进程一个
		if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
			// Runs on first use and whenever the application context differs. Any other context
			// from the same application reuses the existing instance.
			mInstance = new VolleyTool(context.getApplicationContext());
		}
		return mInstance;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}

	public File getStringCacheFile() {
		return mStringCacheFile;
	}

	/**
	 * 清除字符串缓存
	 */
	public static void clearCache() {
		if (mInstance != null) {
			// Only the string cache is cleared; the in-memory bitmap cache is not touched.
			ACache.get(mInstance.mStringCacheFile).clear();
		}
	}
}
