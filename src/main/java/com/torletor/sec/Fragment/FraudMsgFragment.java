/*
 * Lists fraud text messages, here four fixed entries built in onCreate, and lets the user mark
 * rows and delete them. A tap toggles a row's flag, and the batch button removes every flagged row
 * at once. The all button flags every row, shows a confirmation, and then either removes them or
 * clears every flag. The flag on each FraudMsgBean is the state the buttons share, and each change
 * to slist or to a flag ends with notifyDataSetChanged so the adapter redraws the marks.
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
import com.torletor.sec.Adapter.FraudMsgListAdapter;
import com.torletor.sec.Bean.FraudMsgBean;
import com.torletor.sec.R;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.ListMoreView;
import com.torletor.sec.util.ListMoreViewListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FraudMsgFragment extends Fragment implements ListMoreViewListener,View.OnClickListener{
	private View view;
	private ListView listView;
	private List<FraudMsgBean> slist;
	private FraudMsgListAdapter adapter;
	private ListMoreView moreView;
	private String item;
	private String id;
	private Button allDel,batchDel;
	
	public static FraudMsgFragment newInstance(String item,String id){
		FraudMsgFragment fragment = new FraudMsgFragment();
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
		slist = new ArrayList<FraudMsgBean>();
		// fixed sample entries
		for(int i =0;i<4;i++){
			FraudMsgBean bean = new FraudMsgBean();
			bean.setPhoneNum("13000000000");
			bean.setPhoneContent("社保局提醒您关注社保政策哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈");
			bean.setPhoneAdd("太仓市");
			bean.setDate("2011-11-11");
			bean.setFlag(false);
			slist.add(bean);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so initView, with its footer and listeners, runs
		// only once. A later call first detaches the cached view from its old parent, since a view
		// already in a parent cannot be added to another.
		if(view==null){  
            view= inflater.inflate(R.layout.fraud_msg_list_layout, container,false);  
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
		adapter = new FraudMsgListAdapter(getActivity(), slist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				// Tapping a row toggles its flag, which marks it for batch deletion. A tap on the
				// footer would give a position equal to slist.size(), past the end of the list, and
				// marks nothing.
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
			// Marking all rows first lets the adapter show every row as selected while the dialog
			// asks. Cancelling then clears every flag, including rows marked by hand earlier, so
			// two marked rows out of four end with none marked.
			for(FraudMsgBean pb:slist){
				pb.setFlag(true);
			}
			adapter.notifyDataSetChanged();
			OkCancelDialog dialog = new OkCancelDialog(getActivity(), "温馨提醒", "确定删除？", "") {
				
				@Override
				protected void OnSure() {
					// Removing through the iterator avoids the ConcurrentModificationException
					// that a for-each loop would throw when the list shrinks under it.
					Iterator<FraudMsgBean> it = slist.iterator();
					while(it.hasNext()){
						FraudMsgBean fp = it.next();
						if(fp.isFlag()){
							it.remove();
						}
					}
					adapter.notifyDataSetChanged();
				}
				
				@Override
				protected void OnCancel() {
					for(FraudMsgBean pb:slist){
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
			// Deletes at once, with no dialog. Flags false, true, false, true leave the first and
			// third rows, and with nothing marked the list is unchanged.
			Iterator<FraudMsgBean> it = slist.iterator();
			while(it.hasNext()){
				FraudMsgBean fp = it.next();
				if(fp.isFlag()){
					it.remove();
				}
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
