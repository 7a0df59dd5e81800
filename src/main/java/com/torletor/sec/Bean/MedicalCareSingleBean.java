/*
 * Holds one record of eleven string fields through plain accessors. It is the type
 * MedicalCareSingleListAdapter reads to fill its rows, showing each field only when it is
 * non-empty.
 */
package com.torletor.sec.Bean;

public class MedicalCareSingleBean {
    /**
     * MedicalCareSingleListAdapter calls equals on this value, so it must be set to a non-null
     * string before the bean reaches that adapter; "1" hides the row's more view.
     */
    String id;
    String name;
    String hxm;
    /**
     * Stored as text; the adapter only tests it for emptiness and concatenates it, so no numeric
     * format is enforced anywhere.
     */
    String price;
    String cfflag;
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

    public String getHxm() {
        return hxm;
    }

    public void setHxm(String hxm) {
        this.hxm = hxm;
    }

    public String getCfflag() {
        return cfflag;
    }

    public void setCfflag(String cfflag) {
        this.cfflag = cfflag;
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
