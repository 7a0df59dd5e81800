/*
 * Base adapter for two-line rows. getView inflates ss_title_date_item_layout when no recycled view
 * exists, keeps the title and date TextViews in a ViewHolder stored as the tag, and fills them
 * from the subclass's getTitle and getDate for that position. Unlike PlaceListAdapter, an empty
 * line stays visible here.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.R;

import java.util.List;

/**
 * 标题和日期两行的列表适配器，点击由列表处理；子类给出每行的标题和日期
 */
public abstract class TitleDateListAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;

	public TitleDateListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract String getTitle(T item);

	protected abstract String getDate(T item);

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
		// A new row gets its holder here; a recycled row reuses the holder from its tag, so the
		// view lookups run once per view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_title_date_item_layout, null);
			holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
			holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_title.setText(getTitle(list.get(position)));
		holder.item_date.setText(getDate(list.get(position)));
		return convertView;
	}

	private class ViewHolder {
		private TextView item_title, item_date;
	}
}
