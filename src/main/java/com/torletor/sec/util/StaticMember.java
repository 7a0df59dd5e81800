/*
 * Process-wide mutable values for the selected area and the device location, read and set from
 * anywhere.
 */
package com.torletor.sec.util;

public class StaticMember {
	/**
	 * 城市ID
	 */
	public static int areaID = -1;
	/**
	 * 是否开放
	 */
	public static int openUp = 0;
	/**
	 * 经度
	 */
	public static double Longitude = 0;
	/**
	 * 纬度
	 */
	public static double Latitude = 0;
}
