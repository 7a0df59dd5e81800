/*
 * Shows one paged list of medical-care places chosen by the "item" argument, with a search box and
 * a "load more" footer. For "市外定点" it loads a city list from a separate endpoint and hides the
 * search box; tapping a city opens MedicalCareListActivity. For any other item it posts a type
 * code, the search text and a page number; tapping a place opens SSLocationActivity with its
 * address, name and phone. Both loaders share slist and curPage: a load with isClear replaces the
 * list, while the footer appends the next page.
 */
package com.torletor.sec.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Adapter.MedicalCareListAdapter;
import com.torletor.sec.Bean.HospitalSocialBean;
import com.torletor.sec.Bean.ToDoListBean;
import com.torletor.sec.MedicalCareListActivity;
import com.torletor.sec.R;
import com.torletor.sec.SSLocationActivity;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MedicalCareFragment extends Fragment implements
		ListMoreViewListener, View.OnClickListener {

	private List<HospitalSocialBean> slist;
	private ListView listView;
	private MedicalCareListAdapter adapter;
	/**
	 * Number of pages loaded so far; requests ask for curPage + 1. Starting at 0, the first
	 * request asks for page 1, success raises curPage to 1, and the next "more" asks for page 2.
	 */
	private int curPage = 0;
	private String item;
	private ListMoreView moreView;
	private Button search_btn;
	private EditText search_edit;
	/**
	 * Search text sent with every place request; it only changes when the search button is
	 * pressed.
	 */
	private String searchStr = "";
	private static final String KEY_CONTENT = "PolicyFragment:Content";

	/**
	 * 在构造函数中传入参数
	 * 
	 * @param item
	 * @return
	 */
	public static MedicalCareFragment newInstance(String item) {
		// The item label is stored in the arguments rather than a field, so onCreate reads it
		// back, including when the fragment is rebuilt.
		MedicalCareFragment fragment = new MedicalCareFragment();
		Bundle args = new Bundle();
		args.putString("item", item);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slist = new ArrayList<HospitalSocialBean>();
		item = getArguments().getString("item");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ss_medical_care_list_layout,
				container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// slist is created in onCreate, so a recreated view keeps already loaded data and the
		// first load only runs when the list is empty.
		if (slist.size() == 0) {
			if (item.equals("市外定点")) {
				HttpConnToDo(true);
			} else {
				HttpConn(true);
			}
		}
	}

	private void initView(View view) {
		// The city list has no search, so its search view is hidden.
		if (item.equals("市外定点")) {
			view.findViewById(R.id.search_view).setVisibility(View.GONE);
		}

		listView = (ListView) view.findViewById(R.id.medical_list);
		adapter = new MedicalCareListAdapter(getActivity(), slist);
		TextView list_empty_tv = (TextView) view
				.findViewById(R.id.list_empty_tv);
		listView.setEmptyView(list_empty_tv);
		moreView = new ListMoreView(getActivity(), this);
		listView.addFooterView(moreView.getMoreView());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				if (pos >= slist.size()) return;
				if (item.equals("市外定点")) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MedicalCareListActivity.class);
					// pos comes straight from the list view; the footer is the last row, so only
					// data rows map into slist and a tap on the footer returns above.
					intent.putExtra("cityName", slist.get(pos).getName());
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SSLocationActivity.class);
					intent.putExtra("address", slist.get(pos).getAddress());
					intent.putExtra("name", slist.get(pos).getName());
					intent.putExtra("phone", slist.get(pos).getTelPhone());
					startActivity(intent);
				}

			}

		});
		listView.setAdapter(adapter);
		AnimationListView.setBottomAdapter(listView, adapter);
		search_btn = (Button) view.findViewById(R.id.search_btn);
		search_edit = (EditText) view.findViewById(R.id.search_edit);
		search_btn.setOnClickListener(this);
	}

	private void HttpConnToDo(final boolean isClear) {
		HttpRequest request = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						// The footer is reset before parsing and never switched back to "more"
						// here, so the city list loads as a single page.
						moreView.showNone();
						if (result != null) {
							try {
								Gson gson = new Gson();
								Type listType = new TypeToken<List<ToDoListBean>>() {
								}.getType();
								List<ToDoListBean> list = gson.fromJson(result,
										listType);
								if (list != null) {
									if (isClear) {
										slist.clear();
									}

									// curPage is raised even for the city list, although this
									// request sends no page number.
									++curPage;
									for (ToDoListBean bean : list) {
										HospitalSocialBean temp = new HospitalSocialBean();
										// Each city is wrapped as a place holding only a name,
										// which the click handler reads as "cityName".
										temp.setName(bean.getCity());
										slist.add(temp);
									}
									adapter.notifyDataSetChanged();

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
		request.get(UrlString.GetswddCitySocial_action, "", true);
	}

	private void HttpConn(final boolean isClear) {
		/*
		 * type:1定点医院,2卫生院,3社区服务,4定点药店,5健身机构,6商保机构
		 * curPage:当前页
		 */
		HttpRequest request = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						moreView.showNone();
						if (result != null) {
							try {
								Gson gson = new Gson();
								Type listType = new TypeToken<List<HospitalSocialBean>>() {
								}.getType();
								List<HospitalSocialBean> list = gson.fromJson(
										result, listType);
								if (list != null) {
									if (isClear) {
										slist.clear();
									}
									// A page of 8 or more rows is taken to mean another page may
									// exist; smaller pages leave the footer hidden after showNone.
									if (list.size() >= 8) {
										// 代表还有更多
										moreView.showMore();
									}
									++curPage;
									for (HospitalSocialBean bean : list) {
										slist.add(bean);
									}
									adapter.notifyDataSetChanged();

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
		// Each label maps to the type code listed in the comment above; any label not listed falls
		// back to type 3.
		if (item.equals("定点医院")) {
			request.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getHospitalSocial.action",
					new String[] { "type", "searchStr", "curPage" },
					new String[] { "1", searchStr, curPage + 1 + "" }, true);
		} else if (item.equals("乡镇卫生院")) {
			request.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getHospitalSocial.action",
					new String[] { "type", "searchStr", "curPage" },
					new String[] { "2", searchStr, curPage + 1 + "" }, true);
		} else if (item.equals("社区服务")) {
			request.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getHospitalSocial.action",
					new String[] { "type", "searchStr", "curPage" },
					new String[] { "3", searchStr, curPage + 1 + "" }, true);
		} else if (item.equals("定点药店")) {
			request.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getHospitalSocial.action",
					new String[] { "type", "searchStr", "curPage" },
					new String[] { "4", searchStr, curPage + 1 + "" }, true);
		} else if (item.equals("健身机构")) {
			request.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getHospitalSocial.action",
					new String[] { "type", "searchStr", "curPage" },
					new String[] { "5", searchStr, curPage + 1 + "" }, true);

		} else if (item.equals("商业保险机构")) {
			request.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getHospitalSocial.action",
					new String[] { "type", "searchStr", "curPage" },
					new String[] { "6", searchStr, curPage + 1 + "" }, true);
		} else {
			request.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getHospitalSocial.action",
					new String[] { "type", "searchStr", "curPage" },
					new String[] { "3", searchStr, curPage + 1 + "" }, true);
		}

	}

	@Override
	public void onMoreBtnClicked() {
		// The next page is appended to the list, not replacing it.
		moreView.showProgressBar();
		if (item.equals("市外定点")) {
			HttpConnToDo(false);
		} else {
			HttpConn(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			searchStr = search_edit.getText().toString();
			// A new search starts again from page 1 and clears the old rows when it succeeds.
			curPage = 0;
			if (item.equals("市外定点")) {
				HttpConnToDo(true);
			} else {
				HttpConn(true);
			}

			break;

		default:
			break;
		}
	}

}
