/*
 * Resolves the directory once, in the constructor, and makes sure it exists. getCacheDir then
 * reports its absolute path.
 */
package com.mc.utils.File;

import android.content.Context;

import com.mc.utils.Default.AppDefs;

import java.io.File;

/*
 * 缓存目录：有 SD 卡时在 SD 卡的 mc/Cache/，否则在应用的缓存目录
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		if (FileUtils.hasSDCard())
			cacheDir = new File(FileUtils.getFilePath() + AppDefs.CachePath);
		else
			cacheDir = context.getCacheDir();
		// Runs on both branches; when the directory already exists, it changes nothing.
		cacheDir.mkdirs();
	}

	public String getCacheDir() {
		return cacheDir.getAbsolutePath();
	}
}
