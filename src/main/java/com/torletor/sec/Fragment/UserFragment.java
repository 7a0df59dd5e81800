/*
 * Shows the user's social security details above a three-entry menu on one tab of the main screen.
 * onCreate builds the menu rows before onCreateView binds them to the list, and onActivityCreated
 * either sends a logged-out user to login and back to tab 0 or shows the details. Each time the
 * tab is shown again for a logged-in user, HttpConn requests the details, parses them into
 * socialSecuritySelfInforBean and draws them through freshSelfInformation. Any failure shows the
 * error text in the loading area and a toast.
 */
package com.torletor.sec.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.SocialSecuritySelfInforBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.MainActivity;
import com.torletor.sec.R;
import com.torletor.sec.SSbindActivity;
import com.torletor.sec.SSunbindActivity;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.CheckLogin;
import com.torletor.sec.util.SocialSecurityUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the signed-in user's social security details above a fixed three-item menu; the details
 * are fetched again each time the tab is shown and kept in socialSecuritySelfInforBean.
 */
public class UserFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
{

	/**
	 * 社保号
	 */
	private TextView socialSecurityNumber;

	/**
	 * Menu rows, one map per entry in items_name with the label under the key "text"; built in
	 * onCreate, so they exist before initView hands them to the adapter.
	 */
	private List<Map<String, String>> listData = null;

	private SimpleAdapter adapter = null;

	/**
	 * Row order matters: onItemClick maps positions 0, 1 and 2 to binding, unbinding and
	 * favourites, so changing this array means changing that switch too.
	 */
	private String[] items_name = { "社保绑定", "社保解绑", "我的收藏" };

	private TextView name;

	private TextView companySocialSecurityNumber;

	private TextView birthday;

	private TextView companyName;

	private TextView idNumber;

	private TextView insuredStatus;

	/**
	 * Loading area holding progress_bar and error_txt; freshSelfInformation hides it, and each
	 * failure path shows it with the progress bar hidden and the error text visible.
	 */
	private View http_layout;

	private ProgressBar progress_bar;

	private TextView error_txt;

	private ListView listView;

	/**
	 * Last parsed details; null until a fetch parses, and a null parse result is stored here too,
	 * which makes the next onActivityCreated request again.
	 */
	private SocialSecuritySelfInforBean socialSecuritySelfInforBean;

