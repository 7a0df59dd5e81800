/*
 * Holds a person's social security profile as text: name, identity numbers, birthday, employer and
 * insured status, then three more fields declared after toString. Values enter only through the
 * setters and leave through the getters, and nothing is computed or validated. toString lists only
 * the first seven fields, so newSecurityNumber, creditCard and sendTime never appear in its
 * output.
 */
package com.torletor.sec.Bean;

//社保个人信息
public class SocialSecuritySelfInforBean {
    private String name; //姓名
    private String companySocialSecurityNumber; //单位社会保障号码
    private String birthday; //出生日期
    private String companyName; //单位名称
    /**
     * idNumber and socialSecurityNumber are separate fields, and neither is derived from the
     * other.
     */
    private String idNumber; //证件号码
    private String insuredStatus; //参保状态
    private String socialSecurityNumber;//社会保障号码

    public String getName() {
        return name;
    }

    public String getCompanySocialSecurityNumber() {
        return companySocialSecurityNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getInsuredStatus() {
        return insuredStatus;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanySocialSecurityNumber(String companySocialSecurityNumber) {
        this.companySocialSecurityNumber = companySocialSecurityNumber;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setInsuredStatus(String insuredStatus) {
        this.insuredStatus = insuredStatus;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    @Override
    public String toString() {
        // Covers only the fields declared above it, in declaration order, with unset values shown
        // as 'null'.
        return "SocialSecuritySelfInforBean{" +
                "name='" + name + '\'' +
                ", companySocialSecurityNumber='" + companySocialSecurityNumber + '\'' +
                ", birthday='" + birthday + '\'' +
                ", companyName='" + companyName + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", insuredStatus='" + insuredStatus + '\'' +
                ", socialSecurityNumber='" + socialSecurityNumber + '\'' +
                '}';
    }

    /**
     * These three fields are declared after toString and are not part of its output, so their
     * values can be read only through the getters below.
     */
    private String newSecurityNumber;
    private String creditCard;
    private String sendTime;

    public String getNewSecurityNumber() {
        return newSecurityNumber;
    }

    public void setNewSecurityNumber(String newSecurityNumber) {
        this.newSecurityNumber = newSecurityNumber;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
