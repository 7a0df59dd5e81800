/*
 * Single-line TextView with marquee ellipsizing; a repeat limit of -1 repeats the scroll
 * indefinitely.
 */
package com.mc.utils.TextView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * 文字一直滚动的 TextView（标题栏用）
 */
public class Marquee extends TextView {

	public Marquee(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	// 总当作有焦点，跑马灯才不停
	@Override
	public boolean isFocused() {
		return true;
	}
}
