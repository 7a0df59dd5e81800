/*
 * Converts dp to pixels using the given resources' display metrics, truncating any fraction.
 */
package com.mc.utils.JazzyViewPager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
	public static int dpToPx(Resources r,int dp){
		 return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,r.getDisplayMetrics());
	}
}
