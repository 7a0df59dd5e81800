package com.torletor.sec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.Bean.FraudNoticeBean;
import com.torletor.sec.R;

import java.util.List;

/**
 * 防诈骗公告列表适配器：标题和日期，点击由列表处理
 */
public class FraudNoticeListAdapter extends BaseAdapter {
	private Context context;
	private List<FraudNoticeBean> list;

	public FraudNoticeListAdapter(Context context, List<FraudNoticeBean> list) {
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
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_title_date_item_layout, null);
			holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
			holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_title.setText(list.get(position).getTitle());
		holder.item_date.setText(list.get(position).getLastEditDate());
		return convertView;
	}

	private class ViewHolder {
		private TextView item_title, item_date;
	}
}
