/*
 * Stores string values as files in one directory, one file per key, each holding a deadline in
 * milliseconds, a newline, then the value. Reads return null when the file is absent, expired or
 * unreadable. get hands out one shared instance per absolute directory path. put creates the
 * directory when needed, getAsString deletes an entry it finds expired, and clear removes every
 * file in the directory.
 */
package com.mc.utils.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * 文件缓存：每个键一个文件，内容前面记着过期时间，过期或不存在时读出 null
 */
public class ACache {
	/**
	 * Keyed by absolute path, so two File objects naming the same directory map to one instance.
	 */
	private static final Map<String, ACache> instances = new HashMap<String, ACache>();
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static synchronized ACache get(File cacheDir) {
		ACache cache = instances.get(cacheDir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(cacheDir);
			instances.put(cacheDir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File fileOf(String key) {
		// The file name is the key's hash code, an underscore and the key's length; for example,
		// the key "ab" gives "3105_2".
		return new File(cacheDir, String.valueOf(key.hashCode()) + "_" + key.length());
	}

	public void put(String key, String value, int saveTimeSeconds) {
		cacheDir.mkdirs();
		// Multiplying by 1000L does the arithmetic in long; for example, 60 seconds puts the
		// deadline 60000 ms ahead.
		long deadline = System.currentTimeMillis() + saveTimeSeconds * 1000L;
		try {
			FileOutputStream out = new FileOutputStream(fileOf(key));
			try {
				out.write((deadline + "\n" + value).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getAsString(String key) {
		File file = fileOf(key);
		if (!file.exists())
			return null;
		try {
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0)
						break;
					read += n;
				}
			} finally {
				in.close();
			}
			String text = new String(data, "UTF-8");
			int newline = text.indexOf('\n');
			// A file with no newline makes substring throw, and so does a non-numeric deadline;
			// the catch turns both into null.
			if (System.currentTimeMillis() > Long.parseLong(text.substring(0, newline))) {
				file.delete();
				return null;
			}
			return text.substring(newline + 1);
		} catch (Exception e) {
			return null;
		}
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files)
				file.delete();
		}
	}
}
