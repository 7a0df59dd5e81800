/*
 * Hosts a titled screen whose body comes from SSOutsideCityBodyLayout. onCreate sets the title
 * from the intent extra, gets the body's view through the support fragment manager, adds it to the
 * body container and wires the back button to finish.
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

import com.mc.utils.PageIndicator.TabPageIndicator;
import com.torletor.sec.View.SSOutsideCityBodyLayout;

/**
 * 异地报销首页
 */
public class SSOutCityActivity extends FragmentActivity{
	private Context context;
	private TextView title;
    private String stitle;
    private TabPageIndicator tabPageIndicator;
    private FragmentPagerAdapter adapter;
    private String[] items_name_policy = { "定点药店", "定点医院", "社区服务" };
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_classify_policy_layout);
		context = this;
        stitle= getIntent().getStringExtra("title");
        // initActionBar reads stitle, so stitle must be set before this call.
        initActionBar();
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.body);
        SSOutsideCityBodyLayout body=new SSOutsideCityBodyLayout(SSOutCityActivity.this);
        // getSupportFragmentManager is a FragmentActivity method, so the base class must stay
        // FragmentActivity while the body is built this way.
        View view=body.getView(getSupportFragmentManager());
        linearLayout.addView(view);
        Button back = (Button)findViewById(R.id.main_left);
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initActionBar(){
		title = (TextView)findViewById(R.id.main_title);
		title.setText(stitle);
      }
}
