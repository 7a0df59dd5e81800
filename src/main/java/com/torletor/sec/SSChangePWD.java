/*
 * Changes the user's query password. Submit checks that the three password fields are filled and
 * that the new and confirm entries match. HttpConn_change then sends a GET with the SSC number, ID
 * card, old and new password and an empty pin, each URL-encoded. The ID card and SSC number come
 * from MainApp.theApp.userInfo, not from the edit fields. The reply parses into a
 * BindingSocialBean whose result code picks a toast, and on "4" the stored user info is saved
 * again with the new password.
 */
package com.torletor.sec;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.TextView.Marquee;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SSChangePWD extends Activity {
	/**
	 * IdEditText and SSEditText are filled only by initdata; the submit path reads those values
	 * from userInfo instead.
	 */
	private EditText IdEditText, SSEditText, OldPWDEditText, NewPWDEditText,
			SurePWDEditText;
	private Button SubmitBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_change_pwd);
		IdEditText = (EditText) findViewById(R.id.supply_change_social_edt1);
		SSEditText = (EditText) findViewById(R.id.supply_change_social_edt2);
		OldPWDEditText = (EditText) findViewById(R.id.supply_change_social_edt3);
		NewPWDEditText = (EditText) findViewById(R.id.supply_change_social_edt4);
		SurePWDEditText = (EditText) findViewById(R.id.supply_change_social_edt5);
		SubmitBt = (Button) findViewById(R.id.supply_change_social_submit);

		final Marquee title = (Marquee) this.findViewById(R.id.main_title);
		title.setText("密码修改");
		final Button mainLeft = (Button) this.findViewById(R.id.main_left);
		mainLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SSChangePWD.this.finish();
			}
		});

		SubmitBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Emptiness is checked before equality, so a blank confirm field reports missing
				// input rather than a mismatch.
				if (TextUtils.isEmpty(OldPWDEditText.getText().toString())
						|| TextUtils.isEmpty(NewPWDEditText.getText()
								.toString())
						|| TextUtils.isEmpty(SurePWDEditText.getText()
								.toString())) {
					Toast.makeText(SSChangePWD.this, "请输入修改信息！",
							Toast.LENGTH_SHORT).show();
				} else if (!(NewPWDEditText.getText().toString()
						.equals(SurePWDEditText.getText().toString()))) {
					Toast.makeText(SSChangePWD.this, "密码输入不一致！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The empty verifyCode is sent as a bare "pinStr=".
					HttpConn_change(MainApp.theApp.userInfo.getIdCard(),
							MainApp.theApp.userInfo.getUserSSCID(),
							OldPWDEditText.getText().toString(), NewPWDEditText
									.getText().toString(), "");
				}
			}
		});
	}


	public void HttpConn_change(String IdNumString, String SSCNum,
			String OldPwdString, String NewPWDString, String verifyCode) {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String resutlData) {
						// A null reply is treated as a failed fetch.
						if (resutlData == null) {
							Toast.makeText(SSChangePWD.this, "数据获取失败！！",
									Toast.LENGTH_SHORT).show();
						} else {
							BindingSocialBean sscaBean;
							try {
								Gson sgson = new Gson();
								Type type = new TypeToken<BindingSocialBean>() {
								}.getType();
								// Parse errors thrown by fromJson are caught below and show the
								// same failure toast.
								sscaBean = sgson.fromJson(resutlData, type);
								if (sscaBean == null) {
									Toast.makeText(SSChangePWD.this, "数据获取失败！！",
											Toast.LENGTH_SHORT).show();
								} else {
									// 0:该社保编号错误，或该社保编号不属于该地区
									// 1:身份证号码与社保编号对应的身份证号码不一致
									// 2:该用户未绑定
									// 3:旧密码错误
									// 4:修改查询密码成功
									String result = sscaBean.getResult();
									// Codes are compared with "x".equals, so a null or unlisted
									// result matches no branch and shows nothing.
									if ("0".equals(result)) {
										Toast.makeText(SSChangePWD.this,
												"该社保编号错误，或该社保编号不属于该地区",
												Toast.LENGTH_SHORT).show();
									} else if ("1".equals(result)) {
										Toast.makeText(SSChangePWD.this,
												"身份证号码与社保编号对应的身份证号码不一致",
												Toast.LENGTH_SHORT).show();
									} else if ("2".equals(result)) {
										Toast.makeText(SSChangePWD.this,
												"该用户未绑定", Toast.LENGTH_SHORT)
												.show();
									} else if ("3".equals(result)) {
										Toast.makeText(SSChangePWD.this,
												"旧密码错误", Toast.LENGTH_SHORT)
												.show();
									} else if ("4".equals(result)) {
										// Every userInfo field is saved again unchanged except the
										// password, which comes from the edit field, so later
										// stored credentials carry the new password.
										MainApp.theApp.userInfo
												.save(MainApp.theApp.userInfo
														.getUserSSCID(),
														MainApp.theApp.userInfo
																.getUserShowSSCID(),
														MainApp.theApp.userInfo
																.getIdCard(),
														MainApp.theApp.userInfo
																.getPhoneNum(),
														NewPWDEditText.getText()
																.toString(),
														MainApp.theApp.userInfo
																.getIsRemember());
										Toast.makeText(SSChangePWD.this,
												"修改查询密码成功",
												Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								Toast.makeText(SSChangePWD.this, "数据获取失败！！",
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}
				});
		// Uri.encode percent-encodes spaces, & and = in each value, so "A 1" becomes "A%201" and
		// no value can split the parameter list.
		httpRequest.get(
				UrlString.ChanegOassSocial_action,
				"socialSecurityNumber=" + Uri.encode(SSCNum) + "&identityCardNo="
						+ Uri.encode(IdNumString) + "&searchPass=" + Uri.encode(OldPwdString)
						+ "&newsearchPass=" + Uri.encode(NewPWDString) + "&pinStr="
						+ Uri.encode(verifyCode), true);
	}

	// 检测是否含有非单字节字符（如中文）
	public static Boolean checkPassWord(String pwd) {
		// Matches any character outside 0x00 to 0xFF. find() stops at the first one, so "ab中"
		// gives true, and "abc" or "" give false.
		String regex = "[^\\x00-\\xff]";
		
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(pwd);
		return matcher.find();
	}
	public void initdata() {
		// When userInfo is null, both fields stay as the layout left them.
		if (MainApp.theApp.userInfo != null) {
			IdEditText.setText(MainApp.theApp.userInfo.getIdCard());

			SSEditText.setText(MainApp.theApp.userInfo.getUserSSCID());
		}
	}
}
