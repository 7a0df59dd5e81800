/*
 * Password-recovery screen with two actions: the confirm button requests a recovery SMS for the
 * logged-in user, and the phone image places a call. The SMS path takes the ID card and
 * social-security numbers from MainApp's stored user info instead of asking for them. It therefore
 * runs only when CheckLogin reports a login; otherwise a toast points the user to phone recovery.
 * HttpConn_Find has the same body as the static method of that name in SSFindPWDActivity, but here
 * it is an instance method.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.TextView.Marquee;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.util.CheckLogin;
import com.torletor.sec.util.UrlString;

import java.lang.reflect.Type;

/**
 * 密码找回
 */
public class SSFindPasswordActivity extends Activity {

    private Button sureBt;
    private ImageView phoneImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_pwd_find_layout);
        sureBt = (Button) findViewById(R.id.sure);
        phoneImg = (ImageView) findViewById(R.id.tel_img);
        Marquee title = (Marquee)findViewById(R.id.main_title);
        title.setText("密码找回");;

        Button back = (Button)findViewById(R.id.main_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //返回
                SSFindPasswordActivity.this.finish();
            }
        });


        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user info fields are read only after the login check passes. The code
                // argument is always empty, so pinStr is sent blank.
                if (CheckLogin.isLogin()) {
                    HttpConn_Find(SSFindPasswordActivity.this, MainApp.theApp.userInfo.getIdCard(),MainApp.theApp.userInfo.getUserSSCID(),"");
                } else {
                    Toast.makeText(SSFindPasswordActivity.this, "社保绑定后才能使用密码短信找回，请使用电话找回！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        phoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PhoneNum = "0000-00000000";
                Intent intent1 = new Intent();
                // ACTION_CALL starts the call at once instead of opening the dialer, which on
                // Android requires the CALL_PHONE permission.
                intent1.setAction("android.intent.action.CALL");
                intent1.setData(Uri.parse("tel:" + PhoneNum));
                startActivity(intent1);
            }
        });

    }


    /**
     * Gson parses the reply into BindingSocialBean, and result codes "0" to "3" each pick a toast,
     * with "2" meaning the SMS was sent. Any other code shows nothing. A null reply, a null model
     * or a parse error shows the data-failure toast.
     */
    public void HttpConn_Find(final Context context, String idcard,String ss_id, String code) {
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

                        // Gson returns null for an empty reply body, so that case lands here
                        // rather than in the catch.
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

        // For ss_id "123", idcard "ABC" and code "", the query reads
        // socialSecurityNumber=123&identityCardNo=ABC&pinStr=.
        httpRequest.get(UrlString.SendMessageSocial,
                "socialSecurityNumber=" + ss_id + "&identityCardNo="
                        + idcard + "&pinStr=" + code, true);
    }
}
