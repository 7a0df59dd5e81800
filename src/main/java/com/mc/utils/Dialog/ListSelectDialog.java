/*
 * Abstract dialog that lists rows and reports the tapped row to the subclass, then closes. Each
 * map in data supplies its row text under the key "item", which the adapter binds to the item_name
 * view. dismiss() calls the onDismiss hook after closing the dialog.
 */
package com.mc.utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mc.utils.R;

import java.util.List;
import java.util.Map;

public abstract class ListSelectDialog {

	private Context context;
	private Dialog dialog;
	private TextView content_tv;
	private ListView listView;
	private SimpleAdapter adapter;

	public ListSelectDialog(Context context, String title, List<Map<String, String>> data) {
		this.context = context;

		dialog = new Dialog(context, R.style.MyDialog);
		
		dialog.setContentView(R.layout.list_select_dialog_layout);
		
		content_tv = (TextView) dialog.findViewById(R.id.content);
		listView = (ListView) dialog.findViewById(R.id.listView);
		
		content_tv.setText(title);
		// A map without an "item" key shows as an empty row.
		adapter = new SimpleAdapter(context, data, R.layout.list_select_dialog_item_layout, new String[]{"item"}, new int[]{R.id.item_name});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The subclass handler runs before the dialog closes. Position indexes into the
				// data list.
				onListItemClick(parent, view, position, id);
				dismiss();
			}
		});
	}
	
	protected abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
		// Runs only through this method, so closing by back press skips onDismiss.
		onDismiss();
	}
	
	protected void onDismiss() {}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

}
