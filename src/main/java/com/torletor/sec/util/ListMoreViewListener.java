/*
 * Callback that ListMoreView calls when its footer button is clicked.
 */
package com.torletor.sec.util;

/**
 * 列表底部“更多”按钮的点击回调
 */
public interface ListMoreViewListener {
	void onMoreBtnClicked();
}
