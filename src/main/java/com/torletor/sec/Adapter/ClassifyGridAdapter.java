/*
 * Binds ClassifyBean items to grid cells showing an icon fetched through the shared Volley image
 * loader, the class name, and a badge with the item's new-message count, recycling cells through a
 * ViewHolder kept in the view tag.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.R;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.util.List;

public class ClassifyGridAdapter  extends BaseAdapter{
	private Context context;
	private List<ClassifyBean> list;
	
	public ClassifyGridAdapter(Context context, List<ClassifyBean> list) {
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
		ViewHolder holder = null;
		// A null convertView means inflating a new cell; otherwise the holder saved in the tag is
		// reused, so every field below must be set on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ss_classify_grid_item_layout, null);
			holder.item = (ImageView) convertView.findViewById(R.id.item);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			holder.new_message = (TextView) convertView.findViewById(R.id.new_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The badge shows only for a count that is neither empty nor "0": newMsg "3" shows a
		// visible "3", while null, "" or "0" hide it with GONE.
		if(!TextUtils.isEmpty(list.get(position).getNewMsg()) && !list.get(position).getNewMsg().equals("0")){
			holder.new_message.setVisibility(View.VISIBLE);
			holder.new_message.setText(list.get(position).getNewMsg());
		}else{
			holder.new_message.setVisibility(View.GONE);
			// Resetting the text to "0" means a recycled cell does not carry an earlier item's
			// count.
			holder.new_message.setText("0");
		}
		
		// Shows img_loading until the image arrives and img_load_error on failure; the URL is
		// UrlString.IMGPath plus the item's image path, requested at no more than 150x150.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.item, R.drawable.img_loading, R.drawable.img_load_error);   
		VolleyTool.getInstance(context).getmImageLoader().get(UrlString.IMGPath + list.get(position).getImgurl(), listener, 150, 150);
		
		holder.txt.setText(list.get(position).getClassName());
		
		return convertView;
	}

	
	private class ViewHolder {
		private ImageView item;
		private TextView txt;
		private TextView new_message;
	}
}
