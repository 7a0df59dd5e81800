/*
 * Horizontal scrolling strip of text tabs, one per adapter page, kept in step with a ViewPager.
 * setViewPager needs a pager that already has its adapter. It replaces the pager's page-change
 * listener, rebuilds the tabs from getPageTitle and highlights the current page. Each later
 * selection recolors the tabs, centers the chosen one and forwards the event to the listener from
 * setOnPageChangeListener. That listener is read at each event, so it can be set before or after
 * setViewPager.
 */
package com.mc.utils.PageIndicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * ViewPager 上方的标签条：每页一个标签，标题取自适配器；点标签翻到那一页。
 * 它接管 ViewPager 的翻页监听，再转给 setOnPageChangeListener 设的监听
 */
public class TabPageIndicator extends HorizontalScrollView {

	/**
	 * Holds the tabs in page order, so a child index equals a page index.
	 */
	private final LinearLayout mTabs;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// This replaces any listener set directly on the pager; other code should use
		// setOnPageChangeListener to keep receiving events.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				select(position);
				if (mListener != null)
					mListener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (mListener != null)
					mListener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mListener != null)
					mListener.onPageScrollStateChanged(state);
			}
		});
		// Clears the old tabs so that calling setViewPager again does not duplicate them.
		mTabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 16dp of padding in pixels, for example 32 on a density-2 screen; the vertical padding is
		// half that.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, pad / 2, pad, pad / 2);
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(page);
				}
			});
			// Weight 1 lets the tabs share spare width evenly when fillViewport stretches the
			// strip.
			mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		select(pager.getCurrentItem());
	}

	// 选中的标签变色，并滚到可见处
	private void select(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			TextView tab = (TextView) mTabs.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? 0xFF1E88E5 : 0xFF666666);
		}
		final View tab = mTabs.getChildAt(position);
		// post defers the scroll until after layout so getLeft and getWidth are current; for
		// example, a 100px tab at left 300 in a 400px strip scrolls to 150, which centers it.
		if (tab != null)
			post(new Runnable() {

				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
	}
}
