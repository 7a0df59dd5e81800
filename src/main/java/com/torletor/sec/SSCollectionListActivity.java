/*
 * Shows the current user's saved collection entries in a list, reading them from a local database
 * rather than the network. onCreate binds the adapter to slist, and HttpConn fills slist from
 * dbHelper. onResume then clears and refills that same list, so returning to the screen shows the
 * latest stored rows.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torletor.sec.Adapter.CollectionListAdapter;
import com.torletor.sec.Bean.CollectionBean;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SSCollectionListActivity extends Activity {
    private Context context;

    private TextView title;
    private ListView listView;
    private CollectionListAdapter adapter;
    /**
     * The adapter is built on this list. It is changed in place and followed by
     * notifyDataSetChanged, never replaced, so the adapter keeps seeing it.
     */
    private List<CollectionBean> slist;
    private DataBaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_collection_list_layout);

        context = this;

        initActionBar();

        listView = (ListView) findViewById(R.id.collection_list);

        slist = new ArrayList<CollectionBean>();
        adapter = new CollectionListAdapter(context, slist);

        TextView list_empty_tv = (TextView) findViewById(R.id.list_empty_tv);
        // While slist is empty, the list is hidden and list_empty_tv is shown in its place.
        listView.setEmptyView(list_empty_tv);

        //列表点击的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

            }
        });

        listView.setAdapter(adapter);
        AnimationListView.setBottomAdapter(listView, adapter);

        HttpConn();

        Button back = (Button) findViewById(R.id.main_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SSCollectionListActivity.this.finish();
            }
        });

    }

@Override
protected void onResume() {
    super.onResume();
    // dbHelper is set in onCreate, so it is already non-null on the first start too. Clearing
    // first stops the rows HttpConn just loaded from appearing twice.
    if (dbHelper != null) {
        slist.clear();
        List<CollectionBean> list = dbHelper.getDataById(MainApp.theApp.userInfo.getUserSSCID());
        for (CollectionBean sb : list) {
            slist.add(sb);
        }
        adapter.notifyDataSetChanged();
    }
}

    public void initActionBar(){
        title = (TextView) findViewById(R.id.main_title);
        title.setText("");
    }

    /**
     * Creates dbHelper and loads the rows keyed by the user's social-security ID. It must run in
     * onCreate, before onResume relies on dbHelper.
     */
    private void HttpConn() {
        dbHelper = new DataBaseHelper(SSCollectionListActivity.this);
        List<CollectionBean> list = dbHelper.getDataById(MainApp.theApp.userInfo.getUserSSCID());
        for (CollectionBean sb : list) {
            slist.add(sb);
        }
        adapter.notifyDataSetChanged();

    }

}
