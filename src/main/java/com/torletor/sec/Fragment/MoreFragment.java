/*
 * Shows a fixed menu of twelve labels as a list and turns each tapped position into an action:
 * opening a screen, sharing text, checking for a new version, or clearing cached or stored data
 * after a confirmation dialog. onCreate builds listData from items_name before onCreateView binds
 * it through a SimpleAdapter, so the order of items_name must match the positions in the
 * onItemClick switch. doUpdate is static and takes an isBack flag; when it is true, failures and
 * the up-to-date case stay silent. HttpConn_unBind sends the stored identity fields with a code,
 * and blanks the saved user info when the server answers "0" or "2".
 */
package com.torletor.sec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Dialog.OkCancelDialog;
import com.mc.utils.Dialog.SingleButtonDialog;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.System.MPackageInfo;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.Bean.UpdateBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.MainActivity;
import com.torletor.sec.MoreGuideActivity;
import com.torletor.sec.R;
import com.torletor.sec.SSAboutUsActivity;
import com.torletor.sec.SSClassify51ListActivity;
import com.torletor.sec.SSFeedbackActivity;
import com.torletor.sec.SSUserCenterActivity;
import com.torletor.sec.SSbindActivity;
import com.torletor.sec.SSunbindActivity;
import com.torletor.sec.util.ApkDownLoad;
import com.torletor.sec.util.CommonStaticUtil;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多，Fragment
 * 
 */
