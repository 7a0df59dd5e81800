/*
 * Runs the two-step form for unbinding a social security account. getView inflates the form and
 * routes both clickable views to onClick; the fields are null until then, so getView must run
 * before update or any click. Asking for a code checks the phone, ID card and social security
 * number, starts a 60-second countdown, and keeps the server's reply in bean. Submitting compares
 * the typed code and phone with that stored bean before sending the unbind request. If the unbound
 * ID card is the signed-in user's, a successful unbind also wipes the saved user info and restarts
 * the background service.
 */
package com.torletor.sec.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.Text.StringCheck;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.Bean.PINSocialBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.R;
import com.torletor.sec.util.CommonStaticUtil;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;

/**
 *	解绑  
 */
public class UnBindBodyLayout implements View.OnClickListener{
	private Context context;
	
	private EditText phone;//手机
	private EditText identityCard;// 身份证
	private EditText socialNum;//社保号
	private Button submit;//解绑
	private EditText code_et;// 验证码
	private TextView get_code_tv;//获取验证码
	private TextView countdown_tv;//验证码倒计时
	
	/**
	 * The countdown length in seconds, given to each AutoRunTest as its number of ticks.
	 */
	private int codeTime = 60;// 验证码倒计时 60 s
	/**
	 * Written only by the code-request callback and read by onUnbindSubmit. A null response or a
	 * parse exception keeps the earlier value.
	 */
	private PINSocialBean bean;// 用于存储验证码
	
