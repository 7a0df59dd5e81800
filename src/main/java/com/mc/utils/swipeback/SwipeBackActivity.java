/*
 * FragmentActivity that wraps its window content in a SwipeBackLayout and forwards the enable and
 * finish calls to it. The layout is created in onCreate but attached in onPostCreate, after
 * onCreate has finished, including any setContentView call made there.
 */
package com.mc.utils.swipeback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/*
 * 从左边缘向右滑动即关闭的 Activity
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this, null);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
