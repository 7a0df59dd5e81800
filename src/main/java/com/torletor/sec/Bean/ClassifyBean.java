/*
 * Carries one category: its numeric ID, display name, an image reference and an unread-message
 * count string. The home grid reuses the same type for its cells.
 */
package com.torletor.sec.Bean;

/**
 * 分类（子类），也用作首页的格子
 */
public class ClassifyBean {
	private int classID;
	private String className;
	/**
	 * Because the field is a String, a drawable id is held here in text form.
	 */
	private String imgurl; //图片地址，相对 IMGPath；首页格子里是 drawable 资源 id
	private String newMsg; //未读消息数，客户端自己设置
	public int getClassID() {
		return classID;
	}
	public void setClassID(int classID) {
		this.classID = classID;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getNewMsg() {
		return newMsg;
	}
	public void setNewMsg(String newMsg) {
		this.newMsg = newMsg;
	}
}
