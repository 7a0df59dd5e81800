/*
 * Shows a grid of subcategories for one of three sections, chosen by the "ClassifyType" extra and
 * matched against ClassifyGridType. HttpConn requests that section's subcategory list. Its
 * callback parses the JSON into ClassifyBean rows, sets the screen title, appends the rows and
 * fills in each row's new-message count from NewMessageUtils. Tapping a cell opens a different
 * screen for each section, each with its own extras. The counts are computed again in onResume and
 * whenever a "NewMsgAction" broadcast arrives. The receiver is registered in onCreate and must be
 * unregistered in onDestroy.
 */
package com.torletor.sec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Adapter.ClassifyGridAdapter;
import com.torletor.sec.Bean.ClassifyBean;
import com.torletor.sec.util.ClassifyGridType;
import com.torletor.sec.util.NewMessageUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SSClassifyGridActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener{

    private int[] imgs_policy = { 
            R.drawable.policy_1,
            R.drawable.policy_2,
            R.drawable.policy_3,
            R.drawable.policy_4,
            R.drawable.policy_5,R.drawable.policy_6};

    private String[] items_name_policy = {"社会保险法律法规", "养老保险" ,"医疗保险", "生育保险" ,"失业保险","工伤保险"};

    private int[] imgs_newsflash = { 
            R.drawable.newsflash_1,
            R.drawable.newsflash_2,
            R.drawable.newsflash_3,
            R.drawable.newsflash_4,
            R.drawable.newsflash_5};
    
    private String[] items_name_newsflash = {"热点新闻", "社会新闻" ,"通知公告", "医保刷卡" ,"友情提醒"};
    
    private int[] imgs_treatment = {
             R.drawable.treatment_1,
             R.drawable.treatment_2,
             R.drawable.treatment_3,
             R.drawable.treatment_4,
             R.drawable.treatment_5};
    
     private String[] items_name_treatment = {"保险补缴", "大病保险" ,"工伤保险", "生育待遇" ,"养老保险"};
         
     private GridView gridView;
     private Context context;
     private List<ClassifyBean> list;
     private ClassifyGridAdapter gridAdapter;
     private TextView title;
     /**
      * When the extra is missing, getIntExtra returns 0. A value that matches none of the three
      * ClassifyGridType constants sends no request, and clicks on the grid do nothing.
      */
     private int type;//类型（社保政策：1，相关待遇：2，要闻快讯：3）
     
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.ss_classify_grid_layout);
        
        initActionBar();
        // Read before HttpConn, because both the request and its callback branch on type.
        type = getIntent().getIntExtra("ClassifyType", 0);
        
        // The adapter holds this list. All later updates change it in place and then call
        // notifyDataSetChanged.
        list = new ArrayList<ClassifyBean>();
        gridView = (GridView)findViewById(R.id.classify_grid); 
        gridAdapter = new ClassifyGridAdapter(context, list);
        TextView empty_view = (TextView)findViewById(R.id.grid_empty_tv);
        gridView.setEmptyView(empty_view);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        // Called only after the adapter is attached, so the callback's notifyDataSetChanged
        // reaches the grid.
        HttpConn();
        
        final Button back = (Button)findViewById(R.id.main_left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Registered here and unregistered in onDestroy. Each registration needs exactly one
        // matching unregister.
        IntentFilter filter = new IntentFilter();
        filter.addAction("NewMsgAction");
        registerReceiver(receiver, filter);
    }
     
     @Override
    protected void onResume() {
        super.onResume();
        int count;
        // Counts are computed again every time the activity comes to the foreground. With an empty
        // list the loop does nothing.
        for (int i = 0; i < list.size(); i++) {
            // The class ID is turned into a string to serve as the NewMessageUtils key. The
            // returned count is stored on the bean as a string, too.
            count = NewMessageUtils.checkNewMessage(this, list.get(i).getClassID()+"");
            list.get(i).setNewMsg(count + "");
        }
        gridAdapter.notifyDataSetChanged();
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
         // Only the title view is captured here. Its text is set later by the HTTP callback, once
         // data arrives.
         title = (TextView) findViewById(R.id.main_title);
     }
     
     private void HttpConn(){
         // A null result is skipped. Any parse or update exception is caught and printed, so the
         // list keeps whatever rows it already had.
         HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

             @Override
             public void onResult(String result) {
                 if(result != null){
                     try {  
                         Gson gson = new Gson();
                         // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                         // a List of ClassifyBean rather than a list of maps.
                         Type listType = new TypeToken<List<ClassifyBean>>() {}.getType();
                         List<ClassifyBean> results = gson.fromJson(result, listType);
                         if (type==ClassifyGridType.Newsflash) {
                             title.setText("看看要闻快讯");
                             for (ClassifyBean classifyBean : results) {
                                 list.add(classifyBean);
                             }
                         }else if (type==ClassifyGridType.Policy) {
                             title.setText("学学社保政策");
                             for (ClassifyBean classifyBean : results) {
                                 list.add(classifyBean);
                             }
                         }else if (type==ClassifyGridType.Treatment) {
                             title.setText("算算相关待遇");
                             for (ClassifyBean classifyBean : results) {
                                 list.add(classifyBean);
                             }
                         }else {
                             // An unknown type leaves before the counts are filled in and before
                             // the grid is notified.
                             return ;
                         }
                         int count;
                         // Counts are filled in only after all rows have been added, so every row,
                         // including any added earlier, gets a current value.
                         for (int i = 0; i < list.size(); i++) {
                             count = NewMessageUtils.checkNewMessage(SSClassifyGridActivity.this, list.get(i).getClassID()+"");
                             list.get(i).setNewMsg(count + "");
                         }
                         gridAdapter.notifyDataSetChanged();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
             }
         });
         // The cache file is set before the request is sent.
         httpRequest.setCache(VolleyTool.getInstance(this).getStringCacheFile());
         if (type==ClassifyGridType.Newsflash) {
             // All three sections call the same action. Only the classID query parameter differs.
             httpRequest.get(UrlString.GetsubClassByID_action, "classID=1315", true);
         }else if (type==ClassifyGridType.Policy) {
             httpRequest.get(UrlString.GetsubClassByID_action, "classID=1287", true);
         }else if (type==ClassifyGridType.Treatment) {
             httpRequest.get(UrlString.GetsubClassByID_action, "classID=1313", true);
         } 
     }
     
     @Override
     public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
         if (type==ClassifyGridType.Newsflash){
             Intent intent = new Intent();
             intent.setClass(context, SSClassifyNewsListActivity.class);
             intent.putExtra("ClassID", list.get(i).getClassID());
             intent.putExtra("title", list.get(i).getClassName());
             startActivity(intent);
         }else if (type==ClassifyGridType.Policy){
             Intent intent = new Intent();
             intent.setClass(context, SSClassifyPolicyListActivity.class);
             intent.putExtra("classId", list.get(i).getClassID()+"");
             // The "ID" extra is chosen by exact class name; for example, "医疗保险" sends "2". Any
             // name not listed here, including 社会保险法律法规, sends "0".
             if (list.get(i).getClassName().equals("生育保险")) {
                 intent.putExtra("ID", "3");
             } else if (list.get(i).getClassName().equals("失业保险")) {
                 intent.putExtra("ID", "4");
             } else if (list.get(i).getClassName().equals("工伤保险")) {
                 intent.putExtra("ID", "5");
             } else if (list.get(i).getClassName().equals("医疗保险")) {
                 intent.putExtra("ID", "2");
             } else if (list.get(i).getClassName().equals("养老保险")) {
                 intent.putExtra("ID", "1");
             } else {
                 intent.putExtra("ID", "0");
             }
             intent.putExtra("title", list.get(i).getClassName());
             startActivity(intent);
         }else if (type==ClassifyGridType.Treatment){
             Intent intent = new Intent();
             intent.setClass(context, SSClassifyPolicyDetailListActivity.class);
             intent.putExtra("id", list.get(i).getClassID()+"");
             intent.putExtra("item", list.get(i).getClassName());
             startActivity(intent);
         }
     }
     
     /**
      * Created as a field, so it already exists when onCreate registers it. Each broadcast
      * recounts all rows and redraws the grid.
      */
     private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int count;
            for (int i = 0; i < list.size(); i++) {
                count = NewMessageUtils.checkNewMessage(SSClassifyGridActivity.this, list.get(i).getClassID()+"");
                list.get(i).setNewMsg(count + "");
            }
            gridAdapter.notifyDataSetChanged();
        }
    };
     
}
