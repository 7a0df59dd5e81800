/*
 * Builds the footer view for a list, holding a "more" button and a loading spinner. Callers add
 * getMoreView() to their list and call showMore, showProgressBar or showNone as loading starts and
 * ends. A click on the button is passed to the ListMoreViewListener given at construction.
 */
package com.torletor.sec.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.torletor.sec.R;

/**
 * 列表底部的“更多”：按钮和加载进度条，开始时都不显示
 */
public class ListMoreView {
	private View moreView;
	private Button bottom_btn;
	private ProgressBar bottom_pg;

	public ListMoreView(Context context, final ListMoreViewListener listener) {
		// Inflated with a null parent, so the view is attached to nothing until the caller adds it
		// to a list.
		moreView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_bottom0, null);
		bottom_btn = (Button) moreView.findViewById(R.id.bottom_but);
		bottom_pg = (ProgressBar) moreView.findViewById(R.id.bottom_pg);
		bottom_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is captured once here and cannot be swapped later.
				listener.onMoreBtnClicked();
			}
		});
	}

	public View getMoreView() {
		return moreView;
	}

	/** 显示“更多”按钮 */
	public void showMore() {
		bottom_btn.setVisibility(View.VISIBLE);
		bottom_pg.setVisibility(View.GONE);
	}

	/** 加载中：显示进度条 */
	public void showProgressBar() {
		bottom_btn.setVisibility(View.GONE);
		bottom_pg.setVisibility(View.VISIBLE);
	}

	/** 都不显示，底部不占地方 */
	public void showNone() {
		bottom_btn.setVisibility(View.GONE);
		bottom_pg.setVisibility(View.GONE);
	}
}
