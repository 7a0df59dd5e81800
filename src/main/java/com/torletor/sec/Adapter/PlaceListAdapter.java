/*
 * Base adapter for the place lists. getView inflates ss_place_list_item_layout only when no
 * recycled row is given, caches its three TextViews in a ViewHolder stored as the view tag, then
 * asks the subclass hooks for the name, address and phone of the item at that position. Address
 * and phone go through show, which adds a label and hides the view when the value is empty.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.R;

import java.util.List;

/**
 * 机构列表适配器：名称、地址、电话（空的不显示），点击由列表处理；子类给出每行的三项
 */
public abstract class PlaceListAdapter<T> extends BaseAdapter {
	private Context context;
	/**
	 * Only the reference is kept, so later changes to the caller's list appear once the list view
	 * redraws.
	 */
	private List<T> list;

	public PlaceListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract String getName(T item);

	protected abstract String getAddress(T item);

	protected abstract String getPhone(T item);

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
		// A recycled row already carries its holder in the tag, so findViewById runs only for
		// newly inflated rows.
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
		T item = list.get(position);
		holder.item_name.setText(getName(item));
		show(holder.item_address, "地址：", getAddress(item));
		show(holder.item_phone, "电话：", getPhone(item));
		return convertView;
	}

	private static void show(TextView view, String label, String value) {
		// Visibility is set on every bind because a recycled row may have been hidden for an
		// earlier item; for example, label "地址：" with value "" ends up GONE.
		view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
		view.setText(label + value);
	}

	private class ViewHolder {
		private TextView item_name, item_address, item_phone;
	}
}
