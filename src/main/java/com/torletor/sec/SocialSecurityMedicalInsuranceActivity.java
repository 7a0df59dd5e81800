/*
 * Shows the user's medical insurance account and links to the charge and place screens. onCreate
 * looks up the views, shows the loading layout, wires the function items and then calls HttpConn.
 * The request fetches the account for userInfo.getUserSSCID() through a cache file. The callback
 * parses the reply into socialSecurityMedicalInsuranceAccountBean and, if it is non-null,
 * freshSelfAccount copies six of its values into text views. On a null reply or a null bean it
 * shows an error text inside http_layout.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.SocialSecurityMedicalInsuranceAccountBean;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;

public class SocialSecurityMedicalInsuranceActivity extends Activity implements View.OnClickListener {
	private View self_information; // 个人信息
	private TextView thisYearHospitalCount;
	private TextView excludingPayLine;
	private TextView lastYearOutpatientBalance;
	private TextView thisYearOutpatientIncluded;
	private TextView outpatientSpending;
	private TextView outpatientAccountBalance;
	private View http_layout;
	private ProgressBar progress_bar;
	private TextView error_txt;

	/**
	 * Written only by the network callback and read only by freshSelfAccount, which runs only
	 * after a non-null check.
	 */
	private SocialSecurityMedicalInsuranceAccountBean socialSecurityMedicalInsuranceAccountBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_security_medical_insurance);
		init();
		initActionBar();
		initSelfAccount();
		initFunction();
		// HttpConn runs last because its callback uses the views that initSelfAccount looks up.
		HttpConn();
		
	}

	private void init() {

	}

	private void initActionBar() {
		Button backBtn = (Button) findViewById(R.id.main_left);
		TextView title = (TextView) findViewById(R.id.main_title);
		backBtn.setOnClickListener(this);
		title.setText(getTitleName());
	}

	private String getTitleName() {
		return "医疗保险查询";
	}

	private void initSelfAccount() {
		self_information = findViewById(R.id.self_information);
		thisYearHospitalCount = (TextView) findViewById(R.id.user_thisYearHospitalCount);
		excludingPayLine = (TextView) findViewById(R.id.user_excludingPayLine);
		lastYearOutpatientBalance = (TextView) findViewById(R.id.user_lastYearOutpatientBalance);
		thisYearOutpatientIncluded = (TextView) findViewById(R.id.user_thisYearOutpatientIncluded);
		outpatientSpending = (TextView) findViewById(R.id.user_outpatientSpending);
		outpatientAccountBalance = (TextView) findViewById(R.id.user_outpatientAccountBalance);
		
		http_layout = findViewById(R.id.http_layout);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		error_txt = (TextView) findViewById(R.id.error_txt);

		// INVISIBLE, unlike GONE, keeps the account panel's space in the layout while the loading
		// layout is shown.
		self_information.setVisibility(View.INVISIBLE);
		http_layout.setVisibility(View.VISIBLE);
		progress_bar.setVisibility(View.VISIBLE);
		error_txt.setVisibility(View.GONE);
	}

	/**
	 * Hides the loading layout and fills every account field; it needs a non-null bean, so it is
	 * only called after the null check in the callback.
	 */
	private void freshSelfAccount() {
		http_layout.setVisibility(View.GONE);
		self_information.setVisibility(View.VISIBLE);
		excludingPayLine.setText(socialSecurityMedicalInsuranceAccountBean.getExcludingPayLine());
		lastYearOutpatientBalance.setText(socialSecurityMedicalInsuranceAccountBean.getLastYearOutpatientBalance());
		outpatientAccountBalance.setText(socialSecurityMedicalInsuranceAccountBean.getOutpatientAccountBalance());
		outpatientSpending.setText(socialSecurityMedicalInsuranceAccountBean.getOutpatientSpending());
		thisYearHospitalCount.setText(socialSecurityMedicalInsuranceAccountBean.getThisYearHospitalCount());
		thisYearOutpatientIncluded.setText(socialSecurityMedicalInsuranceAccountBean.getThisYearOutpatientIncluded());
	}

	private void initFunction() {
		View fun_charge = findViewById(R.id.fun_charge);
		View fun_place = findViewById(R.id.fun_place);
		fun_charge.setOnClickListener(this);
		fun_place.setOnClickListener(this);
	}

	private void HttpConn() {
		HttpRequestCallback<String> callback = new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				// A null result means no data came back; the spinner is swapped for the error
				// text, and a toast is shown as well.
				if (result == null) {
					http_layout.setVisibility(View.VISIBLE);
					progress_bar.setVisibility(View.GONE);
					error_txt.setVisibility(View.VISIBLE);
					error_txt.setText("个人信息数据获取失败！");
					Toast.makeText(SocialSecurityMedicalInsuranceActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<SocialSecurityMedicalInsuranceAccountBean>() {
						}.getType();
						socialSecurityMedicalInsuranceAccountBean = gson.fromJson(result, type);
						if (socialSecurityMedicalInsuranceAccountBean == null) {
							http_layout.setVisibility(View.VISIBLE);
							progress_bar.setVisibility(View.GONE);
							error_txt.setVisibility(View.VISIBLE);
							error_txt.setText("个人信息数据获取失败！");
							Toast.makeText(SocialSecurityMedicalInsuranceActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
						} else {
							freshSelfAccount();
						}
					} catch (Exception e) {
						Toast.makeText(SocialSecurityMedicalInsuranceActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						progress_bar.setVisibility(View.GONE);
						error_txt.setVisibility(View.VISIBLE);
						error_txt.setText("个人信息数据获取失败！");
						e.printStackTrace();
					}
				}
			}
		};
		HttpRequest http = new HttpRequest(this, callback);
		// Sets a string cache file on the request before the call, the same way the personal
		// information screen does.
		http.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		// Only the stored social security number is sent as the query, with the value appended as
		// it is.
		http.get(UrlString.GetMedicalSocial_action, "socialSecurityNumber=" + MainApp.theApp.userInfo.getUserSSCID(), true);
	}

	/**
	 * Back closes the screen, the two function items each start their own activity, and any other
	 * id only prints a message.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_left) {
			finish();
		} else if (v.getId() == R.id.fun_place) {
			Intent intent = new Intent();
			intent.setClass(SocialSecurityMedicalInsuranceActivity.this, SocialSecurityMedicalInsurancePlaceActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.fun_charge) {
			Intent intent = new Intent();
			intent.setClass(SocialSecurityMedicalInsuranceActivity.this, SocialSecurityMedicalInsuranceChargeActivity.class);
			startActivity(intent);
		} else {
			System.out.println("error view onClick!");
		}
	}
}
