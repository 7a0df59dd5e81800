/*
 * Shows a paged, searchable list of articles for one category and opens a detail screen when a row
 * is tapped. newInstance packs the category name, its ID and a Gson-serialized ClassifyBean into
 * the arguments; onCreate restores them. The category name then chooses the request (the policy
 * endpoint with the ID, or the article endpoint with the bean's class ID and the static area ID)
 * and the detail screen. HttpConn asks for page curPage + 1, appends the results to slist and
 * increments curPage. A search resets curPage and passes isClear, so the old rows are dropped only
 * when the response arrives.
 */
package com.torletor.sec.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.torletor.sec.Adapter.PolicyListAdapter;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.Bean.PoliciesSocialBean;
import com.torletor.sec.R;
import com.torletor.sec.SSArticleDetailActivity;
import com.torletor.sec.SSToDoActivity;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.StaticMember;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 政策法规列表
 */
public class PolicyFragment extends Fragment implements ListMoreViewListener,
		View.OnClickListener {
	/**
	 * Argument keys, written by newInstance and read back in onCreate.
	 */
	private final static String KEY_CONTENT = "PolicyFragment:Content"; // 政策法规子类型
	private final static String KEY_ID = "PolicyFragment:ID"; // 政策法规子类型ID
	private final static String KEY_BEAN = "PolicyFragment:Bean"; // 子类型
	private ListView listView; // 列表
	private ListMoreView moreView;
	private PolicyListAdapter adapter; // 适配器
	/**
	 * Restored from the KEY_BEAN JSON. It must be present for any category other than the policy
	 * one, because HttpConn reads its class ID.
	 */
	private ClassifyBean sBean;

	private List<PoliciesSocialBean> slist;

	/**
	 * Holds this placeholder until onCreate reads the arguments. It selects the endpoint, the
	 * detail screen and whether dates are replaced.
	 */
	private String item = "???"; // 子类型名称
	private String id = "???"; // 子类型ID
	/**
	 * Number of pages loaded so far; each request asks for curPage + 1.
	 */
	private int curPage = 0; // 当前页

	private EditText search_edit; // 搜索框
	private Button search_btn; // 查询按钮
	private String searchStr = ""; // 查询字符串

	public PolicyFragment() {
	}

    public static PolicyFragment newInstance(String item, String id, ClassifyBean bean)
    {
        PolicyFragment fragment = new PolicyFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, item);
        args.putString(KEY_ID, id);
        args.putString(KEY_BEAN, new Gson().toJson(bean));
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slist = new ArrayList<PoliciesSocialBean>();
		if (getArguments() != null
				&& getArguments().containsKey(KEY_CONTENT)) {
			item = getArguments().getString(KEY_CONTENT);
			id = getArguments().getString(KEY_ID);
			sBean = new Gson().fromJson(getArguments().getString(KEY_BEAN), ClassifyBean.class);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ss_classify_policy_list_layout,
				container, false);
		initView(view); // 初始化
		return view;
	}

	// 宿主Activity创建完成后
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads only when the list is empty, so returning to a fragment whose list survived does
		// not fetch page 1 again.
		if (slist.size() == 0) {
			HttpConn(false);
		}
	}

	private void initView(View view) {
		// 隐藏标题，在Activity中已显示
		view.findViewById(R.id.action_bar).setVisibility(View.GONE);

		listView = (ListView) view.findViewById(R.id.policy_list); // 列表
		adapter = new PolicyListAdapter(getActivity(), slist); // 政策列表适配器
		TextView list_empty_tv = (TextView) view
				.findViewById(R.id.list_empty_tv);

		listView.setEmptyView(list_empty_tv);
		// 滚动到底部时的加载更多
		moreView = new ListMoreView(getActivity(), this);
		listView.addFooterView(moreView.getMoreView());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The footer row's position equals slist.size(), so taps on it are ignored.
				if (position >= slist.size()) // 底部的“更多”
					return;
				if (item.equals("办事机构")) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SSToDoActivity.class);

					intent.putExtra("classId", slist.get(position)
							.getArticleId());
					intent.putExtra("Title", slist.get(position).getTitle());
					intent.putExtra("Content", slist.get(position).getContent());
					intent.putExtra("Date", slist.get(position).getDate());

					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SSArticleDetailActivity.class);

					intent.putExtra("Title", slist.get(position).getTitle());
					intent.putExtra("Content", slist.get(position).getContent());
					intent.putExtra("Date", slist.get(position).getDate());

					startActivity(intent);
				}
			}
		});
		listView.setAdapter(adapter);
		AnimationListView.setBottomAdapter(listView, adapter);

		// 查询控件的初始化
		search_btn = (Button) view.findViewById(R.id.search_btn);
		search_edit = (EditText) view.findViewById(R.id.search_edit);

		search_btn.setOnClickListener(this);
	}

	private void HttpConn(final boolean isClear) {
		// 进行一个Http请求并显示等待框
		HttpRequest httpRequest = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						// The footer is hidden first; showMore below turns it back on when another
						// page may exist.
						moreView.showNone();
						if (result == null) {
							if (isClear) {
								slist.clear();
							}
							adapter.notifyDataSetChanged();
						} else {
							try {
								Gson gson = new Gson();

								Type type = new TypeToken<List<PoliciesSocialBean>>() {
								}.getType();
								List<PoliciesSocialBean> list = gson
										.fromJson(result, type);

								if (list != null) {
									if (isClear) {
										slist.clear();
									}
									// A page of at least 8 items is taken to mean more pages may
									// follow. For example, 8 items keeps "more" visible, while 5
									// items leaves it hidden.
									if (list.size() >= 8) {
										moreView.showMore();
									}

									// Advanced for any non-null response, including an empty list.
									curPage++;
									for (PoliciesSocialBean s : list) {
										// Outside the policy category, the displayed date is
										// replaced by the last edit date.
										if (!item.equals("政策法规"))
											s.setDate(s.getLastEditDate());
										slist.add(s);
									}
									adapter.notifyDataSetChanged();
								}

							} catch (Exception e) {

								// A failed search still drops the old rows, so earlier results are
								// not shown under the new query.
								if (isClear) {
									slist.clear();
								}
								adapter.notifyDataSetChanged();
								e.printStackTrace();
							}
						}
					}

				});

		if (item.equals("政策法规")) {
			String params[] = { "socialType", "searchStr", "curPage" };
			// Page numbers are 1-based: the first load sends "1".
			String values[] = { id, searchStr, (curPage + 1) + "" };
			httpRequest.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getPoliciesSocial.action",
					params, values, true);
		} else {

			String params_classify[] = { "mark", "classId", "areaId",
					"searchStr", "curPage" };
			String values_classify[] = { "getarticles", sBean.getClassID()+"",
					StaticMember.areaID + "", searchStr, (curPage + 1) + "" };
			httpRequest.post(UrlString.GetArticlesManager_action,
					params_classify, values_classify, true);
			Log.e("PolicyFragment", "-GetArticlesManager_action----------" + sBean.getClassID());
		}
	}


	@Override
	public void onMoreBtnClicked() {
		// The progress bar stays until onResult calls showNone.
		moreView.showProgressBar();
		HttpConn(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			searchStr = search_edit.getText().toString();
			// Resetting the page makes HttpConn(true) request page 1 and replace the list.
			curPage = 0;
			HttpConn(true);
			break;
		}
	}
}
