/*
 * Shows a pension record for the user held in MainApp.theApp.userInfo. onCreate binds the labels,
 * creates slist and fires HttpConn, which asks GetRetirementSocial_action for one page by social
 * security number and page index. The callback parses the JSON array with Gson, appends the rows
 * to slist, advances curPage and fills the labels from the first row, or shows the no-data text.
 * slist and curPage persist across requests, so "load more" builds on earlier results.
 */
package com.torletor.sec;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Bean.RetirementSocialBean;
import com.torletor.sec.util.ListMoreViewListener;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 退休金查询列表
 * 
 */
public class SSRetirementListActivity extends SwipeBackActivity implements
		ListMoreViewListener {

	private TextView title;
	private Context context;

	private TextView name;
	private TextView status;
	private TextView money;// 调整金额
	private TextView beginTime;// 调整开始日期
	private TextView showNoMsg;
	private String sName;

	/**
	 * Starts at 0, so the first request sends curPage=1. Each parsed response raises it by one, so
	 * the second request sends curPage=2.
	 */
	private int curPage = 0;
	private View body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_retirement_list_layout);
		context = this;

		initActionBar();
		body = this.findViewById(R.id.body);
		name = (TextView) findViewById(R.id.name);
		status = (TextView) findViewById(R.id.status);
		money = (TextView) findViewById(R.id.money);
		beginTime = (TextView) findViewById(R.id.beginTime);

		showNoMsg = (TextView) findViewById(R.id.shownomsg);

		sName = getIntent().getStringExtra("Name");
		// The labels are blanked so the body shows no layout text until a response fills it.
		name.setText("");
		status.setText("");
		money.setText("");
		beginTime.setText("");

		// Must be created before HttpConn, because the callback clears and appends to this list.
		slist = new ArrayList<RetirementSocialBean>();

		TextView emptyTv = (TextView) findViewById(R.id.list_empty_tv);
		HttpConn(false);

		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public void initActionBar() {
		title = (TextView) findViewById(R.id.main_title);
		title.setText("退休金查询");

	}

	private List<RetirementSocialBean> slist;

	/**
	 * isClear empties slist before appending. Both callers here pass false, so pages always
	 * accumulate.
	 */
	private void HttpConn(final boolean isClear) {
		HttpRequest httpRequest = new HttpRequest(context,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						Log.e("devlog", "retirement===" + result);
						// A null result or the literal "[]" goes straight to the no-data view
						// without parsing. An empty array in any other spelling parses to an empty
						// list, and then the size check below leaves both views unchanged.
						if (result != null && !"[]".equals(result)) {
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<List<RetirementSocialBean>>() {
								}.getType();
								List<RetirementSocialBean> list = gson.fromJson(
										result, type);
								// curPage advances only when Gson returns a non-null list. A parse
								// exception leaves it unchanged and shows a toast instead.
								if (list != null) {
									if (isClear) {
										slist.clear();
									}
									curPage++;
									for (RetirementSocialBean social : list) {
										slist.add(social);
									}
									// The labels always use slist.get(0), so appending later pages
									// does not change what is displayed.
									if (slist.size() > 0) {
										body.setVisibility(View.VISIBLE);
										showNoMsg.setVisibility(View.GONE);
										name.setText("姓名： " + sName);
										status.setText("养老金： "
												+ slist.get(0).getStatus()
												+ " 元");
										money.setText("本次调整金额： "
												+ slist.get(0).getMoney()
												+ " 元");
										beginTime.setText("调整开始享受年月： "
												+ slist.get(0).getBeginTime());
									}
								} else {
									showNoMsg.setVisibility(View.VISIBLE);
									body.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								Toast.makeText(context, "暂无数据！！",
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						} else {
							showNoMsg.setVisibility(View.VISIBLE);
							body.setVisibility(View.GONE);
						}
					}
				});
		httpRequest
				.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		// curPage counts the pages received, so "load more" asks for the next page.
		httpRequest
				.get(UrlString.GetRetirementSocial_action,
						"socialSecurityNumber="
								+ MainApp.theApp.userInfo.getUserSSCID()
								+ "&curPage=" + (curPage + 1), true);
	}

	/**
	 * Loading more reuses the same request without clearing, so each click appends the next page
	 * to slist.
	 */
	@Override
	public void onMoreBtnClicked() {
		HttpConn(false);

	}
}
