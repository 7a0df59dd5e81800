/*
 * Feeds OutBean name and address into PlaceListAdapter; OutBean has no phone, so the phone line
 * never shows.
 */
package com.torletor.sec.Adapter;

import android.content.Context;

import com.torletor.sec.Bean.OutBean;

import java.util.List;

/**
 * 市外定点机构列表适配器：名称和地址（没有电话），点击由列表处理
 */
public class OutListAdapter extends PlaceListAdapter<OutBean> {
	public OutListAdapter(Context context, List<OutBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(OutBean item) {
		return item.getName();
	}

	@Override
	protected String getAddress(OutBean item) {
		return item.getAddress();
	}

	@Override
	protected String getPhone(OutBean item) {
		// An empty string makes PlaceListAdapter.show set the phone view to GONE.
		return "";
	}
}
