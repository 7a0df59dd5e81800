/*
 * Holds one record of eleven string fields through plain accessors with no checks. It shares most
 * field names with MedicalCareSingleBean but carries zyLimitNum and mzLimitNum where that class
 * has hxm and cfflag.
 */
package com.torletor.sec.Bean;

public class MedicalCareSingle1Bean {
    /**
     * Fields are package-private, so other classes in the Bean package can read and write them
     * without going through the accessors.
     */
    String id;
    String name;
    /**
     * Held as text like every other field, so any arithmetic on price or totalcount needs parsing
     * by the caller; an unset value stays null.
     */
    String price;
    String zyLimitNum;
    String mzLimitNum;
    String zjm;
    String zfbl;
    String lxzfbl;
    String xnyzfbl;
    String etzlzfbl;
    String totalcount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZyLimitNum() {
        return zyLimitNum;
    }

    public void setZyLimitNum(String zyLimitNum) {
        this.zyLimitNum = zyLimitNum;
    }

    public String getMzLimitNum() {
        return mzLimitNum;
    }

    public void setMzLimitNum(String mzLimitNum) {
        this.mzLimitNum = mzLimitNum;
    }

    public String getZjm() {
        return zjm;
    }

    public void setZjm(String zjm) {
        this.zjm = zjm;
    }

    public String getZfbl() {
        return zfbl;
    }

    public void setZfbl(String zfbl) {
        this.zfbl = zfbl;
    }

    public String getLxzfbl() {
        return lxzfbl;
    }

    public void setLxzfbl(String lxzfbl) {
        this.lxzfbl = lxzfbl;
    }

    public String getXnyzfbl() {
        return xnyzfbl;
    }

    public void setXnyzfbl(String xnyzfbl) {
        this.xnyzfbl = xnyzfbl;
    }

    public String getEtzlzfbl() {
        return etzlzfbl;
    }

    public void setEtzlzfbl(String etzlzfbl) {
        this.etzlzfbl = etzlzfbl;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
