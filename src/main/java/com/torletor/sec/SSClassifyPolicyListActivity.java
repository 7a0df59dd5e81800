/*
 * Loads the subclasses of the category given by the "classId" extra and shows them in a body view
 * built from that list. onCreate reads the ID, classId and title extras, sets the title, and sends
 * a GET request with a string cache file attached. On a reply, Gson parses a list of ClassifyBean,
 * and an SSClassifyPolicyBodyLayout built from the list and ID is added to the body layout through
 * the support fragment manager. A null reply or a parse failure shows a toast and leaves the body
 * empty.
 */
package com.torletor.sec;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.PageIndicator.TabPageIndicator;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.View.SSClassifyPolicyBodyLayout;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSClassifyPolicyListActivity extends FragmentActivity {

	private List<ClassifyBean> list;
	private TabPageIndicator tabPageIndicator;
	private FragmentPagerAdapter adapter;
	private String[] items_name_policy = new String[]{"政策法规","咨询解答","办事机构"};
	private TextView title;
	private Context context;
	private LinearLayout body_layout;
	private String id,classId,stitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_classify_policy_layout);
		context=this;
		// ID is only passed on to the body layout, while classId selects which subclasses are
		// fetched.
		id=getIntent().getStringExtra("ID");
		classId=getIntent().getStringExtra("classId");
		stitle=getIntent().getStringExtra("title");
		list=new ArrayList<ClassifyBean>();
		body_layout=(LinearLayout) findViewById(R.id.body);
		initActionBar();
		HttpConn();
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	public void initActionBar(){
		title = (TextView) findViewById(R.id.main_title);
		title.setText(stitle);
	}

	
	private void HttpConn(){
		HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String str) {
				if (str == null) {
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT)
							.show();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<List<ClassifyBean>>() {
						}.getType();
						List<ClassifyBean> results = gson.fromJson(str, type);
						// Gson returns null for an empty reply, and the exception from this loop
						// is caught below and shows the failure toast.
						for (ClassifyBean bean : results) {
							list.add(bean);
						}
						SSClassifyPolicyBodyLayout layout=new SSClassifyPolicyBodyLayout(SSClassifyPolicyListActivity.this, list,id);
						// A new body view is built and appended for each successful reply, using
						// the activity's support fragment manager.
						body_layout.addView(layout.getView(getSupportFragmentManager()));
					} catch (Exception e) {
						Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}
	
				}
			}
		});
		httpRequest.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		// The class id is sent as the "classID" query parameter.
		httpRequest.get(UrlString.GetsubClassByID_action,"classID=" + classId,true);
	
	}

}
