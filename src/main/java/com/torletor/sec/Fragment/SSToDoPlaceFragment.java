/*
 * Lists the places where a matter can be handled for one class id. Tapping a row opens
 * SSLocationActivity with that place's details. onCreate reads the id and creates the backing
 * list. initView wires the adapter and the click handler, then fetches only while the list is
 * empty. The only call passes isClear as true, so each response replaces the list. A null response
 * or a parse failure clears the list, and the empty view then shows.
 */
package com.torletor.sec.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Adapter.ToDoPlaceAdapter;
import com.torletor.sec.Bean.ToDoPlaceBean;
import com.torletor.sec.R;
import com.torletor.sec.SSLocationActivity;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSToDoPlaceFragment extends Fragment {
	private ListView listView;
	private ToDoPlaceAdapter adapter;
	/**
	 * This is shared by the adapter and the click handler. It is filled in place, so a row
	 * position maps directly to the index of its bean.
	 */
	private List<ToDoPlaceBean> slist;
	private String class_id;

	public static SSToDoPlaceFragment newInstance(String class_id) {
		SSToDoPlaceFragment f = new SSToDoPlaceFragment();
		Bundle args = new Bundle();
		args.putString("class_id", class_id);
		f.setArguments(args);
		return f;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.ss_classify_place_list_layout, null);
		initView(view);
		return view;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slist = new ArrayList<ToDoPlaceBean>();
		class_id = getArguments().getString("class_id");
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View view) {
		listView = (ListView) view.findViewById(R.id.policy_list);
		adapter = new ToDoPlaceAdapter(getActivity(), slist);
		TextView list_empty_tv = (TextView) view
				.findViewById(R.id.list_empty_tv);
		listView.setEmptyView(list_empty_tv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SSLocationActivity.class);
				// No header views are added, so the click position indexes slist directly. The
				// organization is sent as the name extra, and the tel field as the phone extra.
				intent.putExtra("address", slist.get(position).getAddress());
				intent.putExtra("name", slist.get(position).getOrganization());
				intent.putExtra("phone", slist.get(position).getTel());
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
		AnimationListView.setBottomAdapter(listView, adapter);
		// onCreate is not repeated when only the view is rebuilt, so existing rows are reused and
		// no new request is sent.
		if (slist.size() == 0) {
			HttpConn(true);
		}
	}
	private void HttpConn(final boolean isClear) {
		HttpRequest httpRequest = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						if (result != null) {
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<List<ToDoPlaceBean>>() {
								}.getType();
								List<ToDoPlaceBean> list = gson.fromJson(
										result, type);
								// A null parse result, such as a JSON null body, leaves the list
								// unchanged and does not notify the adapter.
								if (list != null) {
									if (isClear) {
										slist.clear();
									}
									for (ToDoPlaceBean bean : list) {
										slist.add(bean);
									}
									adapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								// On a parse failure the list is cleared and the adapter is
								// notified, so the empty view replaces stale rows.
								if (isClear) {
									slist.clear();
								}
								adapter.notifyDataSetChanged();
								e.printStackTrace();
							}

						} else {
							if (isClear) {
								slist.clear();
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
		httpRequest.setCache(VolleyTool.getInstance(getActivity())
				.getStringCacheFile());
		// The class id is sent under the query key articleId.
		httpRequest.get(UrlString.GetWorkBodyListSocial_action, "articleId="
				+ class_id, true);
	}
}
