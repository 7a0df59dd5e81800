/*
 * Holds login details for one user: ID card, phone number, password, a remember flag and two forms
 * of SSC ID, each behind a getter and setter pair with no validation.
 */
package com.torletor.sec.Bean;

public class UserInfoBean {
    private String IdCard;
    private String PhoneNum;

    private String Password;
    /**
     * A Boolean wrapper, so it starts as null; unboxing it in an if or with && throws
     * NullPointerException until setIsRemember has stored a non-null value.
     */
    private Boolean IsRemember;
    private String UserSSCID;
    /**
     * Stored separately from UserSSCID and never derived from it.
     */
    private String UserShowSSCID;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        // The capitalised field names differ from the parameters only by case, so these
        // assignments need no this.
        Password = password;
    }

    public Boolean getIsRemember() {
        return IsRemember;
    }

    public void setIsRemember(Boolean isRemember) {
        IsRemember = isRemember;
    }

    public String getUserSSCID() {
        return UserSSCID;
    }

    public void setUserSSCID(String userSSCID) {
        UserSSCID = userSSCID;
    }

    public String getUserShowSSCID() {
        return UserShowSSCID;
    }

    public void setUserShowSSCID(String userShowSSCID) {
        UserShowSSCID = userShowSSCID;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

}
