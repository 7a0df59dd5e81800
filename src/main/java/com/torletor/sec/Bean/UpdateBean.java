/*
 * Holds a new version's number, change notes and apk file name, all as strings. The file name
 * becomes a download address only once it is appended to the Admin/apk/ path.
 */
package com.torletor.sec.Bean;

/**
 * 新版本信息
 */
public class UpdateBean {
	private String versionNumber;
	private String updateContent;
	private String apkUrl; //apk 文件名，接在 Admin/apk/ 后
	public String getVersionNumber() {
		return versionNumber;
	}
	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
}
