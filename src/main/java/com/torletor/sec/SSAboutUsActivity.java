/*
 * A static about-us screen that sets its layout and title and closes when the back button is
 * pressed.
 */
package com.torletor.sec;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mc.utils.TextView.Marquee;
import com.mc.utils.swipeback.SwipeBackActivity;

/**
 * 
 * @ClassName: SSAboutUsActivity
 * @Description: 关于我们
 */
public class SSAboutUsActivity extends SwipeBackActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_more_about_us);
		Marquee title_tv=(Marquee)findViewById(R.id.main_title);
		title_tv.setText("关于我们");
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns to the previous screen without setting a result.
				finish();
			}
		});
	}
}
