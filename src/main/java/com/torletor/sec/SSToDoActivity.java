package com.torletor.sec;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mc.utils.JazzyViewPager.JazzyViewPager;
import com.mc.utils.PageIndicator.TabPageIndicator;
import com.torletor.sec.Fragment.SSToDoPlaceFragment;

/**
 * 办事机构
 * 
 */
public class SSToDoActivity extends FragmentActivity implements View.OnClickListener {
	private TabPageIndicator tabPageIndicator;
	private GoogleMusicAdapter adapter;
	/**
	 * The adapter's page count is this array's length: one entry gives exactly one page.
	 */
	private String[] items_name_policy = { "办事机构地址" };

	private String classId;
	private String title;
	private String date;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_layout);
		classId = getIntent().getStringExtra("classId");
		title = getIntent().getStringExtra("Title");
		date = getIntent().getStringExtra("Date");
		content = getIntent().getStringExtra("Content");
		JazzyViewPager mJazzy = (JazzyViewPager) findViewById(R.id.repair_view_pager);

		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		// Sets a 30-pixel gap between adjacent pages.
		mJazzy.setPageMargin(30);
		adapter = new GoogleMusicAdapter(this.getSupportFragmentManager());
		mJazzy.setAdapter(adapter);
		tabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Hidden, so with one page only the fragment content shows. It is still bound to the pager
		// below.
		tabPageIndicator.setVisibility(View.GONE);
		tabPageIndicator.setViewPager(mJazzy);
		tabPageIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
		Button back = (Button) findViewById(R.id.main_left);
		TextView titleText = (TextView) findViewById(R.id.main_title);
		titleText.setText("办事机构");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Every position gets a new fragment for the same classId. Adding titles to items_name_policy
	 * adds pages that all show the same content.
	 */
	class GoogleMusicAdapter extends FragmentPagerAdapter {

		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return SSToDoPlaceFragment.newInstance(classId);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position runs from 0 to getCount() - 1, so it always indexes inside the array.
			return items_name_policy[position];
		}

		@Override
		public int getCount() {
			return items_name_policy.length;
		}
	}
}
