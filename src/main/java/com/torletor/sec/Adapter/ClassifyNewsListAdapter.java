/*
 * Shows news in groups, where each outer list entry is a List<NewsBean> rendered as one row. The
 * first bean fills a headline area with title, time and a large image. Each later bean becomes a
 * small inflated sub-row with a title and a thumbnail, added to item_body. Images come through the
 * Volley ImageLoader held by VolleyTool, with a loading placeholder and an error drawable.
 * Clicking the headline or any sub-row starts SSNewsDetailActivity with that bean's title and
 * newsId.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.torletor.sec.Bean.NewsBean;
import com.torletor.sec.R;
import com.torletor.sec.SSNewsDetailActivity;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.util.List;

public class ClassifyNewsListAdapter extends BaseAdapter {
	/**
	 * There is one outer entry per row. Inner order matters because index 0 is always the headline
	 * and the rest are sub-rows.
	 */
	private List<List<NewsBean>> list;
	private Context context;

	public ClassifyNewsListAdapter(Context context, List<List<NewsBean>> list) {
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
		ViewHolder holder;
		// Only a fresh row does the findViewById work; a recycled row gets its cached holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.ss_classify_news_list_item_layout, null);
			holder.main_news=(LinearLayout) convertView.findViewById(R.id.main_news);
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.item_main = (ImageView) convertView
					.findViewById(R.id.item_main);
			holder.item_main_txt = (TextView) convertView.findViewById(R.id.item_main_txt);
			holder.item_body = (LinearLayout) convertView
					.findViewById(R.id.item_body);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Sub-rows added during this row's previous bind are removed first. Otherwise a recycled
		// row would keep the old group's small items and then add the new ones.
		holder.item_body.removeAllViews();
		// An empty group returns the row with the small rows, headline text, image and click
		// listener cleared.
		if (list.get(position).size() > 0) {
			holder.item_main_txt.setText(list.get(position).get(0).getTitle());
			holder.item_time.setText(list.get(position).get(0).getCreate_date());
			// The listener shows img_loading at once and replaces it with the bitmap, or with
			// img_load_error if the request fails.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					holder.item_main, R.drawable.img_loading,
					R.drawable.img_load_error);
			// The full image URL is UrlString.IMGPath followed by the bean's picture path.
			String imgPath =UrlString.IMGPath+ list.get(position).get(0).getTitle_pic_url();
			// The headline image is requested scaled to at most 400 by 240 pixels.
			VolleyTool.getInstance(context).getmImageLoader()
			.get(imgPath, listener,400,240);
			// The headline listener reads list.get(position).get(0) when clicked, not when bound.
			holder.main_news.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(context, SSNewsDetailActivity.class);
					intent.putExtra("title", list.get(position).get(0).getTitle());
					intent.putExtra("newsId", list.get(position).get(0).getNewsId());
					context.startActivity(intent);
				}
			});
			// 小图列表
			for (int j = 1; j < list.get(position).size(); j++) {
				// bean is final so the sub-row's click listener can capture the bean for this
				// index.
				final NewsBean bean=list.get(position).get(j);
				// Sub-rows are inflated anew on every bind and are not recycled, so a long group
				// costs one inflation per item each time.
				View view = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(
								R.layout.ss_classify_news_list_small_item_layout,
								null);
				final TextView small_item_content = (TextView) view
						.findViewById(R.id.small_item_Txt);
				final ImageView small_item_img = (ImageView) view
						.findViewById(R.id.small_item_img);
				small_item_content.setText(list.get(position).get(j).getTitle());
				ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(
						small_item_img, R.drawable.img_loading,
						R.drawable.img_load_error);
				String imgPath1 =UrlString.IMGPath+ bean.getTitle_pic_url();
				// Thumbnails are requested scaled to at most 100 by 100 pixels.
				VolleyTool.getInstance(context).getmImageLoader()
				.get(imgPath1, listener1,100,100);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(context, SSNewsDetailActivity.class);
						intent.putExtra("title", bean.getTitle());
						intent.putExtra("newsId", bean.getNewsId());
						context.startActivity(intent);
					}
				});
				holder.item_body.addView(view);
			}
			return convertView;
		} else {
			// Clearing the fields stops a recycled row from showing the previous group's headline
			// or opening its news on click.
			holder.item_main_txt.setText("");
			holder.item_time.setText("");
			holder.item_main.setImageDrawable(null);
			holder.main_news.setOnClickListener(null);
			return convertView;
		}
	}

	/**
	 * Caches a row's child views. item_body holds the dynamic sub-rows and main_news is the
	 * clickable headline area.
	 */
	private class ViewHolder {
		private ImageView item_main;
		private TextView item_main_txt,item_time;
		private LinearLayout item_body,main_news;
	}

}
