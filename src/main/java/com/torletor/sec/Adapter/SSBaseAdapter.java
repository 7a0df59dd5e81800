/*
 * Binds SocialSecuritySelfPayBaseBean records to list rows, each row showing six labelled text
 * fields taken from one bean. Rows are inflated once and their TextViews are cached in a
 * ViewHolder kept as the view tag. That holder is reused when the list recycles the view.
 */
package com.torletor.sec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletor.sec.Bean.SocialSecuritySelfPayBaseBean;
import com.torletor.sec.R;

import java.util.List;

public class SSBaseAdapter extends BaseAdapter {
    /**
     * Kept by reference; getView indexes it with the row position, so positions must stay below
     * its size.
     */
    private List<SocialSecuritySelfPayBaseBean> list;
    private Context context;
    public SSBaseAdapter(Context context, List<SocialSecuritySelfPayBaseBean> list){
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder myViewHoder = null;
        if (view == null) {
            myViewHoder = new ViewHolder();
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ss_base_list_item_layout, null);
            myViewHoder.item_1 = (TextView) view.findViewById(R.id.item_1);
            myViewHoder.item_2 = (TextView) view.findViewById(R.id.item_2);
            myViewHoder.item_3 = (TextView) view.findViewById(R.id.item_3);
            myViewHoder.item_4 = (TextView) view.findViewById(R.id.item_4);
            myViewHoder.item_5 = (TextView) view.findViewById(R.id.item_5);
            myViewHoder.item_6 = (TextView) view.findViewById(R.id.item_6);
            view.setTag(myViewHoder);
        } else {
            myViewHoder = (ViewHolder) view.getTag();
        }

        // All six fields are overwritten on every call, so a recycled row needs no reset. String
        // concatenation turns a null getter value into the text null; for example, a bean without
        // basePay shows its label followed by null.
        myViewHoder.item_3.setText("缴费基数："+list.get(i).getBasePay());
        myViewHoder.item_1.setText("险种："+list.get(i).getTypeOfInsurance());
        myViewHoder.item_5.setText("单位金额："+list.get(i).getCompanyMoney());
        myViewHoder.item_2.setText("应缴年月："+list.get(i).getPayTime());
        myViewHoder.item_6.setText("个人金额："+list.get(i).getPersonMoney());
        myViewHoder.item_4.setText("应缴总额："+list.get(i).getTotalMoney());
        return view;
    }
    private class ViewHolder{
        private TextView item_1, item_2, item_3, item_4, item_5, item_6;
    }
}
