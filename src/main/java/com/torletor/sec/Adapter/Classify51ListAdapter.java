/*
 * Binds a list of Classify51Bean items to list rows, each showing an icon fetched through the
 * shared Volley image loader, a name, a subtitle, a size, some content text and one of two
 * buttons. The item's size string decides which button appears. "-1" and "-2" hide the size and
 * show the second button. Any other value shows the size and picks a button by whether Start51SR
 * reports the package as installed. The download button hands the item to ApkDownLoad, and the
 * second button opens a web page, another list screen or the installed app. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.torletor.sec.Bean.Classify51Bean;
import com.torletor.sec.OpenWebActivity;
import com.torletor.sec.R;
import com.torletor.sec.SSClassify51ListActivity;
import com.torletor.sec.util.ApkDownLoad;
import com.torletor.sec.util.Start51SR;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.util.List;

public class Classify51ListAdapter  extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, not copied; getCount and every getView read it directly, so each position
	 * passed in must be within its current size.
	 */
	private List<Classify51Bean> list;
	
	public Classify51ListAdapter(Context context, List<Classify51Bean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row to inflate; the holder stored as the tag lets
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ss_classify_51_list_item_layout, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_sub = (TextView) convertView.findViewById(R.id.tv_sub);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			holder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.down_btn = (Button) convertView.findViewById(R.id.down_btn);
			holder.down_btn1 = (Button) convertView.findViewById(R.id.down_btn1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The row's ImageView shows img_loading until the request finishes and img_load_error if
		// it fails; the icon URL is UrlString.IMGPath plus the item's icon value, capped at
		// 150x150.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.iv, R.drawable.img_loading, R.drawable.img_load_error);   
		VolleyTool.getInstance(context).getmImageLoader().get(UrlString.IMGPath + list.get(position).getIcon(), listener, 150, 150);
		holder.tv_name.setText(list.get(position).getName());
		holder.tv_sub.setText(list.get(position).getSub());
		// Every branch sets the visibility of the size text and both buttons, because a recycled
		// row keeps whatever an earlier item left; for example, a row reused from an installed app
		// would otherwise keep its download button hidden.
		if("-1".equals(list.get(position).getSize())){
			holder.tv_size.setVisibility(View.INVISIBLE);
			holder.down_btn.setVisibility(View.INVISIBLE);
			holder.down_btn1.setVisibility(View.VISIBLE);
		}else if("-2".equals(list.get(position).getSize())){
			holder.tv_size.setVisibility(View.INVISIBLE);
			holder.down_btn.setVisibility(View.INVISIBLE);
			holder.down_btn1.setVisibility(View.VISIBLE);
		}else{
			holder.tv_size.setVisibility(View.VISIBLE);
			holder.tv_size.setText("大小： "+list.get(position).getSize());
			// For a real size, an installed package gets the second button, which then launches
			// it; otherwise the download button is shown.
			if (Start51SR.checkInstalled(context,list.get(position).getPackageName())) {
				holder.down_btn.setVisibility(View.INVISIBLE);
				holder.down_btn1.setVisibility(View.VISIBLE);
			} else {
				holder.down_btn1.setVisibility(View.INVISIBLE);
				holder.down_btn.setVisibility(View.VISIBLE);
			}
		}
		
		
		holder.content.setText(list.get(position).getContent());
		
		// Listeners are replaced on each bind so the captured final position always matches the
		// item this row now shows.
		holder.down_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApkDownLoad apkDownLoad = new ApkDownLoad(context);
				// The target file name is the package name plus ".apk"; the item's name is passed
				// along with the URL.
				apkDownLoad.download(list.get(position).getUrl(),list.get(position).getPackageName()+".apk",list.get(position).getName(),true);
			}
		});
		
		holder.down_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The size is checked again at click time with the same three cases used above:
				// "-1" opens OpenWebActivity with the item's URL, "-2" opens
				// SSClassify51ListActivity with the extra "other", and anything else launches the
				// package.
				if("-1".equals(list.get(position).getSize())){
					Intent intent = new Intent();
					intent.setClass(context, OpenWebActivity.class);
					intent.putExtra("url", list.get(position).getUrl());
					context.startActivity(intent);
				}else if("-2".equals(list.get(position).getSize())){
					Intent intent = new Intent();
					intent.setClass(context, SSClassify51ListActivity.class);
					intent.putExtra("other", "other");
					context.startActivity(intent);
				}else{
					PackageManager packageManager = context.getPackageManager();
					Intent intent = packageManager.getLaunchIntentForPackage(list.get(position).getPackageName());
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}

	
	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_sub;
		private TextView tv_size;
		private TextView content;
		private ImageView iv;
		private Button down_btn;
		private Button down_btn1;
	}
}
