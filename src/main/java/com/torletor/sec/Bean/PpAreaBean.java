/*
 * Holds one selectable area: numeric id, the parent's id, a display name, a server address string
 * and an openUp int. PpMainAreaListAdapter shows only areaName.
 */
package com.torletor.sec.Bean;

/**
 * 地区（地区选择）
 */
public class PpAreaBean {
	private int areaID;
	private int parentID; //顶级地区为 -1
	private String areaName;
	private String IP; //host[:port]
	private int openUp;
	public int getAreaID() {
		return areaID;
	}
	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}
	public int getParentID() {
		return parentID;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String IP) {
		this.IP = IP;
	}
	public int getOpenUp() {
		return openUp;
	}
	public void setOpenUp(int openUp) {
		this.openUp = openUp;
	}
}
