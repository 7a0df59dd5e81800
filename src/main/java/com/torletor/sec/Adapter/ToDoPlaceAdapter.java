package com.torletor.sec.Adapter;

import android.content.Context;

import com.torletor.sec.Bean.ToDoPlaceBean;

import java.util.List;

/**
 * 办事机构地址列表适配器：机构、地址、电话，点击由列表处理
 */
public class ToDoPlaceAdapter extends PlaceListAdapter<ToDoPlaceBean> {
	public ToDoPlaceAdapter(Context context, List<ToDoPlaceBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(ToDoPlaceBean item) {
		// The organization field supplies the name line.
		return item.getOrganization();
	}

	@Override
	protected String getAddress(ToDoPlaceBean item) {
		return item.getAddress();
	}

	@Override
	protected String getPhone(ToDoPlaceBean item) {
		return item.getTel();
	}
}
