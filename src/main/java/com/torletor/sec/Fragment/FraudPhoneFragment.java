/*
 * Lists suspicious phone numbers, starting from four fixed entries made in onCreate, and supports
 * marking and deleting them. Tapping a row flips its flag, and the batch button drops flagged rows
 * immediately. The all button flags everything and then, through a dialog, either removes every
 * row or unmarks them all. Each handler works on slist and the flag of each FraudPhoneBean, and
 * every change to them ends with notifyDataSetChanged so the rows and marks on screen follow the
 * list.
 */
package com.torletor.sec.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.utils.Dialog.OkCancelDialog;
import com.torletor.sec.Adapter.FraudPhoneListAdapter;
import com.torletor.sec.Bean.FraudPhoneBean;
import com.torletor.sec.R;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FraudPhoneFragment extends Fragment implements ListMoreViewListener,View.OnClickListener{
	private View view;
	private ListView listView;
	private List<FraudPhoneBean> slist;
	private FraudPhoneListAdapter adapter;
	private ListMoreView moreView;
	private String item;
	private String id;
	private Button allDel,batchDel;
	
	public static FraudPhoneFragment newInstance(String item,String id){
		FraudPhoneFragment fragment = new FraudPhoneFragment();
		fragment.item=item;
		fragment.id=id;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slist = new ArrayList<FraudPhoneBean>();
		// fixed sample entries
		for(int i =0;i<4;i++){
			FraudPhoneBean bean = new FraudPhoneBean();
			bean.setPhoneNum("13000000000");
			bean.setPhoneAdd("太仓市");
			bean.setDate("2011-11-11");
			bean.setFlag(false);
			slist.add(bean);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing the stored view means the footer is added and the listeners are set only once.
		// The old parent has to release the view before it is returned, since a view with a parent
		// cannot be attached to another.
		if(view==null){  
            view= inflater.inflate(R.layout.fraud_phone_list_layout, container,false);  
            initView(view);  
        }else{   
                ViewGroup parent = (ViewGroup) view.getParent();  
                if (parent != null){  
                    parent.removeView(view);  
                }  
        }
		return view;
	}
	@Override
	public void onMoreBtnClicked() {
	}
	private void initView(View view){
		listView = (ListView) view.findViewById(R.id.fraud_list);
		TextView list_empty_tv = (TextView) view.findViewById(R.id.list_empty_tv);
		listView.setEmptyView(list_empty_tv);
		moreView = new ListMoreView(getActivity(), this);
		listView.addFooterView(moreView.getMoreView());
		adapter = new FraudPhoneListAdapter(getActivity(), slist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				// Toggles the row's deletion mark. Positions count the footer, so tapping it gives
				// an index past the end of slist, and it marks nothing.
				if(position>=slist.size()){
					return;
				}
				slist.get(position).setFlag(!slist.get(position).isFlag());
				adapter.notifyDataSetChanged();
			}
		});
		AnimationListView.setBottomAdapter(listView, adapter);
		allDel = (Button)view.findViewById(R.id.allDel);
		batchDel = (Button)view.findViewById(R.id.batchDel);
		allDel.setOnClickListener(this);
		batchDel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch(viewid){
		case R.id.allDel:
			// Every row is flagged before the dialog appears, so OnSure can use the same
			// flag-based removal as the batch button and empty the list. OnCancel resets all flags
			// to false, which also drops any marks made by hand earlier.
			for(FraudPhoneBean pb:slist){
				pb.setFlag(true);
			}
			adapter.notifyDataSetChanged();
			OkCancelDialog dialog = new OkCancelDialog(getActivity(), "温馨提醒", "确定删除？", "") {
				
				@Override
				protected void OnSure() {
					// The iterator's remove keeps the walk valid while rows are dropped; calling
					// slist.remove inside a for-each loop would throw
					// ConcurrentModificationException.
					Iterator<FraudPhoneBean> it = slist.iterator();
					while(it.hasNext()){
						FraudPhoneBean fp = it.next();
						if(fp.isFlag()){
							it.remove();
						}
					}
					adapter.notifyDataSetChanged();
				}
				
				@Override
				protected void OnCancel() {
					for(FraudPhoneBean pb:slist){
						pb.setFlag(false);
					}
					adapter.notifyDataSetChanged();
				}
			};
			dialog.setOk_btn("确定",0);
			dialog.setCancel_btn("取消", 0);
			dialog.show();
			break;
		case R.id.batchDel:
			// No confirmation here: with four rows and the second one marked, three remain, and
			// with none marked nothing changes.
			Iterator<FraudPhoneBean> it = slist.iterator();
			while(it.hasNext()){
				FraudPhoneBean fp = it.next();
				if(fp.isFlag()){
					it.remove();
				}
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
