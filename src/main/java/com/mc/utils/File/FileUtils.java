/*
 * Static helpers for local file work: existence checks, directory creation and recursive deletion,
 * choosing a storage root, decoding a bitmap and writing a string to a file. getFilePath picks
 * external storage when it is mounted, and otherwise the app's data directory under
 * AppDefs.PACKAGENAME. getImgPath builds on getFilePath and creates the image directory on first
 * use.
 */
package com.mc.utils.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.mc.utils.Default.AppDefs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public static boolean exists(String FilePath) {
		boolean isEx = false;
		// A null or empty path counts as absent without touching the file system.
		if (FilePath != null && FilePath.length() >= 1) {
			File file = new File(FilePath);
			if (file.exists()) {
				isEx = true;
			}
		}
		return isEx;
	}

	/**
	 * Returns true if the path already exists, even as a plain file, or if it and every missing
	 * parent were created.
	 */
	public static boolean mkdirs(String FilePath) {
		if (FilePath == null) {
			return false;
		}
		File file = new File(FilePath);
		// check exist,not exist make.
		return file.exists() || file.mkdirs();
	}

	/**
	 * Children are removed depth first because File.delete cannot remove a non-empty directory;
	 * the result is true whenever the path existed, even if some delete call failed.
	 */
	public static boolean deleteDir(String FilePath) {
		boolean is = false;
		if (FilePath != null) {
			File file = new File(FilePath);
			if (file != null && file.exists()) {
				if (file.isDirectory()) {
					File[] children = file.listFiles();
					for (int i = 0; i < children.length; i++) {
						if (children[i].isDirectory()) {
							deleteDir(children[i].getAbsolutePath());
						} else {
							children[i].delete();
						}
					}
				}
				file.delete();
				is = true;
			}
		}
		return is;
	}

	public static String getSDFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/";
	}

	public static String getRootFilePath() {
		return Environment.getDataDirectory().getAbsolutePath() + "/data/"
				+ AppDefs.PACKAGENAME + "/";
	}

	public static String getFilePath() {
		return hasSDCard() ? getSDFilePath() : getRootFilePath();
	}

	public static boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getImgPath() {
		String ImgPath = getFilePath() + AppDefs.AppImgPath;
		if (!exists(ImgPath)) {
			mkdirs(ImgPath);
		}
		return ImgPath;
	}

	public static Bitmap getBitmapFromFile(String Dir) {
		return BitmapFactory.decodeFile(Dir);
	}

	/**
	 * Writes the string's default-charset bytes, overwriting the file; returns null on failure.
	 */
	public static File getFileFromBytes(String content, String Dir) {
		File file = null;
		BufferedOutputStream stream = null;
		byte[] bytes = content.getBytes();
		try {
			file = new File(Dir);
			FileOutputStream fstream = new FileOutputStream(file);
			stream = new BufferedOutputStream(fstream);
			stream.write(bytes);
		} catch (Exception e) {
			file = null;
			e.printStackTrace();
		} finally {
			// Closing the buffered stream flushes the written bytes to the file.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

}
