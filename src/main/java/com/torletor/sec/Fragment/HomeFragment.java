/*
 * Shows the home screen: an auto-scrolling ad carousel with one indicator dot per page, and a grid
 * of category shortcuts. Ads are fetched once into viewList, which is created in onCreate and so
 * survives view recreation; the fetch turns each ad into a clickable image page and starts a
 * Timer. Every 5 seconds the Timer's task picks the next page index and hands it to a Handler,
 * which moves the pager. The grid is rebuilt from fixed arrays plus saved preferences in initView,
 * in onResume and whenever a "NewMsgAction" broadcast arrives.
 */
package com.torletor.sec.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.JazzyViewPager.JazzyViewPager;
import com.torletor.sec.Adapter.MainGridAdapter;
import com.torletor.sec.Adapter.MainViewPagerAdapter;
import com.torletor.sec.Bean.AdBean;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.R;
import com.torletor.sec.SSClassifyAddListActivity;
import com.torletor.sec.SSNewsDetailActivity;
import com.torletor.sec.util.NewMessageUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页fragment
 *
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {

	private JazzyViewPager viewPager;
	private LinearLayout linearLayout;
	private MainViewPagerAdapter pagerAdapter;
	private GridView gridView;
	private MainGridAdapter gridAdapter;
	/**
	 * Backing list of the grid adapter; updateMainGrid clears and refills it in place so the
	 * adapter keeps the same list object.
	 */
	private List<ClassifyBean> slist;
	/**
	 * Pages of the carousel, shared with the pager adapter; initView draws one indicator dot per
	 * entry.
	 */
	private List<View> viewList;
	/**
	 * Fallback page images; only views[0] is read, for the single page shown when the ad fetch
	 * fails.
	 */
	private int views[] = { R.drawable.ss_icon_main_ad_default,
			R.drawable.ss_icon_main_ad_default,
			R.drawable.ss_icon_main_ad_default, };
	/**
	 * Parallel to items_name: entry i's icon belongs to entry i's label, and the last pair is
	 * always placed at the end of the grid.
	 */
	private int items[] = { R.drawable.ss_btn_sbzc_btn,
			R.drawable.ss_btn_cbjl_btn, R.drawable.ss_btn_xgdy_btn,
			R.drawable.ss_btn_ybbx_btn, R.drawable.ss_btn_ywkx_btn,
			R.drawable.ss_btn_to51_btn };
	private String items_name[] = { "社保政策", "参保记录", "相关待遇", "医保报销", "要闻快讯",
			"51系列" };

	/**
	 * 定时器
	 */
	private Timer timer;

	/**
	 * 是否开启定时器
	 */
	private boolean isTimeOn = false;
	/**
	 * Written by the task on the Timer thread and read by the handler; it is computed before the
	 * message is sent so the handler only has to apply it.
	 */
	private int index = 0;
	/**
	 * Advances one page and wraps: with 3 pages and page 2 showing, index becomes 3, which is not
	 * below 3, so it resets to 0.
	 */
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			Message message = new Message();
			message.what = 2;
			index = viewPager.getCurrentItem();
			index++;
			if (index >= viewList.size()) {
				index = 0;
			}
			handler_task.sendMessage(message);
		}

	};

	/**
	 * The Timer thread cannot move the pager itself, so the page change is posted here and runs on
	 * the thread that created the fragment.
	 */
	private Handler handler_task = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 2:
				try {
					viewPager.setCurrentItem(index);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ss_main_home_layout, null);

		initView(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here rather than in initView so loaded ads outlive the view; initView only
		// fetches when this list is still empty.
		viewList = new ArrayList<View>();

		IntentFilter filter = new IntentFilter();
		filter.addAction("NewMsgAction");
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
		// the fragment.
		getActivity().registerReceiver(receiver, filter);
	}

	private void initView(View view) {
		viewPager = (JazzyViewPager) view.findViewById(R.id.main_ad);

		linearLayout = (LinearLayout) view
				.findViewById(R.id.view_page_selector);
		pagerAdapter = new MainViewPagerAdapter(viewList);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(30);
		viewPager.setOnPageChangeListener(this);

		gridView = (GridView) view.findViewById(R.id.main_grid);
		slist = new ArrayList<ClassifyBean>();
		gridAdapter = new MainGridAdapter(getActivity(), slist);
		gridView.setAdapter(gridAdapter);

		if (viewList.size() == 0) {
			HttpConn();
		}

		// When the view is recreated with ads already loaded, the old dots are gone, so one dot is
		// rebuilt per existing page.
		linearLayout.removeAllViews();
		for (View imageview : viewList) {
			createSpotView();
		}

		updateMainGrid();
	}

	/**
	 * 动态添加GridView
	 */
	private void updateMainGrid() {
		slist.clear();

		// Stops one short of the last entry: with 6 items, indices 0 to 4 are added here and index
		// 5 is appended after the custom categories.
		for (int i = 0; i < items.length - 1; i++) {
			ClassifyBean temp = new ClassifyBean();
			temp.setClassName(items_name[i]);
			// The icon is stored as the drawable resource id turned into a string.
			temp.setImgurl(items[i] + "");
			slist.add(temp);
		}

		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("classify", Context.MODE_PRIVATE);
		String[] classify = SSClassifyAddListActivity.classify_name;

		for (int i = 0; i < classify.length; i++) {
			String name = classify[i];
			// A saved value of "1" shows the category; missing keys default to "0" and stay
			// hidden.
			if (sharedPreferences.getString(name, "0").equals("1")) {
				ClassifyBean temp = new ClassifyBean();
				temp.setClassName(name);
				temp.setImgurl("2130837671");
				slist.add(temp);
			}
		}

		ClassifyBean seriesItem = new ClassifyBean();
		seriesItem.setClassName(items_name[items.length - 1]);
		seriesItem.setImgurl(items[items.length - 1] + "");
		slist.add(seriesItem);

		int num = NewMessageUtils.checkNewMessageAll(getActivity(), "2");
		// Index 4 is always the fifth fixed entry, "要闻快讯", because the five fixed entries are
		// added before any custom ones; it gets the new-message count for type "2".
		slist.get(4).setNewMsg(num + "");
		gridAdapter.notifyDataSetChanged();
	}

	private void createSpotView() {
		ImageView spotImageView = new ImageView(getActivity());
		spotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		spotImageView.setBackgroundResource(R.drawable.round_normal);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 0, 5, 0);
		spotImageView.setLayoutParams(layoutParams);
		linearLayout.addView(spotImageView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		getActivity().unregisterReceiver(receiver);

		if (timer != null) {
			isTimeOn = false;
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// isTimeOn is left as it is, so onResume can start a fresh timer if ads were already
		// loaded.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateMainGrid();
		// Restarts only once ads have loaded (isTimeOn) and no timer is running.
		if (viewList.size() != 0 && isTimeOn && timer == null) {
			timer = new Timer();
			// 启动定时器

			if (task != null) {
				// A TimerTask that has been cancelled or already scheduled cannot be scheduled
				// again on a java.util.Timer, so a new task is built each time.
				task.cancel();
				task = null;
			}
			task = new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 2;
					index = viewPager.getCurrentItem();
					index++;
					if (index >= viewList.size()) {
						index = 0;
					}
					handler_task.sendMessage(message);
				}

			};
			// First move after 3 seconds, then one every 5 seconds.
			timer.schedule(task, 3000, 5000);
		}
	}

	private void HttpConn() {
		HttpRequest request = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {

						// Each response replaces every page, so a failed fetch leaves exactly one
						// fallback page.
						viewList.clear();

						// Three cases each show one fallback page: a null result, an empty list,
						// or a parse exception.
						if (result == null) {
							// 数据获取失败
							ImageView img = new ImageView(getActivity());
							img.setBackgroundResource(views[0]);
							viewList.add(img);
							pagerAdapter.notifyDataSetChanged();
						} else {
							try {
								Gson gson = new Gson();
								Type listType = new TypeToken<List<AdBean>>() {
								}.getType();
								List<AdBean> list = gson.fromJson(result,
										listType);
								if (list.size() != 0) {
									for (final AdBean bean : list) {
										ImageView img = new ImageView(
												getActivity());
										RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.MATCH_PARENT,
												RelativeLayout.LayoutParams.MATCH_PARENT);
										ImageLoader.ImageListener listener = ImageLoader
												.getImageListener(img,
														R.drawable.img_loading,
														R.drawable.img_load_error);
										// The image is requested from the base image path plus the
										// ad's picture path, limited to 500 by 250, with loading
										// and error placeholders.
										VolleyTool
												.getInstance(getActivity())
												.getmImageLoader()
												.get(UrlString.IMGPath
														+ bean.getTitle_pic_url(),
														listener, 500, 250);
										img.setScaleType(ImageView.ScaleType.FIT_XY);
										img.setLayoutParams(params);
										img.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View clickedView) {
												// Ads without a news id are shown but do nothing
												// when tapped.
												if (!TextUtils
														.isEmpty(bean
																.getNewsId())) {
													Intent intent = new Intent();
													intent.setClass(
															getActivity(),
															SSNewsDetailActivity.class);
													intent.putExtra("newsId",
															bean.getNewsId());
													startActivity(intent);
												}
											}

										});

										viewList.add(img);
										createSpotView();
									}

									pagerAdapter.notifyDataSetChanged();

									// The timer starts with the first successful load; isTimeOn
									// records this so onResume may restart it after a pause.
									if (timer == null) {
										isTimeOn = true;
										timer = new Timer();
										timer.schedule(task, 3000, 5000);
									}

								} else {

									// 数据获取失败
									ImageView img = new ImageView(getActivity());
									img.setBackgroundResource(views[0]);
									viewList.add(img);
									pagerAdapter.notifyDataSetChanged();

								}

							} catch (Exception e) {
								// 数据解析失败
								ImageView img = new ImageView(getActivity());
								img.setBackgroundResource(views[0]);
								viewList.add(img);
								pagerAdapter.notifyDataSetChanged();
								e.printStackTrace();
							}
						}

					}
				});
		// The request is given the shared string cache file from VolleyTool.
		request.setCache(VolleyTool.getInstance(getActivity())
				.getStringCacheFile());
		request.get(UrlString.GetAdListSocial_action, "", true);
	}

	/**
	 * Highlights only the dot at the selected position and resets all others, so exactly one dot
	 * looks selected when the position is in range.
	 */
	private void updateViewPagerSelector(int position) {
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			if (i == position) {
				linearLayout.getChildAt(i).setBackgroundResource(
						R.drawable.round_select);
			} else {
				linearLayout.getChildAt(i).setBackgroundResource(
						R.drawable.round_normal);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updateViewPagerSelector(position);
	}

	/**
	 * Any "NewMsgAction" broadcast rebuilds the grid, which refreshes the new-message count.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateMainGrid();
		}
	};
}
