/*
 * Main screen with a four-tab bottom bar and an area picker. onCreate adds the four fragments
 * hidden, onResumeFragments shows the one named by the static currentTab, and showFragment alone
 * recolors the bar, sets the title and shows one fragment. The area button opens a dialog that
 * walks an area tree kept in PpAreaSQLite, and downloads it when the table is empty. numberPlies,
 * mapList and mapBean track the levels so the back button can step up. Choosing an area writes it
 * to the "areaInfo" preferences and static fields, and initArea reads them back on the next start.
 */
package com.torletor.sec;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.System.NetworkInfo;
import com.torletor.sec.Adapter.PpMainAreaListAdapter;
import com.torletor.sec.Bean.PpAreaBean;
import com.torletor.sec.Fragment.CollectionFragment;
import com.torletor.sec.Fragment.HomeFragment;
import com.torletor.sec.Fragment.MoreFragment;
import com.torletor.sec.Fragment.UserFragment;
import com.torletor.sec.util.CheckLogin;
import com.torletor.sec.util.CommonStaticUtil;
import com.torletor.sec.util.PpAreaSQLite;
import com.torletor.sec.util.StaticMember;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面 用Fragment容纳四个功能模块
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnCancelListener{
    /**
     * The field is static so that setTab and backToMain can set it before the activity resumes;
     * onResumeFragments reads it to pick the visible tab.
     */
    public static int currentTab = 0;//用于存储是哪个功能模块，实现：1.底部栏颜色的改变 2.没有改变显示的详细功能列表
    private TextView title;
    private Button area_btn;
    private View home_btn;
    private View more_btn;
    private View user_btn;
    private View collection_btn;
    private HomeFragment homeFragment = new HomeFragment();
    private MoreFragment moreFragment = new MoreFragment();
    private UserFragment userFragment = new UserFragment();
    private CollectionFragment collectionFragment = new CollectionFragment();


    /*返回按钮*/
    private Button area_back;
    /*同步数据*/
    private Button area_synchro;
    /*退出应用的上次的系统时间*/
    private long exitTime = 0;

    private PpAreaBean nowAreaBean = new PpAreaBean();
    /**
     * Current depth of the area dialog. It is 0 when the dialog is closed or reset, and each time
     * a level's list is stored in mapList it first goes up by one, so the list for depth n sits at
     * key n.
     */
    public static int numberPlies;

    /**
     * Both maps are keyed by depth. mapList holds a copy of each level's list; mapBean holds the
     * area clicked at that depth, whose children form the list at depth + 1.
     */
    private Map<Integer,List<PpAreaBean>> mapList = new HashMap<Integer,List<PpAreaBean>>();
    private Map<Integer,PpAreaBean> mapBean = new HashMap<Integer,PpAreaBean>();
    /** ListView的适配器实例 */
    private PpMainAreaListAdapter adapter;
    /** 从数据库里查询出来的信息 */
    private List<PpAreaBean> areaList;
    /** Dialog _ 对话框实例 */
    private Dialog dialog;

    private Button supplyAdd;
    /**
     * -2 means no header row has been inserted. Otherwise this holds the ID of the area last put
     * at row 0 of its own child list. Clicking that row again at depth 3 selects the area instead
     * of opening it.
     */
    private int addId = -2;
    private ProgressBar pro;//同步数据进度条
    private ListView listView;//listview


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // initActionBar must run before initArea, because initArea writes the area name into
        // area_btn.
        initActionBar();
        home_btn = findViewById(R.id.home_btn);
        more_btn = findViewById(R.id.more_btn);
        user_btn = findViewById(R.id.user_btn);
        collection_btn = findViewById(R.id.collection_btn);
        home_btn.setOnClickListener(this);
        more_btn.setOnClickListener(this);
        user_btn.setOnClickListener(this);
        collection_btn.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // All four fragments are added once and hidden, and showFragment then only toggles which
        // one is visible, so none of them is rebuilt when tabs change; a re-created activity takes
        // back the four that the FragmentManager restored.
        if(savedInstanceState != null) {
            homeFragment = (HomeFragment) fm.findFragmentByTag("home");
            moreFragment = (MoreFragment) fm.findFragmentByTag("more");
            userFragment = (UserFragment) fm.findFragmentByTag("user");
            collectionFragment = (CollectionFragment) fm.findFragmentByTag("collection");
        } else {
            ft.add(R.id.main_body, homeFragment, "home");
            ft.add(R.id.main_body, moreFragment, "more");
            ft.add(R.id.main_body, userFragment, "user");
            ft.add(R.id.main_body, collectionFragment, "collection");
        }
        if(homeFragment != null)
            ft.hide(homeFragment);
        if(moreFragment != null)
            ft.hide(moreFragment);
        if(userFragment != null)
            ft.hide(userFragment);
        if(collectionFragment != null)
            ft.hide(collectionFragment);
        ft.commit();
        NetworkInfo.checkNetworkState(this);//判断网络状态
        // This restores the saved area, or picks the default one, before any tab needs
        // StaticMember.areaID.
        initArea();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Restores the saved currentTab; the user tab falls back to home and opens login if nobody
        // is signed in.
        switch (currentTab)
        {
            case 0:
                showFragment(R.id.home_btn);
                break;
            case 1:
                showFragment(R.id.more_btn);
                break;
            case 2:
                if(CheckLogin.isLogin()) {
                    showFragment(R.id.user_btn);
                }else
                {
                    showFragment(R.id.home_btn);
                    CheckLogin.onLogin(this);
                }
                break;
            case 3:
                showFragment(R.id.collection_btn);
                break;
            default:
                // An out-of-range tab value falls back to home.
                showFragment(R.id.home_btn);
        }

    }

    public void initActionBar(){
        title = (TextView)findViewById(R.id.main_title);
        area_btn = (Button)findViewById(R.id.main_left);
        area_btn.setOnClickListener(this);
        title.setText("51社保");
    }
    /**
     * This only records the index; the visible tab changes when onResumeFragments next runs.
     */
    public static void setTab(int item)//用于Fragment界面之间的跳转
    {
        currentTab = item;
    }
    //点击底部栏切换的方法
    public void showFragment(int widget){
        // All four fragments are hidden and all bar buttons reset to the normal color, then only
        // the chosen one is shown and highlighted. For an unrecognized id the transaction is never
        // committed, so the fragments stay as they were while every button shows the normal color.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        home_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_normal));
        more_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_normal));
        user_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_normal));
        collection_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_normal));
        if(homeFragment != null)
            ft.hide(homeFragment);
        if(moreFragment != null)
            ft.hide(moreFragment);
        if(userFragment != null)
            ft.hide(userFragment);
        if(collectionFragment != null)
            ft.hide(collectionFragment);

        switch (widget)
        {
            case R.id.home_btn:
                title.setText("51社保");
                currentTab=0;
                home_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_select));
                ft.show(homeFragment);
                ft.commit();
                break;
            case R.id.more_btn:
                title.setText("更多");
                currentTab=1;
                more_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_select));
                ft.show(moreFragment);
                ft.commit();
                break;
            case R.id.user_btn:
                title.setText("用户中心");
                currentTab=2;
                user_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_select));
                ft.show(userFragment);
                ft.commit();
                break;
            case R.id.collection_btn:
                title.setText("收藏夹");
                currentTab=3;
                collection_btn.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_select));
                ft.show(collectionFragment);
                ft.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_btn:
                showFragment(R.id.home_btn);
                break;
            case R.id.more_btn:
                showFragment(R.id.more_btn);
                break;
            case R.id.user_btn:
                // Without a login the user tab is not shown; the current tab stays and the login
                // flow starts instead.
                if(CheckLogin.isLogin()) {
                    showFragment(R.id.user_btn);
                }else
                {
                    CheckLogin.onLogin(this);
                }
                break;
            case R.id.collection_btn:
                showFragment(R.id.collection_btn);
                break;
            case R.id.main_left:
                onArea();
                break;
            case R.id.main_area_back:
                // Steps the dialog up one level. Example: at depth 2, numberPlies becomes 1, the
                // list is restored from mapList key 1, nowAreaBean from mapBean key 1, and the
                // entries at key 2 are dropped.
                numberPlies--;
                if(numberPlies > 0)
                {
                    areaList.clear();
                    areaList.addAll(mapList.get(numberPlies));
                    nowAreaBean = mapBean.get(numberPlies);
                    adapter.notifyDataSetChanged();
                    //清除没用的集合内的数据
                    mapList.remove(numberPlies+1);
                    mapBean.remove(numberPlies+1);
                }else{
                    // Going back from the first level closes the dialog and resets navigation to
                    // the root.
                    dialog.dismiss();
                    empty();
                }
                break;
            case R.id.main_area_synchro:
                // A manual sync resets to the root and hides the list until the download callback
                // shows it again.
                empty();
                listView.setVisibility(View.GONE);
                pro.setVisibility(View.VISIBLE);
                asynLoadArea();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back on any other tab returns to home. On home, two presses within 2000 ms exit: a
        // second press 1500 ms after the first exits, while one after 2500 ms only shows the toast
        // again.
        if(currentTab!=0) {
            showFragment(R.id.home_btn) ;
        } else {
            if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    //载入地区
    private void initArea()
    {
        // -1 is the area ID the dialog queries first, and the value empty() restores.
        nowAreaBean.setAreaID(-1);
        numberPlies = 0;
        SharedPreferences share = super.getSharedPreferences("areaInfo",0);
        // -1000 marks that no area was ever saved, in which case the fixed default area is chosen.
        int areaID = share.getInt("areaID", -1000);
        String areaName = share.getString("areaName", "");
        int openUp = share.getInt("openUp", 0);
        if(areaID == -1000) {
            setDefaultArea();
        }else{
            StaticMember.areaID = areaID;
            StaticMember.openUp = openUp;
            area_btn.setText(areaName);
        }
    }

    /**
     * Builds a new dialog on every open and rebinds all dialog views to it, then loads the
     * children of nowAreaBean from the local table.
     */
    private void onArea(){
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.main_area_dialog);
        listView = (ListView)dialog.findViewById(R.id.main_area_listview);
        area_back = (Button)dialog.findViewById(R.id.main_area_back);
        area_synchro = (Button)dialog.findViewById(R.id.main_area_synchro);
        pro = (ProgressBar)dialog.findViewById(R.id.p1);
        area_back.setOnClickListener(this);
        area_synchro.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        dialog.setOnCancelListener(this);
        dialog.show();
        if(areaList == null)
            areaList = new ArrayList<PpAreaBean>();
        else
            areaList.clear();
        areaList.addAll(PpAreaSQLite.quertAreas(this, nowAreaBean.getAreaID()));
		/* 如果本地数据库表查询没有查询出任何信息则异步加载数据 */
        if(areaList.size() == 0) {
            pro.setVisibility(View.VISIBLE);
            asynLoadArea();
        } else {
            pro.setVisibility(View.GONE);
            // The first non-empty level becomes depth 1, and a copy of it is stored so the back
            // button can restore it after areaList is refilled.
            numberPlies++;
            List<PpAreaBean> areaList2 = new ArrayList<PpAreaBean>();
            areaList2.addAll(areaList);
            mapList.put(numberPlies,areaList2);
            if(adapter == null) {
                adapter = new PpMainAreaListAdapter(this, areaList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
    private void setDefaultArea() {
        // The default area is looked up by its fixed name in the local table. If found, it is
        // saved with openUp 1. If not, the server is asked and must answer "ID&address"; for
        // example "12&host" gives areaID 12 and address "host".
        List<PpAreaBean> list = PpAreaSQLite.quertAreasByName(this,
                "太仓市");
        if (list.size() != 0) {
            StaticMember.areaID = list.get(0).getAreaID();
            CommonStaticUtil.setIpAddress(list.get(0).getIP(),this);
            StaticMember.openUp = 1;
            SharedPreferences preferences = getSharedPreferences("areaInfo",0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("areaID",list.get(0).getAreaID() );
            editor.putString("areaName","太仓市");
            editor.putString("URL",Base64.encodeToString(list.get(0).getIP().getBytes(),Base64.DEFAULT) );
            editor.putInt("openUp", 1);
            editor.commit();
            area_btn.setText("太仓市");
        } else {
            HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
                @Override
                public void onResult(String result) {
                    if(result != null && result.length() != 0){
                        int areaID = Integer.parseInt(result.split("&")[0]);
                        String url = result.split("&")[1];
                        StaticMember.areaID = areaID;
                        CommonStaticUtil.setIpAddress(url,MainActivity.this);
                        StaticMember.openUp = 1;
                        SharedPreferences preferences = getSharedPreferences("areaInfo",0);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("areaID", areaID);
                        editor.putString("areaName","太仓市");
                        editor.putString("URL", Base64.encodeToString(url.getBytes(), Base64.DEFAULT));
                        editor.putInt("openUp", 1);
                        editor.commit();
                        area_btn.setText("太仓市");
                    }
                }
            });
            // The server lookup posts the area name and symbol as form fields; the last argument
            // is false, whereas the list download passes true.
            httpRequest.post(UrlString.GetAreaByName_action,new String[]{"area.areaName","symbol"},new String[]{"太仓","1"},false);
        }
    }

    /**
     * 悬片地区异步数据加载的过程
     */
    private void asynLoadArea() {
        // The sync button stays disabled and shows its pressed image until the callback restores
        // it, on every path through the callback.
        area_synchro.setClickable(false);
        area_synchro
                .setBackgroundResource(R.drawable.pp_arbitrite_synchro_pressed);
        HttpRequest httpRequest = new HttpRequest(this,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        try {
                            Gson gson = new Gson();
                            Type areabeanListType = new TypeToken<List<PpAreaBean>>() {
                            }.getType();
                            // areaList is replaced by the parsed download, so it no longer refers
                            // to the list the adapter was built with.
                            areaList = gson.fromJson(result,
                                    areabeanListType);
                            // The local table is replaced only with a non-empty download, and only
                            // while the dialog is still open.
                            if (areaList != null && areaList.size() != 0 && dialog.isShowing()) {// 判断应该更新数据
                                PpAreaSQLite.delete(MainActivity.this);
                                PpAreaSQLite.insert(MainActivity.this,areaList);
                            }
                            // Depth goes up, and the list is refreshed and saved, only while the
                            // dialog is showing.
                            if(areaList != null && areaList.size() != 0){
                                if(dialog.isShowing()) {
                                    numberPlies++;
                                    // The downloaded set is swapped for the children of the
                                    // current area read from the table, so the dialog shows one
                                    // level rather than every downloaded area.
                                    areaList.clear();
                                    areaList.addAll(PpAreaSQLite.quertAreas(MainActivity.this,nowAreaBean.getAreaID()));
                                    pro.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    if(adapter == null){
                                        adapter = new PpMainAreaListAdapter(MainActivity.this,areaList);
                                        listView.setAdapter(adapter);
                                    }else
                                        adapter.notifyDataSetChanged();

                                    List<PpAreaBean> areaList2 = new ArrayList<PpAreaBean>();
                                    areaList2.addAll(areaList);
                                    mapList.put(numberPlies,areaList2);
                                }
                            }else
                            {

                                // A null or empty download closes the dialog and resets
                                // navigation.
                                Toast.makeText(MainActivity.this,"网络不稳地",Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                empty();
                            }
                            area_synchro
                                    .setBackgroundResource(R.drawable.pp_arbitrite_synchro_selector);
                            area_synchro.setClickable(true);
                        } catch (Exception e) {
                            // A parse or other failure in the callback is handled like an empty
                            // result: toast, close and reset.
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this,"网络不稳地",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            empty();
                        }
                    }
                });
        httpRequest.get(UrlString.GetAreasConf_action, "", true);
    }
    /**
     * Returns navigation to the root. This runs on close, cancel, sync and selection. Clearing
     * adapter makes the next open create one for the new dialog's list view.
     */
    private void empty(){
        nowAreaBean.setAreaID(-1);
        adapter = null;
        addId = -2;
        numberPlies = 0;
        mapList.clear();
        mapBean.clear();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes areaList, the adapter's list, so the clicked bean is read before the
        // list is refilled with its children.
        nowAreaBean = areaList.get(position);
        mapBean.put(numberPlies,nowAreaBean);
        if(areaList == null)
            areaList = new ArrayList<PpAreaBean>();
        else
            areaList.clear();
        areaList.addAll(PpAreaSQLite.quertAreas(this,nowAreaBean.getAreaID()));
        // An area without children is a leaf and is selected at once.
        if(areaList.size() == 0)
        {
            dialog.dismiss();
            sureArea();
            empty();
        }
        else
        {
            // Clicking the inserted header row at depth 3 selects that non-leaf area instead of
            // opening it again.
            if(addId == nowAreaBean.getAreaID() && numberPlies == 3)
            {
                dialog.dismiss();
                sureArea();
                empty();
            }else {
                // An area whose parent ID is not -1 is put at row 0 of its own child list, so the
                // user can choose it as a whole.
                if(nowAreaBean.getParentID() != -1){
                    areaList.add(0,nowAreaBean);
                    addId = nowAreaBean.getAreaID();
                }
                if(adapter == null)
                    adapter = new PpMainAreaListAdapter(this,areaList);
                else
                    adapter.notifyDataSetChanged();
                // Depth rises only when a new level is shown; its copy goes into mapList under the
                // new depth.
                numberPlies++;
                List<PpAreaBean> areaList2 = new ArrayList<PpAreaBean>();
                areaList2.addAll(areaList);
                mapList.put(numberPlies,areaList2);
            }
        }
    }

    private void sureArea(){
        // The choice is stored both in static fields for the running app and in "areaInfo" under
        // the keys initArea reads. The server address goes to CommonStaticUtil and is also saved
        // Base64-encoded under "URL".
        StaticMember.areaID = nowAreaBean.getAreaID();
        area_btn.setText(nowAreaBean.getAreaName());
        CommonStaticUtil.setIpAddress(nowAreaBean.getIP(),this);
        StaticMember.openUp = nowAreaBean.getOpenUp();
        SharedPreferences share = super.getSharedPreferences("areaInfo",0);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("areaID",  nowAreaBean.getAreaID());
        editor.putString("areaName",nowAreaBean.getAreaName());
        editor.putString("URL",Base64.encodeToString(nowAreaBean.getIP().getBytes(), Base64.DEFAULT));
        editor.putInt("openUp", nowAreaBean.getOpenUp() );
        editor.commit();
        nowAreaBean.getOpenUp();
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog (back key or outside touch) resets navigation, so the next open
        // starts at the root.
        empty();
    }
    public static void backToMain(Context context,int index)
    {
        // The static tab is set before the start call, and onResumeFragments then shows that tab.
        Intent intent = new Intent();
        intent.setClass(context,MainActivity.class);
        MainActivity.setTab(index);
        context.startActivity(intent);
    }

}
