/*
 * Backs a list of category buttons, one per ClassifyBean. getView inflates a row or reuses a
 * recycled one, shows a badge with the bean's new-message count, labels the button with the class
 * name and attaches a click listener. The listener chooses the target activity by matching the
 * class name. Two names need an exact match, one uses a substring match, and every other name
 * falls through to a default list screen. The class name and, in most branches, the class id are
 * passed as intent extras.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.R;
import com.torletor.sec.SSMedicalCareActivity;
import com.torletor.sec.SSMedicalCareSingleList1Activity;
import com.torletor.sec.SSMedicalCareSingleListActivity;
import com.torletor.sec.SSOutCityActivity;

import java.util.List;

/****************************************************************************
 * Description: 职能分类列表适配器
 ****************************************************************************/

public class ClassifyListAdapter extends BaseAdapter {
	/**
	 * The adapter reads this list by reference on every getCount and getView call and keeps no
	 * copy, so the caller's later changes show on the next redraw.
	 */
	private List<ClassifyBean> list;
	private Context context;
	
	public ClassifyListAdapter(Context context, List<ClassifyBean> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so rows and listeners read
		// the list directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse. A new row is inflated and
		// its child views are cached in a ViewHolder stored as the tag, so reused rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ss_classify_list_item_layout, null);
			holder.item = (Button) convertView.findViewById(R.id.item);
			holder.new_message=(TextView) convertView.findViewById(R.id.new_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge is hidden when the count is null, empty or exactly "0". For example "3" shows
		// the badge with 3, while "0" hides it. Both branches set visibility because a recycled
		// row may still show the previous row's badge.
		if (TextUtils.isEmpty(list.get(position).getNewMsg())||list.get(position).getNewMsg().equals("0")) {
			holder.new_message.setVisibility(View.GONE);
			holder.new_message.setText("0");
		} else {
			holder.new_message.setVisibility(View.VISIBLE);
			holder.new_message.setText(list.get(position).getNewMsg());
		}

		// Each bind installs a new listener over the old one. It reads list.get(position) at click
		// time, so a recycled button opens the entry for its current position.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The tests run in order. Because the third one uses contains, any name holding
				// that text opens SSOutCityActivity and gets no classId extra.
				if(list.get(position).getClassName().equals("医疗定点查询")){
					intent.setClass(context, SSMedicalCareActivity.class);
					// Appending "" turns the class id into a String extra, whatever type
					// getClassID returns.
					intent.putExtra("classId", list.get(position).getClassID()+"");
					intent.putExtra("title",list.get(position).getClassName());
					context.startActivity(intent);
				}else if(list.get(position).getClassName().equals("诊疗目录查询")){
					intent.setClass(context, SSMedicalCareSingleList1Activity.class);
					intent.putExtra("classId", list.get(position).getClassID()+"");
					intent.putExtra("content",list.get(position).getClassName());
					intent.putExtra("title",list.get(position).getClassName());
					context.startActivity(intent);
				}else if(list.get(position).getClassName().contains("市外定点")){
					intent.setClass(context, SSOutCityActivity.class);
					intent.putExtra("title",list.get(position).getClassName());
					context.startActivity(intent);
				}else{
					intent.setClass(context, SSMedicalCareSingleListActivity.class);
					intent.putExtra("classId", list.get(position).getClassID()+"");
					intent.putExtra("content",list.get(position).getClassName());
					intent.putExtra("title",list.get(position).getClassName());
					context.startActivity(intent);
				}
				
			}
		});
		holder.item.setText(list.get(position).getClassName());
		return convertView;
	}

	private class ViewHolder {
		private Button item;
		private TextView new_message;
	}

}
