package com.torletor.sec;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.sec.View.BindBodyLayout;

/**
 * 绑定
 * 
 */
public class SSbindActivity extends FragmentActivity {

	private LinearLayout bodyLayout;

	private Button back;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssbind_layout);
		initActionBar();

		bodyLayout = (LinearLayout) findViewById(R.id.body);
		// The BindBodyLayout is built with this activity, and its view is appended to the body
		// container.
		bodyLayout.addView(new BindBodyLayout(this).getView());

	}

	public void initActionBar() {
		title = (TextView) findViewById(R.id.main_title);
		title.setText("社保绑定");

		back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

}
