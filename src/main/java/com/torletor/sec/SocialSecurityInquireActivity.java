/*
 * Shows the bound user's personal social security record and acts as a menu for the other query
 * screens. onCreate sets the title and back button, shows the loading layout, starts HttpConn, and
 * then attaches click listeners to the menu items. HttpConn fetches the record for
 * userInfo.getUserSSCID() through a cache file. On success it stores the parsed bean in
 * socialSecuritySelfInforBean and shows one of two panels, chosen by whether the display number
 * from getUserShowSSCID starts with digits. Any failure keeps http_layout visible with an error
 * text. The medical_cost and pension_pay items need the bean and pass its fields on as extras.
 */
package com.torletor.sec;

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
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Bean.SocialSecuritySelfInforBean;
import com.torletor.sec.util.SocialSecurityUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialSecurityInquireActivity extends SwipeBackActivity implements View.OnClickListener {
	private View self_information; // 个人信息
	private View self_new_information; // 新制个人信息
	private TextView name;
	private TextView birthday;
	private TextView idNumber;
	private TextView socialSecurityNumber;
	
	//新制
	private TextView new_name;
	private TextView new_idcard;
	private TextView new_sscard;
	private TextView new_date;
	private TextView new_bank;
	
	private View http_layout;
	private ProgressBar progress_bar;
	private TextView error_txt;

	/**
	 * Shared between the network callback and onClick: it stays null until a reply parses to a
	 * non-null bean, which is why two menu branches check it before use.
	 */
	private SocialSecuritySelfInforBean socialSecuritySelfInforBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_security_inquire);
		init();
		initActionBar();
		initSelfInformation();
		initInquireFunction();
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
		return "社保查询";
	}

	private void initSelfInformation() {
		self_information = findViewById(R.id.self_information);
		self_new_information = findViewById(R.id.self_new_information);
		name = (TextView) findViewById(R.id.user_name);
		birthday = (TextView) findViewById(R.id.user_birthday);
		idNumber = (TextView) findViewById(R.id.user_idcard);
		socialSecurityNumber = (TextView) findViewById(R.id.user_social_num);
		
		
		new_name = (TextView) findViewById(R.id.new_name);
		new_idcard = (TextView) findViewById(R.id.new_idcard);
		new_sscard = (TextView) findViewById(R.id.new_sscard);
		new_date = (TextView) findViewById(R.id.new_date);
		new_bank = (TextView) findViewById(R.id.new_bank);

		http_layout = findViewById(R.id.http_layout);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		error_txt = (TextView) findViewById(R.id.error_txt);

		// Starting state while the request runs: the progress spinner is shown and both data
		// panels are hidden until the callback picks one of them.
		http_layout.setVisibility(View.VISIBLE);
		progress_bar.setVisibility(View.VISIBLE);
		error_txt.setVisibility(View.GONE);
		self_information.setVisibility(View.GONE);
		self_new_information.setVisibility(View.GONE);

		// The request starts here, after every view it touches has been looked up, because the
		// callback writes to these fields.
		HttpConn();
	}

	/**
	 * Old-style panel: the ID is masked through SocialSecurityUtils.ID_CardHide, and the number
	 * shown comes from the locally stored userInfo, not from the reply.
	 */
	private void freshSelfInformation() {
		http_layout.setVisibility(View.GONE);
		self_information.setVisibility(View.VISIBLE);
		self_new_information.setVisibility(View.GONE);
		name.setText(socialSecuritySelfInforBean.getName());
		birthday.setText(socialSecuritySelfInforBean.getBirthday());
		idNumber.setText(SocialSecurityUtils.ID_CardHide(socialSecuritySelfInforBean.getIdNumber()));
		socialSecurityNumber.setText(MainApp.theApp.userInfo.getUserShowSSCID());
		
	}
	
	/**
	 * New-style panel: every value comes straight from the bean, including the new security
	 * number, and the ID number is shown exactly as received.
	 */
	private void freshNewSelfInformation() {
		http_layout.setVisibility(View.GONE);
		self_information.setVisibility(View.GONE);
		self_new_information.setVisibility(View.VISIBLE);
		
		new_name.setText(socialSecuritySelfInforBean.getName());
		new_idcard.setText(socialSecuritySelfInforBean.getIdNumber());
		new_sscard.setText(socialSecuritySelfInforBean.getNewSecurityNumber());
		new_date.setText(socialSecuritySelfInforBean.getSendTime());
		new_bank.setText(socialSecuritySelfInforBean.getCreditCard());
	}

	/**
	 * Every menu item shares this activity's onClick, which tells them apart by view id.
	 */
	private void initInquireFunction() {
		View self_pay_base = findViewById(R.id.self_pay_base);
		View pension_insurance = findViewById(R.id.pension_insurance);
		View medical_insurance = findViewById(R.id.medical_insurance);
		View medical_cost = findViewById(R.id.medical_cost);
		View pension_pay = findViewById(R.id.pension_pay);
		View binding = findViewById(R.id.binding);

		self_pay_base.setOnClickListener(this);
		pension_insurance.setOnClickListener(this);
		medical_insurance.setOnClickListener(this);
		medical_cost.setOnClickListener(this);
		pension_pay.setOnClickListener(this);
		binding.setOnClickListener(this);
	}

	private void HttpConn() {
		HttpRequestCallback<String> callback = new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				if (result == null) {
					http_layout.setVisibility(View.VISIBLE);
					progress_bar.setVisibility(View.GONE);
					error_txt.setVisibility(View.VISIBLE);
					error_txt.setText("个人信息数据获取失败！");
					Toast.makeText(SocialSecurityInquireActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<SocialSecuritySelfInforBean>() {
						}.getType();
						socialSecuritySelfInforBean = gson.fromJson(result, type);
						if (socialSecuritySelfInforBean == null) {
							http_layout.setVisibility(View.VISIBLE);
							progress_bar.setVisibility(View.GONE);
							error_txt.setVisibility(View.VISIBLE);
							error_txt.setText("个人信息数据获取失败！");
							Toast.makeText(SocialSecurityInquireActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
						} else {
							// The pattern matches any whole string that begins with at least one
							// digit: "123ABC" matches and takes the old panel, while "A123" or an
							// empty string takes the new one. A null display number would make
							// matcher throw, and the catch below would show the error layout.
							Pattern pattern = Pattern.compile("^(\\d+)(.*)");
							Matcher matcher = pattern.matcher(MainApp.theApp.userInfo.getUserShowSSCID());  
							if(matcher.matches()){
								freshSelfInformation();
							}else {
								freshNewSelfInformation();
							}
						}
					} catch (Exception e) {
						// Same error state as the null cases: the spinner is hidden and the error
						// text is shown inside http_layout.
						http_layout.setVisibility(View.VISIBLE);
						progress_bar.setVisibility(View.GONE);
						error_txt.setVisibility(View.VISIBLE);
						error_txt.setText("个人信息数据获取失败！");
						Toast.makeText(SocialSecurityInquireActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		};
		HttpRequest http = new HttpRequest(this, callback);
		// Sets a string cache file on the request before get is called, so the request can use it.
		http.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		// The query uses the stored number from getUserSSCID, which is a different getter from the
		// getUserShowSSCID used for display and for choosing the panel.
		http.get(UrlString.GetPersonalInfoSocial_action, "socialSecurityNumber=" + MainApp.theApp.userInfo.getUserSSCID(), true);

	}

	/**
	 * Back closes the screen; every other id opens a screen, and an unknown id only prints a
	 * message.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_left) {
			finish();
		} else if (v.getId() == R.id.self_pay_base) {
			Intent intent = new Intent();
			intent.setClass(SocialSecurityInquireActivity.this, SocialSecuritySelfPayBaseActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.pension_insurance) {
			Intent intent = new Intent();
			intent.setClass(SocialSecurityInquireActivity.this, SocialSecurityPensionInsuranceActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.medical_insurance) {
			Intent intent = new Intent();
			intent.setClass(SocialSecurityInquireActivity.this, SocialSecurityMedicalInsuranceActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.medical_cost) {
			if(socialSecuritySelfInforBean == null){
				Toast.makeText(SocialSecurityInquireActivity.this, "未获取到个人信息，请检查网络连接！", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(SocialSecurityInquireActivity.this, SSStateActivity.class);
				// The key strings are the names the started activity has to use to read these
				// extras back from the intent.
				intent.putExtra("Name", socialSecuritySelfInforBean.getName());
				intent.putExtra("IdNumber", socialSecuritySelfInforBean.getIdNumber());
				intent.putExtra("NewSecurityNumber", socialSecuritySelfInforBean.getNewSecurityNumber());
				intent.putExtra("Birthday", socialSecuritySelfInforBean.getBirthday());
				intent.putExtra("SendTime", socialSecuritySelfInforBean.getSendTime());
				intent.putExtra("CreditCard", socialSecuritySelfInforBean.getCreditCard());
				startActivity(intent);
			}
		} else if (v.getId() == R.id.pension_pay) {
			if(socialSecuritySelfInforBean == null){
				Toast.makeText(SocialSecurityInquireActivity.this, "未获取到个人信息，请检查网络连接！", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				// Only the name is forwarded here, while the medical cost branch passes all six
				// bean fields.
				intent.setClass(SocialSecurityInquireActivity.this, SSRetirementListActivity.class);
				intent.putExtra("Name", socialSecuritySelfInforBean.getName());
				startActivity(intent);
			}
		} else if (v.getId() == R.id.binding) {
			Intent intent = new Intent();
			intent.setClass(SocialSecurityInquireActivity.this, SSLostActivity.class);
			startActivity(intent);
		} else {
			// Only reached if a view registered with this listener has an id not handled above.
			System.out.println("error view onClick!");
		}
	}
}
