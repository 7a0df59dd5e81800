/*
 * Fetches fraud notices as JSON from a remote service, shows them in a list with a footer view,
 * and opens the tapped notice in FraudArticleDetailActivity. onCreate makes the empty slist and
 * onCreateView builds the view and adapter once. onActivityCreated starts HttpConn when slist is
 * empty, and the callback appends the parsed notices to slist and tells the adapter. A null
 * response and any exception while parsing or adding both end in the same short toast.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Adapter.FraudNoticeListAdapter;
import com.torletor.sec.Bean.FraudNoticeBean;
import com.torletor.sec.FraudArticleDetailActivity;
import com.torletor.sec.R;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FraudNoticeFragment extends Fragment implements ListMoreViewListener{
	private View view;
	private ListView listView;
	private List<FraudNoticeBean> slist;
	private FraudNoticeListAdapter adapter;
	private ListMoreView moreView;
	private String item;
	private String id;
	
	public static FraudNoticeFragment newInstance(String item,String id){
		FraudNoticeFragment fragment = new FraudNoticeFragment();
		fragment.item=item;
		fragment.id=id;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The notices are fetched here only, while the list is empty: on first show, and again
		// when the view is recreated after a failed request.
		if(slist.size()==0){
			HttpConn();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slist = new ArrayList<FraudNoticeBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Caching the view limits initView, and so the footer and click listener, to a single run.
		// A reused view is first taken out of its former parent, since Android refuses to add a
		// view that already has one.
		if(view==null){  
            view= inflater.inflate(R.layout.fraud_list_layout, container,false);  
            initView(view);  
        }else{   
                ViewGroup parent = (ViewGroup) view.getParent();  
                if (parent != null){  
                    parent.removeView(view);  
                }  
        }
		return view;
	}
	@Override
	public void onMoreBtnClicked() {
	}
	private void initView(View view){
		listView = (ListView) view.findViewById(R.id.fraud_list);
		TextView list_empty_tv = (TextView) view.findViewById(R.id.list_empty_tv);
		listView.setEmptyView(list_empty_tv);
		moreView = new ListMoreView(getActivity(), this);
		listView.addFooterView(moreView.getMoreView());
		adapter = new FraudNoticeListAdapter(getActivity(), slist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				// The footer row comes after the notices and opens nothing.
				if(position>=slist.size()){
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(),FraudArticleDetailActivity.class);
				// The keys here are lowercase title, content and date, with the date taken from
				// getLastEditDate, so the receiving activity must read these exact names.
				intent.putExtra("title", slist.get(position).getTitle());
				intent.putExtra("content", slist.get(position).getContent());
				intent.putExtra("date", slist.get(position).getLastEditDate());
				getActivity().startActivity(intent);
			}
		});
		AnimationListView.setBottomAdapter(listView, adapter);
	}
	private void HttpConn(){
		HttpRequest httpRequest = new HttpRequest(getActivity(), new HttpRequestCallback<String>() {
			
			@Override
			public void onResult(String result) {
				Log.e("noticedebug", "--notice-->"+result);
				if(result==null){
					Toast.makeText(getActivity(), "数据获取失败！！", Toast.LENGTH_SHORT).show();
				}else{
					try{
						Gson gson = new Gson();
						// The TypeToken carries the element type List<FraudNoticeBean>. Gson needs
						// it because a plain List.class would lose that type to erasure and yield
						// untyped maps.
						Type listType = new TypeToken<List<FraudNoticeBean>>() {}.getType();
						List<FraudNoticeBean> results = gson.fromJson(result, listType);
						// Parsed notices are appended to slist in place, so the adapter built on
						// that list sees them after the notify below; a response with three
						// notices gives three rows.
						for(FraudNoticeBean f:results){
							slist.add(f);
						}
						// The callback updates the adapter only if it has been created.
						if(adapter!=null){
							adapter.notifyDataSetChanged();
						}
						
					}catch(Exception e){
						Toast.makeText(getActivity(), "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		// The string cache file is attached before the GET is issued.
		httpRequest.setCache(VolleyTool.getInstance(getActivity()).getStringCacheFile());
		httpRequest.get("http://203.0.113.10:84/51SOCIALSECURITYPORT/fraudArticle/getAllFraudArticle.action","",true);
	}

}
