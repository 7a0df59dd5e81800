/*
 * Holds six medical insurance account amounts as strings, set and read through plain accessors,
 * and renders all six into a single string through toString.
 */
package com.torletor.sec.Bean;

/**
 * 社保局 医保 信息
 */

public class SocialSecurityMedicalInsuranceAccountBean {
    /**
     * Amounts stay exactly as given; nothing here parses, rounds or checks them, so sums or
     * comparisons need parsing by the caller.
     */
    String thisYearHospitalCount; //住院医疗总额
    String excludingPayLine;      //起付线
    String lastYearOutpatientBalance; //上年度门诊账户结余
    String thisYearOutpatientIncluded; //本年度门诊已累计
    String outpatientSpending; //本年累计在门诊账户上的支出
    String outpatientAccountBalance; //当前门诊账户余额

    public String getThisYearHospitalCount() {
        return thisYearHospitalCount;
    }

    public void setThisYearHospitalCount(String thisYearHospitalCount) {
        this.thisYearHospitalCount = thisYearHospitalCount;
    }

    public String getExcludingPayLine() {
        return excludingPayLine;
    }

    public void setExcludingPayLine(String excludingPayLine) {
        this.excludingPayLine = excludingPayLine;
    }

    public String getLastYearOutpatientBalance() {
        return lastYearOutpatientBalance;
    }

    public void setLastYearOutpatientBalance(String lastYearOutpatientBalance) {
        this.lastYearOutpatientBalance = lastYearOutpatientBalance;
    }

    public String getThisYearOutpatientIncluded() {
        return thisYearOutpatientIncluded;
    }

    public void setThisYearOutpatientIncluded(String thisYearOutpatientIncluded) {
        this.thisYearOutpatientIncluded = thisYearOutpatientIncluded;
    }

    public String getOutpatientSpending() {
        return outpatientSpending;
    }

    public void setOutpatientSpending(String outpatientSpending) {
        this.outpatientSpending = outpatientSpending;
    }

    public String getOutpatientAccountBalance() {
        return outpatientAccountBalance;
    }

    public void setOutpatientAccountBalance(String outpatientAccountBalance) {
        this.outpatientAccountBalance = outpatientAccountBalance;
    }

    /**
     * Lists the fields in declaration order, each wrapped in single quotes. A null field therefore
     * prints as 'null', which cannot be told apart from the literal string "null", and an empty
     * one prints as ''.
     */
    @Override
    public String toString() {
        return "SocialSecurityMedicalInsuranceAccountBean{" +
                "thisYearHospitalCount='" + thisYearHospitalCount + '\'' +
                ", excludingPayLine='" + excludingPayLine + '\'' +
                ", lastYearOutpatientBalance='" + lastYearOutpatientBalance + '\'' +
                ", thisYearOutpatientIncluded='" + thisYearOutpatientIncluded + '\'' +
                ", outpatientSpending='" + outpatientSpending + '\'' +
                ", outpatientAccountBalance='" + outpatientAccountBalance + '\'' +
                '}';
    }
}
