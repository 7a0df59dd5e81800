package com.torletor.sec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.Bean.OutBean;
import com.torletor.sec.R;

import java.util.List;

/**
 * 市外定点机构列表适配器：名称和地址，点击由列表处理
 */
public class OutListAdapter extends BaseAdapter {
	private Context context;
	private List<OutBean> list;

	public OutListAdapter(Context context, List<OutBean> list) {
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
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_place_list_item_layout, null);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_address = (TextView) convertView.findViewById(R.id.item_address);
			convertView.findViewById(R.id.item_phone).setVisibility(View.GONE); // 没有电话
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_name.setText(list.get(position).getName());
		holder.item_address.setText("地址：" + list.get(position).getAddress());
		return convertView;
	}

	private class ViewHolder {
		private TextView item_name, item_address;
	}
}
