/*
 * Shows the help screen from more_guide_layout, sets the title bar text and makes the left title
 * button close the activity.
 */
package com.torletor.sec;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 用户帮助
 */
public class MoreGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_guide_layout);
		TextView title_tv = (TextView) findViewById(R.id.main_title);
		title_tv.setText("用户帮助");
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to the screen below this one on the back stack.
				finish();
			}
		});
	}
}
