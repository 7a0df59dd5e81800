/*
 * Shows one category's news as groups of news items, where each group is a JSON array kept as one
 * record in a local message database. onCreate reads the ClassID and title extras, sets up the
 * pull-to-refresh list with a footer, registers a receiver for "NewMsgAction", and calls
 * HttpConnNews. HttpConnNews fetches page 1 from the server, stores each element as a record
 * through doRecord, and then calls HttpConn. HttpConn reads the next database page, parses each
 * record into a list of NewsBean, and puts it at the front of slist. The callbacks share slist
 * (also held by the adapter) and the curPage counter.
 */
package com.torletor.sec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.Pullrefresh.PullToRefreshBase;
import com.mc.utils.Pullrefresh.PullToRefreshListView;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Adapter.ClassifyNewsListAdapter;
import com.torletor.sec.Bean.NewMessageBean;
import com.torletor.sec.Bean.NewsBean;
import com.torletor.sec.Bean.NewsListBean;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.NewMsgDataBaseHelper;
import com.torletor.sec.util.UrlString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSClassifyNewsListActivity extends SwipeBackActivity implements ListMoreViewListener{
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private ClassifyNewsListAdapter listAdapter;
	private List<List<NewsBean>> slist;
	/**
	 * curPage counts the database pages already loaded, so the next read asks for page curPage +
	 * 1. maxSize is the number of records per page passed to getDataById.
	 */
	private int curPage = 0,maxSize = 8;
	private ListMoreView moreView;
	private TextView title;
	private Context context;
	private int classId;
	private String stitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_classify_news_list_layout);
		context=this;
		// Defaults to 0 when the extra is absent. It is used as text both as the database key and
		// for matching the broadcast's "classId" extra.
		classId=getIntent().getIntExtra("ClassID", 0);	
		stitle=getIntent().getStringExtra("title");	
		initActionBar();
		slist = new ArrayList<List<NewsBean>>();
		
		pullToRefreshListView=(PullToRefreshListView)findViewById(R.id.classify_list);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label is the current date and time in abbreviated form, and it is shown as
				// the last-updated text of the refresh header.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					    
					    // Do work to refresh the list here.
					    Handler handle = new Handler();
					    Runnable runnable = new Runnable() {
							
							@Override
							public void run() {
								// With nothing loaded yet, the server is asked again. Otherwise
								// the next database page is read, passing the current row count so
								// the scroll position can be kept.
								if(slist.size()==0)
								{
									HttpConnNews();
								}
								else
									HttpConn(false,true,listView.getCount());							
							}
						};
						// The Handler is created on the UI thread, so the runnable runs there one
						// second later and may touch the list and adapter.
						handle.postDelayed(runnable, 1 * 1000);
				
			}
		});
		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
			}
		});
			 
		listView=pullToRefreshListView.getRefreshableView();
		// The adapter keeps a reference to slist, so later changes to slist appear only after
		// notifyDataSetChanged.
		listAdapter = new ClassifyNewsListAdapter(context, slist);
		
		TextView empty_view=(TextView) findViewById(R.id.grid_empty_tv);
		listView.setEmptyView(empty_view);
		moreView = new ListMoreView(this,this);
		listView.addFooterView(moreView.getMoreView());
		
		listView.setAdapter(listAdapter);
		
		title.setText("看看要闻快讯");
		// getCount includes the footer row, so this selects the last row.
		listView.setSelection(listView.getCount() - 1);
		
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		IntentFilter msgFilter =new IntentFilter();
		msgFilter.addAction("NewMsgAction");
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired across the
		// activity's life.
		registerReceiver(receiver, msgFilter);
		HttpConnNews();
	}
	 private final BroadcastReceiver receiver = new BroadcastReceiver() {

		 @Override
	     public void onReceive(final Context context, final Intent intent) {

			String classid=intent.getStringExtra("classId");
			// The extra is compared with classId as decimal text. For example, classId 5 matches
			// only "5".
			if(classid.equals(classId+""))
			{
		        // Resetting curPage makes HttpConn read database page 1 and clear slist before
		        // adding the new groups.
		        curPage=0;
		        HttpConn(true,false,0);
				
			}
	     }
		 
		};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	public void initActionBar(){
		title = (TextView) findViewById(R.id.main_title);
		title.setText(stitle);
	}
	
	// Loads the next page of cached news from the local database into the list.
	private void HttpConn(final boolean isClear,final boolean show,final int num){
		try {
			NewMsgDataBaseHelper msgHelper =new NewMsgDataBaseHelper(this);
			
				msgHelper.updateRecord(classId+"");
			// Pages are 1-based: curPage 0 reads page 1, curPage 1 reads page 2.
			List<NewMessageBean> lists=msgHelper.getDataById(classId+"", curPage + 1, maxSize);
		
		
			List<NewsListBean> beans=new ArrayList<NewsListBean>();
			for(int j=0;j<lists.size();j++)
			{
				NewsListBean bean=new NewsListBean();
				bean.setValue(lists.get(j).getContent());
				beans.add(bean);
			}
			
			
		// The refresh indicator is stopped before the early return below, so it ends even when the
		// page is empty.
		pullToRefreshListView.onRefreshComplete();
		if(isClear)
			  slist.clear();

		        // On an empty page curPage is not incremented, so the next refresh asks for the
		        // same page again.
		        if(beans==null||beans.size()==0) {
		        	listAdapter.notifyDataSetChanged();
		        	return;
		        }
					for(NewsListBean nbean :beans)
					{
                       //最新数据
						List<NewsBean> beans_s=new ArrayList<NewsBean>();
					
						// Each record's content is itself a JSON array. getString throws when any
						// of the four keys is absent, which jumps to the catch, so the remaining
						// records are not added and curPage is not incremented.
						JSONArray array = new JSONArray(nbean.getValue());
						for (int i = 0; i < array.length(); i++)
						{	
							JSONObject item = array.getJSONObject(i);	
							NewsBean bean_s = new NewsBean();
							bean_s.setNewsId(item.getString("newsId"));
							bean_s.setTitle(item.getString("title"));
							bean_s.setCreate_date(item.getString("create_date"));
							bean_s.setTitle_pic_url(item.getString("title_pic_url"));
							
							beans_s.add(bean_s);
	                	}
							
							// Each group is inserted at index 0, so groups end up in reverse read
							// order, above the earlier ones. For example, records A and B become
							// [B, A, ...].
							if(show)
								slist.add(0, beans_s);
							else
								slist.add(0, beans_s);
					}

				curPage++;
			
			listAdapter.notifyDataSetChanged();
			// num is the row count taken before this load (0 from the first-load and broadcast
			// paths). The selection is offset back by those earlier rows: with 5 rows now and num
			// 3, it selects position 1.
			if(show)
				listView.setSelection(listView.getCount() - 1 - num);
			else
				listView.setSelection(listView.getCount() - 1 - num);
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}	
	// Fetches the news from the server, stores it in the local database, then shows it.
	private void HttpConnNews(){
		HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String str) {
				if (str != null) {
					try {
						
						JSONArray array0 = new JSONArray(str);

						// Each element becomes one record keyed by classId, with newsId taken from
						// "id" and content taken from "value". The other fields are fixed values.
						List<NewMessageBean> list=new ArrayList<NewMessageBean>();
						
						for (int i = 0; i < array0.length(); i++)
						{	
							JSONObject item = array0.getJSONObject(i);	
							  NewMessageBean bean=new NewMessageBean();	
							  bean.setId(classId+"");	
							  bean.setNewsId(item.getString("id"));	
							  bean.setSendDate("");	
							  bean.setContent(item.getString("value"));	
							  bean.setTitle("");	
							  bean.setOutLine("1");	
							  bean.setFlag("2");	
							  bean.setRead("1");	
							  list.add(bean);
						}				                
						if(list==null) return;
						for(NewMessageBean bean :list)
						{
							NewMsgDataBaseHelper msgHelper =new NewMsgDataBaseHelper(SSClassifyNewsListActivity.this);
							msgHelper.doRecord(bean);		
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						// The finally block runs HttpConn even when parsing or storing fails, so
						// records stored earlier are still shown. This only happens when a reply
						// arrived.
						HttpConn(false,false,0);
					}
	
				}
			}
		});
		
		httpRequest.get(UrlString.GetNewsListSocial_action,
				"classId=" + classId + "&curPage=1", true);
	}


	/**
	 * The footer button does nothing here; further pages come only from pull-to-refresh.
	 */
	@Override
	public void onMoreBtnClicked() {
	}
	
}
