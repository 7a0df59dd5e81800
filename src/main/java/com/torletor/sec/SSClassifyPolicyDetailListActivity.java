/*
 * Lists the articles of one category named by the "item" and "id" extras, with a search box and a
 * footer "more" button. For the "办事指南" item, HttpConnTodo loads pages of grouped news, the search
 * bar is hidden, and rows open SSToDoActivity. For every other item, HttpConn loads article beans,
 * and rows open SSArticleDetailActivity. Both loaders ask for page curPage + 1, append to slist
 * (clearing it first after a search), and increment curPage on success. They show the more button
 * only when a page brings at least 8 entries. Searching resets curPage and reloads with clearing.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.torletor.sec.Adapter.PolicyListAdapter;
import com.torletor.sec.Bean.NewsListBean;
import com.torletor.sec.Bean.PoliciesSocialBean;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.StaticMember;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSClassifyPolicyDetailListActivity extends Activity implements ListMoreViewListener,View.OnClickListener{
	/**
	 * item selects the loader, the endpoint, the search bar and the detail screen. id is sent to
	 * the server as the class or social type.
	 */
	private String item="",id="";
	private int curPage = 0;
	private List<PoliciesSocialBean> slist;
	private ListView listView;
	private PolicyListAdapter adapter;
	private ListMoreView moreView;
	private Button back;
	private Button search_btn;
	private EditText search_edit;
	/**
	 * The search text is kept after a search, so later "more" pages use the same filter.
	 */
	private String searchStr="";
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_classify_policy_list_layout);
		item=getIntent().getStringExtra("item");
		id=getIntent().getStringExtra("id");
		slist = new ArrayList<PoliciesSocialBean>();
		initView();
		// slist was just created and is empty, so the first page is always requested here.
		if(slist.size()==0) {
			if(item.equals("办事指南"))
				HttpConnTodo(false);
			else
				HttpConn(false);
		}
	}
	
	private void initView(){
		if(item.equals("办事指南"))
		{
			// This item has no search bar.
			findViewById(R.id.search_layout).setVisibility(View.GONE);
		}
		back=(Button) findViewById(R.id.main_left);
		title=(TextView) findViewById(R.id.main_title);
		title.setText(item);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView)findViewById(R.id.policy_list);
		adapter = new PolicyListAdapter(this, slist);
		TextView list_empty_tv = (TextView)findViewById(R.id.list_empty_tv);
		listView.setEmptyView(list_empty_tv);
		moreView = new ListMoreView(this,this);
		listView.addFooterView(moreView.getMoreView());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The position comes straight from the adapter view; the footer's lies past slist.
				if(position >= slist.size())
					return;
				if(item.equals("办事指南"))
				{
					Intent intent=new Intent();
					intent.setClass(SSClassifyPolicyDetailListActivity.this, SSToDoActivity.class);
					// For this item the article id is passed on as "classId", together with the
					// title, content and date.
					intent.putExtra("classId", slist.get(position).getArticleId());
					intent.putExtra("Title", slist.get(position).getTitle());
					intent.putExtra("Content", slist.get(position).getContent());
					intent.putExtra("Date", slist.get(position).getDate());
					startActivity(intent);
				}
				else {
					Intent intent=new Intent();
					intent.setClass(SSClassifyPolicyDetailListActivity.this, SSArticleDetailActivity.class);
					intent.putExtra("Title", slist.get(position).getTitle());
					intent.putExtra("Content", slist.get(position).getContent());
					intent.putExtra("Date", slist.get(position).getDate());
					startActivity(intent);
				}
			}
		});
		listView.setAdapter(adapter);
		AnimationListView.setBottomAdapter(listView, adapter);
		search_btn=(Button) findViewById(R.id.search_btn);
		search_edit=(EditText)findViewById(R.id.search_edit);
		search_btn.setOnClickListener(this);
	}
	
	private void HttpConn(final boolean isClear){
		HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String str) {
				// The more button is hidden first. It is shown again below only when the page came
				// back full.
				moreView.showNone();
				if(str == null){
					if(isClear)
						slist.clear();
					adapter.notifyDataSetChanged();
				}else{
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<List<PoliciesSocialBean>>(){}.getType();
						List<PoliciesSocialBean> results = gson.fromJson(str, type);
						// A null parse result leaves slist, curPage and the more button as they
						// are.
						if(results != null){
							if(isClear) slist.clear();
							// A full page of 8 suggests another page may exist. For example, a
							// page of 5 results leaves the button hidden, which ends paging.
							if(results.size() >= 8) moreView.showMore();
							curPage++;
							for(PoliciesSocialBean bean : results){
								// For items other than "政策法规", the date shown is the last edit
								// date.
								if(!item.equals("政策法规"))
									bean.setDate(bean.getLastEditDate());
								slist.add(bean);
							}
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						if(isClear) slist.clear();
						adapter.notifyDataSetChanged();
						e.printStackTrace();
					}
				}
			}
		});
		// "政策法规" posts the form fields socialType, searchStr and curPage. The other items use GET
		// with the search text URL-encoded through Uri.encode and with the areaId from
		// StaticMember.
		if(item.equals("政策法规"))
			httpRequest.post("http://203.0.113.10:9880/51SOCIALSECURITYPORT/getPoliciesSocial.action", new String[]{"socialType","searchStr","curPage"}
			, new String[]{id,searchStr,(curPage+1)+""}, true);
		else
			httpRequest.get(UrlString.GetArticlesManager_action, 
					"mark=getarticles&classId="+id+"&areaId="+StaticMember.areaID+"&searchStr="+Uri.encode(searchStr)+"&curPage="+(curPage+1), true);
	}
	private void HttpConnTodo(final boolean isClear){
		HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String str) {
				moreView.showNone();
				if(str == null){
					if(isClear)
						slist.clear();
					adapter.notifyDataSetChanged();
				}else{
					try {
					
						// The reply is an array of objects with "count" and "value", where each
						// value is another JSON array of news items.
						JSONArray array0 = new JSONArray(str);
						List<NewsListBean> list=new ArrayList<NewsListBean>();
						for (int i = 0; i < array0.length(); i++)
						{	
							JSONObject item = array0.getJSONObject(i);	
							  NewsListBean bean_n=new NewsListBean();	
							  bean_n.setCount(item.getString("count"));	
							  bean_n.setValue(item.getString("value"));		
							  list.add(bean_n);
						}				                
						if(list==null) return; 
						  
						// The threshold counts outer groups, not the articles inside them, so a
						// reply of 8 groups shows the button however many articles they hold.
						if(list.size()>=8) moreView.showMore();
						if(isClear) slist.clear();
						for(NewsListBean bean_n:list)
						{
							JSONArray array = new JSONArray(bean_n.getValue());
							for (int j = 0; j < array.length(); j++)
							{	
								JSONObject itemv = array.getJSONObject(j);	
								  PoliciesSocialBean bean=new PoliciesSocialBean();	
								  bean.setArticleId(itemv.getString("newsId"));	
								  bean.setTitle(itemv.getString("title"));	
								  bean.setDate(itemv.getString("create_date"));	
								  // The content field receives the title_pic_url value, which is
								  // later passed to SSToDoActivity as "Content".
								  bean.setContent(itemv.getString("title_pic_url"));	
								  slist.add(bean);
							}				
							
						}
						
						curPage++;
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						if(isClear) slist.clear();
						adapter.notifyDataSetChanged();
						e.printStackTrace();
					}
				}
			}
		});
		httpRequest.get(UrlString.GetNewsListSocial_action, 
					"classId="+id+"&curPage="+(curPage+1), true);
	}

	@Override
	public void onMoreBtnClicked() {
		// The progress bar stays until a reply arrives. The callbacks then call showNone and, for
		// a full page, showMore.
		moreView.showProgressBar();
		if(item.equals("办事指南"))
			HttpConnTodo(false);
		else
			HttpConn(false);
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.search_btn)
		{
			searchStr = search_edit.getText().toString();
			// Searching restarts at page 1, and the loader is told to clear slist before adding
			// the results.
			curPage = 0;
			if(item.equals("办事指南"))
				HttpConnTodo(true);
			else
				HttpConn(true);
		}
	}
}
