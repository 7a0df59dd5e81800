/*
 * List adapter over ClassifyBean items; each row's button carries the class name and starts an
 * activity. The type given at construction picks the target for every row. Type 1 opens
 * SSToDoActivity with the class id, and any other value opens SSClassifyPolicyDetailListActivity
 * with the id and name.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.R;
import com.torletor.sec.SSClassifyPolicyDetailListActivity;
import com.torletor.sec.SSToDoActivity;

import java.util.List;

/**
 * 政策分类下的子类列表适配器：每行一个按钮，点击打开办事机构（type 1）或文章列表（type 0）
 */
public class ClassifyPolicyListAdapter extends BaseAdapter {
	private Context context;
	private List<ClassifyBean> list;
	/**
	 * Only the value 1 is tested; every other value takes the article-list branch.
	 */
	private int type;

	public ClassifyPolicyListAdapter(Context context, List<ClassifyBean> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 行里只有按钮（未读标记在布局里默认隐藏，这里没有未读数）
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_classify_list_item_layout, null);
		}
		// Looked up on every bind because no holder is kept in the tag.
		Button item = (Button) convertView.findViewById(R.id.item);
		item.setText(list.get(position).getClassName());
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (type == 1) {
					// 办事机构：按子类 id 查机构地址
					intent.setClass(context, SSToDoActivity.class);
					// Appending "" sends the id as a String extra, so the receiver reads it with
					// getStringExtra.
					intent.putExtra("classId", list.get(position).getClassID() + "");
				} else {
					intent.setClass(context, SSClassifyPolicyDetailListActivity.class);
					// Same String conversion as the other branch, under the key "id" instead of
					// "classId".
					intent.putExtra("id", list.get(position).getClassID() + "");
					intent.putExtra("item", list.get(position).getClassName());
				}
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
