package com.torletor.sec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.mc.utils.TextView.Marquee;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.util.CheckLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSUserCenterActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener {

	private SimpleAdapter adapter = null;
	private List<Map<String, String>> listData = null;
	private ListView listView;
	private String items_name[] = { "密码修改", "密码找回" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_user_center);
		// Must run before the SimpleAdapter is built, since the adapter is given listData
		// directly.
		setListData();

		Marquee mTitle = (Marquee) findViewById(R.id.main_title);
		mTitle.setText("用户中心");

		Button back = (Button) findViewById(R.id.main_left);
		listView = (ListView) findViewById(R.id.classify_list);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The "text" key must match the key put into each map in setListData. It is bound to
		// setting_list_item_text in each row.
		adapter = new SimpleAdapter(this, listData,
				R.layout.ss_more_help_list_item, new String[] { "text" },
				new int[] { R.id.setting_list_item_text });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void setListData() {
		listData = new ArrayList<Map<String, String>>();
		for (int i = 0; i < items_name.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", items_name[i]);
			listData.add(map);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Positions follow the order of items_name, so reordering that array means reordering
		// these cases.
		switch (position) {
		case 0:
			// When CheckLogin.isLogin() returns false, only a toast appears and no screen opens.
			if (CheckLogin.isLogin()) {
				Intent intent = new Intent();
				intent.setClass(SSUserCenterActivity.this,
						SSChangePWD.class);
				startActivity(intent);
			} else
				Toast.makeText(this, "绑定才可以进行密码修改！", Toast.LENGTH_SHORT)
						.show();
			break;
		case 1:
			Intent intent = new Intent();
			intent.setClass(SSUserCenterActivity.this, SSFindPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Takes any Context so it can be called from outside this activity. The negative button passes
	 * a null listener, which in AlertDialog just dismisses the dialog.
	 */
	public static void enterPWD(final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.edit_dialog_layout, null);
		EditText edit = (EditText) view.findViewById(R.id.editText);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle("请绑定信息")
				.setView(view)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						}).setNegativeButton("取消", null);
		dialog.create().show();
	}
}
