/*
 * Fetches one article from the server and shows its title, content and last edit date on the
 * article detail layout, with the collect icon hidden and a back button that closes the screen.
 * onCreate binds the views and then starts the request. The callback fills the views from the
 * first element of the parsed list.
 */
package com.torletor.sec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Bean.PoliciesSocialBean;
import com.torletor.sec.util.StaticMember;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.List;

public class SSLostActivity extends SwipeBackActivity implements View.OnClickListener {
	
	private TextView policy_title;
	private TextView policy_content;
	private TextView policy_date;
	private Context context;
	private TextView title_tv;
	private ImageView collection_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_article_detail_layout);
		context=this;
		
		initActionBar();
		
		policy_title=(TextView)findViewById(R.id.policy_title);
		policy_content=(TextView) findViewById(R.id.policy_content);
		policy_date=(TextView)findViewById(R.id.policy_date);
		
		collection_btn=(ImageView)findViewById(R.id.collection_iv);
		collection_btn.setVisibility(View.GONE);
		
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SSLostActivity.this.finish();
			}
		});
		
		HttpConn();
	}
	

	public  void  initActionBar(){
		
		title_tv=(TextView) findViewById(R.id.main_title);
		title_tv.setText("文章详情");
	}

	@Override
	public void onClick(View v) {

		
	}

	
	private void HttpConn(){
		
		 HttpConnArticle();
	}
	
	private void HttpConnArticle(){
		
		// A null result, an empty list or any parse exception leaves the text views as the layout
		// set them, with no message to the user.
		HttpRequest request = new HttpRequest(context, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				
				if(result==null)return;
				
				try{
					
					Gson gson=new Gson();
					Type type = new TypeToken<List<PoliciesSocialBean>>(){}.getType();
					List<PoliciesSocialBean> list=gson.fromJson(result, type);
					if(list==null||list.size()==0)
						return;
					
					// Only the first article is shown; any further items in the list are ignored.
					policy_title.setText(list.get(0).getTitle());
					policy_content.setText(list.get(0).getContent());
					policy_date.setText(list.get(0).getLastEditDate());
					
				}catch(Exception e){e.printStackTrace(); }
			}

		});

		// Posts to the article action with a fixed class id, the area id from StaticMember, an
		// empty search string and page 1; the two arrays are matched by position, name to value.
		request.post(UrlString.GetArticlesManager_action,
				new String[] { "mark", "classId","areaId","searchStr","curPage" },
				new String[] { "getarticles", "1461",StaticMember.areaID+"","","1" }, true);

	}
	
}
