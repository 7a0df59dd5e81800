/*
 * Shows the sub-classifications of one classification id as a list. newInstance stores id and item
 * as arguments, and onCreate reads them and creates the empty backing list. onCreateView builds
 * the adapter over that same list instance. onActivityCreated starts a request only while the list
 * is still empty. The response callback parses a JSON array with Gson, replaces the list contents
 * in place and notifies the adapter.
 */
package com.torletor.sec.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Adapter.ClassifyPolicyListAdapter;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.R;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PolicyGridFragment extends Fragment {
	// adapter
	private ClassifyPolicyListAdapter listAdapter;
	// view
	private ListView listView;
	// parms
	private List<ClassifyBean> slist;
	private String id = "";
	private String item = "";
	private final static String KEY_ID = "PolicyFragment:ID";
	private final static String KEY_CONTENT = "PolicyFragment:Content";

	/**
	 * Use this factory so that the arguments read in onCreate exist; initView calls item.equals,
	 * so item must not be null.
	 */
	public static PolicyGridFragment newInstance(String item, String id) {
		PolicyGridFragment fragment = new PolicyGridFragment();
		Bundle args = new Bundle();
		args.putString("id", id);
		args.putString("item", item);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance, so rows survive when only the view is destroyed and
		// rebuilt, for example when coming back from the back stack.
		slist = new ArrayList<ClassifyBean>();
		id = getArguments().getString("id");
		item = getArguments().getString("item");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ss_classify_list_layout,
				container, false);
		initView(view);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the view is rebuilt while this instance lives on, the list already holds rows and
		// no new request is sent.
		if (slist.size() == 0) {
			HttpConn();
		}
	}

	private void initView(View view) {
		view.findViewById(R.id.action_bar).setVisibility(View.GONE);
		listView = (ListView) view.findViewById(R.id.classify_list);
		// When item equals the fixed label, the adapter is built with mode 1; every other value
		// gives mode 0.
		listAdapter = new ClassifyPolicyListAdapter(getActivity(), slist,item.equals("办事机构") ? 1
				: 0);
		TextView empty_view = (TextView) view.findViewById(R.id.grid_empty_tv);
		listView.setEmptyView(empty_view);
		listView.setAdapter(listAdapter);
		AnimationListView.setLeftAdapter(listView, listAdapter);

	}

	private void HttpConn() {
		HttpRequest httpRequest = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						if (result != null) {
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<List<ClassifyBean>>() {
								}.getType();
								List<ClassifyBean> results = gson.fromJson(
										result, type);
								// The list is cleared and refilled rather than reassigned, because
								// the adapter keeps a reference to this same list instance.
								slist.clear();
								for (ClassifyBean classifyBean : results) {
									slist.add(classifyBean);
								}
								listAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
		httpRequest.setCache(VolleyTool.getInstance(getActivity())
				.getStringCacheFile());
		// The classification id is sent as the classID query parameter.
		httpRequest.get(UrlString.GetsubClassByID_action, "classID=" + id, true);
	}
}
