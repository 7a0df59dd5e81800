/*
 * Plain FrameLayout with no behavior of its own beyond the constructor used for XML inflation.
 */
package com.mc.utils.Slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * 抽屉菜单的视图，SlidingActivityBase 用到它的类型
 */
public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
