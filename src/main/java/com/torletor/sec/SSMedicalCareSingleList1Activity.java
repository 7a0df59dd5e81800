/*
 * Shows a searchable, paged list of medical-care entries filtered by the classId passed in the
 * launching intent. A search panel offers saved recent searches and server-provided hot keywords,
 * and a result panel lists matches; only one panel is visible at a time. Submitting a search, or
 * tapping a history or hot keyword, resets paging, clears the list and calls HttpConn(true). The
 * footer's more button calls HttpConn(false) to append the next page. Recent searches persist in
 * the "search1" preferences under "history" as an '&'-joined string, newest first; getHistory must
 * reload them into SearchHistoryList before addHistory checks for duplicates.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Adapter.MedicalCareSingle1ListAdapter;
import com.torletor.sec.Adapter.SearchGridAdapter;
import com.torletor.sec.Bean.KeyTopBean;
import com.torletor.sec.Bean.MedicalCareSingle1Bean;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSMedicalCareSingleList1Activity extends Activity implements ListMoreViewListener,OnClickListener{
	private Context context;
	private String classId;
	private String content;
	private View result_layout;
	private View search_layout;

	private View search_history_layout;
	private TextView clear_history;
	private GridView search_history_grid;
	private SearchGridAdapter search_history_gridAdapter;
	private View search_hot_layout;
	private GridView search_hot_grid;
	private SearchGridAdapter search_hot_gridAdapter;
	private List<String> SearchHistoryList;
	private List<String> SearchHotList;
	private EditText search_edit;
	private Button search_btn;
	
	private ListView listView;
	private TextView total_num;
	private MedicalCareSingle1ListAdapter adapter;
	private List<MedicalCareSingle1Bean> slist;
	/**
	 * Counts the pages loaded for the current search; a request asks for page curPage+1, and the
	 * counter rises only after a successful response.
	 */
	private int curPage=0;//分页
	private ListMoreView moreView;
	/**
	 * Starts empty, so onCreate always opens on the search panel rather than the results.
	 */
	private String search_str="";
	private String stitle;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_medical_care_single_list_layout);
		context=SSMedicalCareSingleList1Activity.this;
		classId=getIntent().getStringExtra("classId");
		content=getIntent().getStringExtra("content");
		stitle=getIntent().getStringExtra("title");
	    initActionBar();
		
	    Button back = (Button) findViewById(R.id.main_left);
		// Back from the result panel returns to the search panel and refreshes history instead of
		// closing the activity.
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				if(result_layout.getVisibility()==View.VISIBLE){
					result_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					getHistory();
					updateHistory();
				}else{
					finish();
				}
			}
		});
		result_layout=findViewById(R.id.result_layout);
		search_layout=findViewById(R.id.search_layout);
		if(TextUtils.isEmpty(search_str)){
			result_layout.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
		}
		search_edit=(EditText)findViewById(R.id.search_edit);
		search_btn=(Button)findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		search_edit.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
			    // Returning false lets the EditText still handle the touch, so it keeps focus and
			    // the keyboard opens while the panel switches to search.
			    switch(ev.getAction()) {
			    case MotionEvent.ACTION_DOWN:
			    	result_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					getHistory();
					updateHistory();
					break;
			    }
				return false;
			}
		});
	
		search_history_layout=findViewById(R.id.search_history_layout);
		clear_history=(TextView)findViewById(R.id.clear_history);
		search_history_grid=(GridView)findViewById(R.id.search_history_grid);
		clear_history.setOnClickListener(this);
		
		search_hot_layout=findViewById(R.id.search_hot_layout);
		search_hot_grid=(GridView)findViewById(R.id.search_hot_grid);

		initSearchHistory();
		initSearchHot();
		
		listView = (ListView) findViewById(R.id.medical_list);
		total_num=(TextView) findViewById(R.id.total_num);
		slist = new ArrayList<MedicalCareSingle1Bean>();
		adapter=new MedicalCareSingle1ListAdapter(context, slist);
		TextView list_empty_tv=(TextView) findViewById(R.id.list_empty_tv);
		listView.setEmptyView(list_empty_tv);
		moreView=new ListMoreView(this, this);
		listView.addFooterView(moreView.getMoreView());
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions at or past slist.size() belong to the footer view added below.
				if(position >= slist.size()) return; // the footer
				// The bean id is overwritten as a selection flag: at most one row holds "0".
				// Tapping a "1" row makes it the only "0" row, and tapping the "0" row sets all
				// rows back to "1".
				if(slist.get(position).getId().equals("1")){
					for (MedicalCareSingle1Bean bean : slist) {
						bean.setId("1");
				    }
				    slist.get(position).setId("0");
				}else{
					for (MedicalCareSingle1Bean bean : slist) {
						bean.setId("1");
				    }
				    slist.get(position).setId("1");
				}
				
				adapter.notifyDataSetChanged();
			}
			
		});
		listView.setAdapter(adapter);
		AnimationListView.setBottomAdapter(listView, adapter);
		
	}
	private void initSearchHistory(){
		SearchHistoryList=new ArrayList<String>();
		search_history_gridAdapter=new SearchGridAdapter(context, SearchHistoryList);
		search_history_grid.setAdapter(search_history_gridAdapter);
		search_history_grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reloads the saved history so the tapped position indexes the same entries the
				// grid shows; a history pick is not saved again.
				getHistory();
				updateHistory();
				search_edit.setText(SearchHistoryList.get(position));
				search_str=search_edit.getText().toString();
				if(TextUtils.isEmpty(search_str)){
					Toast.makeText(context, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();;
				}else{
					result_layout.setVisibility(View.VISIBLE);
					search_layout.setVisibility(View.GONE);
						
					curPage=0;
					slist.clear(); 
				    HttpConn(true);
				}			
			}
		});
		getHistory();
		updateHistory();
	}
	private void updateHistory(){
		
		if(SearchHistoryList.size()==0){

			search_history_layout.setVisibility(View.GONE);
		}else{

			search_history_layout.setVisibility(View.VISIBLE);
		}
		search_history_gridAdapter.notifyDataSetChanged();
	}
	private void clearHistory(){
		// Writes an empty string rather than removing the key; getHistory then yields an empty
		// list.
		SharedPreferences share=getSharedPreferences("search1", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor=share.edit();
    	editor.putString("history","");
    	editor.commit();
	}
	private void addHistory(String key){
		// Checks only the in-memory list, so getHistory must have run first or duplicates can be
		// stored.
		for (String string : SearchHistoryList) {
			if(string.equals(key)){
				return;
			}
		}
		String history="";
		
		SharedPreferences share=getSharedPreferences("search1", Context.MODE_PRIVATE);
		history=share.getString("history", "");
		
		if(TextUtils.isEmpty(history)){
			history=key;
		}else{
			// The limit of -1 keeps trailing empty pieces, so str.length is the exact entry count.
			String str[]=history.split("&",-1);
			// Caps history at six entries. Adding "m" to "a&b&c&d&e" (5 pieces) gives
			// "m&a&b&c&d&e"; adding "n" to that (6 pieces) drops the oldest and gives
			// "n&m&a&b&c&d".
			if(str.length>5){
				history=key+"&"+str[0]+"&"+str[1]+"&"+str[2]+"&"+str[3]+"&"+str[4];
			}else{
				history=key+"&"+history;
			}
		}
    	SharedPreferences.Editor editor=share.edit();
    	editor.putString("history",history);
    	editor.commit();
	}
	private void getHistory(){
		SharedPreferences share=getSharedPreferences("search1", Context.MODE_PRIVATE);
		String history=share.getString("history","");
		// An empty stored value splits to one empty piece, which the isEmpty filter below drops,
		// so the list becomes empty.
		String str[]=history.split("&",-1);
		
		SearchHistoryList.clear();
		for (String string : str) {
			if(!TextUtils.isEmpty(string)){
				SearchHistoryList.add(string);
			}
		}
	
	}
	private void initSearchHot(){
		SearchHotList=new ArrayList<String>();
		search_hot_gridAdapter=new SearchGridAdapter(context, SearchHotList);
		search_hot_grid.setAdapter(search_hot_gridAdapter);
		search_hot_grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				search_edit.setText(SearchHotList.get(position));
				search_str=search_edit.getText().toString();
				if(TextUtils.isEmpty(search_str)){
					Toast.makeText(context, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();;
				}else{
					// A hot keyword is saved to history before the search runs, unlike a history
					// pick.
					addHistory(search_str);
					getHistory();
					updateHistory();
					result_layout.setVisibility(View.VISIBLE);
					search_layout.setVisibility(View.GONE);
					
					curPage=0;
					slist.clear();
				    HttpConn(true);
				}			
			}
		});
		
		// Requests the hot keywords as soon as the grid is set up.
		HttpConnTop10();
	}
	
	public void initActionBar() {
		title = (TextView) findViewById(R.id.main_title);
		title.setText(stitle);
	}
	private void HttpConn(final boolean isClear){
		HttpRequest httpRequest=new HttpRequest(context,new HttpRequestCallback<String>(){
			@Override
			public void onResult(String response) {
				// Hides the footer first; it is shown again only when a full page suggests more
				// data.
				moreView.showNone();
				if(response==null){
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
					// A failed request still refreshes the count text and list; a new search is
					// emptied, while a failed load-more keeps the rows already shown.
					total_num.setText("------共查询到"+0+"条数据");
					if(isClear){
						slist.clear();
					}
					adapter.notifyDataSetChanged();
					return;
				}
				try{
					Gson gson = new Gson();  
					Type type = new TypeToken<List<MedicalCareSingle1Bean>>() {  
			        }.getType();
			        List<MedicalCareSingle1Bean> result = gson.fromJson(response, type); 
			        
			        if(result != null){				        	  
			        	  // A page of 8 or more results shows the more button, for example 8 rows;
			        	  // 5 rows leave it hidden.
			        	  if(result.size()>=8){
							  moreView.showMore();
						  }
			        	  if(isClear){
							  slist.clear();
						  }
						  for (MedicalCareSingle1Bean bean : result) {
							  // New rows all start with the "1" flag, so none is selected.
							  bean.setId("1");
							  slist.add(bean);
						  }
						  // The total comes from the first bean's totalcount field, assuming every
						  // row carries the same total; an empty list shows 0.
						  total_num.setText("------共查询到"+(slist.size()==0?0:slist.get(0).getTotalcount())+"条数据");
						  
						  curPage++;
						  adapter.notifyDataSetChanged();   
			        }else{
			        	  Toast.makeText(SSMedicalCareSingleList1Activity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
			        }  
				}catch (Exception e) {
					if(isClear){
						slist.clear();
					}
					total_num.setText("------共查询到"+0+"条数据");
		        	Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
		        	adapter.notifyDataSetChanged();   
					e.printStackTrace();
				}

			}
		});
		// Paging is sent 1-based: after a reset curPage is 0 and page "1" is requested.
		httpRequest.post(UrlString.GetZlmlSocial_action, 
				new String[]{"searchStr","curPage","classId"},
				new String[]{search_str,(curPage+1)+"",classId},true);
	}
	private void HttpConnTop10(){
		HttpRequest httpRequest=new HttpRequest(context,new HttpRequestCallback<String>(){
			@Override
			public void onResult(String response) {
				// With no response the grid falls back to five built-in keywords; the same list is
				// used for an empty result or a parse error.
				if(response==null){
					SearchHotList.clear();
					SearchHotList.add("加固");
					SearchHotList.add("牙");
					SearchHotList.add("装置");
					SearchHotList.add("支架");
					SearchHotList.add("护板");
					search_hot_gridAdapter.notifyDataSetChanged();
					return;
				}
				try{
					Gson gson = new Gson();  
					Type type = new TypeToken<List<KeyTopBean>>() {  
			        }.getType();
			        List<KeyTopBean> result = gson.fromJson(response, type); 
			        
			        // A null parse result only shows a toast and leaves the current hot list
			        // unchanged.
			        if(result == null){
						Toast.makeText(SSMedicalCareSingleList1Activity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
			        }else{

			        	SearchHotList.clear();
			        	if(result.size()>0){
			        		for (KeyTopBean bean : result) {
			        			SearchHotList.add(bean.getKeyword());
			        		}
			        	}else{
			        		SearchHotList.add("加固");
							SearchHotList.add("牙");
							SearchHotList.add("装置");
							SearchHotList.add("支架");
							SearchHotList.add("护板");
			        	}
						search_hot_gridAdapter.notifyDataSetChanged();  
			        }  
				}catch (Exception e) {
					SearchHotList.clear();
					SearchHotList.add("加固");
					SearchHotList.add("牙");
					SearchHotList.add("装置");
					SearchHotList.add("支架");
					SearchHotList.add("护板");
					search_hot_gridAdapter.notifyDataSetChanged();
					e.printStackTrace();
				}

			}
		});
		// The keywords are fetched by GET with classId in the query string, unlike the POST used
		// by HttpConn.
		httpRequest.get(UrlString.GetTopKeyWordSocial_action, "classId="+classId,true);
	}
	@Override
	public void onMoreBtnClicked() {
		// Load-more reuses the current search_str and curPage and passes false so the new rows are
		// appended.
		moreView.showProgressBar();
		HttpConn(false);
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.search_btn:
				// An empty query is not added to history, but the search still runs with an empty
				// searchStr.
				search_str=search_edit.getText().toString();
				if(!TextUtils.isEmpty(search_str)){
					addHistory(search_str);
				}
				
				getHistory();
				updateHistory();
				
				result_layout.setVisibility(View.VISIBLE);
				search_layout.setVisibility(View.GONE);
					
				curPage=0;
				// The list is emptied here so the old rows disappear while the request is pending;
				// the callback clears it again because isClear is true.
				slist.clear();
			    HttpConn(true);
				break;
			case R.id.clear_history:
				clearHistory();
				// Reloads the cleared preference so the grid empties and updateHistory hides the
				// history section.
				getHistory();
				updateHistory();
				
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Matches the on-screen back button: from results it returns to the search panel,
		// otherwise the activity closes.
		if(result_layout.getVisibility()==View.VISIBLE){
			result_layout.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
			getHistory();
			updateHistory();
		}else{
			super.onBackPressed();
		}
	}
	
}
