package com.torletor.sec.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.Bean.HospitalSocialBean;
import com.torletor.sec.R;

import java.util.List;

/**
 * 医疗机构列表适配器：名称、地址、电话（市外定点的城市只有名称），点击由列表处理
 */
public class MedicalCareListAdapter extends BaseAdapter {
	private Context context;
	private List<HospitalSocialBean> list;

	public MedicalCareListAdapter(Context context, List<HospitalSocialBean> list) {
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
			holder.item_phone = (TextView) convertView.findViewById(R.id.item_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_name.setText(list.get(position).getName());
		if (TextUtils.isEmpty(list.get(position).getAddress())) {
			holder.item_address.setVisibility(View.GONE);
		} else {
			holder.item_address.setVisibility(View.VISIBLE);
			holder.item_address.setText("地址：" + list.get(position).getAddress());
		}
		if (TextUtils.isEmpty(list.get(position).getTelPhone())) {
			holder.item_phone.setVisibility(View.GONE);
		} else {
			holder.item_phone.setVisibility(View.VISIBLE);
			holder.item_phone.setText("电话：" + list.get(position).getTelPhone());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView item_name, item_address, item_phone;
	}
}
