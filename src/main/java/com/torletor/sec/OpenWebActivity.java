/*
 * Opens a page inside the app. The title bar shows the app name, the left button closes the
 * screen, and a WebView with JavaScript enabled loads the address passed in the "url" extra.
 */
package com.torletor.sec;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/**
 * 在应用内打开网页，地址为intent的"url"
 */
public class OpenWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_web_layout);
		TextView title_tv = (TextView) findViewById(R.id.main_title);
		title_tv.setText(R.string.app_name);
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		// The caller must put the address in the "url" string extra before starting this screen.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
