/*
 * Shows each PoliciesSocialBean as a title and date row through TitleDateListAdapter; articleId,
 * content and lastEditDate are not read here.
 */
package com.torletor.sec.Adapter;

import android.content.Context;

import com.torletor.sec.Bean.PoliciesSocialBean;

import java.util.List;

/**
 * 政策列表适配器：标题和日期（办事指南的 content 是图片地址，不显示），点击由列表处理
 */
public class PolicyListAdapter extends TitleDateListAdapter<PoliciesSocialBean> {
	public PolicyListAdapter(Context context, List<PoliciesSocialBean> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(PoliciesSocialBean item) {
		return item.getTitle();
	}

	@Override
	protected String getDate(PoliciesSocialBean item) {
		// The date string is shown exactly as stored, with no formatting.
		return item.getDate();
	}
}
