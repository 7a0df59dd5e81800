/*
 * Shows one notice's title, date and content, taken from intent extras, and lets the user save it
 * as a favorite in the local database. onCreate fills the views and then calls setCollection.
 * setCollection asks DataBaseHelper whether a record matching the current user ID and the three
 * texts already exists, and sets the icon and its clickability from the answer. A click on the
 * icon records the item and runs setCollection again, so once the item is saved the icon stops
 * responding. Null extras are stored and compared as empty strings.
 */
package com.torletor.sec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.Bean.CollectionBean;
import com.torletor.sec.util.DataBaseHelper;

/**
 * 公告详情
 */
public class FraudArticleDetailActivity extends SwipeBackActivity implements View.OnClickListener{

    private Context context;
    private TextView title_tv;
    /*收藏图标*/
    private ImageView collection_btn;
    /**
     * These come from getStringExtra, which returns null for a missing extra, so every database
     * use swaps null or empty for "".
     */
    private String title;
    private String date ;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraud_article_detail_layout);
        context = this;
        initActionBar();

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");
        content = intent.getStringExtra("content");


        TextView fraud_title = (TextView)findViewById(R.id.fraud_title);
        TextView fraud_content = (TextView)findViewById(R.id.fraud_content);
        TextView fraud_date = (TextView)findViewById(R.id.fraud_date);
        collection_btn = (ImageView)findViewById(R.id.collection_iv);
        fraud_title.setText(title);
        fraud_date.setText(date);
        fraud_content.setText(content);

        Button back = (Button)findViewById(R.id.main_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This must come after collection_btn is looked up, because it sets that view's background
        // and listener.
        setCollection();

    }
    public void initActionBar(){
        title_tv = (TextView)findViewById(R.id.main_title);
        title_tv.setText("公告详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.collection_iv:
                // The bean must be built exactly as in checkCollection (same user ID, same
                // empty-string defaults), or the later doCheckRecord lookup will not find the
                // record just written.
                DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
                CollectionBean collectionBean = new CollectionBean();
                collectionBean.setId(MainApp.theApp.userInfo.getUserSSCID());
                collectionBean.setContent(TextUtils.isEmpty(content) ? "" : content);
                collectionBean.setDate(TextUtils.isEmpty(date) ? "" : date);
                collectionBean.setTitle(TextUtils.isEmpty(title) ? "" : title);
                dataBaseHelper.doRecord(collectionBean);
                setCollection();
                break;
            default:
                break;
        }
    }
    private boolean checkCollection()
    {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.setId(MainApp.theApp.userInfo.getUserSSCID());
        collectionBean.setContent(TextUtils.isEmpty(content) ? "" : content);
        collectionBean.setDate(TextUtils.isEmpty(date) ? "" : date);
        collectionBean.setTitle(TextUtils.isEmpty(title) ? "" : title);
        // The result decides the icon state in setCollection; true means a matching record exists
        // for this user and text.
        return dataBaseHelper.doCheckRecord(collectionBean);
    }

    private void setCollection()
    {
        if(checkCollection())
        {
            collection_btn.setBackgroundResource(R.drawable.ss_icon_collection);
            // A saved notice's icon is made non-focusable and non-clickable, so this screen cannot
            // record the same notice twice and offers no way to remove it.
            collection_btn.setFocusable(false);
            collection_btn.setClickable(false);
        }else
        {
            collection_btn.setBackgroundResource(R.drawable.ss_icon_uncollection);
            collection_btn.setFocusable(true);
            collection_btn.setClickable(true);
            // The click listener is attached only in the unsaved branch, which is the one path
            // into onClick.
            collection_btn.setOnClickListener(this);
        }
    }
}