	private View self_information;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so the container's layout params are not applied; initView
		// relies on listData having been built in onCreate.
		View view = inflater.inflate(R.layout.ss_user_info_layout, null);
		initView(view);
		MainApp.theApp.Log.p("----------------->>>3");
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MainApp.theApp.Log.p("----------------->>>2");
		setListData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		MainApp.theApp.Log.p("----------------->>>1");
		// Without a login, the login screen opens, the main screen switches to tab 0 and no
		// request is made.
		if (!CheckLogin.isLogin())
		{
			CheckLogin.onLogin(getActivity());
			MainActivity.setTab(0);
		}
		else
		{
			// A bean kept from an earlier view creation is redrawn without a new request.
			if (socialSecuritySelfInforBean == null)
			{
				HttpConn();
			}
			else
			{ // 数据已经取到
				freshSelfInformation(); // 刷新界面
			}
		}
	}

	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// 每次显示都重取个人信息：用户可能已解绑后换人绑定
		if (!hidden && CheckLogin.isLogin())
			HttpConn();
	}

	private void initSelfInformation(View view)
	{
		self_information = view.findViewById(R.id.self_information);
		name = (TextView) view.findViewById(R.id.user_name);
		companySocialSecurityNumber = (TextView) view.findViewById(R.id.user_company_social_num);
		birthday = (TextView) view.findViewById(R.id.user_birthday);
		companyName = (TextView) view.findViewById(R.id.user_company);
		idNumber = (TextView) view.findViewById(R.id.user_idcard);
		insuredStatus = (TextView) view.findViewById(R.id.user_insured_status);
		socialSecurityNumber = (TextView) view.findViewById(R.id.user_social_num);

		http_layout = view.findViewById(R.id.http_layout);
		progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
		error_txt = (TextView) view.findViewById(R.id.error_txt);
	}

	/**
	 * 个人信息数据已取到，刷新界面
	 */
	private void freshSelfInformation()
	{
		// Needs initSelfInformation to have run and socialSecuritySelfInforBean to be non-null; a
		// getter that returns null leaves its TextView blank.
		http_layout.setVisibility(View.GONE);
		self_information.setVisibility(View.VISIBLE);
		name.setText(socialSecuritySelfInforBean.getName());
		companySocialSecurityNumber.setText(socialSecuritySelfInforBean.getCompanySocialSecurityNumber());
		birthday.setText(socialSecuritySelfInforBean.getBirthday());
		companyName.setText(socialSecuritySelfInforBean.getCompanyName());
		// The ID number goes through SocialSecurityUtils.ID_CardHide instead of being shown as
		// received.
		idNumber.setText(SocialSecurityUtils.ID_CardHide(socialSecuritySelfInforBean.getIdNumber()));
		try
		{
			// Only the code "01" reads as paying while employed, and every other code reads as not
			// insured; a null status throws, is caught, and leaves the previous text.
			if (socialSecuritySelfInforBean.getInsuredStatus().equals("01"))
			{
				insuredStatus.setText("在职缴费");
			}
			else
			{
				insuredStatus.setText("未参保");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The social security number comes from the stored login info, not from the bean; it is
		// the same value HttpConn sends as its query.
		socialSecurityNumber.setText(MainApp.theApp.userInfo.getUserSSCID());
	}

	@SuppressLint("UseSparseArrays")
	private void setListData()
	{
		// Example: the three labels give three maps, {text=社保绑定}, {text=社保解绑} and {text=我的收藏}, in
		// that order.
		listData = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		for (int i = 0; i < items_name.length; i++)
		{
			map = new HashMap<String, String>();
			map.put("text", items_name[i]);
			listData.add(map);
		}
	}

	private void initView(View view)
	{
		/** 列表 */
		listView = (ListView) view.findViewById(R.id.user_info_list);
		// Each map's "text" value fills setting_list_item_text in one ss_more_help_list_item row.
		adapter = new SimpleAdapter(getActivity(), listData, R.layout.ss_more_help_list_item, new String[] { "text" }, new int[] { R.id.setting_list_item_text });
		TextView empty_view = (TextView) view.findViewById(R.id.grid_empty_tv);
		listView.setEmptyView(empty_view);
		listView.setAdapter(adapter);
		AnimationListView.setLeftAdapter(listView, adapter);

		listView.setOnItemClickListener(this);
		/** 社保信息 */
		initSelfInformation(view);
	}

	/**
	 * 获取个人社保信息
	 */
	private void HttpConn()
	{
		// A null result, a body Gson cannot parse and a parse that yields null all end in the same
		// error display and toast.
		HttpRequest httpRequest = new HttpRequest(getActivity(), new HttpRequestCallback<String>()
		{

			@Override
			public void onResult(String jsonRes)
			{
				if (jsonRes == null)
				{
					http_layout.setVisibility(View.VISIBLE);
					progress_bar.setVisibility(View.GONE);
					error_txt.setVisibility(View.VISIBLE);
					error_txt.setText("个人信息数据获取失败！");
					Toast.makeText(getActivity(), "数据获取失败！！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					try
					{
						Gson gson = new Gson();
						Type type = new TypeToken<SocialSecuritySelfInforBean>()
						{
						}.getType();
						// The field is overwritten before the null check, so a null parse also
						// drops details fetched earlier.
						socialSecuritySelfInforBean = gson.fromJson(jsonRes, type);
						if (socialSecuritySelfInforBean == null)
						{
							http_layout.setVisibility(View.VISIBLE);
							progress_bar.setVisibility(View.GONE);
							error_txt.setVisibility(View.VISIBLE);
							error_txt.setText("个人信息数据获取失败！");
							Toast.makeText(getActivity(), "数据获取失败！", Toast.LENGTH_SHORT).show();
						}
						else
						{
							freshSelfInformation(); // 刷新界面
						}
					}
					catch (Exception e)
					{
						http_layout.setVisibility(View.VISIBLE);
						progress_bar.setVisibility(View.GONE);
						error_txt.setVisibility(View.VISIBLE);
						error_txt.setText("个人信息数据获取失败！");
						Toast.makeText(getActivity(), "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		httpRequest.setCache(VolleyTool.getInstance(getActivity()).getStringCacheFile());
		String url = UrlString.GetPersonalInfoSocial_action;
		// With a null user SSC ID, string concatenation sends the literal text "null" as the
		// number.
		String params = "socialSecurityNumber=" + MainApp.theApp.userInfo.getUserSSCID();
		httpRequest.get(url, params, true);
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Positions follow items_name: binding and unbinding open their screens without a login
		// check, while favourites checks login first.
		switch (position)
		{
		case 0:
			Intent intent = new Intent(getActivity(), SSbindActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(getActivity(), SSunbindActivity.class);
			startActivity(intent);
			break;
		case 2:
			if (CheckLogin.isLogin())
			{
				// Favourites live on tab 3 of the main screen; it is only opened for a logged-in
				// user.
				MainActivity.backToMain(getActivity(), 3);
			}
			else
			{
				CheckLogin.onLogin(getActivity());
			}
			break;
		default:
			break;
		}
	}
}
