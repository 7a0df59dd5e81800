/*
 * Shows a paged list of places for one of three categories, chosen by the item argument. init
 * reads item and creates listData, and initView finds the list and inflates the footer.
 * onActivityCreated attaches the footer and a SimpleAdapter and loads the first page if nothing is
 * shown yet. Each footer button click increments CurPage and requests the next page. The callback
 * appends the page through freshList and uses the page size to decide whether the footer stays
 * visible.
 */
package com.torletor.sec.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.SocialSecurityMedicalInsurancePlaceBean;
import com.torletor.sec.R;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSecurityMedicalInsurancePlaceFragment extends Fragment
		implements View.OnClickListener {
	// http
	private static final String HospitalSocial_url = "http://203.0.113.10:9080/51RIGHTSSAFEGUARDPORT/getHospitalSocial.action";
	private static final String PharmacySocial_url = "http://203.0.113.10:9080/51RIGHTSSAFEGUARDPORT/getPharmacySocial.action";
	private static final String CommunitySocial_url = "http://203.0.113.10:9080/51RIGHTSSAFEGUARDPORT/getCommunitySocial.action";
	// adapter
	private SimpleAdapter adapter;
	/**
	 * This is the backing list of the SimpleAdapter. It is only appended to, so it keeps every
	 * page loaded so far.
	 */
	private List<Map<String, String>> listData = null;
	// view
	private View moreView;
	private ListView listView;
	private Button bottom_btn;
	private ProgressBar bottom_pg;
	// beans
	private List<SocialSecurityMedicalInsurancePlaceBean> slist;
	// params
	private String item;
	/**
	 * This controls whether the footer is visible. Each response updates it, and onActivityCreated
	 * reads it again when the view is rebuilt.
	 */
	private boolean isShowMore = false;
	/**
	 * The page number is 1-based. The first load sends 1, and each button click increments it
	 * before the request is sent.
	 */
	private int CurPage = 1;

	public static SocialSecurityMedicalInsurancePlaceFragment newInstance(
			String item) {
		SocialSecurityMedicalInsurancePlaceFragment f = new SocialSecurityMedicalInsurancePlaceFragment();
		Bundle args = new Bundle();
		args.putString("item", item);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.social_security_medical_insurance_place_fragment,
				container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		listView = (ListView) view.findViewById(R.id.place_list);
		moreView = getActivity().getLayoutInflater().inflate(
				R.layout.pull_to_refresh_bottom0, null);
		bottom_btn = (Button) moreView.findViewById(R.id.bottom_but);
		bottom_btn.setOnClickListener(this);
		bottom_pg = (ProgressBar) moreView.findViewById(R.id.bottom_pg);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化Adapter
		adapter = new SimpleAdapter(getActivity(), listData,
				R.layout.social_security_medical_insurance_place_fragment_item,
				new String[] { "name", "type", "nature", "area", "address" },
				new int[] { R.id.item_name, R.id.item_type, R.id.item_nature,
						R.id.item_area, R.id.item_address });

		// The footer is added before setAdapter, which older Android releases require.
		listView.addFooterView(moreView);
		listView.setAdapter(adapter);
		// 点击更多
		showMoreButton(isShowMore, false);
		// This is the first load: the footer shows its progress bar while page 1 is requested.
		// When the view is rebuilt with rows already present, the footer state is taken from
		// isShowMore instead.
		if (listData.size() == 0) {
			isShowMore = true;
			showMoreButton(isShowMore, true);
			HttpConn();
		}
	}

	private void init() {
		item = getArguments().getString("item");

		listData = new ArrayList<Map<String, String>>();
		isShowMore = false;
	}

	/**
	 * 更新listData+刷新adapter
	 */
	private void freshList() {
		// Each bean becomes a map whose keys match the adapter's from array. Rows are appended
		// without clearing, so if page 1 returns 8 and page 2 returns 3, the list shows 11 rows.
		Map<String, String> map;
		for (int i = 0; i < slist.size(); i++) {
			map = new HashMap<String, String>();
			map.put("name", slist.get(i).getName());
			map.put("type", slist.get(i).getType());
			map.put("nature", slist.get(i).getNature());
			map.put("area", slist.get(i).getArea());
			map.put("address", slist.get(i).getAddress());
			listData.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * @return 当前页
	 */
	private int getCurPage() {
		return CurPage;
	}

	/**
	 * @param isShow
	 *            是否显示
	 * @param isPressed
	 *            如果显示，是否进入点击状态
	 */
	private void showMoreButton(boolean isShow, boolean isPressed) {
		// There are three footer states: hidden, showing the more button, or showing the progress
		// bar in place of the button while a request runs.
		if (isShow) {
			moreView.setVisibility(View.VISIBLE);
			if (!isPressed) {
				bottom_btn.setVisibility(View.VISIBLE);
				bottom_pg.setVisibility(View.GONE);
			} else {
				bottom_btn.setVisibility(View.GONE);
				bottom_pg.setVisibility(View.VISIBLE);
			}
		} else {
			moreView.setVisibility(View.GONE);
		}
	}

	private void HttpConn() {
		HttpRequest httpRequest = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						// operate result
						if (result == null) {
							// A null response ends paging, and the footer is hidden.
							isShowMore = false;
							showMoreButton(isShowMore, false);
						} else {
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<List<SocialSecurityMedicalInsurancePlaceBean>>() {
								}.getType();
								slist = gson.fromJson(result, type);
								if (slist == null || slist.size() == 0) {
									isShowMore = false;
									showMoreButton(isShowMore, false);
								} else {
									// A page with fewer than 8 entries is treated as the last one.
									// For example, 8 entries keep the button visible, while 7
									// entries hide the footer after those rows are appended.
									if (slist.size() < 8) {
										isShowMore = false;
									} else {
										isShowMore = true;
									}
									// 刷新列表
									freshList();
									showMoreButton(isShowMore, false);
								}
							} catch (Exception e) {
								isShowMore = false;
								showMoreButton(isShowMore, false);
								e.printStackTrace();
							}
						}
					}
				});
		httpRequest.setCache(VolleyTool.getInstance(getActivity())
				.getStringCacheFile());
		// item selects the endpoint. Any other value sends no request, so the callback never runs.
		if (item.equals("HospitalSocial")) {
			httpRequest.get(HospitalSocial_url, "curPage=" + getCurPage(), true);
		} else if (item.equals("PharmacySocial")) {
			httpRequest.get(PharmacySocial_url, "curPage=" + getCurPage(), true);
		} else if (item.equals("CommunitySocial")) {
			httpRequest.get(CommunitySocial_url, "curPage=" + getCurPage(),
					true);
		}
	}

	@Override
	public void onClick(View view) {
		// 点击后，更新当前页 并显示加载动画
		if (view.getId() == R.id.bottom_but) {
			// The page number is advanced before the request, and the footer switches to its
			// progress bar until the callback resets it.
			CurPage++;
			isShowMore = true;
			showMoreButton(isShowMore, true);
			HttpConn();
		} else {
			System.out.println("error view onClick!");
		}
	}
}
