/*
 * Backs the home-screen grid. Each ClassifyBean becomes a button whose background is a drawable
 * resource id parsed from getImgurl, with the class name below it and a new-message badge. Clicks
 * are routed by grid position, not by bean content. Position 1 requires a login and then calls
 * HttpConn_check. That method sends the stored credentials to the server and, from the result code
 * in the JSON reply, opens the inquiry screen, asks for the query password, or clears the saved
 * user and returns to the main screen.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.MainActivity;
import com.torletor.sec.R;
import com.torletor.sec.SSClassify51ListActivity;
import com.torletor.sec.SSClassifyAddListActivity;
import com.torletor.sec.SSClassifyGridActivity;
import com.torletor.sec.SSClassifyListActivity;
import com.torletor.sec.SocialSecurityInquireActivity;
import com.torletor.sec.util.CheckLogin;
import com.torletor.sec.util.ClassifyGridType;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.List;

/****************************************************************************
 * Description: 首页GridView适配器
 ****************************************************************************/

public class MainGridAdapter extends BaseAdapter {
	/**
	 * The grid reads this list by reference. Its order decides what each button opens, since
	 * routing uses the position.
	 */
	private List<ClassifyBean> list;
	private Context context;

	public MainGridAdapter(Context context, List<ClassifyBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ss_main_grid_item_layout, null);
			holder.item = (Button) convertView.findViewById(R.id.item);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			holder.new_message=(TextView) convertView.findViewById(R.id.new_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge is hidden for a null, empty or "0" count and shown otherwise. Both branches
		// set visibility because grid cells are recycled.
		if (TextUtils.isEmpty(list.get(position).getNewMsg())||list.get(position).getNewMsg().equals("0")) {
			holder.new_message.setVisibility(View.GONE);
			holder.new_message.setText("0");
		} else {
			holder.new_message.setVisibility(View.VISIBLE);
			holder.new_message.setText(list.get(position).getNewMsg());
		}
		// getImgurl must hold a decimal integer resource id. Integer.valueOf throws
		// NumberFormatException for a null or non-numeric value.
		holder.item.setBackgroundResource(Integer.valueOf(list.get(position).getImgurl()));
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Positions 0, 2 and 4 open SSClassifyGridActivity with the Policy, Treatment and
				// Newsflash types. Position 3 opens SSClassifyListActivity without extras.
				switch (position) {
				case 0:
					intent.setClass(context, SSClassifyGridActivity.class);
					intent.putExtra("ClassifyType", ClassifyGridType.Policy);
					context.startActivity(intent);
					break;
				case 1:
					// If no user is logged in, the login flow starts instead and no request is
					// sent.
					if (CheckLogin.isLogin()) {
						HttpConn_check(MainApp.theApp.userInfo.getIdCard(),
								MainApp.theApp.userInfo.getUserSSCID(),
								MainApp.theApp.userInfo.getPassword(), "");// 校验社保绑定及查询密码
					}else{
						CheckLogin.onLogin(context);
					}
					break;
				case 2:
					intent.setClass(context, SSClassifyGridActivity.class);
					intent.putExtra("ClassifyType", ClassifyGridType.Treatment);
					context.startActivity(intent);
					break;
				case 3:
					intent.setClass(context, SSClassifyListActivity.class);
					context.startActivity(intent);
					break;
				case 4:
					intent.setClass(context, SSClassifyGridActivity.class);
					intent.putExtra("ClassifyType", ClassifyGridType.Newsflash);
					context.startActivity(intent);
					break;
				// For positions 5 and up, a null or empty class name opens
				// SSClassifyAddListActivity and any other name opens SSClassify51ListActivity.
				default:
					if(TextUtils.isEmpty(list.get(position).getClassName())){
						intent.setClass(context, SSClassifyAddListActivity.class);
						context.startActivity(intent);
					}else{
						intent.setClass(context, SSClassify51ListActivity.class);
						context.startActivity(intent);
					}
					break;
				}
			}
		});
		holder.txt.setText(list.get(position).getClassName());
		return convertView;
	}

	private class ViewHolder {
		private Button item;
		private TextView txt;
		private TextView new_message;
	}

	/**
	 * Builds the request and its callback. All handling of the reply, including navigation and
	 * toasts, happens inside onResult.
	 */
	public void HttpConn_check(String id, String ss_id, String passWord,String code) {
		HttpRequest httpRequest = new HttpRequest(context,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						// A null result counts as a failed request and ends with a toast only.
						if (result == null) {
							Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
							return;
						} else {
							try {
								Gson gson = new Gson();
								// Gson returns null for an empty reply, which is handled below.
								// Malformed JSON throws and ends in the catch block.
								Type type = new TypeToken<BindingSocialBean>() {
								}.getType();
								BindingSocialBean bean = gson.fromJson(result, type);
								if (bean == null) {
									Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
								} else {
									String state = bean.getResult();
									// Result "1" opens SocialSecurityInquireActivity directly when
									// the password is remembered, or else prompts for it. Results
									// "2" and "3" are handled below, and any other value,
									// including a null result, does nothing.
									if ("1".equals(state)) {
										if (CheckLogin.isRemPwd()) {
											Intent intent = new Intent();
											intent.setClass(context,SocialSecurityInquireActivity.class);
											context.startActivity(intent);
										} else {
											CheckLogin.enterPWD(context);
										}
									} else if ("2".equals(state)) {
										// Empty values and false are saved over the stored user
										// before the toast, and backToMain is called with 2.
										MainApp.theApp.userInfo.save("", "","", "", "", false);// 社保未绑定，清空用户信息
										Toast.makeText(context, "该社保未绑定，或已解绑！",Toast.LENGTH_SHORT).show();
										MainActivity.backToMain(context, 2);
									} else if ("3".equals(state)) {
										// The password prompt is started before the toast is
										// shown.
										CheckLogin.enterPWD(context);
										Toast.makeText(context, "查询密码错误",Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								Toast.makeText(context, "数据获取失败！！",Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}
				});

		// Each value goes into the query string URL-encoded. The code argument goes into
		// pinStr, and the grid always passes "".
		String param = "socialSecurityNumber=" + Uri.encode(ss_id)
				+ "&identityCardNo=" + Uri.encode(id) + "&searchPass="
				+ Uri.encode(passWord) + "&pinStr=" + Uri.encode(code);

		httpRequest.get(UrlString.JudgePassSocial_action, param, true);
	}

}
