/*
 * Offers two ways to recover a password: an SMS route that asks for an ID card number and a
 * social-security number in a dialog, and a phone route that opens the dialer. The list rows come
 * from items_name via setListData, so row positions 0 and 1 match the two switch cases in
 * onItemClick. findPSWByMessage keeps its dialog open on bad input by toggling the Dialog field
 * mShowing through reflection. It hands valid input to HttpConn_Find, which calls the SMS endpoint
 * and turns the server's result code into a toast. Both helpers are static and need only a
 * Context, not this activity.
 */
package com.torletor.sec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.Text.StringCheck;
import com.mc.utils.TextView.Marquee;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSFindPWDActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    private SimpleAdapter adapter = null;
    private List<Map<String, String>> listData = null;

    private ListView listView;
    /**
     * Row order here fixes the click positions: index 0 is the SMS route and index 1 is the phone
     * route.
     */
    private String[] items_name = { "短信找回", "电话找回" };          //列表的文字名称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_find_pwd);

        // Must run before the SimpleAdapter below is built, because listData is null until this
        // fills it.
        setListData();

        Marquee title = (Marquee)findViewById(R.id.main_title);
        title.setText("密码找回");;

        Button back = (Button)findViewById(R.id.main_left);

        listView = (ListView) findViewById(R.id.classify_list);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //返回
                SSFindPWDActivity.this.finish();
            }
        });

        // In every row, the map's "text" value is bound to setting_list_item_text.
        adapter = new SimpleAdapter(SSFindPWDActivity.this, listData,
                R.layout.ss_more_help_list_item,              //指定列表项的布局文件
                new String[] { "text" },               //from指定要绑定哪些数据源
                new int[] { R.id.setting_list_item_text, });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void setListData() {        //获取列表的数据源
        listData = new ArrayList<Map<String, String>>();

        for (int i = 0; i < items_name.length; i++) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("text", items_name[i]);

            listData.add(map);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:
                findPSWByMessage(SSFindPWDActivity.this);
                break;
            case 1:
                String PhoneNum="0000-00000000";
                Intent intent1=new Intent();
                // The dial action opens the dialer with the number filled in; the user still has
                // to start the call.
                intent1.setAction("android.intent.action.DIAL");
                intent1.setData(Uri.parse("tel:"+PhoneNum));
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    public static void findPSWByMessage(final Context context) {
        // Inflated with no parent because the view is handed to the dialog builder, which attaches
        // it.
        View v = LayoutInflater.from(context).inflate(R.layout.pwd_dialog_layout, null);
        final EditText idcard = (EditText)v.findViewById(R.id.supply_social_card);
        final EditText socialNum = (EditText)v.findViewById(R.id.supply_social_num);
        AlertDialog.Builder bu = new AlertDialog.Builder(context);
        bu.setTitle("请输入以下信息")
                .setView(v)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // getSuperclass() reaches Dialog, which declares mShowing. With it
                            // false, the dismiss that follows this button click does nothing, so
                            // the dialog stays up after a validation toast. If the lookup fails,
                            // the exception is only printed and the dialog closes as usual.
                            Field field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为false，表示对话框已关闭
                            field.set(dialog, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(idcard.getText().toString()) && !TextUtils.isEmpty(socialNum.getText().toString())){
                            // The check uses an upper-cased copy, but the text as typed is what
                            // gets sent.
                            if (!StringCheck.isCardIdLegal(idcard.getText().toString().toUpperCase())) {
                                Toast.makeText(context, "身份证验证错误！", Toast.LENGTH_SHORT).show();
                            } else {
                                // This caller always passes an empty code, so the request carries
                                // pinStr with no value.
                                HttpConn_Find(context,idcard.getText().toString(),socialNum.getText().toString(),"");
                                // Sent: closes as Cancel does, whose listener sets mShowing back.
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                            }
                        }else {
                            // Reached when either field is empty; the dialog stays open so the
                            // user can fill it in.
                            Toast.makeText(context, "请输入信息！", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Setting mShowing back to true lets the framework's dismiss close the
                            // dialog. This undoes a false value left by an earlier rejected
                            // confirm.
                            Field field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量恢复为true，使对话框能正常关闭
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        AlertDialog alertDialog = bu.create();
        // An alpha of 0.5 draws the dialog window half transparent, and a dimAmount of 0.5 darkens
        // what lies behind it by half.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.show();
    }

    /**
     * Requests an SMS for the given ID card and social-security numbers. Gson parses the reply
     * into BindingSocialBean, and its result code picks the toast: "0" for a wrong or out-of-area
     * number, "1" for an ID mismatch, "2" for sent, "3" for not bound. Any other code shows
     * nothing. A null reply, a null model or a parse error shows the data-failure toast.
     */
    public static void HttpConn_Find(final Context context, String idcard,
                                     String ss_id, String code) {
        HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
                } else {
                    try {

                        Gson gson = new Gson();
                        Type type = new TypeToken<BindingSocialBean>() {
                        }.getType();
                        BindingSocialBean model = gson.fromJson(result, type);

                        if (model==null){
                            Toast.makeText(context, "数据获取失败！！", Toast.LENGTH_SHORT).show();
                        } else {
                            String str = model.getResult();
                            if ("0".equals(str)) {
                                Toast.makeText(context, "该社保编号错误，或该社保编号不属于该地区", Toast.LENGTH_SHORT).show();
                            } else if ("1".equals(str)) {
                                Toast.makeText(context, "身份证号码与社保编号对应的身份证号码不一致", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(str)) {
                                Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                            } else if ("3".equals(str)) {
                                Toast.makeText(context, "社保未绑定", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "数据获取失败！！",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

            }

        });

        // Values are concatenated into the query as given. For example, ss_id "123", idcard "ABC"
        // and code "" give socialSecurityNumber=123&identityCardNo=ABC&pinStr=.
        httpRequest.get(UrlString.SendMessageSocial,
                "socialSecurityNumber=" + ss_id + "&identityCardNo="
                        + idcard + "&pinStr=" + code, true);
    }

}