	public UnBindBodyLayout(Context context) {
		super();
		this.context = context;
	}
	@SuppressLint("InflateParams")
	public View getView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,0.0F);
		View view = LayoutInflater.from(context).inflate(R.layout.ss_unbinding_social, null);
		view.setLayoutParams(lp);
		
		phone = (EditText) view.findViewById(R.id.supply_bind_social_edt1);
		identityCard = (EditText) view.findViewById(R.id.supply_bind_social_edt2);
		socialNum = (EditText) view.findViewById(R.id.supply_bind_social_edt3);
		code_et = (EditText) view.findViewById(R.id.code_et);
		get_code_tv = (TextView) view.findViewById(R.id.get_code_tv);
		get_code_tv.setText("点击获取验证码");
		get_code_tv.setClickable(true);
		countdown_tv = (TextView) view.findViewById(R.id.countdown_tv);
		countdown_tv.setText("");
		get_code_tv.setOnClickListener(this);
		submit = (Button) view.findViewById(R.id.supply_bind_social_submit);
		submit.setOnClickListener(this);
		// update needs the fields found above: it sets the text colors, clears the code field and
		// sets the button label.
		update();
		return view;
		
	}
	
	public void update() {
		
		phone.setTextColor(context.getResources().getColor(R.color.black));
		identityCard.setTextColor(context.getResources().getColor(R.color.black));
		socialNum.setTextColor(context.getResources().getColor(R.color.black));
		// Only the code field is cleared here; the unbind callback clears the other inputs before
		// it calls update.
		code_et.setText("");
		submit.setText("解绑社保");
		
	}
	@Override
	public void onClick(View v) {
		
		// Dispatches on the view id; a click from any other view does nothing.
		if (v.getId()==R.id.supply_bind_social_submit) {
			onUnbindSubmit();
		}else if (v.getId() == R.id.get_code_tv) {// 获取验证码
			getCode();
		}
	}
	
	/****************************************************************
	 *	解绑 
	 */
	
	private void onUnbindSubmit(){
		// All four fields must be filled in. Then the ID card format is checked, then the phone
		// format, and only the first failed check is shown.
		if (TextUtils.isEmpty(phone.getText().toString())|| TextUtils
				.isEmpty(identityCard.getText().toString())||TextUtils.isEmpty(socialNum.getText().toString())||TextUtils.isEmpty(code_et.getText().toString())){
			Toast.makeText(context, "输入不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			if (!StringCheck.isCardIdLegal(identityCard.getText().toString())) {
				
				Toast.makeText(context, "身份证验证错误！", Toast.LENGTH_SHORT).show();
			}else if (!StringCheck.isPhoneNumber(phone.getText().toString())) {
				
				Toast.makeText(context, "手机号验证错误！", Toast.LENGTH_SHORT).show();
			}else if (bean == null||!code_et.getText().toString().equals(bean.getPinStr())||!phone.getText().toString().equals(bean.getSendTel())) {
				
				Toast.makeText(context, "验证码错误！", Toast.LENGTH_SHORT).show();
			}
			else{
				// Reached only when bean exists, the typed code equals its PIN and the phone
				// equals the number the code went to. If the phone is changed after asking for a
				// code, submitting fails here.
				HttpConn_unBind(identityCard.getText().toString(), socialNum.getText().toString(), phone.getText().toString(), code_et.getText().toString());
			}
		}
	}
	
	private void HttpConn_unBind(String id,String ss_id,String phoneNum,String code){
		
		HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				if (result == null) {
					
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				}else {
					try {
						
						Gson gson = new Gson();
						Type responseType = new TypeToken<BindingSocialBean>(){}.getType();
						// This local bean is the unbind reply. It hides the stored PIN bean, which
						// is still set after the unbind.
						BindingSocialBean bean = gson.fromJson(result, responseType);
						
						if (bean == null) {
							Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						}else {
							String result_bean = bean.getResult();
								// Results "0" and "2" take the same success path and "1" reports a
								// failure. "5", "6" and "7" report a code never sent, an expired
								// code and a wrong code; any other value shows no message.
								if ("0".equals(result_bean)) {
								
								// The saved user info is wiped and the service restarted only when
								// the unbound ID card matches the signed-in user's; unbinding any
								// other card changes neither.
								if (identityCard.getText().toString().equals(MainApp.theApp.userInfo.getIdCard())) {
									
									MainApp.theApp.userInfo.save("", "", "", "", "",false);
									
									// Stop runs before start, so the service is restarted after
									// the user info has been cleared.
									CommonStaticUtil.stopService(context);
									CommonStaticUtil.startService(context);
									
								}
								// The inputs are cleared first; update then clears the code field
								// and resets the colors.
								identityCard.setText("");
								phone.setText("");
								socialNum.setText("");
								
								update();
								Toast.makeText(context, "解绑成功！", Toast.LENGTH_SHORT).show();
							} 
								else if ("1".equals(result_bean)) {
								Toast.makeText(context, "解绑失败", Toast.LENGTH_SHORT).show();
							}else if ("2".equals(result_bean)) {
								
								if (identityCard.getText().toString().equals(MainApp.theApp.userInfo.getIdCard())) {
									
									MainApp.theApp.userInfo.save("", "", "", "", "",false);
									
									CommonStaticUtil.stopService(context);
									CommonStaticUtil.startService(context);
									
								}
								identityCard.setText("");
								phone.setText("");
								socialNum.setText("");
								
								update();
								Toast.makeText(context, "解绑成功！", Toast.LENGTH_SHORT).show();
							}
								else if ("5".equals(result_bean)) {
								Toast.makeText(context, "未发验证码！", Toast.LENGTH_SHORT).show();
							}else if ("6".equals(result_bean)) {
								Toast.makeText(context, "验证码时间过期！", Toast.LENGTH_SHORT).show();
							}else if ("7".equals(result_bean)) {
								Toast.makeText(context, "验证码错误！", Toast.LENGTH_SHORT).show();
							} 
						}
					} catch (Exception e) {
						// Catches exceptions from the parse and from every step of the handling
						// above.
						Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		// Builds identityCardNo=ID&socialSecurityNumber=SS&sendTel=phone&pinStr=code from the
		// arguments, which the caller took from the fields.
		String param = "identityCardNo="+id+"&socialSecurityNumber="+ss_id+"&sendTel="+phoneNum+"&pinStr="+code;
		httpRequest.get(UrlString.UnbindNewSecurityNumberSocial_action, param, true);
	}
	
	/****************************************************************
	 *	获取验证码
	 */
	private void getCode(){
		// The same checks as submit, without the code field, which is still empty at this step.
		if (TextUtils.isEmpty(phone.getText().toString())|| TextUtils
				.isEmpty(identityCard.getText().toString())||TextUtils.isEmpty(socialNum.getText().toString())){
			Toast.makeText(context, "输入不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			if (!StringCheck.isCardIdLegal(identityCard.getText().toString())) {
				
				Toast.makeText(context, "身份证验证错误！", Toast.LENGTH_SHORT).show();
			}else if (!StringCheck.isPhoneNumber(phone.getText().toString())) {
				
				Toast.makeText(context, "手机号验证错误！", Toast.LENGTH_SHORT).show();
			}
			else{
				
				// The link is locked and the countdown started before the request goes out, so it
				// stays locked for 60 seconds even if the request fails.
				get_code_tv.setText("验证码已发送");
				get_code_tv.setClickable(false);
				countdown_tv.setText("60");
				updateCode();
				
				HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

							@Override
							public void onResult(String result) {
								if (result == null) {

									Toast.makeText(context, "获取验证码失败！！", Toast.LENGTH_SHORT).show();
								} else {
									try {

										Gson gson = new Gson();
										Type responseType = new TypeToken<PINSocialBean>(){}.getType();
										// Sets the shared field that onUnbindSubmit checks
										// against.
										bean = gson.fromJson(result, responseType);
										
										if (bean == null) {
											Toast.makeText(context,"获取验证码失败！！", Toast.LENGTH_SHORT).show();
										} else {
											// Sets the same state as before the request; it does
											// not restart the countdown.
											get_code_tv.setText("验证码已发送");
											get_code_tv.setClickable(false);
											countdown_tv.setText("60");
										}
									} catch (Exception e) {
										Toast.makeText(context, "获取验证码失败！！", Toast.LENGTH_SHORT).show();
										e.printStackTrace();
									}
								}
							}

						});
				// The phone is sent as phoneNumber; the reply's sendTel is later compared with the
				// phone field.
				String param = "socialSecurityNumber="+socialNum.getText().toString()+"&identityCardNo="+identityCard.getText().toString()+"&phoneNumber="+phone.getText().toString();
				httpRequest.get(UrlString.GetPINSocial_action, param, true);
				
			}
		}
	}
	
	
	/****************************************************************
	 *	验证码倒计时
	 */
	private void updateCode() {
		// Each call starts a new task. While one runs, get_code_tv cannot be clicked, so a click
		// cannot start a second one.
		AutoRunTest test = new AutoRunTest(context, codeTime);
		test.execute();
	}

	/**
	 * Counts on a background thread, one tick a second, and sends each tick to the UI thread,
	 * where the countdown label and the code link change.
	 */
	class AutoRunTest extends AsyncTask<Void, Integer, Void> {

		/**
		 * Keeps the loop running; it is cleared after num ticks or on an interrupt.
		 */
		private boolean isRun = false;
		private int num;

		public AutoRunTest(Context context, int num) {
			super();
			isRun = true;
			this.num = num;
		}

		@Override
		protected Void doInBackground(Void... params) {

			int i = 0;
			while (isRun) {
				try {
					// An interrupt ends the loop, but the tick after it is still published.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					isRun = false;
					e.printStackTrace();
				}
				// Publishes the number of seconds elapsed, starting at 1.
				publishProgress(i + 1);

				i++;
				if (i >= num) {
					isRun = false;
				}
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread once the loop ends: the code link becomes clickable again and
			// the countdown is cleared.
			get_code_tv.setText("点击获取验证码");
			get_code_tv.setClickable(true);
			countdown_tv.setText("");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Shows the seconds left. With num 60, tick 1 shows 59 and tick 60 shows 0, and then
			// onPostExecute clears the label.
			countdown_tv.setText((num - values[0]) + "");
		}
	}


}
