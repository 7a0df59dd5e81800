/*
 * Holds one row of a person's social security contribution base for a single insurance type: the
 * number, employer, type, cut-off month, base and the amounts split between company and person.
 * All eight fields are private Strings with plain getter and setter pairs and no toString
 * override, so printing an instance shows only Object's class name and hash code.
 */
package com.torletor.sec.Bean;

//社保个人缴费基数
public class SocialSecuritySelfPayBaseBean {
    private String socialSecurityNumber; //社会保障号码
    private String companyName; //单位名称
    private String typeOfInsurance; //险种类别
    /**
     * The cut-off month is free text and is not parsed into a date.
     */
    private String payTime; //缴费截止月份
    private String basePay; //缴费基数
    /**
     * Stored separately from the two parts; nothing checks that, for example, "300" from the
     * company and "100" from the person add up to a total of "400".
     */
    private String totalMoney; //缴费合计
    private String companyMoney; //单位缴费金额
    private String personMoney; //个人缴费金额

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTypeOfInsurance() {
        return typeOfInsurance;
    }

    public void setTypeOfInsurance(String typeOfInsurance) {
        this.typeOfInsurance = typeOfInsurance;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getBasePay() {
        return basePay;
    }

    public void setBasePay(String basePay) {
        this.basePay = basePay;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getCompanyMoney() {
        return companyMoney;
    }

    public void setCompanyMoney(String companyMoney) {
        this.companyMoney = companyMoney;
    }

    public String getPersonMoney() {
        return personMoney;
    }

    public void setPersonMoney(String personMoney) {
        this.personMoney = personMoney;
    }
}