public class MoreFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Bound in initView, with this fragment as its item click listener.
	 */
	private ListView listView; // 能够滚动的列表

	private SimpleAdapter adapter = null; // 简单适配器

	// 设置列表选项
	private String[] items_name = new String[] { "社保解绑", "社保绑定", "51系列", "我的收藏",
			"用户帮助", "推荐朋友", "意见反馈", "检测更新", "关于我们", "清除缓存", "清除数据", "用户中心" };

	/**
	 * Filled once in onCreate with one map per label under the single key "text"; the adapter
	 * reads this list, so it must exist before onCreateView runs.
	 */
	private List<Map<String, String>> listData = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so no layout params from the container are applied to the
		// root view.
		View view = inflater.inflate(R.layout.ss_more_list_layout, null);

		initView(view); // 初始化

		return view;
	}

	// 当前Fragment被创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListData(); // 填充列表数据
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	private void initView(View view) {
		listView = (ListView) view.findViewById(R.id.classify_list); // 能够滚动的列表

		// Each row's TextView setting_list_item_text shows the value stored under key "text" in
		// the matching map.
		adapter = new SimpleAdapter(getActivity(), // 声明一个简单适配器
				listData, // 数据源：列表数据
				R.layout.ss_more_help_list_item, // 布局资源，列表视图的布局
				new String[] { "text" }, // 键名，将显示内容的键名存放到数组中，需要显示文本的项
				new int[] { R.id.setting_list_item_text }); // 视图ID

		TextView empty_view = (TextView) view.findViewById(R.id.grid_empty_tv);
		// The empty view is shown only when the adapter has zero rows, which the fixed label array
		// does not produce once onCreate has run.
		listView.setEmptyView(empty_view);

		listView.setAdapter(adapter); // 给列表设置适配器

		listView.setOnItemClickListener(this); // 当某一项被点击的时候
	}

	/**
	 * 填充列表数据
	 */
	private void setListData() {
		// A new list on every onCreate, so a re-created fragment does not duplicate rows.
		listData = new ArrayList<Map<String, String>>(); // 声明一个列表数据

		// 填充数据
		for (int i = 0; i < items_name.length; i++) {
			Map<String, String> map = new HashMap<String, String>(); // 声明一个MAP对象

			map.put("text", items_name[i]); // 将文本内容填入

			listData.add(map); // 把此子项目内容存放到列表数据中
		}
	}

	/**
	 * The position indexes items_name directly. For example, tapping the eighth row gives position
	 * 7, which runs doUpdate in foreground mode. Reordering the labels requires reordering these
	 * cases.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 当点击列表某一项的时候
		switch (position) {
		case 0: // 社保解绑
		{
			Intent intentunbind = new Intent();
			intentunbind.setClass(getActivity(), SSunbindActivity.class);
			startActivity(intentunbind);
			break;
		}
		case 1: // 社保绑定
		{
			Intent intentbind = new Intent();
			intentbind.setClass(getActivity(), SSbindActivity.class);
			startActivity(intentbind);
			break;
		}
		case 2: // 51系列
		{
			Intent intent51 = new Intent();
			intent51.setClass(getActivity(), SSClassify51ListActivity.class);
			startActivity(intent51);
			break;
		}
		case 3: // 我的收藏
		{
			// Hands index 3 to MainActivity instead of starting a separate screen.
			MainActivity.backToMain(getActivity(), 3); // 我的收藏
			break;
		}
		case 4: { // 用户帮助
			Intent intentGuide = new Intent();
			intentGuide.setClass(getActivity(), MoreGuideActivity.class);
			startActivity(intentGuide);
			break;
		}
		case 5: { // 推荐朋友
			// A plain-text send intent, wrapped in a chooser so the user picks the receiving app.
			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "51社保，你的好帮手"); // 主题
			intent.putExtra(Intent.EXTRA_TEXT, "51社保，你的好帮手");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(Intent.createChooser(intent, "分享"));
			break;
		}
		case 6: // 意见反馈
		{
			Intent intentFeedback = new Intent();
			intentFeedback.setClass(getActivity(), SSFeedbackActivity.class);
			startActivity(intentFeedback);
			break;
		}
		case 7: { // 检测更新
			// isBack is false, so every failure and the already-latest case show a toast or a
			// dialog.
			doUpdate(getActivity(), false);
			break;
		}
		case 8: { // 关于我们
			Intent intentAboutUs = new Intent();
			intentAboutUs.setClass(getActivity(), SSAboutUsActivity.class);
			startActivity(intentAboutUs);
			break;
		}
		case 9: // 清除缓存
		{
			// 添加确认对话框
			OkCancelDialog dialog = new OkCancelDialog(getActivity(),
					"温馨提示", "是否清除缓存文件？", "") {

				@Override
				protected void OnSure() {
					// Only the Volley cache is cleared here; the saved user info stays, unlike
					// position 10.
					VolleyTool.clearCache();
					Toast.makeText(getActivity(), "清除完成！",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				protected void OnCancel() {
					dismiss();
				}
			};
			dialog.show();
			break;
		}
		case 10: // 清除数据
		{
			// 添加确认对话框
			OkCancelDialog dialogClear = new OkCancelDialog(getActivity(),
					"温馨提示", "是否清除数据文件？", "") {

				@Override
				protected void OnSure() {
					// Clears the same cache as position 9, then blanks the five stored user fields
					// and sets the flag to false.
					VolleyTool.clearCache();

					MainApp.theApp.userInfo.save("", "", "", "", "", false);

					Toast.makeText(getActivity(), "清除完成！",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				protected void OnCancel() {
					dismiss();
				}
			};
			dialogClear.show();// 显示
			break;
		}
		case 11: // 用户中心
		{
			Intent intentUserCenter = new Intent();
			intentUserCenter.setClass(getActivity(), SSUserCenterActivity.class);
			startActivity(intentUserCenter);

			break;
		}
		default:
			break;
		}
	}

	/**
	 * 检测更新，跳到软件下载界面
	 * 
	 * @param context
	 * @param isBack
	 *            是否是应用程序后台的更新检测
	 */
	public static void doUpdate(final Context context, final boolean isBack) {
		// 进行一个Http请求并显示等待框
		HttpRequest httpRequest = new HttpRequest(context,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						// A null result is handled as a failed request and is reported only in
						// foreground mode.
						if (result == null) {
							if (!isBack) {
								Toast.makeText(context, "数据获取失败！！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							try {
								Gson gson = new Gson();

								// The TypeToken keeps the generic element type, so Gson builds
								// UpdateBean objects rather than generic maps.
								Type type = new TypeToken<List<UpdateBean>>() {
								}.getType();
								final List<UpdateBean> list = gson.fromJson(
										result, type);

								// A missing or empty version list is reported the same way as a
								// failed request.
								if (list == null || list.size() == 0) {
									if (!isBack) {
										Toast.makeText(context, "数据获取失败！！",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									
									MPackageInfo info = new MPackageInfo(context);
									
									// Only the first element is checked. Its version string is
									// parsed as a float and compared with the package version: a
									// server value of "3.2" against a package version of 3 opens
									// the update dialog, while an equal or lower value goes to the
									// else branch. A non-numeric string throws and is handled by
									// the catch below.
									if(Float.valueOf(list.get(0).getVersionNumber())>info.getPackageVersion())									
									{
										// 添加确认对话框
										OkCancelDialog dialog = new OkCancelDialog(
												context, "温馨提示",
												"检测到有新版本，请更新最新版本！！！", "\n修改内容：\n"+list.get(0).getUpdateContent()) {
	
											@Override
											protected void OnSure() {
												// The file name from getApkUrl is appended to a
												// fixed base address, and the download is saved
												// under a fixed APK name.
												ApkDownLoad apkDownLoad = new ApkDownLoad(
														context);
												apkDownLoad
														.download(
																"http://203.0.113.10:9880/51SOCIALSECURITYPORT/Admin/apk/"
																		+ list.get(0).getApkUrl(),
																"51SocialSecurity.apk",
																"51社保",
																true);
												
											}
	
											@Override
											protected void OnCancel() {
												// Declining the update stops the reminder service
												// and ends the process, so the app does not go on
												// running the old version.
												CommonStaticUtil
														.stopService(context); // 停止提醒服务
												System.exit(0);
												android.os.Process
														.killProcess(android.os.Process
																.myPid()); // 停止程序进程
											}
										};
										// Not cancelable, so the back key and outside taps cannot
										// skip the choice.
										dialog.setCancelable(false);
										dialog.show(); // 显示
									}
									else
									{
										// In background mode, an up-to-date result produces no
										// dialog.
										if (!isBack) {
											SingleButtonDialog dialog = new SingleButtonDialog(
													context, "温馨提示", "已是最新版本！")
											{

												@Override
												protected void OnSure() {	
													
												}
											
											};
											dialog.show();
										}	
									}

									

								}

							} catch (Exception e) {
								// Parse errors, including a bad version string, are reported like
								// a failed request.
								if (!isBack) {
									Toast.makeText(context, "数据获取失败！！",
											Toast.LENGTH_SHORT).show();
								}
								e.printStackTrace();
							}
						}
					}

				});

		httpRequest.get(UrlString.GetNewVersion_action, "", true);
	}

	/**
	 * Http联接
	 */
	private static void HttpConn_unBind(final Context context, String code) {

		// 进行一个Http请求并显示等待框
		HttpRequest httpRequest = new HttpRequest(context,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(context, "数据获取失败！！",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								Gson gson = new Gson();

								Type type = new TypeToken<BindingSocialBean>() {
								}.getType();
								BindingSocialBean bean = gson.fromJson(result,
										type);

								if (bean == null) {
									Toast.makeText(context, "数据获取失败！！",
											Toast.LENGTH_SHORT).show();
								} else {
									String result_str = bean.getResult();
									// "0" and "2" both blank the saved user info and restart the
									// reminder service. "1" keeps the stored data and shows a
									// mismatch message. Any other value gives no feedback.
									if ("0".equals(result_str)) {
										MainApp.theApp.userInfo.save("", "",
												"", "", "", false);
										// Stopped before being started, so the service is
										// restarted after the user info is blanked.
										CommonStaticUtil.stopService(context); // 停止提醒服务
										CommonStaticUtil.startService(context); // 启动提醒服务

										Toast.makeText(context, "解绑成功！",
												Toast.LENGTH_SHORT).show();
									} else if ("1".equals(result_str)) {
										Toast.makeText(context,
												"解绑信息与绑定信息不一致，解绑失败！",
												Toast.LENGTH_SHORT).show();
									} else if ("2".equals(result_str)) {
										MainApp.theApp.userInfo.save("", "",
												"", "", "", false);
										CommonStaticUtil.stopService(context); // 停止提醒服务
										CommonStaticUtil.startService(context); // 启动提醒服务

										Toast.makeText(context, "解绑成功！",
												Toast.LENGTH_SHORT).show();
									}

								}

							} catch (Exception e) {
								Toast.makeText(context, "数据获取失败！！",
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}

				});

		// The query string is built from the stored ID card, social security number and phone
		// number, plus the code passed in.
		String params = "identityCardNo="
				+ MainApp.theApp.userInfo.getIdCard() + "&socialSecurityNumber="
				+ MainApp.theApp.userInfo.getUserSSCID() + "&sendTel="
				+ MainApp.theApp.userInfo.getPhoneNum() + "&pinStr"
				+ "=" + code;

		httpRequest.get(UrlString.UnbindNewSecurityNumberSocial_action, params,
				true);
	}
}
