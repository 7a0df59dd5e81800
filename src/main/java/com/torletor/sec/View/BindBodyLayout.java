/*
 * Builds and drives a form that binds or unbinds a social security account for the app user.
 * getView inflates the layout, wires the submit button and the code-request text to onClick, then
 * calls update. update clears the fields and, for a logged-in user with a stored shown social
 * number, masks them and switches the button to the unbind label. onClick chooses bind or unbind
 * from the button's current text, so that label holds the form's state. Each server reply is
 * parsed to a result code; success saves user info, stops and starts a service through
 * CommonStaticUtil, and calls update again.
 */
package com.torletor.sec.View;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.torletor.sec.util.CheckLogin;
import com.torletor.sec.util.CommonStaticUtil;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;

public class BindBodyLayout implements View.OnClickListener {

	/**
	 * Used for inflation, toasts, HTTP requests and the service restarts.
	 */
	private Context context;

	private EditText phone, identityCard, socialNum, password,code_et;

	private TextView get_code_tv, countdown_tv;

	private Button submit;

	private CheckBox isRemember;

	/**
	 * Countdown length in seconds handed to AutoRunTest after a verification code is sent.
	 */
	private int codeTime = 60;

	/**
	 * Becomes true only when the unbind reply reports a wrong query password; while true,
	 * onUnbindSubmit reads the password from the field instead of stored user info. update resets
	 * it to false.
	 */
	private boolean flag = false;

	/**
	 * Last parsed reply of the verification-code request, assigned in getCode's callback.
	 */
	private PINSocialBean bean;

	public BindBodyLayout(Context context) {
		this.context = context;
	}

	public View getView() {

		// Match-parent in both directions with weight 0, so the form fills the parent
		// LinearLayout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f);

		// Inflated without a root, so the XML root's layout attributes are not applied; the params
		// set next take their place.
		View view = LayoutInflater.from(context).inflate(R.layout.ss_binding_social, null);
		view.setLayoutParams(lp);

		phone = (EditText) view.findViewById(R.id.supply_bind_social_edt1);
		identityCard = (EditText) view.findViewById(R.id.supply_bind_social_edt2);
		socialNum = (EditText) view.findViewById(R.id.supply_bind_social_edt3);
		password = (EditText) view.findViewById(R.id.supply_bind_social_edt4);
		isRemember = (CheckBox) view.findViewById(R.id.remember_pwd);
		code_et = (EditText)view.findViewById(R.id.code_et);
		get_code_tv = (TextView) view.findViewById(R.id.get_code_tv);
		// Idle state of the code-request text; onPostExecute restores exactly this text and
		// clickability.
		get_code_tv.setText("点击获取验证码");
		get_code_tv.setClickable(true);
		countdown_tv = (TextView) view.findViewById(R.id.countdown_tv);
		countdown_tv.setText("");
		get_code_tv.setOnClickListener(this);
		// The label set here and in update is what onClick compares against, so the literals must
		// stay identical.
		submit = (Button) view.findViewById(R.id.supply_bind_social_submit);
		submit.setText("绑定社保");
		submit.setOnClickListener(this);

		// Runs last because it writes to every field found above.
		update();
		return view;

	}

	public void update() {
		// Debug log of the login state and the stored shown social number.
		Log.e("BindBodyLayout", "########" + CheckLogin.isLogin() + "----->" + MainApp.theApp.userInfo.getUserShowSSCID());
		code_et.setText("");
		phone.setHint("");
		identityCard.setHint("");
		socialNum.setHint("");
		password.setHint("");
		identityCard.setText("");
		phone.setText("");
		socialNum.setText("");
		password.setText("");
		flag = false;
		if (CheckLogin.isLogin()) {

			// These checks always pass because the fields were just cleared, so a logged-in user
			// gets their stored phone, ID and shown social number filled in.
			if (TextUtils.isEmpty(phone.getText().toString()))
				phone.setText(MainApp.theApp.userInfo.getPhoneNum());
			if (TextUtils.isEmpty(identityCard.getText().toString()))
				identityCard.setText(MainApp.theApp.userInfo.getIdCard());
			if (TextUtils.isEmpty(socialNum.getText().toString()))
				socialNum.setText(MainApp.theApp.userInfo.getUserShowSSCID());
			// An empty shown social number means no binding yet; otherwise the values filled in
			// above are cleared again, replaced by asterisk hints, and the button switches to
			// unbind.
			if (TextUtils.isEmpty(MainApp.theApp.userInfo.getUserShowSSCID()))
				submit.setText("绑定社保");
			else {
				phone.setHint("********");
				identityCard.setHint("********");
				socialNum.setHint("********");
				password.setHint("********");

				phone.setText("");
				identityCard.setText("");
				socialNum.setText("");
				password.setText("");
				submit.setText("解绑社保");
			}
		} else {
			submit.setText("绑定社保");
		}

	}

