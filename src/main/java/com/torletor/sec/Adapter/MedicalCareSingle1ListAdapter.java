/*
 * Renders each MedicalCareSingle1Bean as a card of labelled text lines. getView inflates or reuses
 * a row, sets the visibility and text of each line from one bean field, and then toggles a "more"
 * view from the bean's id. Every line's visibility is written on each bind, so a recycled row
 * keeps nothing from its previous bean. The two limit fields are also hidden when they equal "0".
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.Bean.MedicalCareSingle1Bean;
import com.torletor.sec.R;

import java.util.List;

/****************************************************************************
 * Description: 诊目录查询列表适配器
 ****************************************************************************/

public class MedicalCareSingle1ListAdapter extends BaseAdapter {
	/**
	 * The adapter reads this list by reference on each getCount and getView call.
	 */
	private List<MedicalCareSingle1Bean> list;
	private Context context;

	public MedicalCareSingle1ListAdapter(Context context,
			List<MedicalCareSingle1Bean> list) {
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
		// A fresh row caches its nine text lines and the more view in a ViewHolder stored as the
		// tag; recycled rows get it back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.ss_medical_care_list_item_layout, null);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.item_address = (TextView) convertView
					.findViewById(R.id.item_address);
			holder.item_1 = (TextView) convertView.findViewById(R.id.item_1);
			holder.item_2 = (TextView) convertView.findViewById(R.id.item_2);
			holder.item_3 = (TextView) convertView.findViewById(R.id.item_3);
			holder.item_4 = (TextView) convertView.findViewById(R.id.item_4);
			holder.item_5 = (TextView) convertView.findViewById(R.id.item_5);
			holder.item_6 = (TextView) convertView.findViewById(R.id.item_6);
			holder.item_7 = (TextView) convertView.findViewById(R.id.item_7);
			// more is kept as a plain View because only its visibility is changed.
			holder.more = convertView.findViewById(R.id.more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each optional field is hidden when its value is null or empty. Otherwise it is shown
		// with a labelled line.
		if(TextUtils.isEmpty(list.get(position).getName())){
			holder.item_name.setVisibility(View.GONE);
		}else{
			holder.item_name.setVisibility(View.VISIBLE);
			holder.item_name.setText("名称："+list.get(position).getName());
		}
		if(TextUtils.isEmpty(list.get(position).getZjm())){
			holder.item_address.setVisibility(View.GONE);
		}else{
			holder.item_address.setVisibility(View.VISIBLE);
			holder.item_address.setText("助记码："+list.get(position).getZjm());
		}
		if(TextUtils.isEmpty(list.get(position).getPrice())){
			holder.item_1.setVisibility(View.GONE);
		}else{
			holder.item_1.setVisibility(View.GONE);
			holder.item_1.setText("参考价格："+list.get(position).getPrice()+"元");
		}
		// A limit of "0" counts as absent: "0" hides the line, and "500" shows it followed by 元.
		if(TextUtils.isEmpty(list.get(position).getZyLimitNum())||list.get(position).getZyLimitNum().equals("0")){
			holder.item_2.setVisibility(View.GONE);
		}else{
			holder.item_2.setVisibility(View.VISIBLE);
			holder.item_2.setText("住院限额："+list.get(position).getZyLimitNum()+"元");
		}
		if(TextUtils.isEmpty(list.get(position).getMzLimitNum())||list.get(position).getMzLimitNum().equals("0")){
			holder.item_3.setVisibility(View.GONE);
		}else{
			holder.item_3.setVisibility(View.VISIBLE);
			holder.item_3.setText("门诊限额："+list.get(position).getMzLimitNum()+"元");
		}
		// item_4 takes the same getZjm value and label as item_address above, so both lines show
		// or hide together.
		if(TextUtils.isEmpty(list.get(position).getZjm())){
			holder.item_4.setVisibility(View.GONE);
		}else{
			holder.item_4.setVisibility(View.VISIBLE);
			holder.item_4.setText("助记码："+list.get(position).getZjm());
		}
		// The three ratio fields are shown as given, with no unit suffix.
		if(TextUtils.isEmpty(list.get(position).getZfbl())){
			holder.item_5.setVisibility(View.GONE);
		}else{
			holder.item_5.setVisibility(View.VISIBLE);
			holder.item_5.setText("自付比例："+list.get(position).getZfbl());
		}
		if(TextUtils.isEmpty(list.get(position).getLxzfbl())){
			holder.item_6.setVisibility(View.GONE);
		}else{
			holder.item_6.setVisibility(View.VISIBLE);
			holder.item_6.setText("离休自付比例："+list.get(position).getLxzfbl());
		}
		if(TextUtils.isEmpty(list.get(position).getEtzlzfbl())){
			holder.item_7.setVisibility(View.GONE);
		}else{
			holder.item_7.setVisibility(View.VISIBLE);
			holder.item_7.setText("儿童诊疗自付比例："+list.get(position).getEtzlzfbl());
		}
		// getId must not be null, because equals is called on it. An id of exactly "1" hides the
		// more view, and any other id shows it.
		if(list.get(position).getId().equals("1")){
			holder.more.setVisibility(View.GONE);
		}else{
			holder.more.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the cached child views of one row. item_1 to item_7 map, in order, to the price, the
	 * two limits, the repeated Zjm line and the three ratio fields.
	 */
	private class ViewHolder {
		private TextView item_name, item_address, item_1, item_2, item_3,
				item_4, item_5, item_6, item_7;
		private View more;
	}
}
