/*
 * Lists PpAreaBean names, one per row, in ss_text_item_layout; the layout's root must be a
 * TextView, because getView casts the inflated view directly.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.Bean.PpAreaBean;
import com.torletor.sec.R;

import java.util.List;

/**
 * 地区选择列表适配器：每行是地区名称，点击由列表处理
 */
public class PpMainAreaListAdapter extends BaseAdapter {
	private Context context;
	private List<PpAreaBean> list;

	public PpMainAreaListAdapter(Context context, List<PpAreaBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count comes from the held list, so that list must not be null.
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
		if (convertView == null) {
			// Inflation happens only when there is no recycled view; otherwise the old TextView is
			// reused and only its text changes.
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_text_item_layout, null);
		}
		((TextView) convertView).setText(list.get(position).getAreaName());
		return convertView;
	}
}
