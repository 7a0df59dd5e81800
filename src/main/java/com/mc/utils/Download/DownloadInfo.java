package com.mc.utils.Download;

/**
 * Result codes passed to DownloadCallback; 404 and 500 match the HTTP status codes.
 */
public class DownloadInfo {
	public static final int error = 0; // 未知错误
	public static final int start = 1; // 下载开始
	public static final int success = 2; // 下载完成
	public static final int fileExist = 3; // 文件存在
	public static final int cancel = 4; // 下载终止
	public static final int end = 5; // 结束
	public static final int error_404 = 404; // ERROR 404
	public static final int error_500 = 500; // 服务器错误
}
