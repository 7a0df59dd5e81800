/*
 * Opens a category screen: the class id and title come from the launching intent, and the
 * sub-categories of that class are fetched with a GET request. The parsed list is handed to
 * SSMedicalCareBodyLayout, whose view is appended to the body container. The title must be read
 * from the intent before initActionBar, which shows it in the top bar.
 */
package com.torletor.sec;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.View.SSMedicalCareBodyLayout;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSMedicalCareActivity extends FragmentActivity{
	
	private Context context;
	private TextView title;
	private String classId,stitle;
	/**
	 * Filled from the server response and passed whole to the body layout.
	 */
	private List<ClassifyBean> list;
	private LinearLayout linearLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_classify_policy_layout);
		context=this;
		classId = this.getIntent().getStringExtra("classId");
		stitle = this.getIntent().getStringExtra("title");
		initActionBar();
		
		linearLayout=(LinearLayout) findViewById(R.id.body);
		
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SSMedicalCareActivity.this.finish();
			}
		});
		
		list=new ArrayList<ClassifyBean>();
		HttpConn();
	}
	
	public void initActionBar(){
		
		title= (TextView)findViewById(R.id.main_title);
		title.setText(stitle);
	}

	
	private void HttpConn(){
		
		HttpRequest request = new HttpRequest(context, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				
				// A null result and any exception while parsing or building the layout both end in
				// the same failure toast, and no body view is added.
				if(result==null){
					
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				}else{
					try {
						
						Gson gson = new Gson();
						Type type = new TypeToken<List<ClassifyBean>>() {

						}.getType();
						List<ClassifyBean> clist = gson.fromJson(result,
								type);
						
						for(ClassifyBean b:clist){
							
							list.add(b);
						}
						
						// The layout is built only after every parsed item has been copied into
						// the field list.
						SSMedicalCareBodyLayout layout=new SSMedicalCareBodyLayout(context,list);
						linearLayout.addView(layout.getView(getSupportFragmentManager()));

					} catch (Exception e) {
						Toast.makeText(context,
								"数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					
				}
				
			}
		});
		// The cache file is set before get so the request can use it; the query string is built by
		// concatenation, so a missing classId extra is sent as the text null.
		request.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		request.get(UrlString.GetsubClassByID_action, "classID=" +classId, true);
	}
	
}
