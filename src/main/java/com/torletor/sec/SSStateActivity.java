package com.torletor.sec;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.SocialSecuritySelfInforBean;
import com.torletor.sec.Bean.SocialStateBean;
import com.torletor.sec.util.SocialSecurityUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 社保状态
 * 
 */
public class SSStateActivity extends Activity implements View.OnClickListener {
	private TextView name;// 姓名
	private TextView idNumber;// 身份证号
	private TextView socialSecurityNumber;// 社保号
	private TextView birthday;// 出生日期
	private TextView msg_tv;

	private TextView new_name;
	private TextView new_idcard;
	private TextView new_sscard;
	private TextView new_date;
	private TextView new_bank;

	private View self_information;
	private View self_new_information;
	private TextView self_information_title;

	/**
	 * Filled only from intent extras, never from the server response. Both fresh methods read from
	 * it.
	 */
	private SocialSecuritySelfInforBean socialSecuritySelfInforBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_security_state);
		initActionBar();
		socialSecuritySelfInforBean = new SocialSecuritySelfInforBean();
		socialSecuritySelfInforBean.setName(getIntent().getStringExtra("Name"));
		socialSecuritySelfInforBean.setIdNumber(getIntent().getStringExtra(
				"IdNumber"));
		socialSecuritySelfInforBean.setNewSecurityNumber(getIntent()
				.getStringExtra("NewSecurityNumber"));
		socialSecuritySelfInforBean.setBirthday(getIntent().getStringExtra(
				"Birthday"));
		socialSecuritySelfInforBean.setSendTime(getIntent().getStringExtra(
				"SendTime"));
		socialSecuritySelfInforBean.setCreditCard(getIntent().getStringExtra(
				"CreditCard"));

		self_information = this.findViewById(R.id.self_information);
		self_new_information = this.findViewById(R.id.self_new_information);

		msg_tv = (TextView) findViewById(R.id.msg);
		self_information_title = (TextView) findViewById(R.id.self_information_title);

		name = (TextView) findViewById(R.id.user_name);
		birthday = (TextView) findViewById(R.id.user_birthday);
		idNumber = (TextView) findViewById(R.id.user_idcard);
		socialSecurityNumber = (TextView) findViewById(R.id.user_social_num);

		new_name = (TextView) findViewById(R.id.new_name);
		new_idcard = (TextView) findViewById(R.id.new_idcard);
		new_sscard = (TextView) findViewById(R.id.new_sscard);
		new_date = (TextView) findViewById(R.id.new_date);
		new_bank = (TextView) findViewById(R.id.new_bank);

		// Both panels stay hidden until the response picks one. On a null result or a parse
		// failure they remain hidden and only a toast appears.
		self_information.setVisibility(View.GONE);
		self_new_information.setVisibility(View.GONE);
		getSSState();

	}

	private void initActionBar() {
		Button back_btn = (Button) findViewById(R.id.main_left);
		TextView title_tv = (TextView) findViewById(R.id.main_title);

		back_btn.setOnClickListener(this);
		title_tv.setText(getTitleName());
	}

	/**
	 * 获取标题名称
	 */
	private String getTitleName() {
		return "社保状态";
	}

	/**
	 * 刷新旧社保信息
	 */
	private void freshSelfInformation() {
		self_information.setVisibility(View.VISIBLE);
		self_new_information.setVisibility(View.GONE);
		name.setText(socialSecuritySelfInforBean.getName());
		birthday.setText(socialSecuritySelfInforBean.getBirthday());
		idNumber.setText(SocialSecurityUtils.ID_CardHide(socialSecuritySelfInforBean.getIdNumber()));
		socialSecurityNumber.setText(MainApp.theApp.userInfo.getUserShowSSCID());
	}

	/**
	 * 刷新新社保信息
	 */
	private void freshNewSelfInformation() {
		self_information.setVisibility(View.GONE);
		self_new_information.setVisibility(View.VISIBLE);

		new_name.setText(socialSecuritySelfInforBean.getName());
		new_idcard.setText(socialSecuritySelfInforBean.getIdNumber());
		new_sscard.setText(socialSecuritySelfInforBean.getNewSecurityNumber());
		new_date.setText(socialSecuritySelfInforBean.getSendTime());
		new_bank.setText(socialSecuritySelfInforBean.getCreditCard());
	}

	@Override
	public void onClick(View v) {
		// Only the back button is routed here, so other view IDs fall through with no effect.
		switch (v.getId()) {
		case R.id.main_left:
			finish();
			break;
		}
	}

	/**
	 * The query key is the ID card number from MainApp.theApp.userInfo, not the IdNumber extra
	 * kept in the bean.
	 */
	private void getSSState() {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(SSStateActivity.this, "数据获取失败！！",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<List<SocialStateBean>>() {
								}.getType();
								List<SocialStateBean> list = gson.fromJson(
										result, type);
								// An empty list throws IndexOutOfBoundsException here and a null
								// list throws NullPointerException. Both are caught below and
								// produce the failure toast.
								SocialStateBean socialStateBean = list.get(0);
								String msg = "";
								// An empty or null rysbh means no new card exists, so the old-card
								// panel is shown. Otherwise gettime and getperson select one of
								// four cases.
								if (TextUtils.isEmpty(socialStateBean.getRysbh())) {
									msg = "温馨提示：亲爱的用户，您的新社保卡尚未制发！";
									freshSelfInformation();
									self_information_title.setText("您的旧社保卡信息为：");
								} else {
									// Both set means the card was collected by the named proxy.
									if (!TextUtils.isEmpty(socialStateBean
											.getGettime())
											&& !TextUtils
													.isEmpty(socialStateBean
															.getGetperson())) {
										msg = "温馨提示：您的新社保卡已于 "
												+ socialStateBean.getGettime()
												+ " 被领取，代领取人 "
												+ socialStateBean.getGetperson()
												+ " ！";
										freshNewSelfInformation();
										self_information_title
												.setText("您的新社保卡信息为：");
									} else if (TextUtils.isEmpty(socialStateBean
											.getGettime())
											&& TextUtils
													.isEmpty(socialStateBean
															.getGetperson())) {
										freshNewSelfInformation();
										msg = "温馨提示：您的新社保卡未领取，请至 "
												+ socialStateBean.getAddress()
												+ " 领取！";
										self_information_title
												.setText("您的新社保卡信息为：");
									} else if (!TextUtils
											.isEmpty(socialStateBean
													.getGettime())
											&& TextUtils
													.isEmpty(socialStateBean
															.getGetperson())) {
										freshNewSelfInformation();
										msg = "温馨提示：您的新社保卡已已于 "
												+ socialStateBean.getGettime()
												+ " 被领取，领取人 "
												+ socialStateBean.getName()
												+ " ！";
										self_information_title
												.setText("您的新社保卡信息为：");
									} else {
										freshSelfInformation();
										msg = "温馨提示：亲爱的用户，您的新社保卡尚未制发！";
										self_information_title
												.setText("您的旧社保卡信息为：");
									}
								}
								// Every branch above assigns msg, so the text is replaced on each
								// successful parse.
								msg_tv.setText(msg);

							} catch (Exception e) {
								Toast.makeText(SSStateActivity.this,
										"数据获取失败！！", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}
				});
		httpRequest
				.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		httpRequest
				.get(UrlString.GetStateSocial_action,
						"identityCardNo="
								+ MainApp.theApp.userInfo.getIdCard(), true);
	}
}
