/*
 * Single-method callback interface that a view calls during its scroll computation.
 */
package com.mc.utils.View;

public interface PullDoorViewListener {
	public void onComputeScrollListener();//ComputeScroll时调用此方法
}
