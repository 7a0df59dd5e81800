/*
 * Shows one news article. onCreate sets up a single-column WebView with JavaScript enabled, reads
 * newsId and title from the intent, and calls HttpConn, which fetches the article by newsId
 * through a GET request given a cache file. The reply is parsed as a JSON list and the first
 * entry's HTML content is loaded into the WebView. Failures only show a toast.
 */
package com.torletor.sec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Bean.NewsDetailBean;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.List;

public class SSNewsDetailActivity extends SwipeBackActivity {
	private Context context;
	private WebView webView;
	private String newsId,title;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.ss_news_detail_layout);
        webView = (WebView)findViewById(R.id.web_view);
        // Overview mode zooms out so the loaded page fits the width of the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        
        newsId= getIntent().getStringExtra("newsId");
        title = getIntent().getStringExtra("title");
        
        // The request starts before the title and back button are set up; its reply touches only
        // webView, which is configured above.
        HttpConn(true);
        Button back = (Button)findViewById(R.id.main_left);
        TextView tv = (TextView)findViewById(R.id.main_title);
        tv.setText(title);
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
  private void HttpConn(boolean isClear){
	  	HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>(){
			public void onResult(String ret){
				if (ret == null) {
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<List<NewsDetailBean>>() {
						}.getType();
						
						final List<NewsDetailBean> tlist = gson.fromJson(ret, type);
						// Only the first entry is shown. A null or empty list leaves the WebView
						// blank and shows no toast.
						if(tlist != null && tlist.size() !=0){
							webView.loadDataWithBaseURL("",  tlist.get(0).getContent() , "text/html", "UTF-8", "");  
						}
					} catch (Exception e) {
						Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}	
				}
			}
  	});
	// The request is handed the string cache file of the VolleyTool instance before it is sent.
	httpRequest.setCache(VolleyTool.getInstance(this).getStringCacheFile());
	String url_param = "newsId=" + newsId ;
  	httpRequest.get(UrlString.GetNewsByIdSocial_action,url_param, true);
  }

}
