package com.mc.utils.swipeback;

public interface SwipeBackActivityBase {

	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * Turns the swipe-to-finish gesture on or off for the activity behind this interface.
	 */
	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * 向右iv_swipeback_arrow.png滑动时执行的方法
	 */
	public abstract void scrollToFinishActivity();

}
