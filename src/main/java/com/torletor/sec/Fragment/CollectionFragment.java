/*
 * Shows the current user's saved items from the local database in a list. Tapping a row opens it
 * in SSArticleDetailActivity, and a long press removes it from both the database and the list
 * after a confirmation. onCreateView calls initView, which builds slist and its adapter and then
 * calls HttpConn for the first load; onResume reloads the same slist each time the fragment comes
 * back. Every path fills or trims slist in place, the list the adapter was given, and then calls
 * notifyDataSetChanged.
 */
package com.torletor.sec.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.utils.Dialog.OkCancelDialog;
import com.torletor.sec.Adapter.CollectionListAdapter;
import com.torletor.sec.Bean.CollectionBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.R;
import com.torletor.sec.SSArticleDetailActivity;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private ListView listView;
	private List<CollectionBean> slist;
	private CollectionListAdapter adapter;
	private DataBaseHelper dbHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ss_collection_list_layout, null);
		initView(view);
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		// reload the saved items so changes made elsewhere show up
		if(dbHelper!=null&&adapter!=null){
			slist.clear();
			List<CollectionBean> list = dbHelper.getDataById(MainApp.theApp.userInfo.getUserSSCID());
			for(CollectionBean lbean:list){
				slist.add(lbean);
			}
			adapter.notifyDataSetChanged();
		}
	}
	private void initView(View view) {
		listView = (ListView)view.findViewById(R.id.collection_list);
		slist = new ArrayList<CollectionBean>();
		adapter = new CollectionListAdapter(getActivity(), slist);
		TextView list_empty_tv = (TextView)view.findViewById(R.id.list_empty_tv);
		listView.setEmptyView(list_empty_tv);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		AnimationListView.setBottomAdapter(listView, adapter);
		HttpConn();
	}
	private void HttpConn() {
		// Storing the helper in dbHelper is what lets the reload in onResume run.
		dbHelper = new DataBaseHelper(getActivity());
		List<CollectionBean> list = dbHelper.getDataById(MainApp.theApp.userInfo.getUserSSCID());
		for(CollectionBean lbean:list){
			slist.add(lbean);
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SSArticleDetailActivity.class);
		// Each extra reads the row at the tapped position, and the detail activity receives them
		// under the keys Title, Content and Date.
		intent.putExtra("Title", slist.get(position).getTitle());
		intent.putExtra("Content", slist.get(position).getContent());
		intent.putExtra("Date", slist.get(position).getDate());
		startActivity(intent);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		OkCancelDialog dialog = new OkCancelDialog(getActivity(), "温馨提示", "是否取消收藏？", "") {
			
			@Override
			protected void OnSure() {
				DataBaseHelper dataBaseHelper = new DataBaseHelper(getActivity());
				// The row is deleted from the database while slist still holds it at position, and
				// only then dropped from slist. Swapping the two lines would delete the next row's
				// bean, or fail on the last row.
				dataBaseHelper.deleteData(slist.get(position));
				slist.remove(position);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			protected void OnCancel() {
				
			}
		};
		dialog.setOk_btn("确定",0);
		dialog.setCancel_btn("取消", 0);
		dialog.show();
		// Returning true consumes the long press, so no item click follows and the dialog stays in
		// front.
		return true;
	}
}
