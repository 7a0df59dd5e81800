/*
 * Handles sign-in to the social security query. isLogin treats a non-empty stored SSC id as signed
 * in, and onLogin prompts the user to bind an account. enterPWD asks for the query password and
 * passes it to HttpConn_check. HttpConn_check verifies the password with the server and, on
 * success, saves it and opens the inquiry screen.
 */
package com.torletor.sec.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Dialog.OkCancelDialog;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.R;
import com.torletor.sec.SSChangePWD;
import com.torletor.sec.SSbindActivity;
import com.torletor.sec.SocialSecurityInquireActivity;

import java.lang.reflect.Type;

public class CheckLogin {
	/**
	 * 是否登录
	 * 
	 * @return
	 */
	public static boolean isLogin() {
		// TextUtils.isEmpty already returns true for null, so the non-empty test alone decides the
		// result.
		if (MainApp.theApp.userInfo.getUserSSCID() != null
				&& !TextUtils.isEmpty(MainApp.theApp.userInfo.getUserSSCID())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断密码是否记住
	 * 
	 * @return
	 */
	public static boolean isRemPwd() {
		return MainApp.theApp.userInfo.getIsRemember();
	}

	/**
	 * 提示绑定社保，确认后跳转到绑定页面
	 * 
	 * @param context
	 */
	public static void onLogin(final Context context) {
		// The cancel button only closes the dialog; the confirm button opens the binding screen.
		OkCancelDialog dialog = new OkCancelDialog(context, "温馨提示", "您尚未绑定社保，为了您的查询方便和信息安全，请及时完成身份证、手机号、社保号的绑定。"
				+ "完成社保绑定后即可了解您的相关社保缴费及消费提醒信息，同时还能享受到我们为您提供的其他服务！", "") {
			@Override
			protected void OnSure() {
				Intent intent = new Intent();
				intent.setClass(context, SSbindActivity.class);
				context.startActivity(intent);
			}

			@Override
			protected void OnCancel() {
			}
		};
		dialog.setOk_btn("前往绑定", 0);
		dialog.setCancel_btn("暂不绑定", 0);
		dialog.show();
	}

	public static void enterPWD(final Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.edit_dialog_layout, null);

		final EditText edit = (EditText) view.findViewById(R.id.editText);
		final CheckBox isRemember = (CheckBox) view.findViewById(R.id.remember_pwd);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("请输入密码").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// The request is sent only when the field is non-empty and
				// SSChangePWD.checkPassWord returns false for it; otherwise a toast asks for a
				// correct password.
				if (!TextUtils.isEmpty(edit.getText().toString())
						&& !SSChangePWD.checkPassWord(edit.getText().toString())) {
					// The id card number and SSC id come from the stored user info, and the
					// verification code is sent empty.
					HttpConn_check(context, MainApp.theApp.userInfo.getIdCard(),
							MainApp.theApp.userInfo.getUserSSCID(), edit.getText().toString(), "", isRemember.isChecked());
				} else {
					Toast.makeText(context, "请输入正确的密码！", Toast.LENGTH_SHORT).show();

				}

			}
		}).setNegativeButton("取消", null);

		// The window attributes are changed after create and before show, making the dialog 80%
		// opaque and dimming what lies behind it by 0.8.
		AlertDialog alertDialog = dialog.create();
		// 对话框显示前先设置window属性，使用getWindow().setAttributes即可
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.alpha = 0.8f;// 透明度
		lp.dimAmount = 0.8f;// 背景变暗程度
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.show();
	}

	public static void HttpConn_check(final Context context, String id, String ss_id, final String passWord, String code, final boolean remember) {
		HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				// A null response, a null parsed bean and any parse error all show the same
				// fetch-failed toast.
				if (result == null) {
					Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				} else {

					try {
						Gson gson = new Gson();
						Type type = new TypeToken<BindingSocialBean>() {
						}.getType();
						BindingSocialBean bean = gson.fromJson(result, type);

						if (bean == null) {
							Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
							return;
						} else {
							String mResultCode = bean.getResult();
							// Result "1" saves the password and opens the inquiry screen, "2"
							// wipes the stored user info, and "3" reports a wrong password; any
							// other code shows nothing.
							if ("1".equals(mResultCode)) {
								// Only the password and remember flag change; the other fields are
								// written back from the current user info.
								MainApp.theApp.userInfo.save(MainApp.theApp.userInfo.getUserSSCID(),
										MainApp.theApp.userInfo.getUserShowSSCID(), MainApp.theApp.userInfo.getIdCard(),
										MainApp.theApp.userInfo.getPhoneNum(), passWord,
										remember);
								Intent intent = new Intent();
								intent.setClass(context, SocialSecurityInquireActivity.class);
								context.startActivity(intent);

							} else if ("2".equals(mResultCode)) {
								MainApp.theApp.userInfo.save("", "", "", "", "", false);
								Toast.makeText(context, "该社保未绑定，或已解绑！", Toast.LENGTH_SHORT).show();
							} else if ("3".equals(mResultCode)) {
								Toast.makeText(context, "查询密码错误，请重新输入，忘记请找回", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		// Each parameter is encoded with Uri.encode, so characters such as "&" in a password do
		// not break the query string.
		httpRequest.get(UrlString.JudgePassSocial_action, "socialSecurityNumber=" + Uri.encode(ss_id) + "&identityCardNo=" + Uri.encode(id)
				+ "&searchPass=" + Uri.encode(passWord) + "&pinStr=" + Uri.encode(code), true);
	}

}
