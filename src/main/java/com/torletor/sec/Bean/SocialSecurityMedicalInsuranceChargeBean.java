/*
 * Holds one medical insurance charge record from the social security personal payment statement as
 * thirteen text fields, each with a getter and setter, plus a toString that prints all of them.
 * Amounts and the transaction time stay as Strings, so nothing here parses, rounds or validates
 * them, and callers that sum or compare amounts must convert them first. The fields are the only
 * state and no call order is required: a field that was never set reads back as null.
 */
package com.torletor.sec.Bean;

/**
 * 社保医疗保险个人缴费声明
 */
public class SocialSecurityMedicalInsuranceChargeBean {
    /**
     * The getter and setter keep this spelling as getHosptial and setHosptial, so any code that
     * maps bean properties by name has to use hosptial exactly as written.
     */
    String hosptial;//医院
    /**
     * Kept as text, so a value such as "120.50" is stored exactly as received and is never checked
     * to be numeric; the same holds for every amount field below.
     */
    String totalCost;//总费用
    String transactionTime;//交易时间
    /**
     * pocketCosts and selfCareCost are separate self-paid parts, and the class never adds them or
     * checks them against totalCost.
     */
    String pocketCosts;//自付一
    String selfCareCost;//自负二
    String healthCareCost;//保健金
    String accountSpending;//账户总支出
    String coExpenditure;//统筹支出
    /**
     * Every field has package access, so classes in com.torletor.sec.Bean can write it directly
     * without going through the setter.
     */
    String seriousIllness;//大病
    String publicExpenditure;//公务员
    String deductible;//起付金
    String capConceited;//封顶
    String cashPayment;//现金支付

    public String getHosptial() {
        return hosptial;
    }

    /**
     * Stores the reference as given, with no trimming, null check or copy; every setter in this
     * class behaves the same way.
     */
    public void setHosptial(String hosptial) {
        this.hosptial = hosptial;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getPocketCosts() {
        return pocketCosts;
    }

    public void setPocketCosts(String pocketCosts) {
        this.pocketCosts = pocketCosts;
    }

    public String getSelfCareCost() {
        return selfCareCost;
    }

    public void setSelfCareCost(String selfCareCost) {
        this.selfCareCost = selfCareCost;
    }

    public String getHealthCareCost() {
        return healthCareCost;
    }

    public void setHealthCareCost(String healthCareCost) {
        this.healthCareCost = healthCareCost;
    }

    public String getAccountSpending() {
        return accountSpending;
    }

    public void setAccountSpending(String accountSpending) {
        this.accountSpending = accountSpending;
    }

    public String getCoExpenditure() {
        return coExpenditure;
    }

    public void setCoExpenditure(String coExpenditure) {
        this.coExpenditure = coExpenditure;
    }

    public String getSeriousIllness() {
        return seriousIllness;
    }

    public void setSeriousIllness(String seriousIllness) {
        this.seriousIllness = seriousIllness;
    }

    public String getPublicExpenditure() {
        return publicExpenditure;
    }

    public void setPublicExpenditure(String publicExpenditure) {
        this.publicExpenditure = publicExpenditure;
    }

    public String getDeductible() {
        return deductible;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public String getCapConceited() {
        return capConceited;
    }

    public void setCapConceited(String capConceited) {
        this.capConceited = capConceited;
    }

    public String getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(String cashPayment) {
        this.cashPayment = cashPayment;
    }

    @Override
    public String toString() {
        // Joins every field in declaration order, each wrapped in single quotes; an unset field
        // prints as 'null', so a record with only totalCost set to "88" shows totalCost='88' and
        // hosptial='null'.
        return "SocialSecurityMedicalInsuranceChargeBean{" +
                "hosptial='" + hosptial + '\'' +
                ", totalCost='" + totalCost + '\'' +
                ", transactionTime='" + transactionTime + '\'' +
                ", pocketCosts='" + pocketCosts + '\'' +
                ", selfCareCost='" + selfCareCost + '\'' +
                ", healthCareCost='" + healthCareCost + '\'' +
                ", accountSpending='" + accountSpending + '\'' +
                ", coExpenditure='" + coExpenditure + '\'' +
                ", seriousIllness='" + seriousIllness + '\'' +
                ", publicExpenditure='" + publicExpenditure + '\'' +
                ", deductible='" + deductible + '\'' +
                ", capConceited='" + capConceited + '\'' +
                ", cashPayment='" + cashPayment + '\'' +
                '}';
    }
}
