/*
 * Holds one entry of an app list: title and subtitle, an icon path, a size string that also marks
 * the kind of entry, a package name, a download or page address, and an introduction. Every field
 * is a string and none is parsed here.
 */
package com.torletor.sec.Bean;

/**
 * 51系列应用列表的一项
 */
public class Classify51Bean {
	private String name;
	private String sub; //副标题
	private String icon; //图标，相对 IMGPath
	private String size; //大小；"-1" 网页链接，"-2" 其他系列
	private String packageName;
	private String url; //apk 或网页地址
	private String content; //介绍
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSub() {
		return sub;
	}
	public void setSub(String sub) {
		this.sub = sub;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
