/*
 * ViewPager that installs a PageTransformer rotating each page about its vertical axis; Standard
 * removes any transformer.
 */
package com.mc.utils.JazzyViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/*
 * 带翻页效果的 ViewPager。效果直接作用在每个页面 View 上，不需要适配器登记页面
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, CubeIn, CubeOut
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		// CubeOut rotates by +90 degrees per page of offset, and CubeIn by -90.
		final int angle = effect == TransitionEffect.CubeOut ? 90 : -90;
		setPageTransformer(false, effect == TransitionEffect.Standard ? null : new PageTransformer() {

			// position：当前页为 0，左边一页 -1，右边一页 1
			@Override
			public void transformPage(View page, float position) {
				// Offset is clamped to [-1, 1]; for example, CubeOut at position 0.5 pivots on the
				// left edge with rotationY 45.
				float p = Math.max(-1, Math.min(1, position));
				// CubeOut 像立方体外侧翻转，CubeIn 向里翻
				ViewHelper.setPivotX(page, p < 0 ? page.getWidth() : 0);
				ViewHelper.setPivotY(page, page.getHeight() / 2f);
				ViewHelper.setRotationY(page, angle * p);
			}
		});
	}
}
