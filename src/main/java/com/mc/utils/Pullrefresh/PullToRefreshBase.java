/*
 * Vertical layout with a header above the visible area and the subclass's content below it. The
 * header's negative top margin equals its height, which is what hides it. Intercept and touch
 * share mDownY and mPulling through track. track starts a pull once the finger moves down past the
 * slop while isReadyForPull holds and no refresh is running. Pulling scrolls the layout by half
 * the finger distance. Releasing past the header height keeps the header shown and calls the
 * listener until onRefreshComplete scrolls back.
 */
package com.mc.utils.Pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 下拉刷新：头部藏在内容上方，内容在顶端时下拉把它拉出来，拉过头部高度松手就刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final LoadingLayout mHeader;
	private final T mRefreshableView;
	/**
	 * Header height is 60dp in pixels; slop is the system distance a move must cover before it
	 * counts as a drag.
	 */
	private final int mHeaderHeight, mSlop;
	private OnRefreshListener<T> mListener;
	private float mDownY;
	/**
	 * mRefreshing blocks a new pull until onRefreshComplete clears it.
	 */
	private boolean mPulling, mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LoadingLayout(context);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
		lp.topMargin = -mHeaderHeight;
		addView(mHeader, lp);
		// Called from this constructor before the subclass's own field initializers run, so
		// implementations cannot rely on those fields.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	// 内容已在最顶端时才能下拉
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public final LoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	// 刷新完成，头部收回
	public final void onRefreshComplete() {
		mRefreshing = false;
		// Scrolling to 0 hides the header again; with no refresh running, it only resets the
		// scroll.
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once pulling starts, returning true takes the rest of the gesture away from the content
		// view.
		return track(ev);
	}

	// 列表为空（被隐藏）时也能下拉，所以按下就接住手势
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!track(ev))
			return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
		// 拉动距离减半，有阻力感
		int pull = (int) Math.max(0, (ev.getY() - mDownY) / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// A negative scroll moves everything down and reveals the header.
			scrollTo(0, -pull);
			mHeader.mState.setText(pull >= mHeaderHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			// Only ACTION_UP can start a refresh; a cancel always scrolls back.
			if (pull >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				scrollTo(0, -mHeaderHeight);
				mHeader.mState.setText("正在刷新...");
				if (mListener != null)
					mListener.onRefresh(this);
			} else {
				scrollTo(0, 0);
			}
			break;
		}
		return true;
	}

	// 记下按下位置；内容在顶端时向下移过 slop 即开始下拉
	private boolean track(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling && !mRefreshing
				&& ev.getY() - mDownY > mSlop && isReadyForPull()) {
			mPulling = true;
		}
		return mPulling;
	}

	/*
	 * 下拉时露出的头部：状态文字和上次更新时间
	 */
	public static class LoadingLayout extends LinearLayout {

		private final TextView mState, mLabel;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			mState = new TextView(context);
			mState.setText("下拉刷新");
			mLabel = new TextView(context);
			mLabel.setTextSize(12);
			addView(mState);
			addView(mLabel);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mLabel.setText(label);
		}
	}
}
