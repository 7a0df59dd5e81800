/*
 * Runs a keyword search over entries within one class id, switching between a search panel
 * (history and hot keywords) and a results panel that loads page by page. A query can come from
 * the edit box, a history cell or a hot cell. Each of these resets curPage, clears slist and calls
 * HttpConn(true), while the footer's more button calls HttpConn(false) to append the next page.
 * Search history is one "&"-joined string under "history" in the "search" preferences: addHistory
 * writes it, getHistory reloads it into SearchHistoryList, and updateHistory must follow to
 * refresh the grid. Hot keywords are fetched once at startup by HttpConnTop10, with a fixed
 * five-word list as the fallback.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import com.torletor.sec.Adapter.MedicalCareSingleListAdapter;
import com.torletor.sec.Adapter.SearchGridAdapter;
import com.torletor.sec.Bean.KeyTopBean;
import com.torletor.sec.Bean.MedicalCareSingleBean;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSMedicalCareSingleListActivity extends Activity implements  ListMoreViewListener, OnClickListener{
	private Context context;
	private TextView title;
    private String stitle;
    private TextView total_num;
    private ListView listView;
    private MedicalCareSingleListAdapter adapter;
    private List<MedicalCareSingleBean> slist;
    private String classId,content;
    private ListMoreView moreView;
    /**
     * Count of pages loaded so far. HttpConn requests curPage+1 and raises it only after a reply
     * parses to a list, so a failed load retries the same page.
     */
    private int curPage = 0;
    private EditText search_edit;
    private Button search_btn;
    private View result_layout;
    private View search_layout;
    /**
     * The query last sent. Every page request uses it, so paging with the more button repeats this
     * query even if the edit box has changed since.
     */
    private String search_str = "";
	private View search_history_layout;
	private TextView clear_history;
	private GridView search_history_grid ;
	/**
	 * Backing list for the history grid. getHistory refills it in place with clear and add rather
	 * than replacing it.
	 */
	private List<String> SearchHistoryList;
	private SearchGridAdapter search_history_gridAdapter;
	private View search_hot_layout;
	private GridView search_hot_grid;
	private SearchGridAdapter search_hot_gridAdapter;
	private List<String> SearchHotList;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_medical_care_single_list_layout);
        context = this;
        // classId is sent with both the search request and the hot-keyword request.
        classId = getIntent().getStringExtra("classId");
        content= getIntent().getStringExtra("content");
        stitle= getIntent().getStringExtra("title");
        // initActionBar reads stitle, so stitle must be set before this call.
        initActionBar();
        Button back = (Button)findViewById(R.id.main_left);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title-bar back button steps from results back to the search panel and
				// reloads history there. It closes the activity only when the search panel is
				// already showing.
				if(result_layout.getVisibility() == View.VISIBLE){
					result_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					getHistory();
					updateHistory();
				}else{
					finish();
				}
			}
		});
        /** 搜索界面 */
        this.result_layout = findViewById(R.id.result_layout);
        this.search_layout = findViewById(R.id.search_layout);
      	// search_str is still empty at this point, so the activity opens on the search panel.
      	if(TextUtils.isEmpty(search_str)){
      		result_layout.setVisibility(View.GONE);
      		search_layout.setVisibility(View.VISIBLE);
      	}
      	search_edit = (EditText)findViewById(R.id.search_edit);
      	search_btn = (Button)findViewById(R.id.search_btn);
      	search_btn.setOnClickListener(SSMedicalCareSingleListActivity.this); 
      	  
      	search_edit.setOnTouchListener(new OnTouchListener() {
      		@Override
      		public boolean onTouch(View view, MotionEvent event) {
      			switch (event.getAction()) {  
                case MotionEvent.ACTION_DOWN:
        			result_layout.setVisibility(View.GONE);
        			search_layout.setVisibility(View.VISIBLE);
                    break;  
                default:  
                        break;  
                }  
      			
      			// Returning false leaves the touch unconsumed, so the edit box still gets focus
      			// and its normal touch handling; the tap only swaps back to the search panel.
      			return false;
      		}
      	});
      	
      	/** 历史记录 */
      	search_history_layout = findViewById(R.id.search_history_layout);
		clear_history = (TextView)findViewById(R.id.clear_history);
		search_history_grid = (GridView)findViewById(R.id.search_history_grid);
		clear_history.setOnClickListener(SSMedicalCareSingleListActivity.this); 
		
		/** 热门搜索 */
      	search_hot_layout = findViewById(R.id.search_hot_layout);
		search_hot_grid = (GridView)findViewById(R.id.search_hot_grid);
		// Both need the grids looked up above, and initSearchHot also starts the hot-keyword
		// request.
		initSearchHistory();
		initSearchHot();
		
      	
        listView = (ListView)findViewById(R.id.medical_list);
 		total_num = (TextView)findViewById(R.id.total_num);
 		slist = new ArrayList<MedicalCareSingleBean>();
        adapter = new MedicalCareSingleListAdapter(context, slist);
        TextView list_empty_tv=(TextView)findViewById(R.id.list_empty_tv);
        listView.setEmptyView(list_empty_tv);
        moreView = new ListMoreView(SSMedicalCareSingleListActivity.this, SSMedicalCareSingleListActivity.this);
        // The footer sits after the data rows, so a tap on it reports a position equal to
        // slist.size().
        listView.addFooterView(moreView.getMoreView());
        listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				if(index >= slist.size()) return; // the footer
				// The id is used as a per-row flag. Tapping a row whose id is "1" sets every row
				// to "1" and that row to "0"; tapping any other row sets all rows, that one
				// included, to "1". For example, [1,1,1] with row 2 tapped becomes [1,1,0], and
				// tapping row 2 again gives [1,1,1].
				if(slist.get(index).getId().equals("1")){
					for(MedicalCareSingleBean bean : slist){
						bean.setId("1");
					 }
					slist.get(index).setId("0");
				}else{
					for(MedicalCareSingleBean bean : slist){
						bean.setId("1");
					 }
					slist.get(index).setId("1");
				}
				 adapter.notifyDataSetChanged();
			}
		});
        listView.setAdapter(adapter);
        AnimationListView.setBottomAdapter(listView, adapter);
   }
	private void Log(String tag , String msg){
	}
	/** 
	 * 初始化历史记录
	 */
	private void initSearchHistory() {
		SearchHistoryList = new ArrayList<String>();
		search_history_gridAdapter = new SearchGridAdapter(context, SearchHistoryList);
		search_history_grid.setAdapter(search_history_gridAdapter);
		search_history_grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// History is reloaded from preferences before the tapped index is read from
				// SearchHistoryList.
				getHistory();
				updateHistory();
				search_edit.setText(SearchHistoryList.get(index));
				search_str = search_edit.getText().toString();
				
				if (TextUtils.isEmpty(search_str)) {
					Toast.makeText(context, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
					
				} else {
					result_layout.setVisibility(View.VISIBLE);
					search_layout.setVisibility(View.GONE);
					curPage = 0;
					slist.clear();
					HttpConn(true);
				}
			}
		});
		
		getHistory();
		updateHistory();
	}
	
	/**
	 * 更新历史
	 */
	private void updateHistory() {
		// The whole history section is hidden while no keys are stored.
		if (SearchHistoryList.size() == 0) {
			search_history_layout.setVisibility(View.GONE);
		} else {
			search_history_layout.setVisibility(View.VISIBLE);
		}
		search_history_gridAdapter.notifyDataSetChanged();
	}

	/**
	 * 清空历史数据
	 */
	private void clearHistory() {
		SharedPreferences share = this.getSharedPreferences("search", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// Callers follow this with getHistory and updateHistory, which empties the list and hides
		// the section.
		editor.putString("history", "");
		editor.commit();
	}
	
	/**
	 *add History Key
	 * @param key
	 */
	private void addHistory(String key) {
		
		
		//去掉重复
		for (String n : this.SearchHistoryList) {
			if (n.equals(key)) {
				return;
			}
		}
		
		int MAX = 5;
		SharedPreferences share = this.getSharedPreferences("search", Context.MODE_PRIVATE);
		String history = share.getString("history", "");
		if (TextUtils.isEmpty(history)) {
			history = key;
		} else {
			// New keys go to the front: stored "b&a" plus key "c" becomes "c&b&a". If the stored
			// string splits into more than five pieces, only its first five follow the key, so the
			// oldest drop off.
			String[] str = history.split("&", -1);
			
			//如果搜索关键字大于5，则去掉最后一个
			if (str.length > MAX) {
				history = key + "&" + str[0] + "&" + str[1] + "&" + str[2] + "&" + str[3] + "&" + str[4];
			} else {
				history = key + "&" + history;
			}
			
		}
		Editor editor = share.edit();
		editor.putString("history", history);
		editor.commit();
	}

	/**
	 * 得到历史数据
	 */
	private void getHistory() {
		SharedPreferences share = this.getSharedPreferences("search", Context.MODE_PRIVATE);
		String history = share.getString("history", "");
		// The -1 limit keeps trailing empty pieces, and the loop below skips every empty piece.
		String[] str = history.split("&", -1);
		
		SearchHistoryList.clear();
		
		for (String n : str) {
			if (!TextUtils.isEmpty(n)) {
				SearchHistoryList.add(n);
			}
		}
		
	}
	
	private void initSearchHot() {
		SearchHotList = new ArrayList<String>();
		search_hot_gridAdapter = new SearchGridAdapter(context, SearchHotList);
		search_hot_grid.setAdapter(search_hot_gridAdapter);
		search_hot_grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				search_edit.setText(SearchHotList.get(index));
				search_str = search_edit.getText().toString();
				
				if (TextUtils.isEmpty(search_str)) {
					Toast.makeText(context, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
					
				} else {
					addHistory(search_str);
					getHistory();
					updateHistory();
					result_layout.setVisibility(View.VISIBLE);
					search_layout.setVisibility(View.GONE);
					curPage = 0;
					slist.clear();
					HttpConn(true);
				}
			}

		});
		
		// Hot keywords are requested only here, once per activity creation.
		HttpConnTop10();
	}
	public void initActionBar(){
		title = (TextView)findViewById(R.id.main_title);
		title.setText(stitle);
      }
   private void HttpConn(final boolean isClear){
    	HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>(){
			public void onResult(String ret){
				// The footer is hidden on every reply and shown again only for a page of eight or
				// more, so a failed or short page ends paging for this query.
				moreView.showNone();
				if (ret == null) {
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
					total_num.setText("------共查询到0条数据");
					if(isClear){
						slist.clear();
					}
					
					adapter.notifyDataSetChanged();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<List<MedicalCareSingleBean>>() {
						}.getType();
						
						
						final List<MedicalCareSingleBean> tlist = gson.fromJson(ret, type);
						
						if(tlist != null){
							if(tlist.size() >= 8){
									moreView.showMore();
							}
							if(isClear) slist.clear();
							for(MedicalCareSingleBean message : tlist){
								// Every loaded row starts with id "1", overwriting the parsed id,
								// so no row begins in the "0" state the tap handler sets.
								message.setId("1");
								slist.add(message);
							 }
							 // The total shown is the first row's totalcount, not slist.size(). An
							 // empty result shows 0.
							 total_num.setText("------"+"共查询到"+(slist.size() == 0 ? 0 : slist.get(0).getTotalcount())+"条数据");
							 curPage++;
							 adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(SSMedicalCareSingleListActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						if(isClear) slist.clear();
						total_num.setText("------共查询到0条数据");
						adapter.notifyDataSetChanged();
						e.printStackTrace();
					}	
				}
			}
    	});
    	// The page number is sent one-based: with curPage 0 the request asks for page 1, and after
    	// two successful loads the more button asks for page 3.
    	httpRequest.post(UrlString.GetYpmlSocial_action,new String[]{"searchStr","curPage","classId"},
    			new String[]{search_str,(curPage+1)+"",classId},true);
    }
   
	/**
	 * 获取热门关键词
	 */
    private void HttpConnTop10(){
    	HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>(){
			public void onResult(String ret){
				// A null reply, an empty list or a parse error all fall back to the same five
				// fixed keywords. Only a null parse result keeps the old list and shows a toast
				// instead.
				if (ret == null) {
					SearchHotList.clear();
					SearchHotList.add("亚莫利");
					SearchHotList.add("注射");
					SearchHotList.add("胶囊");
					SearchHotList.add("盐酸");
					SearchHotList.add("优甲乐");
					
					search_hot_gridAdapter.notifyDataSetChanged();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<List<KeyTopBean>>() {
						}.getType();
						
						
						final List<KeyTopBean> tlist = gson.fromJson(ret, type);
						
						if(tlist != null){
							SearchHotList.clear();
							if (tlist.size() > 0) {
								for(KeyTopBean downMedic : tlist){
									SearchHotList.add(downMedic.getKeyword());
								}
							} else {
								SearchHotList.add("亚莫利");
								SearchHotList.add("注射");
								SearchHotList.add("胶囊");
								SearchHotList.add("盐酸");
								SearchHotList.add("优甲乐");
							}

							search_hot_gridAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(SSMedicalCareSingleListActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						SearchHotList.clear();
						SearchHotList.add("亚莫利");
						SearchHotList.add("注射");
						SearchHotList.add("胶囊");
						SearchHotList.add("盐酸");
						SearchHotList.add("优甲乐");
						
						search_hot_gridAdapter.notifyDataSetChanged();
						e.printStackTrace();
					}	
				}
			}
    	});
    	httpRequest.get(UrlString.GetTopKeyWordSocial_action, "classId=" + classId, true);
    }

	@Override
	public void onMoreBtnClicked() {
		// The progress bar shows until the reply calls showNone or showMore. Passing false appends
		// the next page to slist instead of clearing it.
		moreView.showProgressBar();
		HttpConn(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:	//开始搜索
			// An empty query is not added to history, but a search still runs with an empty
			// searchStr.
			search_str = search_edit.getText().toString();
			
			if (!TextUtils.isEmpty(search_str)) {
				addHistory(search_str);
			}
			
			getHistory();
			updateHistory();
			result_layout.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.GONE);
			curPage = 0;
			slist.clear();
			HttpConn(true);
			
			break;
			
		case R.id.clear_history:	//清空历史
			// Preferences are cleared first; the reload and refresh that follow then empty and
			// hide the grid.
			clearHistory();
			getHistory();
			updateHistory();
			
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// This mirrors the back button in onCreate: results go back
		// to search, and the history is refreshed.
		if(result_layout.getVisibility() == View.VISIBLE){
			result_layout.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
			getHistory();
			updateHistory();
		}else{
			super.onBackPressed();
		}
		
	};
}
