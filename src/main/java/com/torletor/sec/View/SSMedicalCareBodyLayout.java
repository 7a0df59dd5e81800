/*
 * Builds the medical care page as swipeable tabs. It uses the same layout, cube-transition pager
 * and bound tab strip as the policy page, with one page for each ClassifyBean in the constructor's
 * list. Each page is a MedicalCareFragment built from the bean's class name alone, and that name
 * is also the tab title. The bean's ID and its other fields are not used here.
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
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.Fragment.MedicalCareFragment;
import com.torletor.sec.R;

import java.util.List;

public class SSMedicalCareBodyLayout { 

	private FragmentPagerAdapter adapter;
	private TabPageIndicator  tabPageIndicator;
	private Context context;
	private List<ClassifyBean> list;
	public SSMedicalCareBodyLayout(Context context,List<ClassifyBean> list) {
		super();
		this.context = context;
		this.list = list;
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
        // Unlike the policy page, this one never sets the strip's visibility, so it keeps whatever
        // the layout gives it.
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
			// This runs only when the FragmentManager has no fragment for the position yet. A
			// fragment that already exists keeps the name it was built with, even if the list
			// entry changes later.
			return MedicalCareFragment.newInstance(list.get(position).getClassName());
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// The title is read from the list each time it is asked for, so it shows the entry's
			// current name.
			return list.get(position).getClassName();
		}
		@Override
		public int getCount() {
			// Follows the list's size on every call; an empty list gives a pager with no pages.
			return list.size();
		}

	}
}
