/*
 * List adapter over FraudPhoneBean items that reuses the message list's row layout. Each row shows
 * a checkbox from isFlag plus the number, home location and date, with the message text view
 * hidden. The checkbox only mirrors the bean, so selection changes go through the bean followed by
 * a refresh.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torletor.sec.Bean.FraudPhoneBean;
import com.torletor.sec.R;

import java.util.List;

/**
 * 可疑来电列表适配器：号码、归属地、日期和选中标记，点击由列表处理
 */
public class FraudPhoneListAdapter extends BaseAdapter {
	private Context context;
	private List<FraudPhoneBean> list;

	public FraudPhoneListAdapter(Context context, List<FraudPhoneBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Same layout file as FraudMsgListAdapter, which is why its content view is hidden
			// here.
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fraud_list_item_layout, null);
			holder.check = (CheckBox) convertView.findViewById(R.id.check);
			holder.phone_num = (TextView) convertView.findViewById(R.id.phone_num);
			holder.phone_add = (TextView) convertView.findViewById(R.id.phone_add);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			// Hidden once at inflation; recycled rows keep it GONE because this adapter never
			// shows it again.
			convertView.findViewById(R.id.content).setVisibility(View.GONE); // 来电没有内容
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All four fields are rebound on every call, since a recycled row carries the last item's
		// values.
		holder.check.setChecked(list.get(position).isFlag());
		holder.phone_num.setText(list.get(position).getPhoneNum());
		holder.phone_add.setText(list.get(position).getPhoneAdd());
		holder.date.setText(list.get(position).getDate());
		return convertView;
	}

	private class ViewHolder {
		private CheckBox check;
		private TextView phone_num, phone_add, date;
	}
}
