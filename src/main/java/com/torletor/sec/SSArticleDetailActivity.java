/*
 * Displays an article whose title, date and content arrive as "Title", "Date" and "Content" intent
 * extras, and lets the user save it through DataBaseHelper. checkCollection builds a
 * CollectionBean from the current user's SSC id and those three strings and asks doCheckRecord
 * whether it exists. setCollection uses the answer to show either the saved icon with clicks
 * disabled or the unsaved icon with this activity as listener. A click records the bean and reruns
 * setCollection, so the icon flips to saved.
 */
package com.torletor.sec;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Bean.CollectionBean;
import com.torletor.sec.util.DataBaseHelper;

/**
 * 
 * @ClassName: SSArticleDetailActivity
 * @Description: 政策详情
 */
public class SSArticleDetailActivity extends SwipeBackActivity implements View.OnClickListener {
	private String title;
	private String date;
	private String content;
	private TextView title_tv;
	
	private ImageView collection_btn;
	
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_article_detail_layout);
		context=this;
		initActionBar();
		title=getIntent().getStringExtra("Title");
		date=getIntent().getStringExtra("Date");
		content=getIntent().getStringExtra("Content");
		TextView policy_title=(TextView)findViewById(R.id.policy_title);
		TextView policy_content=(TextView)findViewById(R.id.policy_content);
		TextView policy_date=(TextView)findViewById(R.id.policy_date);
		collection_btn=(ImageView)findViewById(R.id.collection_iv);
		policy_title.setText(title);
		policy_date.setText(date);
		policy_content.setText(content);
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Must run after collection_btn is found and the extras are read, because the check uses
		// title, date and content.
		setCollection();
	}
	public void initActionBar() {
		title_tv=(TextView)findViewById(R.id.main_title);
		title_tv.setText("文章详情");
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.collection_iv:
			DataBaseHelper dbHelper=new DataBaseHelper(context);
			CollectionBean bean=new CollectionBean();
			bean.setId(MainApp.theApp.userInfo.getUserSSCID());
			// Null extras become "", matching the bean that checkCollection builds for the same
			// article.
			bean.setContent(TextUtils.isEmpty(content)?"":content);
			bean.setDate(TextUtils.isEmpty(date)?"":date);
			bean.setTitle(TextUtils.isEmpty(title)?"":title);
			dbHelper.doRecord(bean);
			setCollection();
			break;

		default:
			break;
		}
		
	}
	private boolean checkCollection(){
		DataBaseHelper dbHelper=new DataBaseHelper(context);
		CollectionBean bean=new CollectionBean();
		bean.setId(MainApp.theApp.userInfo.getUserSSCID());
		// Built with the same fields and empty-string fallbacks as in onClick; if the two differ,
		// a saved article would still show as unsaved.
		bean.setContent(TextUtils.isEmpty(content)?"":content);
		bean.setDate(TextUtils.isEmpty(date)?"":date);
		bean.setTitle(TextUtils.isEmpty(title)?"":title);
		return dbHelper.doCheckRecord(bean);
	}
	private void setCollection(){
		if(checkCollection()){
			this.collection_btn.setBackgroundResource(R.drawable.ss_icon_collection);
			this.collection_btn.setFocusable(false);
			// Unclickable views get no touch clicks, so the listener attached earlier no longer
			// saves again.
			this.collection_btn.setClickable(false);
		}else{
			this.collection_btn.setBackgroundResource(R.drawable.ss_icon_uncollection);
			this.collection_btn.setFocusable(true);
			this.collection_btn.setClickable(true);
			this.collection_btn.setOnClickListener(this);
			
		}
	}
}
