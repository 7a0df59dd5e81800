/*
 * Lists stored messages returned by NewMessageUtils.getRetireData(this, "4") under a statutory
 * retirement age notice title. A tap opens SSArticleDetailActivity with the message's title,
 * content and send date. A long press asks for confirmation, then deletes the message from the
 * NewMsgDataBaseHelper store and from listData. listData is shared by the adapter and both
 * handlers, so each removal must go through it and be followed by notifyDataSetChanged.
 */
package com.torletor.sec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mc.utils.Dialog.OkCancelDialog;
import com.mc.utils.TextView.Marquee;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Adapter.RetireDataListAdapter;
import com.torletor.sec.Bean.NewMessageBean;
import com.torletor.sec.util.NewMessageUtils;
import com.torletor.sec.util.NewMsgDataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class NewRetireInfoActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private RetireDataListAdapter adapter = null;
	private List<NewMessageBean> listData = null;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_retire_info);
		// Runs before the adapter is built, so the adapter receives the loaded list rather than
		// null.
		setListData();
		final Marquee title = (Marquee) this.findViewById(R.id.main_title);
		title.setText("法定退休年龄消息提示");
		final Button mainLeft = (Button) this.findViewById(R.id.main_left);
		listView = (ListView) this.findViewById(R.id.infolist);
		mainLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewRetireInfoActivity.this.finish();
			}
		});
		adapter = new RetireDataListAdapter(this, listData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

	}

	private void setListData() {
		// This empty list is replaced on the next line by the one getRetireData returns.
		listData = new ArrayList<NewMessageBean>();
		listData = NewMessageUtils.getRetireData(this, "4");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		Intent intent = new Intent();
		intent.setClass(NewRetireInfoActivity.this,
				SSArticleDetailActivity.class);
		// position indexes listData directly; no header or footer is added, so the positions line
		// up.
		intent.putExtra("Title", listData.get(position).getTitle());
		intent.putExtra("Content", listData.get(position).getContent());
		intent.putExtra("Date", listData.get(position).getSendDate());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		OkCancelDialog dialog = new OkCancelDialog(NewRetireInfoActivity.this,
				"温馨提示", "是否删除？", "") {

			@Override
			protected void OnSure() {
				NewMsgDataBaseHelper dataBaseHelper = new NewMsgDataBaseHelper(
						NewRetireInfoActivity.this);
				// The database row is deleted first, then the list entry at the position captured
				// when the dialog opened, and then the view is refreshed.
				dataBaseHelper.deleteData(listData.get(position));
				listData.remove(position);
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void OnCancel() {
			}
		};
		dialog.setOk_btn("确定", 0);
		dialog.setCancel_btn("取消", 0);
		dialog.show();
		// consumed, so no item click follows
		return true;
	}

}
