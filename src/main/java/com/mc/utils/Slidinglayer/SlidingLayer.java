/*
 * FrameLayout that slides in from its right edge by animating translationX between its width and
 * 0. openLayer and closeLayer flip mOpened at once and call onOpen or onClose. Each does nothing
 * when the layer is already in that state. onOpened or onClosed follows when the slide finishes,
 * and the view becomes invisible after closing.
 */
package com.mc.utils.Slidinglayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * 从右边滑进来盖住内容的一层。关着时不可见；开关动画结束才算开好或关好
 */
public class SlidingLayer extends FrameLayout {

	public interface OnInteractListener {
		void onOpen();

		void onClose();

		void onOpened();

		void onClosed();
	}

	private OnInteractListener mListener;
	private boolean mOpened;

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(INVISIBLE);
		// 打开时吃掉点击，不让它落到下面的内容上
		setClickable(true);
	}

	public void setOnInteractListener(OnInteractListener listener) {
		mListener = listener;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void openLayer(boolean smoothAnim) {
		if (mOpened)
			return;
		mOpened = true;
		if (mListener != null)
			mListener.onOpen();
		setVisibility(VISIBLE);
		slide(true, smoothAnim);
	}

	public void closeLayer(boolean smoothAnim) {
		if (!mOpened)
			return;
		mOpened = false;
		if (mListener != null)
			mListener.onClose();
		slide(false, smoothAnim);
	}

	// 滑到打开（0）或关闭（移出右边）的位置，结束时报告
	private void slide(final boolean open, boolean smoothAnim) {
		// Cancels the running slide so a close continues from the current offset.
		animate().cancel();
		// Without animation, or before layout while the width is still 0, the end position is set
		// and reported at once.
		if (!smoothAnim || getWidth() == 0) {
			setTranslationX(open ? 0 : getWidth());
			slid(open);
			return;
		}
		// Opening starts fully off to the right, so the whole slide shows even after the layer was
		// hidden.
		if (open)
			setTranslationX(getWidth());
		animate().translationX(open ? 0 : getWidth()).setDuration(300).setListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// 动画被新的开关取代时不报告
				if (mOpened == open)
					slid(open);
			}
		});
	}

	private void slid(boolean open) {
		if (!open)
			setVisibility(INVISIBLE);
		if (mListener != null) {
			if (open)
				mListener.onOpened();
			else
				mListener.onClosed();
		}
	}
}
