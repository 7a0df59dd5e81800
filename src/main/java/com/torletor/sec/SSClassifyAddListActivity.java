/*
 * Lists each name in classify_name next to the value stored under that name in the private
 * "classify" preferences, showing "0" when nothing is stored. When a row's button is clicked, the
 * adapter calls onBtnClick, which saves the new content under that row's name, rebuilds all rows
 * from the preferences and redraws the list.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torletor.sec.Adapter.ClassifyAddListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSClassifyAddListActivity extends Activity {
    
    /**
     * Each name is both a preferences key and a row position, because editClassify turns the
     * clicked position back into a key through this array; rows and array must stay in the same
     * order.
     */
    public static String[] classify_name = {"51服务"};
    
    private ListView listView;
    private List<Map<String, String>> slist;
    private ClassifyAddListAdapter listAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ss_classify_add_list_layout);
        
        listView = (ListView) findViewById(R.id.classify_list);
        
        slist = new ArrayList<Map<String,String>>();
        // Saving first and reloading second means the row redraws from the stored value rather
        // than from the typed text.
        listAdapter = new ClassifyAddListAdapter(this, slist){
            @Override
            public void onBtnClick(int position, String content) {
                editClassify(position, content);
                getClassify();
                listAdapter.notifyDataSetChanged();
            }};
        TextView empty_view = (TextView)findViewById(R.id.grid_empty_tv);
        listView.setEmptyView(empty_view);
        listView.setAdapter(listAdapter);
        
        getClassify();
        listAdapter.notifyDataSetChanged();
    }
    
    /**
     * Refills slist in place instead of replacing it, because the adapter keeps a reference to
     * this same list object.
     */
    private void getClassify()
    {
        slist.clear();
        SharedPreferences share = getSharedPreferences("classify", Context.MODE_PRIVATE);
        Map<String, String> map ;
        String value;
        for(String key : classify_name)
        {
            // A name never saved yet reads as "0".
            value = share.getString(key, "0");
            map = new HashMap<String, String>();
            map.put("name", key);
            map.put("value", value);
            slist.add(map);
        }
    }
    
    private void  editClassify(int position, String value)
    {
        SharedPreferences share = getSharedPreferences("classify", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(classify_name[position], value);
        // commit() writes synchronously, so the value is stored before the callback reloads the
        // rows.
        editor.commit();
    }

}
