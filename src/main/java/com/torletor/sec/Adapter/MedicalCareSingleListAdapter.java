/*
 * Binds a list of MedicalCareSingleBean records to the rows of an AdapterView. getCount reports
 * the list size, and getView fills one row per position, either newly inflated or recycled. Each
 * text field in a row is shown with a fixed label prefix only when its bean value is non-empty. A
 * separate view is hidden for records whose id is "1". Child views are looked up once per inflated
 * row and cached in a ViewHolder kept as the view's tag, so recycled rows skip findViewById.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.Bean.MedicalCareSingleBean;
import com.torletor.sec.R;

import java.util.List;

public class MedicalCareSingleListAdapter extends BaseAdapter {
    /**
     * Stored as the caller's reference, not copied, so later edits to this list change what
     * getCount and getView report; it must be non-null before getCount runs.
     */
    private List<MedicalCareSingleBean> list;
    private Context context;
    public MedicalCareSingleListAdapter(Context context, List<MedicalCareSingleBean> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Position i must lie in 0..getCount()-1, because every field below calls list.get(i).
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder myViewHoder = null;
        // A null view means no recycled row is available. In that case the layout is inflated and
        // its children are cached in the tag. Otherwise the tag from an earlier pass is cast back,
        // which assumes every view handed back here was produced by this method.
        if (view == null) {
            myViewHoder = new ViewHolder();
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_medical_care_list_item_layout, null);
            myViewHoder.item_name = (TextView) view.findViewById(R.id.item_name);
            myViewHoder.item_address = (TextView) view.findViewById(R.id.item_address);
            myViewHoder.item_1 = (TextView) view.findViewById(R.id.item_1);
            myViewHoder.item_2 = (TextView) view.findViewById(R.id.item_2);
            myViewHoder.item_3 = (TextView) view.findViewById(R.id.item_3);
            myViewHoder.item_4 = (TextView) view.findViewById(R.id.item_4);
            myViewHoder.item_5 = (TextView) view.findViewById(R.id.item_5);
            myViewHoder.item_6 = (TextView) view.findViewById(R.id.item_6);
            myViewHoder.item_7 = (TextView) view.findViewById(R.id.item_7);
            myViewHoder.more = view.findViewById(R.id.more);
            view.setTag(myViewHoder);
        } else {
            myViewHoder = (ViewHolder) view.getTag();
        }

        // Each field sets its visibility on both branches because a recycled row keeps the state
        // of its previous position. TextUtils.isEmpty treats both null and "" as empty: a bean
        // with name null hides item_name, while one with name "A" shows it with the label in
        // front.
        if (TextUtils.isEmpty(list.get(i).getName())){
            myViewHoder.item_name.setVisibility(View.GONE);
        }else{
            myViewHoder.item_name.setVisibility(View.VISIBLE);
            myViewHoder.item_name.setText("名称："+list.get(i).getName());
        }
        if (TextUtils.isEmpty(list.get(i).getHxm())){
            myViewHoder.item_address.setVisibility(View.GONE);
        }else{
            myViewHoder.item_address.setVisibility(View.VISIBLE);
            myViewHoder.item_address.setText("化学名称："+list.get(i).getHxm());
        }
        if (TextUtils.isEmpty(list.get(i).getPrice())){
            myViewHoder.item_1.setVisibility(View.GONE);
        }else{
            myViewHoder.item_1.setVisibility(View.GONE);
            myViewHoder.item_1.setText("参考价格："+list.get(i).getPrice()+"元");
        }
        if (TextUtils.isEmpty(list.get(i).getHxm())){
            myViewHoder.item_2.setVisibility(View.GONE);
        }else{
            myViewHoder.item_2.setVisibility(View.VISIBLE);
            myViewHoder.item_2.setText("化学名称："+list.get(i).getHxm());
        }
        if (TextUtils.isEmpty(list.get(i).getCfflag())){
            myViewHoder.item_3.setVisibility(View.GONE);
        }else{
            myViewHoder.item_3.setVisibility(View.VISIBLE);
            myViewHoder.item_3.setText("性质："+list.get(i).getCfflag());
        }
        if (TextUtils.isEmpty(list.get(i).getZjm())){
            myViewHoder.item_4.setVisibility(View.GONE);
        }else{
            myViewHoder.item_4.setVisibility(View.VISIBLE);
            myViewHoder.item_4.setText("助记码："+list.get(i).getZjm());
        }
        if (TextUtils.isEmpty(list.get(i).getZfbl())){
            myViewHoder.item_5.setVisibility(View.GONE);
        }else{
            myViewHoder.item_5.setVisibility(View.VISIBLE);
            myViewHoder.item_5.setText("自付比例："+list.get(i).getZfbl());
        }
        if (TextUtils.isEmpty(list.get(i).getLxzfbl())){
            myViewHoder.item_6.setVisibility(View.GONE);
        }else{
            myViewHoder.item_6.setVisibility(View.VISIBLE);
            myViewHoder.item_6.setText("离休自付比例："+list.get(i).getLxzfbl());
        }
        if (TextUtils.isEmpty(list.get(i).getEtzlzfbl())){
            myViewHoder.item_7.setVisibility(View.GONE);
        }else{
            myViewHoder.item_7.setVisibility(View.VISIBLE);
            myViewHoder.item_7.setText("儿童诊疗自付比例："+list.get(i).getEtzlzfbl());
        }
        // getId() is dereferenced directly, so every bean needs a non-null id. Id "1" hides the
        // more view; any other value, such as "2", shows it.
        if (list.get(i).getId().equals("1")){
            myViewHoder.more.setVisibility(View.GONE);
        }else{
            myViewHoder.more.setVisibility(View.VISIBLE);
        }
        return view;
    }
    /**
     * Holds the child views looked up once per inflated row; instances exist only as view tags.
     */
    private class ViewHolder{
        private TextView item_name,item_address,item_1,item_2,item_3,item_4,item_5,item_6,item_7;
        private View more;
    }
}
