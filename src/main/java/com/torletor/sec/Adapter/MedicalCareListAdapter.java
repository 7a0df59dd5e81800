/*
 * Maps each HospitalSocialBean onto the three lines of PlaceListAdapter: name, address and
 * telephone, with an empty address or phone hiding that line.
 */
package com.torletor.sec.Adapter;

import android.content.Context;

import com.torletor.sec.Bean.HospitalSocialBean;

import java.util.List;

/**
 * 医疗机构列表适配器：名称、地址、电话（市外定点的城市只有名称），点击由列表处理
 */
public class MedicalCareListAdapter extends PlaceListAdapter<HospitalSocialBean> {
	public MedicalCareListAdapter(Context context, List<HospitalSocialBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(HospitalSocialBean item) {
		return item.getName();
	}

	@Override
	protected String getAddress(HospitalSocialBean item) {
		return item.getAddress();
	}

	@Override
	protected String getPhone(HospitalSocialBean item) {
		// telPhone fills the phone line, so a null or empty value leaves that line hidden.
		return item.getTelPhone();
	}
}
