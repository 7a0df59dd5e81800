/*
 * Shows the designated medical insurance units as three swipeable pages, each a fragment built
 * from a key string. Three tab buttons jump to pages 0, 1 and 2, and each page change moves the
 * checked background to the matching button, so buttons and swipes stay in sync through the
 * ViewPager.
 */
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

import com.torletor.sec.Fragment.SocialSecurityMedicalInsurancePlaceFragment;

import java.util.ArrayList;
import java.util.List;

public class SocialSecurityMedicalInsurancePlaceActivity extends FragmentActivity implements View.OnClickListener,
																				ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private TabFragmentPagerAdapter mAdapter;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_security_medical_insurance_place);
        init();
        initActionBar();
        initInsurancePlace();
    }
	private void init(){
		
	}
	private void initActionBar(){
		Button back_btn = (Button) findViewById(R.id.main_left);
		TextView title_tv = (TextView) findViewById(R.id.main_title);
		back_btn.setOnClickListener(this);
		title_tv.setText(getTitleName());
	}
	private String getTitleName(){
		return "医保定点单位公示";
	}
	private void initInsurancePlace(){
		btn1 = (Button) findViewById(R.id.hospital);
		btn2 = (Button) findViewById(R.id.pharmacy);
		btn3 = (Button) findViewById(R.id.community);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.insurance_place_view_pager);
		// The order of these keys fixes each page's index, which must match the button indices
		// used in onClick and onPageSelected.
		List<String> viewPager_list = new ArrayList<String>();//viewpager数组
		viewPager_list.add("HospitalSocial");
		viewPager_list.add("PharmacySocial");
		viewPager_list.add("CommunitySocial");
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), viewPager_list);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(mAdapter);
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.main_left){
			finish();
		}else if(view.getId() == R.id.hospital){
			mViewPager.setCurrentItem(0);
		}else if(view.getId() == R.id.pharmacy){
			mViewPager.setCurrentItem(1);
		}else if(view.getId() == R.id.community){
			mViewPager.setCurrentItem(2);
		}else{
			System.out.println("error view onClick!");
		}
	}
	/**
	 * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
	 * position, and each page's fragment is created from its key.
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter{

			private List<String> list;

		public TabFragmentPagerAdapter(FragmentManager fm,List<String> list) {
			super(fm);
            this.list = list;
		}
		@Override
		public Fragment getItem(int position) {
			// The key at this position, e.g. "PharmacySocial" at 1, is passed to the fragment
			// factory.
			return SocialSecurityMedicalInsurancePlaceFragment.newInstance(list.get(position));
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}
	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
	
	}
	@Override
	public void onPageSelected(int pos) {
		// Exactly one button gets the checked background, and any position other than 0 or 1
		// highlights the third button.
		if(pos==0){
			btn1.setBackgroundResource(R.drawable.pp_viewpager_item_checked);
			btn2.setBackgroundResource(R.drawable.transparent);
			btn3.setBackgroundResource(R.drawable.transparent);
		}else if(pos==1){
			btn1.setBackgroundResource(R.drawable.transparent);
			btn2.setBackgroundResource(R.drawable.pp_viewpager_item_checked);
			btn3.setBackgroundResource(R.drawable.transparent);
		}else{
			btn1.setBackgroundResource(R.drawable.transparent);
			btn2.setBackgroundResource(R.drawable.transparent);
			btn3.setBackgroundResource(R.drawable.pp_viewpager_item_checked);
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
