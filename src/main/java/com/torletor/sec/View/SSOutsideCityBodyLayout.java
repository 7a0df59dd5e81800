/*
 * Builds the out-of-city designated page as a pager with one page. The page comes from a fixed
 * name array, not from data passed in. The tab strip is still bound to the pager but is hidden, so
 * the single MedicalCareFragment takes up the whole body.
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
import com.torletor.sec.Fragment.MedicalCareFragment;
import com.torletor.sec.R;

public class SSOutsideCityBodyLayout { 

	private FragmentPagerAdapter adapter;
	private TabPageIndicator  tabPageIndicator;
	/**
	 * Each entry gives one page and its title, so a two-name array would make getCount return 2
	 * and show two pages.
	 */
	private String[] items_name_policy = {"市外定点"};
	private Context context;
	public SSOutsideCityBodyLayout(Context context) {
		super();
		this.context = context;
	}
	
	public View getView(FragmentManager fragmentManager) {
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,0.0F);
		View view = LayoutInflater.from(context).inflate(R.layout.ss_classify_policy_body_layout, null);
		view.setLayoutParams(lp);
		
		JazzyViewPager mJazzy  = (JazzyViewPager) view.findViewById(R.id.repair_view_pager);
		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeIn);
        mJazzy.setPageMargin(30);
        adapter = new GoogleMusicAdapter(fragmentManager);
        mJazzy.setAdapter(adapter);
        tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        // GONE hides the strip and also frees the space it would take in the layout.
        tabPageIndicator.setVisibility(View.GONE);
        tabPageIndicator.setViewPager(mJazzy);
        tabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				
			}
        	
        });
		return view;
	}
	
	
	class  GoogleMusicAdapter extends FragmentPagerAdapter{

		
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Position indexes the array directly; the pager keeps it between 0 and length - 1
			// through getCount.
			return MedicalCareFragment.newInstance(items_name_policy[position]);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return items_name_policy[position];
		}
		@Override
		public int getCount() {
			return items_name_policy.length;
		}

	}
}
