/*
 * Hosts the anti-fraud screen. FraudBodyLayout builds the body from the three section names, and
 * its view is added to the body container using this activity's support fragment manager.
 */
package com.torletor.sec;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.sec.View.FraudBodyLayout;

/**
 * 防诈骗
 */
public class FraudListActivity extends FragmentActivity {


    private TextView title;
    private LinearLayout bodyLayout;
    private Button back;

    private String[] items_name_fraud={"官方公告","来电拦截","短信拦截"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraud_layout);
        initActionBar();
        bodyLayout = (LinearLayout)findViewById(R.id.body);
        // getBody adds into bodyLayout, so it must run after that view is found.
        getBody();
    }

    public void initActionBar(){
    }

    private void getBody(){
        FraudBodyLayout bodyLay = new FraudBodyLayout(this, items_name_fraud);
        bodyLayout.addView(bodyLay.getView(getSupportFragmentManager()));
    }
}
