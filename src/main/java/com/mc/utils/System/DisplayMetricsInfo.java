/*
 * Reads the default display's pixel size once, in the constructor, through the given activity's
 * window manager; the getters return those stored values and never refresh them.
 */
package com.mc.utils.System;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayMetricsInfo {
	
	private DisplayMetrics metric = new DisplayMetrics();
	
	public DisplayMetricsInfo(Activity acti){
		acti.getWindowManager().getDefaultDisplay().getMetrics(metric);
	}
	
	public int getWidth(){
		return metric.widthPixels;
	}
	public int getHeight(){
		return metric.heightPixels;
	}

}
