/*
 * Shows a paged, searchable list of entries for the city named in the launching intent, and opens
 * a location screen for a tapped entry. onCreate wires the views and requests the first page.
 * HttpConn posts cityName, searchStr and the next page number, parses the JSON array reply into
 * OutBean items and adds them to slist, the list the adapter shows. The search button resets the
 * page counter and replaces the list, while the footer's more button appends the next page.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Adapter.OutListAdapter;
import com.torletor.sec.Bean.OutBean;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MedicalCareListActivity extends Activity implements ListMoreViewListener,View.OnClickListener{
	private ListView listView;
	private ListMoreView moreView;
	private OutListAdapter adapter;
	private List<OutBean> slist;
	/**
	 * Counts pages already loaded. Requests send curPage + 1, and the counter advances only after
	 * a reply parses, so a failed request asks for the same page again.
	 */
	private int curPage = 0;
	private String cityName;
	private Button search_btn;
	private EditText search_edit;
	/**
	 * Starts empty so the first load is unfiltered; only the search button changes it.
	 */
	private String searchStr="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_classify_policy_list_layout);
		Button main_left = (Button) findViewById(R.id.main_left);
		main_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// getStringExtra gives null when the extra is absent, and that null is both shown as the
		// title and sent as the cityName parameter.
		cityName = getIntent().getStringExtra("cityName");
		TextView main_title = (TextView) findViewById(R.id.main_title);
		main_title.setText(cityName);
		slist = new ArrayList<OutBean>();
		listView = (ListView) findViewById(R.id.policy_list);
		adapter = new OutListAdapter(this, slist);
		TextView grid_empty_tv = (TextView) findViewById(R.id.list_empty_tv);
		listView.setEmptyView(grid_empty_tv);
		moreView = new ListMoreView(this, this);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(moreView.getMoreView());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position >= slist.size()) return; // the footer
				Intent intent = new Intent();
				intent.setClass(MedicalCareListActivity.this, SSLocationActivity.class);
				intent.putExtra("address", slist.get(position).getAddress());
				intent.putExtra("name", slist.get(position).getName());
				intent.putExtra("phone", "");
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
		AnimationListView.setBottomAdapter(listView, adapter);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_btn.setOnClickListener(this);
		if (slist.size() == 0) {
			HttpConn(true);
		}
	}

	/**
	 * isClear true replaces the list (first load, search); false appends to it (more button).
	 */
	private void HttpConn(final boolean isClear) {
		
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String resutlData) {
						// Every reply hides the footer first, including null or unparsable ones,
						// so the progress bar started by onMoreBtnClicked does not stay visible.
						moreView.showNone();

						if (resutlData != null) {
							try {
								Gson sgson = new Gson();
								Type type = new TypeToken<List<OutBean>>() {
								}.getType();
								List<OutBean> resultSList = sgson.fromJson(
										resutlData, type);

								if (resultSList != null) {

									// Clearing happens only after a non-null parse, so a failed
									// search keeps the previous results on screen.
									if (isClear) {
										slist.clear();
									}

									// A reply of 8 or more items shows the more button again. A
									// shorter one, such as 5 items, is treated as the last page
									// and leaves the footer hidden.
									if (resultSList.size() >= 8) {
										moreView.showMore();
									}
									curPage++;
									for (OutBean sscaBean : resultSList) {
										
										slist.add(sscaBean);
									}

									adapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				});
		Log.d("", "cityName  "+cityName);
		// curPage + 1 + "" adds the numbers before joining the string, so curPage 0 sends "1" and,
		// after two successful loads, "3".
		httpRequest.post(
				UrlString.GetswddSocial_action,
				new String[] { "cityName", "searchStr", "curPage" },
				new String[] { cityName, searchStr,curPage + 1 + "" }, true);
	}

	@Override
	public void onMoreBtnClicked() {
		// The spinner shows until the reply's showNone call.
		moreView.showProgressBar();
		HttpConn(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// The text is read at click time and kept, so later pages from the more button use the
			// same filter.
			searchStr = search_edit.getText().toString();
			// Reset before the request so the search asks for page 1; the reply then moves curPage
			// to 1.
			curPage = 0;
			HttpConn(true);
			break;
		}
	}
}
