/*
 * Turns a JSON array of flat records into a column-wise table for paged display. add parses the
 * response with Gson's JsonReader and pulls paging and selection metadata out of each object. It
 * then transposes the remaining fields so each field name becomes one row in listData: key "0"
 * holds the row's label and keys "1".."n" hold the value from each record. Page and count totals
 * come from the response when present; otherwise they are derived from listData and PageSize.
 * Checked keys, when any exist, replace the full key list handed to callers.
 */
package com.torletor.sec.Bean;

import android.util.Log;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDisplayBean {

    private ArrayList<String> keylist;
    private ArrayList<String> checkedKeyList;
    private List<Map<String, String>> listData = null;
    /**
     * PageSize must be non-zero before getPages runs, since it divides by it. MaxPage and MaxCount
     * use 0 to mean not yet known.
     */
    private int PageSize = 0, MaxPage = 0, MaxCount = 0;

    public BusinessDisplayBean(int pagesize) {
        PageSize = pagesize;
        keylist = new ArrayList<String>();
        checkedKeyList = new ArrayList<String>();
        listData = new ArrayList<Map<String, String>>();
    }

    /**
     * Resetting both totals first lets checkMessage record the response's count and pages; a
     * response with neither falls back to derived values. Keys and rows are appended, not
     * replaced, so call clear before loading a fresh response.
     */
    public void add(String response) {
        MaxPage = 0;
        MaxCount = 0;
        Json2key(response);
        if (MaxPage == 0) setMaxPage(getPages());
        if (MaxCount == 0) setMaxCount(listData.size());
    }

    /**
     * checkedKeyList is left as is; clearCkeckedKey empties it.
     */
    public void clear() {
        keylist.clear();
        listData.clear();
        setMaxCount(0);
        setMaxPage(0);
    }

    /**
     * Ceiling division of the row count by PageSize. With 5 rows and page size 2, 5 % 2 = 1, so
     * the result is 5 / 2 + 1 = 3 pages; 4 rows give exactly 2.
     */
    public int getPages() {
        Log.d("com.torletor.sec", "size: "+listData.size()+"    "+getPageSize());
        return (listData.size() % getPageSize() == 0) ?
                (listData.size() / getPageSize()) :
                ((listData.size() / getPageSize()) + 1);
    }

    public void setKeylist(ArrayList<String> data) {
        keylist = data;
    }

    public ArrayList<String> getKeylist() {
        return ((getCheckedKey() != null) && (getCheckedKey().size() != 0)) ? getCheckedKey() : keylist;
    }

    public ArrayList<String> getTotalKeylist() {
        return keylist;
    }

    public void setListData(List<Map<String, String>> data) {
        listData = data;
    }

    public List<Map<String, String>> getListData() {
        return listData;
    }

    public void setPageSize(int size) {
        PageSize = size;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setMaxPage(int size) {
        MaxPage = size;
    }

    /**
     * A stored 0 counts as unknown and is recomputed from the current rows, so a response
     * reporting pages 0 behaves like one that reported nothing.
     */
    public int getMaxPage() {
        if (MaxPage == 0) setMaxPage(getPages());
        return MaxPage;
    }

    public void setMaxCount(int size) {
        MaxCount = size;
    }

    public int getMaxCount() {
        if (MaxCount == 0) setMaxCount(listData.size());
        return MaxCount;
    }

    /**
     * Parsing fills local lists first, and keylist and listData change only after endArray
     * succeeds, so a malformed response caught as IOException adds nothing. nextString accepts
     * only strings and numbers; a nested object, boolean or null value throws
     * IllegalStateException, which is not caught here.
     */
    private void Json2key(String str) {
        ArrayList<String> mkeylist = new ArrayList<String>();
        List<Map<String, String>> mlistData = new ArrayList<Map<String, String>>();
        String tagName;
        String tagValue;
        JsonReader reader = new JsonReader(new StringReader(str));
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                Map<String, String> map = new HashMap<String, String>();
                while (reader.hasNext()) {
                    tagName = reader.nextName();
                    tagValue = reader.nextString();
                    if (checkMessage(tagName, tagValue)) {
                        map.put(tagName, tagValue);
                        if (!checkKeyIn(tagName, mkeylist)) mkeylist.add(tagName);
                    }
                }
                // An object made only of metadata fields yields an empty map and adds no record.
                if (!map.isEmpty()) mlistData.add(map);
                reader.endObject();
            }
            reader.endArray();
            // Adds one column key per record plus "0" for the label column; two records add "0",
            // "1" and "2".
            for (int i = 0; i < mlistData.size() + 1; i++) {
                keylist.add(i + "");
            }
            // Records [{"a":"x"},{"a":"y","b":"z"}] become the rows {"0":"a","1":"x","2":"y"} and
            // {"0":"b","1":null,"2":"z"}. Known field names get a fixed display label under "0"
            // instead of the raw name. A key exists only if some record kept it, so each map built
            // here is non-empty.
            for (int i = 0; i < mkeylist.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                for (int j = 0; j < mlistData.size(); j++) {
                    if (mkeylist.get(i).equals("socialSecurityNumber")) {
                        map.put("0", "社保号");
                    } else if (mkeylist.get(i).equals("companyName")) {
                        map.put("0", "单位名称");
                    }  else if (mkeylist.get(i).equals("typeOfInsurance")) {
                        map.put("0", "险种");
                    }  else if (mkeylist.get(i).equals("payTime")) {
                        map.put("0", "应交年月");
                    }  else if (mkeylist.get(i).equals("basePay")) {
                        map.put("0", "缴费基数");
                    }  else if (mkeylist.get(i).equals("totalMoney")) {
                        map.put("0", "应交总额");
                    }  else if (mkeylist.get(i).equals("companyMoney")) {
                        map.put("0", "单位金额");
                    }  else if (mkeylist.get(i).equals("personMoney")) {
                        map.put("0", "个人金额");
                    } else map.put("0", mkeylist.get(i));
                    map.put((j + 1) + "", mlistData.get(j).get(mkeylist.get(i)));
                }
                if (!map.isEmpty()) listData.add(map);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for ordinary data fields. count and pages set the totals through
     * Integer.parseInt, which throws NumberFormatException on non-numeric text. curPage, pageSize
     * and message are dropped. CheckedKey values are appended, so repeated responses keep adding
     * to the checked list.
     */
    private boolean checkMessage(String name, String value) {
        if (name.equals("count")) MaxCount = Integer.parseInt(value);
        else if (name.equals("pages")) MaxPage = Integer.parseInt(value);
        else if (name.equals("curPage")||name.equals("pageSize")||name.equals("message")) ;
        else if (name.equals("CheckedKey")) setCheckedKey(value);
        else return true;
        return false;
    }

    public void clearCkeckedKey() {
        checkedKeyList.clear();
    }

    public void setCheckedKey(String key) {
        checkedKeyList.add(key);
    }

    public void setCheckedKey(ArrayList<String> keylist) {
        checkedKeyList.addAll(keylist);
    }

    public ArrayList<String> getCheckedKey() {
        return checkedKeyList;
    }

    /**
     * A linear scan that skips duplicate field names while keeping them in first-seen order.
     */
    private boolean checkKeyIn(String key,ArrayList<String> keylist) {
        for (String tmp : keylist) {
            if (key.equals(tmp)) return true;
        }
        return false;
    }
}
