/*
 * Application-wide constants: package and service names, server endpoints, relative storage paths
 * and push-server settings.
 */
package com.mc.utils.Default;

/*
 * 设定应用级基本参数
 */

public class AppDefs {
	public static final String PACKAGENAME = "com.mc.utils";  //应用的包名
	public static final String SERVICENAME = "com.mc.androidpn.client.McLicenseService";
	
	/**
	 * httpUrl and httpUrl1 currently hold the same address.
	 */
	public static final String httpUrlGet ="http://192.168.1.160:5656/PhoneInterface/PhoneGet.aspx";
	public static final String httpUrl ="http://192.168.1.160:5656/PhoneInterface/PhoneInterface.aspx";
	public static final String httpUrl1 ="http://192.168.1.160:5656/PhoneInterface/PhoneInterface.aspx";
    
	/**
	 * The paths are relative and end with a slash so a file name can be appended directly; each
	 * lies under mc/.
	 */
	public static final String MainPath = "mc/";
	public static final String CachePath = "mc/Cache/";			        //缓存文件目录     (图片缓存，数据缓存，静态文件等)
	public static final String AppImgPath = "mc/Cache/icon/";				//存放所有静态图片
	public static final String AccountPath = "mc/Cache/account/";	        //用户文件目录
	public static final String AccountImg = "mc/Cache/account/Img/";		//用户图片目录

	
	
	public static final String PushHost = "192.168.1.105";
	/**
	 * The port is kept as a String, not an int.
	 */
	public static final String PushPort = "5222";
	public static final String PushApiKey = "1234567890";
}
