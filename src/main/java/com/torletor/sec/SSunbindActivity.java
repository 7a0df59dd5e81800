/*
 * Collects an ID card number, a social security number and a query password, checks them on the
 * device, and sends an unbind request whose reply code picks the toast shown. onCreate wires the
 * back button and the submit button. Submit only calls HttpConn_unBind once all three fields are
 * non-empty and the upper-cased ID passes StringCheck.isCardIdLegal. The callback parses the reply
 * into a BindingSocialBean. On code "0" it clears the stored user info and restarts the service
 * through CommonStaticUtil; codes "1" to "3" each show their own failure toast.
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
import com.mc.utils.Text.StringCheck;
import com.mc.utils.TextView.Marquee;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.util.CommonStaticUtil;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;

public class SSunbindActivity extends Activity{
	private EditText ssid;
	private EditText password;
	private EditText idcard;
	
	private Button  unbindBt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_unbind_social);
		
		// The view ids do not follow field order: edt2 is the ID card, edt3 the social security
		// number and edt4 the password, so a layout change must keep this mapping.
		idcard=(EditText) findViewById(R.id.supply_bind_social_edt2);
		ssid=(EditText) findViewById(R.id.supply_bind_social_edt3);
		password=(EditText) findViewById(R.id.supply_bind_social_edt4);
		unbindBt=(Button) findViewById(R.id.supply_bind_social_submit);
		
		Marquee marquee_view = (Marquee)findViewById(R.id.main_title);
		marquee_view.setText("社保解绑");
		
		Button back=(Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();
			}
		});
		unbindBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Emptiness is tested first, so the ID check below only ever sees non-empty text;
				// the ID is upper-cased only for the check, and a lowercase letter typed by the
				// user passes validation.
				if(TextUtils.isEmpty(idcard.getText().toString())||TextUtils.isEmpty(ssid.getText().toString())||TextUtils.isEmpty(password.getText().toString())){
					Toast.makeText(SSunbindActivity.this, "请输入绑定信息！", Toast.LENGTH_SHORT).show();
				}else if(!StringCheck.isCardIdLegal(idcard.getText().toString().toUpperCase())){  //身份证验证
					Toast.makeText(SSunbindActivity.this, "身份证验证错误！", Toast.LENGTH_SHORT).show();
				} else {
					// The raw, not upper-cased, ID text is sent, and the fourth argument fixes the
					// pinStr parameter to an empty value.
					HttpConn_unBind(idcard.getText().toString(), ssid.getText().toString(), password.getText().toString(), "");
				}
			}
		});
	}
	
	/**
	 * Builds the query string with each value URL-encoded, so an '&' or '=' typed into a field
	 * stays part of its value.
	 */
	private void HttpConn_unBind(String id,String ss_id,String passWord,String code){
		// A null result, a null bean and any exception thrown while parsing or acting on the reply
		// all end in the same failure toast.
		HttpRequestCallback<String> callback = new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				if (result == null) {
					Toast.makeText(SSunbindActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<BindingSocialBean>() {}.getType();
						BindingSocialBean bean = gson.fromJson(result, type);
						if(bean == null){
							Toast.makeText(SSunbindActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						} else {

							String data = bean.getResult();
							// Comparing the constant against data avoids a NullPointerException
							// when the reply has no result; any other code, null included, shows
							// no toast at all.
							if("0".equals(data)){
								MainApp.theApp.userInfo.save("", "", "", "", "", false);
								// The service is stopped and then started again only after the
								// user info has been cleared on the line above.
								CommonStaticUtil.stopService(SSunbindActivity.this);
								CommonStaticUtil.startService(SSunbindActivity.this);
								Toast.makeText(SSunbindActivity.this, "解绑成功！", Toast.LENGTH_SHORT).show();
								
							}else if("1".equals(data)) {
								Toast.makeText(SSunbindActivity.this, "解绑信息与绑定信息不一致，解绑失败！", Toast.LENGTH_SHORT).show();
								
							}else if("2".equals(data)) {
								Toast.makeText(SSunbindActivity.this, "该社保未绑定！", Toast.LENGTH_SHORT).show();
								
							}else if("3".equals(data)) {
								Toast.makeText(SSunbindActivity.this, "查询密码错误！", Toast.LENGTH_SHORT).show();
								
							}
						}
					} catch (Exception e) {
						Toast.makeText(SSunbindActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		};
		HttpRequest http = new HttpRequest(this, callback);
		// The parameter names and their order make up the query string handed to http.get together
		// with the action URL.
		StringBuffer sb = new StringBuffer();
		sb.append("identityCardNo=");
		sb.append(Uri.encode(id));
		sb.append("&socialSecurityNumber=");
		sb.append(Uri.encode(ss_id));
		sb.append("&searchPass=");
		sb.append(Uri.encode(passWord));
		sb.append("&pinStr=");
		sb.append(Uri.encode(code));
		http.get(UrlString.UnbindNewSecurityNumberSocial_action, sb.toString(),true);
	}
}
