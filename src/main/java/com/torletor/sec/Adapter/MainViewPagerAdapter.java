/*
 * PagerAdapter whose pages are the caller's own View objects, used directly as page keys.
 * instantiateItem attaches the view for a position and returns it, destroyItem detaches it, and
 * isViewFromObject compares by identity.
 */
package com.torletor.sec.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页广告翻页适配器，页面是调用方放进列表的 View
 */
public class MainViewPagerAdapter extends PagerAdapter {
	/**
	 * Pages appear in list order, and getCount follows the list's current size.
	 */
	private List<View> list;

	public MainViewPagerAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		// 首页重建时页面可能还在旧的 ViewPager 里
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Added without an index; ViewPager orders pages by position, not by child order.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 列表整个换掉后 notifyDataSetChanged 要重建所有页面
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
