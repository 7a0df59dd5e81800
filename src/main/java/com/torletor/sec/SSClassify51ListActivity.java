/*
 * Shows a list of Classify51Bean entries fetched from Get51softwareSocial_action, filtered by the
 * "other" intent extra. When that extra equals "other", only entries whose size is "-1" are kept,
 * under the title "其它系列". Otherwise the list keeps entries whose size is not "-1" and whose name
 * is not "51社保", under "51系列". The request is made once from onCreate with isClear set, and each
 * reply hides the footer before filling slist.
 */
package com.torletor.sec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.Pullrefresh.PullToRefreshListView;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Adapter.Classify51ListAdapter;
import com.torletor.sec.Bean.Classify51Bean;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSClassify51ListActivity extends SwipeBackActivity implements ListMoreViewListener{
	private ListView listView;
	private ListMoreView moreView;
	private Classify51ListAdapter listAdapter;
	private List<Classify51Bean> slist;
	private int curPage=0;
	private Context context;
	private PullToRefreshListView pullToRefreshListView;
	private TextView title;
	private int classId;
	private String stitle;
	private String other;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_classify_51_list_layout);
		context=this;
		// A null or any value other than "other" selects the 51 series branch.
		other = this.getIntent().getStringExtra("other");
		classId=this.getIntent().getIntExtra("ClassID", 0);
		stitle = this.getIntent().getStringExtra("title");
		initActionBar();
		slist=new ArrayList<Classify51Bean>();
		listView=(ListView)findViewById(R.id.classify_51_list);
		listAdapter=new Classify51ListAdapter(context, slist);
		TextView grid_empty_tv = (TextView) findViewById(R.id.grid_empty_tv);
		listView.setEmptyView(grid_empty_tv);
		moreView=new ListMoreView(this, this);
		// The footer is added before setAdapter, as older ListView versions require.
		listView.addFooterView(moreView.getMoreView());
		listView.setAdapter(listAdapter);
		AnimationListView.setLeftAdapter(listView, listAdapter);
		// This replaces the title set from the "title" extra in initActionBar.
		if("other".equals(other))
		{
			title.setText("其它系列");
		}
		else
		{
			title.setText("51系列");
		}
		HttpConn(true, true);
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	public void initActionBar() {
		title=(TextView)findViewById(R.id.main_title);
		title.setText(stitle);
	}
	private void HttpConn(final boolean isClear,final boolean show)
	{
	  	HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {
  			@Override
  			public void onResult(String resutlData) {
  				// Every reply hides the footer, even one that then fails to parse.
  				moreView.showNone();
  				try
  				{
	  		 		 Gson sgson=new Gson();
	  		         Type type =new TypeToken<List<Classify51Bean>>(){}.getType();
	  		         List<Classify51Bean> resultSList=sgson.fromJson(resutlData, type);
	  		         // The list is cleared before the emptiness check, so a null or empty reply
	  		         // returns with no items kept.
	  		         if(isClear)
					 {
							slist.clear();
					 }
	  		        if(resultSList==null||resultSList.size()==0)
	  		        {
	  		        	return;
	  		        }
	  		         
				 
					 if("other".equals(other))
					{
						for(Classify51Bean bean : resultSList)
						{
							// "-1".equals also accepts a null size. For sizes "-1", "12" and null,
							// this branch keeps only the first entry, while the other branch keeps
							// "12" and null unless named "51社保".
							if("-1".equals(bean.getSize()))
								slist.add(bean);
						}
					}
					else
					{
						 for(Classify51Bean bean : resultSList)
						 {
							 if(!"51社保".equals(bean.getName()) && !"-1".equals(bean.getSize()))
								 slist.add(bean);
						 }
					}
					listAdapter.notifyDataSetChanged();
					 
					
	  			 }
	  			 catch(Exception e)
	  			 {
	  				e.printStackTrace();
	  			 }
  				}
  		});
	  	// curPage is 0 here, so the request asks for "curPage=1"; show is passed through to the
	  	// request.
	  	httpRequest.get(UrlString.Get51softwareSocial_action,
	  			"curPage="+(curPage+1), show);
	}
	@Override
	public void onMoreBtnClicked() {
		
	}
}