	@Override
	public void onClick(View view) {
		// Both clickable views share this listener, so the view id selects the action.
		if (view.getId() == R.id.supply_bind_social_submit) {
			// The current label decides: the bind label binds, any other label unbinds with the
			// stored account data.
			if (submit.getText().equals("绑定社保"))
				onSubmit();
			else
				onUnbindSubmit();
		} else if (view.getId() == R.id.get_code_tv) {
			getCode();
		}
	}

	private void onSubmit() {
		// Phone, ID, social number and password are required; the verification code is not checked
		// here and is sent as typed, possibly empty.
		if (!TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(identityCard.getText().toString()) && !TextUtils.isEmpty(socialNum.getText().toString())
				&& !TextUtils.isEmpty(password.getText().toString())) {
			// The ID is upper-cased both for validation and for sending, so lowercase letters in
			// it are accepted.
			if (!StringCheck.isCardIdLegal(identityCard.getText().toString().toUpperCase())) // 验证身份证
				Toast.makeText(context, "身份证验证错误！", Toast.LENGTH_SHORT).show();
			else if (!StringCheck.isPhoneNumber(phone.getText().toString())) // 验证手机号码
				Toast.makeText(context, "手机号验证错误！", Toast.LENGTH_SHORT).show();
			else
				// 访问绑定接口
				HttpConn_Bind(phone.getText().toString(), identityCard.getText().toString().toUpperCase(), socialNum.getText().toString(), password.getText().toString(), code_et.getText().toString());
		} else {
			Toast.makeText(context, "请输入绑定信息！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 绑定接口
	 * 
	 * @param phoneNum 手机号码
	 * @param id 身份证号
	 * @param ss_id 社保号
	 * @param passWord 社保查询密码
	 * @param code 验证码
	 */
	private void HttpConn_Bind(final String phoneNum, final String id, final String ss_id, final String passWord, final String code) {
		HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				// A null result is treated as a failed request.
				if (result == null) {
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Gson gson = new Gson();
						TypeToken<BindingSocialBean> t = new TypeToken<BindingSocialBean>() {
						};
						Type type = t.getType();

						BindingSocialBean bean = gson.fromJson(result, type);
						if (bean == null) {
							Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						} else {
							// Bind codes: "1" and "5" change stored state, "0", "2", "3" and "4"
							// only show a message, and any other code does nothing.
							String isBinding = bean.getResult();
							// 判断是否绑定成功及绑定状态
							if ("0".equals(isBinding)) { // 社保编号与身份证不
															// 一致
								Toast.makeText(context, "社保编号与身份证不一致", Toast.LENGTH_SHORT).show();
							} else if ("1".equals(isBinding)) { // 绑定成功
								// 保存绑定
								MainApp.theApp.userInfo.save(bean.getSocialSecurityNumber(), bean.getShowSecurityNumber(), identityCard.getText().toString().toUpperCase()
										, phone.getText().toString(), password.getText().toString(), false);
								Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
								// Every change to the stored binding is followed by stopping and
								// starting the service.
								CommonStaticUtil.stopService(context);
								CommonStaticUtil.startService(context);
								// update refills the fields from the newly saved info and, with a
								// non-empty shown number and a logged-in user, masks them and sets
								// the unbind label.
								update();
								// Sets the unbind label even when update chose the bind label
								// because CheckLogin reports no login.
								submit.setText("解绑社保");
							} else if ("2".equals(isBinding)) { // 绑定失败
								Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
							} else if ("3".equals(isBinding)) { // 已经绑定
																// 但信息与先前输入的不符合
								Toast.makeText(context, "社保已经绑定  输入的再次绑定信息和已有的信息不符合！", Toast.LENGTH_SHORT).show();
							} else if ("4".equals(isBinding)) { // 社保编号不属于该地区
								Toast.makeText(context, "该社保编号不属于该地区", Toast.LENGTH_SHORT).show();
							} else if ("5".equals(isBinding)) { // 已经绑定且信息符合
								// 保存绑定

								if (!CheckLogin.isLogin()) {
									// Code "5" is acted on only when not logged in; the typed
									// social number is saved for both number arguments. When
									// logged in the reply shows nothing.
									MainApp.theApp.userInfo.save(socialNum.getText().toString(),socialNum.getText().toString(), identityCard.getText().toString().toUpperCase(), phone.getText().toString(), password.getText()
											.toString(), false);
									Toast.makeText(context, "社保已经绑定  输入的再次绑定信息和已有的信息符合", Toast.LENGTH_SHORT).show();
									CommonStaticUtil.stopService(context);
									CommonStaticUtil.startService(context);
									update();
									submit.setText("解绑社保");
								}

							}
						}

					} catch (Exception e) {
						// Any exception while parsing or handling shows the same failure message
						// as a null reply.
						Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		// Every value is URL-encoded; the phone number is sent twice, as phoneNumber and as
		// sendTel.
		httpRequest.get(UrlString.BindNewSecurityNumberSocial_action, "socialSecurityNumber=" + Uri.encode(ss_id) + "&identityCardNo=" + Uri.encode(id) + "&phoneNumber=" + Uri.encode(phoneNum) + "&sendTel=" + Uri.encode(phoneNum)
				+ "&searchPass=" + Uri.encode(passWord) + "&pinStr=" + Uri.encode(code), true);
	}

	private void onUnbindSubmit() {
		// The remember box is cleared on every unbind attempt.
		isRemember.setChecked(false);
		// The first attempt sends the stored password; after a wrong-password reply the user must
		// type one, since the field was emptied.
		if (!flag) {
			// ID, social number and phone come from stored user info rather than the masked
			// fields; only the code is read from the form.
			HttpConn_unBind(MainApp.theApp.userInfo.getIdCard(), MainApp.theApp.userInfo.getUserSSCID(), MainApp.theApp.userInfo.getPhoneNum(), MainApp.theApp.userInfo.getPassword(), code_et.getText().toString());
		} else {
			if (TextUtils.isEmpty(password.getText().toString()))
				Toast.makeText(context, "请输入社保查询密码", Toast.LENGTH_SHORT).show();
			else
				HttpConn_unBind(MainApp.theApp.userInfo.getIdCard(), MainApp.theApp.userInfo.getUserSSCID(), MainApp.theApp.userInfo.getPhoneNum(), password.getText().toString(), code_et.getText().toString());
		}

	}

	/**
	 * 解绑接口
	 * */
	private void HttpConn_unBind(final String id, final String ss_id, final String phoneNum, final String passWord, final String code) {
		HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				if (result == null) {
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Gson gson = new Gson();
						TypeToken<BindingSocialBean> t = new TypeToken<BindingSocialBean>() {
						};
						Type type = t.getType();
						BindingSocialBean bean = gson.fromJson(result, type);
						if (bean == null) {
							Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						} else {
							// Unbind codes differ from bind codes: "0" is success and "2" means
							// already unbound, and both clear the stored info by saving empty
							// strings. Code "4" and unknown codes show nothing.
							String isBinding = bean.getResult();
							// 判断是否绑定成功及绑定状态
							if ("0".equals(isBinding)) { // 解绑成功
								MainApp.theApp.userInfo.save("", "", "", "", "", false);
								CommonStaticUtil.stopService(context);
								CommonStaticUtil.startService(context);
								update();
								flag = false;
								Toast.makeText(context, "解绑成功！", Toast.LENGTH_SHORT).show();
							} else if ("1".equals(isBinding)) { // 解绑信息与绑定信息不一致
								Toast.makeText(context, "解绑信息与绑定信息不一致，解绑失败！", Toast.LENGTH_SHORT).show();
							} else if ("2".equals(isBinding)) { // 该社保未绑定
																// 或者已被解绑
								MainApp.theApp.userInfo.save("", "", "", "", "", false);
								CommonStaticUtil.stopService(context);
								CommonStaticUtil.startService(context);
								update();
								Toast.makeText(context, "该社保未绑定或者已被解绑，请重新绑定！", Toast.LENGTH_SHORT).show();
							} else if ("3".equals(isBinding)) { // 查询密码错误
								// Clears the mask hint and text so a fresh password can be typed;
								// flag then routes the next attempt to that field.
								password.setHint("");
								password.setText("");
								flag = true;
								Toast.makeText(context, "查询密码错误,请重新输入！", Toast.LENGTH_SHORT).show();
							} else if ("5".equals(isBinding)) { // 未发验证码
								Toast.makeText(context, "未发验证码！", Toast.LENGTH_SHORT).show();
							} else if ("6".equals(isBinding)) { // 验证码时间过期时
								Toast.makeText(context, "验证码时间过期！", Toast.LENGTH_SHORT).show();
							} else if ("7".equals(isBinding)) { // 验证码错误
								Toast.makeText(context, "验证码错误！", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		// Unlike the bind request, there is no phoneNumber parameter; the stored phone goes only
		// as sendTel.
		httpRequest.get(UrlString.UnbindNewSecurityNumberSocial_action, "identityCardNo=" + Uri.encode(id) + "&socialSecurityNumber=" + Uri.encode(ss_id) + "&sendTel=" + Uri.encode(phoneNum) + "&searchPass=" + Uri.encode(passWord) + "&pinStr=" + Uri.encode(code),
				true);
	}

	/**
	 * 发送验证码接口
	 */
	private void getCode() {
		// Phone, ID and social number are required for a code, but not the password.
		if (!TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(identityCard.getText().toString()) && !TextUtils.isEmpty(socialNum.getText().toString())) {
			if (!StringCheck.isCardIdLegal(identityCard.getText().toString().toUpperCase())) // 验证身份证
				Toast.makeText(context, "身份证验证错误！", Toast.LENGTH_SHORT).show();
			else if (!StringCheck.isPhoneNumber(phone.getText().toString())) // 验证手机号码
				Toast.makeText(context, "手机号验证错误！", Toast.LENGTH_SHORT).show();
			else {
				HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(context, "获取验证码失败！！", Toast.LENGTH_SHORT).show();
						} else {
							try {
								Gson gson = new Gson();
								TypeToken<PINSocialBean> t = new TypeToken<PINSocialBean>() {
								};
								Type type = t.getType();
								// Any non-null parsed reply counts as success; its fields are not
								// inspected.
								bean = gson.fromJson(result, type);
								if (bean == null) {
									Toast.makeText(context, "获取验证码失败！！", Toast.LENGTH_SHORT).show();
								} else {
									get_code_tv.setText("验证码已发送");
									// Clicks stay off until the countdown ends, blocking repeated
									// requests.
									get_code_tv.setClickable(false);

									// Matches the default codeTime, so the display starts at the
									// full count before the first tick.
									countdown_tv.setText("60");
									updateCode();
								}
							} catch (Exception e) {
								Toast.makeText(context, "获取验证码失败！！", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}
				});
				httpRequest.get(UrlString.GetPINSocial_action, "socialSecurityNumber=" + socialNum.getText().toString() + "&identityCardNo=" + identityCard.getText().toString().toUpperCase()
						+ "&phoneNumber=" + phone.getText().toString(), true);
			}
		} else {
			Toast.makeText(context, "输入不能为空！", Toast.LENGTH_SHORT).show();
		}
	}

	private void updateCode() {
		// Each successful code request starts a new countdown task for codeTime seconds.
		AutoRunTest art = new AutoRunTest(context, codeTime);
		art.execute();
	}

	/**
	 * Sleeps one second per tick on a background thread, publishes elapsed seconds to the UI
	 * thread, and when the loop ends re-enables the code-request text.
	 */
	class AutoRunTest extends AsyncTask<Void, Integer, Void> {
		private int num;
		private boolean isRun = false;

		public AutoRunTest(Context context, int num) {
			isRun = true;
			this.num = num;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// i counts elapsed seconds; the loop stops once it reaches num.
			int i = 0;
			while (isRun) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt ends the loop, but the current tick is still published below.
					isRun = false;
					e.printStackTrace();
				}
				// With num 60 the published values run 1 to 60, so the display counts 59 down to
				// 0.
				publishProgress(++i);
				if (i >= num)
					isRun = false;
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
			// Runs on the UI thread after the loop ends; on cancellation AsyncTask calls
			// onCancelled instead and these resets are skipped.
			get_code_tv.setText("点击获取验证码");
			get_code_tv.setClickable(true);
			countdown_tv.setText("");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Remaining seconds are num minus elapsed, for example 60 - 1 = 59 after the first
			// tick.
			countdown_tv.setText((num - values[0]) + "");
		}
	}

}
