/*
 * Shows one list of subcategories fetched for a fixed classID, with a new-message count on each
 * row. HttpConn loads the rows, and the callback replaces the list contents and fills in the
 * counts from NewMessageUtils. Counts are computed again in onResume and whenever a "NewMsgAction"
 * broadcast arrives. onResume also clears one notification by its id. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.torletor.sec;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Adapter.ClassifyListAdapter;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.util.AnimationListView;
import com.torletor.sec.util.NewMessageUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSClassifyListActivity extends SwipeBackActivity {
    
    private int[] imgs_policy = {
            R.drawable.ss_blue_classify_list_item,
            R.drawable.ss_green_classify_list_item,
            R.drawable.ss_green_l_classify_list_item,
            R.drawable.ss_red_classify_list_item,
            R.drawable.ss_purple_classify_list_item};
   
    private  String [] items_name_policy = {"医疗定点查询", "药品目录查询" ,"诊疗目录查询", "药店药品查询" ,"医保报销查询"};
    
    private ListView listView;
    private List<ClassifyBean> list;
    private ClassifyListAdapter listAdapter;
    private TextView title;
    private Context context;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.ss_classify_list_layout);
    	context=this;
    	initActionBar();
        
        // The adapter holds this list, so updates change it in place and then notify.
        list = new ArrayList<ClassifyBean>();
        listView = (ListView)findViewById(R.id.classify_list);
        listAdapter = new ClassifyListAdapter(context, list);
        TextView empty_view = (TextView)findViewById(R.id.grid_empty_tv);
        listView.setEmptyView(empty_view);
        listView.setAdapter(listAdapter);
        
        // Called after setAdapter, with the same adapter that the list view already uses.
        AnimationListView.setLeftAdapter(listView, listAdapter);
        // The title is fixed, so it is set right away instead of in the HTTP callback.
        title.setText("搜搜医保报销");
        // Called after the adapter is attached, so the callback's notify reaches the list.
        HttpConn();
        
        final Button back = (Button)findViewById(R.id.main_left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered here and paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("NewMsgAction");
        registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        int count;
        // Counts are computed again each time the activity comes to the foreground. With an empty
        // list the loop does nothing.
        for (int i = 0; i < list.size(); i++) {
            count = NewMessageUtils.checkNewMessage(this, list.get(i).getClassID()+"");
            list.get(i).setNewMsg(count + "");
        }
        listAdapter.notifyDataSetChanged();
        NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
        // cancel(916916) removes the notification posted with that id and no tag. The id must
        // match the one used when it was posted.
        manager.cancel(916916);
    }
     
      @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
      * 初始化ActionBar头部
      */
     public void initActionBar() {
         // Looks up the title view. onCreate sets its text right after this call.
         title = (TextView) findViewById(R.id.main_title);
     }
     
     private void HttpConn(){
         HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

             @Override
             public void onResult(String result) {
                 // A null result is skipped. Any exception while parsing or updating is caught and
                 // printed, and the current rows stay as they are.
                 if(result != null){
                     try {  
                         Gson gson = new Gson();
                         // The TypeToken subclass keeps the generic type, so Gson returns
                         // ClassifyBean objects.
                         Type listType = new TypeToken<List<ClassifyBean>>() {}.getType();
                         List<ClassifyBean> results = gson.fromJson(result, listType);
                         // Replaces the rows, so a cached result followed by a fresh one shows
                         // each category once.
                         list.clear();
                         for (ClassifyBean classifyBean : results) {
                             list.add(classifyBean);
                         }
                         int count;
                         // Counts are computed after the list is refilled. Each class ID, as a
                         // string, is the key for NewMessageUtils.
                         for (int i = 0; i < list.size(); i++) {
                             count = NewMessageUtils.checkNewMessage(SSClassifyListActivity.this, list.get(i).getClassID()+"");
                             list.get(i).setNewMsg(count + "");
                         }
                         listAdapter.notifyDataSetChanged();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
             }
         });
         // The string cache file is set before the request goes out.
         httpRequest.setCache(VolleyTool.getInstance(this).getStringCacheFile());
         // Uses the same action as the grid screen, with a fixed classID.
         httpRequest.get(UrlString.GetsubClassByID_action, "classID=1314", true);
     }
     
     /**
      * A field, so it exists before onCreate registers it. Each broadcast recounts all rows and
      * redraws the list.
      */
     private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int count;
            for (int i = 0; i < list.size(); i++) {
                count = NewMessageUtils.checkNewMessage(SSClassifyListActivity.this, list.get(i).getClassID()+"");
                list.get(i).setNewMsg(count + "");
            }
            listAdapter.notifyDataSetChanged();
        }
    };

}
