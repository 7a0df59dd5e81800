/*
 * Builds a swipeable three-tab screen of fraud-related fragments. The constructor creates the
 * fragments from the titles array, and getView inflates the layout, sets a cube-transition
 * JazzyViewPager with an adapter over those fragments, and binds the tab indicator to it. The
 * indicator's page-change callbacks are all empty.
 */
package com.torletor.sec.View;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mc.utils.JazzyViewPager.JazzyViewPager;
import com.mc.utils.PageIndicator.TabPageIndicator;
import com.torletor.sec.Fragment.FraudMsgFragment;
import com.torletor.sec.Fragment.FraudNoticeFragment;
import com.torletor.sec.Fragment.FraudPhoneFragment;
import com.torletor.sec.R;

import java.util.ArrayList;
import java.util.List;

public class FraudBodyLayout {

	private Context context;

	private FragmentPagerAdapter adapter;

	private TabPageIndicator tabpageIndicator;

	private JazzyViewPager viewPager;

	private String[] titles;

	private List<Fragment> fragmentList;

	/**
	 * titles needs at least three entries, because addFragment reads indices 0 to 2 here.
	 */
	public FraudBodyLayout(Context context, String[] titles) {
		this.context = context;
		this.titles = titles;
		addFragment();
	}

	/**
	 * The given FragmentManager backs a new adapter on each call.
	 */
	public View getView(FragmentManager fm) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f);
		View view = LayoutInflater.from(context).inflate(R.layout.fraud_body_layout, null);
		view.setLayoutParams(lp);

		tabpageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		viewPager = (JazzyViewPager) view.findViewById(R.id.repair_view_pager);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeIn);
		// ViewPager page margins are in pixels.
		viewPager.setPageMargin(30);
		adapter = new FraudAdapter(fm);
		viewPager.setAdapter(adapter);

		tabpageIndicator.setVisibility(View.VISIBLE);

		// Tab labels come from the adapter's getPageTitle, that is, from titles.
		tabpageIndicator.setViewPager(viewPager);
		tabpageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		return view;
	}

	public void addFragment() {
		fragmentList = new ArrayList<Fragment>();
		// The second argument is the page index as a string, matching the fragment's position in
		// the list.
		FraudNoticeFragment notice = FraudNoticeFragment.newInstance(titles[0], "0");
		FraudPhoneFragment phone = FraudPhoneFragment.newInstance(titles[1], "1");
		FraudMsgFragment msg = FraudMsgFragment.newInstance(titles[2], "2");
		fragmentList.add(notice);
		fragmentList.add(phone);
		fragmentList.add(msg);
	}

	public class FraudAdapter extends FragmentPagerAdapter {

		public FraudAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			// titles and fragmentList must be the same length, because getItem indexes the list
			// with every position below titles.length.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
