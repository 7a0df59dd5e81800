/*
 * Supplies a ListView as the pullable content. It allows a pull when the list is empty or its
 * first row sits at the top. It reports the last row coming into view once each time that row
 * arrives.
 */
package com.mc.utils.Pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/*
 * 可下拉刷新的 ListView；滚到最后一项可见时通知 OnLastItemVisibleListener
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener mLastItemListener;
	/**
	 * The previous scroll's result, so the listener fires only on the change from not visible to
	 * visible rather than on every scroll event.
	 */
	private boolean mLastVisible;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// For example, first 15, visible 5 and total 20 give 20 >= 20, so the last row
				// counts as shown; an empty list never counts.
				boolean last = total > 0 && first + visible >= total;
				if (last && !mLastVisible && mLastItemListener != null)
					mLastItemListener.onLastItemVisible();
				mLastVisible = last;
			}
		});
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mLastItemListener = listener;
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// The first visible row must be position 0, and its top must not be above the top padding.
		return list.getChildCount() == 0
				|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}
}
