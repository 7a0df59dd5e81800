/*
 * Loads one item by id and shows its HTML content in a WebView. The factory stores an id, title,
 * date and content as arguments, and onCreate reads them. Each time the view is created, initView
 * sets up the WebView and requests the item again. The callback parses a JSON array and renders
 * the first element's content. A null response or a parse failure shows a short toast instead.
 */
package com.torletor.sec.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.NewsDetailBean;
import com.torletor.sec.R;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.List;

public class SSToDoDetailFragment extends Fragment {
	private String newsId;
	private String classId;
	private WebView webView;
	private String title, date, content;

	public static SSToDoDetailFragment newInstance(String id, String title,
			String date, String content) {
		SSToDoDetailFragment f = new SSToDoDetailFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("date", date);
		args.putString("content", content);
		args.putString("id", id);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.ss_news_detail_layout, null);
		initView(view);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getArguments().getString("title");
		date = getArguments().getString("date");
		content = getArguments().getString("content");
		// The argument named id is kept as classId, and initView copies it into newsId for the
		// request.
		classId = getArguments().getString("id");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View view) {
		view.findViewById(R.id.action_bar).setVisibility(View.GONE);
		webView = (WebView) view.findViewById(R.id.web_view);
		// Overview mode zooms out so that wide page content fits the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		// This lets scripts inside the loaded HTML content run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		newsId = classId;
		// The request is sent from onCreateView, so every rebuild of the view fetches the content
		// again.
		HttpConn(true);
	}

	private void HttpConn(final boolean isClear) {
		HttpRequest httpRequest = new HttpRequest(getActivity(),
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result != null) {
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<List<NewsDetailBean>>() {
								}.getType();
								List<NewsDetailBean> slist = gson.fromJson(
										result, type);
								// A null or empty array leaves the WebView blank and shows no
								// toast. Only the first element is used, even when the server
								// returns several.
								if (slist != null && slist.size() != 0) {
									// The HTML string is loaded directly with an empty base URL,
									// so any relative links in it have no host to resolve against.
									webView.loadDataWithBaseURL("",
											slist.get(0).getContent(),
											"text/html", "UTF-8", "");

								}
							} catch (Exception e) {
								// This runs when the JSON cannot be parsed or an element is
								// missing, and tells the user the data could not be fetched.
								Toast.makeText(getActivity(), "数据获取失败！！",
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						} else {
							Toast.makeText(getActivity(), "数据获取失败！！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		httpRequest.setCache(VolleyTool.getInstance(getActivity())
				.getStringCacheFile());
		httpRequest.get(UrlString.GetNewsByIdSocial_action, "newsId=" + newsId,
				true);
	}
	
}
