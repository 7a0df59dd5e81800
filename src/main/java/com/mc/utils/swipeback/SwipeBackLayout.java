/*
 * Frame that moves the decor view's first child into itself and then takes that child's place in
 * the decor view. A drag starts only when the press lands within 24dp of the left edge and the
 * finger then moves right past the slop, more horizontally than vertically. The content follows
 * the finger. On release it either slides off to the right and finishes the activity, or animates
 * back to 0. mEnable gates both interception and touch handling.
 */
package com.mc.utils.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/*
 * 包住窗口内容：从左边缘向右拖动时内容跟着移，拖过三分之一宽度松手就关闭 Activity，否则弹回
 */
public class SwipeBackLayout extends FrameLayout {

	private Activity mActivity;
	private View mContent;
	private boolean mEnable = true;
	private boolean mDragging;
	private float mDownX, mDownY;
	/**
	 * Edge width is 24dp in pixels, for example 72 on a density-3 screen.
	 */
	private final int mEdge, mSlop;

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEdge = (int) (24 * getResources().getDisplayMetrics().density);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// 把 DecorView 里的内容挪进本布局
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// attachToActivity must run once the content view exists; mActivity and mContent stay null
		// until then, and scrollToFinishActivity needs both.
		mContent = decor.getChildAt(0);
		decor.removeView(mContent);
		addView(mContent);
		decor.addView(this);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	// 内容滑出右边后关闭
	public void scrollToFinishActivity() {
		mContent.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {

			@Override
			public void run() {
				mActivity.finish();
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mEnable && track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mEnable)
			return false;
		track(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claims the gesture only for a press near the left edge, so the later moves arrive
			// here.
			return mDownX < mEdge;
		case MotionEvent.ACTION_MOVE:
			if (mDragging)
				mContent.setTranslationX(Math.max(0, ev.getX() - mDownX));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// For example, on a 1080px-wide layout the content must be past 360px at release
				// for the activity to finish.
				if (mContent.getTranslationX() > getWidth() / 3)
					scrollToFinishActivity();
				else
					mContent.animate().translationX(0).setDuration(200);
			}
			break;
		}
		return true;
	}

	// 记下按下位置；从边缘起、横向超过 slop 的移动算作拖动
	private boolean track(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
			float dx = ev.getX() - mDownX;
			// Once true, mDragging stays set until the next press or a release.
			mDragging = mDownX < mEdge && dx > mSlop && dx > Math.abs(ev.getY() - mDownY);
		}
		return mDragging;
	}
}
