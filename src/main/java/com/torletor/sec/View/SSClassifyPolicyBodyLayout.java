/*
 * Builds the social insurance knowledge page as swipeable tabs. getView inflates a layout, puts a
 * pager with a cube transition and a 30-pixel page margin in it, and binds a visible tab strip to
 * that pager. The inner adapter makes the tab titles and pages from the ClassifyBean list and
 * reads the id field given to the constructor. Both are read when a page is requested, not copied
 * when getView runs.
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
import com.torletor.sec.Fragment.PolicyFragment;
import com.torletor.sec.Fragment.PolicyGridFragment;
import com.torletor.sec.R;

import java.util.List;

/**
 * 
 *社保常识政策法规页面
 */
public class SSClassifyPolicyBodyLayout { 

	private FragmentPagerAdapter adapter;
	private TabPageIndicator  tabPageIndicator;
	private Context context;
	private List<ClassifyBean> list;
	private String id;
	public SSClassifyPolicyBodyLayout(Context context,List<ClassifyBean> list,String id) {
		super();
		this.context = context;
		this.list = list;
		this.id = id;
	}
	
	public View getView(FragmentManager fragmentManager) {
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,0.0F);
		// Inflated with no parent, so the XML root gets no layout params of its own; the params
		// above make it fill both directions with zero weight.
		View view = LayoutInflater.from(context).inflate(R.layout.ss_classify_policy_body_layout, null);
		view.setLayoutParams(lp);
		
		JazzyViewPager mJazzy  = (JazzyViewPager) view.findViewById(R.id.repair_view_pager);
		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeIn);
        mJazzy.setPageMargin(30);
        // The adapter uses the caller's FragmentManager, which keeps the page fragments; getItem
        // is called only for a position that has no fragment there yet.
        adapter = new GoogleMusicAdapter(fragmentManager);
        mJazzy.setAdapter(adapter);
        tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        tabPageIndicator.setVisibility(View.VISIBLE);
        tabPageIndicator.setViewPager(mJazzy);
        // All three callbacks are empty, so a page change starts no work in this class.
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
			// A page named 政策法规 (policy and regulations) or 办事指南 (service guide) gets a
			// PolicyFragment with its name, the constructor id and the whole bean. Any other name
			// gets a PolicyGridFragment with the name and the class ID as text; for example, ID 12
			// is passed as "12".
			return (list.get(position).getClassName().equals("政策法规")||list.get(position).getClassName().equals("办事指南"))?PolicyFragment.newInstance(list.get(position).getClassName(),id,list.get(position)):PolicyGridFragment.newInstance(list.get(position).getClassName(),list.get(position).getClassID()+"");
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return list.get(position).getClassName();
		}
		@Override
		public int getCount() {
			return list.size();
		}

	}
}
