/*
 * Abstract list adapter over maps with "name" and "value" entries. Each row shows the name and a
 * button whose label follows the value. A click reports the opposite value through onBtnClick. The
 * adapter never changes the map itself, so a row changes only after the data is updated and the
 * list refreshed elsewhere.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torletor.sec.R;

import java.util.List;
import java.util.Map;

/**
 * 首页可选分类列表适配器：每行是名称（"name"）和添加/移除按钮，"value" 为 "1" 表示已加到首页
 */
public abstract class ClassifyAddListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so changes made to it show after notifyDataSetChanged.
	 */
	private List<Map<String, String>> list;

	public ClassifyAddListAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 按钮点击：content 是新的值，"1" 添加，"0" 移除
	 */
	public abstract void onBtnClick(int position, String content);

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag, which avoids repeated findViewById
		// calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_classify_add_list_item_layout, null);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			holder.add_btn = (Button) convertView.findViewById(R.id.add_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any value other than "1", including a missing one, counts as not added.
		final boolean added = "1".equals(list.get(position).get("value"));
		holder.txt.setText(list.get(position).get("name"));
		holder.add_btn.setText(added ? "移除" : "添加");
		// A new listener is set on every bind because a recycled button may have served another
		// position; position and added are captured at bind time.
		holder.add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnClick(position, added ? "0" : "1");
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView txt;
		private Button add_btn;
	}
}
