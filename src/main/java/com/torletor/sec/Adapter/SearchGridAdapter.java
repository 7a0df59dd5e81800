/*
 * Shows a list of keyword strings as grid cells, each an ss_text_item_layout TextView holding the
 * string at that position.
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
 * 搜索历史和热门搜索的关键字格子，点击由 GridView 处理
 */
public class SearchGridAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public SearchGridAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The cell count follows the caller's list size.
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
			// A cell is inflated only when the grid has none to recycle, and the cast below
			// requires the layout root to be a TextView.
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_text_item_layout, null);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
