/*
 * Integer codes naming the list categories that a classify grid screen can show.
 */
package com.torletor.sec.util;

/**
 * 列表（分类）类型
 * 
 */
public class ClassifyGridType {

	/**
	 * 政策法规
	 */
	public static final int Policy = 1;
	public static final int Treatment = 2;
	/**
	 * 社保快讯
	 */
	public static final int Newsflash = 3;
}
