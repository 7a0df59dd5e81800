/*
 * Holds one pension insurance statement row in three groups: figures at the beginning of the
 * period, movements during this period, and figures at the end, plus the insurance type name. All
 * fifteen values are private Strings reached only through getter and setter pairs, and toString
 * prints them in declaration order. No arithmetic links the groups, so the class never checks that
 * the beginning figures plus this period's figures equal the end figures; any such consistency
 * depends on whoever fills the object.
 */
package com.torletor.sec.Bean;

/**
 * 社保养老保险个人缴纳声明
 */
public class SocialSecurityPensionInsuranceBean {
    /**
     * Month counts are Strings too, so combining "120" here with "12" in thisPeriodPayMonths
     * requires the caller to parse both, giving 132, which is also not checked against
     * endPeriodPayMonths.
     */
    private String beginningPeriodPayMonths;//年初累计缴费月数
    private String beginningPeriodAccumulatedStorage;//期初累计储存
    /**
     * Each storage figure has an IndividualsPay counterpart, here for the beginning, and further
     * down for principal, interest and the end, and the counterpart is set independently of its
     * storage figure.
     */
    private String beginningPeriodIndividualsPay;
    /**
     * thisPeriodBasePay and thisPeriodAddBase are two independent values, and nothing derives one
     * from the other.
     */
    private String thisPeriodBasePay;
    private String thisPeriodAddBase;
    /**
     * thisPeriodPayMonths and thisPeriodAddMonths follow the same pattern as the base pair: two
     * separately set counts with no relation enforced.
     */
    private String thisPeriodPayMonths;
    private String thisPeriodAddMonths;
    /**
     * Principal and interest for this period each carry their own IndividualsPay value, and the
     * four are stored without any sum being computed.
     */
    private String thisPeriodPrincipal;
    private String thisPeriodPrincipalIndividualsPay;
    private String thisPeriodInterest;
    private String thisPeriodInterestIndividualsPay;
    private String endPeriodPayMonths;
    private String endPeriodAccumulatedStorage;
    private String endPeriodIndividualsPay;

    /**
     * insuranceTypeName is declared apart from the period figures; it is the only non-figure
     * field, and toString prints it last.
     */
    private String insuranceTypeName;

    public String getBeginningPeriodPayMonths() {
        return beginningPeriodPayMonths;
    }

    public void setBeginningPeriodPayMonths(String beginningPeriodPayMonths) {
        this.beginningPeriodPayMonths = beginningPeriodPayMonths;
    }

    public String getBeginningPeriodAccumulatedStorage() {
        return beginningPeriodAccumulatedStorage;
    }

    public void setBeginningPeriodAccumulatedStorage(String beginningPeriodAccumulatedStorage) {
        this.beginningPeriodAccumulatedStorage = beginningPeriodAccumulatedStorage;
    }

    public String getBeginningPeriodIndividualsPay() {
        return beginningPeriodIndividualsPay;
    }

    public void setBeginningPeriodIndividualsPay(String beginningPeriodIndividualsPay) {
        this.beginningPeriodIndividualsPay = beginningPeriodIndividualsPay;
    }

    public String getThisPeriodBasePay() {
        return thisPeriodBasePay;
    }

    public void setThisPeriodBasePay(String thisPeriodBasePay) {
        this.thisPeriodBasePay = thisPeriodBasePay;
    }

    public String getThisPeriodAddBase() {
        return thisPeriodAddBase;
    }

    public void setThisPeriodAddBase(String thisPeriodAddBase) {
        this.thisPeriodAddBase = thisPeriodAddBase;
    }

    public String getThisPeriodPayMonths() {
        return thisPeriodPayMonths;
    }

    public void setThisPeriodPayMonths(String thisPeriodPayMonths) {
        this.thisPeriodPayMonths = thisPeriodPayMonths;
    }

    public String getThisPeriodAddMonths() {
        return thisPeriodAddMonths;
    }

    public void setThisPeriodAddMonths(String thisPeriodAddMonths) {
        this.thisPeriodAddMonths = thisPeriodAddMonths;
    }

    public String getThisPeriodPrincipal() {
        return thisPeriodPrincipal;
    }

    public void setThisPeriodPrincipal(String thisPeriodPrincipal) {
        this.thisPeriodPrincipal = thisPeriodPrincipal;
    }

    public String getThisPeriodPrincipalIndividualsPay() {
        return thisPeriodPrincipalIndividualsPay;
    }

    public void setThisPeriodPrincipalIndividualsPay(String thisPeriodPrincipalIndividualsPay) {
        this.thisPeriodPrincipalIndividualsPay = thisPeriodPrincipalIndividualsPay;
    }

    public String getThisPeriodInterest() {
        return thisPeriodInterest;
    }

    public void setThisPeriodInterest(String thisPeriodInterest) {
        this.thisPeriodInterest = thisPeriodInterest;
    }

    public String getThisPeriodInterestIndividualsPay() {
        return thisPeriodInterestIndividualsPay;
    }

    public void setThisPeriodInterestIndividualsPay(String thisPeriodInterestIndividualsPay) {
        this.thisPeriodInterestIndividualsPay = thisPeriodInterestIndividualsPay;
    }

    public String getEndPeriodPayMonths() {
        return endPeriodPayMonths;
    }

    public void setEndPeriodPayMonths(String endPeriodPayMonths) {
        this.endPeriodPayMonths = endPeriodPayMonths;
    }

    public String getEndPeriodAccumulatedStorage() {
        return endPeriodAccumulatedStorage;
    }

    public void setEndPeriodAccumulatedStorage(String endPeriodAccumulatedStorage) {
        this.endPeriodAccumulatedStorage = endPeriodAccumulatedStorage;
    }

    public String getEndPeriodIndividualsPay() {
        return endPeriodIndividualsPay;
    }

    public void setEndPeriodIndividualsPay(String endPeriodIndividualsPay) {
        this.endPeriodIndividualsPay = endPeriodIndividualsPay;
    }

    public String getInsuranceTypeName() {
        return insuranceTypeName;
    }

    public void setInsuranceTypeName(String insuranceTypeName) {
        this.insuranceTypeName = insuranceTypeName;
    }

    @Override
    public String toString() {
        // Quotes each field and writes null ones as 'null', so an empty bean yields fifteen
        // entries of the form name='null'.
        return "SocialSecurityPensionInsuranceBean{" +
                "beginningPeriodPayMonths='" + beginningPeriodPayMonths + '\'' +
                ", beginningPeriodAccumulatedStorage='" + beginningPeriodAccumulatedStorage + '\'' +
                ", beginningPeriodIndividualsPay='" + beginningPeriodIndividualsPay + '\'' +
                ", thisPeriodBasePay='" + thisPeriodBasePay + '\'' +
                ", thisPeriodAddBase='" + thisPeriodAddBase + '\'' +
                ", thisPeriodPayMonths='" + thisPeriodPayMonths + '\'' +
                ", thisPeriodAddMonths='" + thisPeriodAddMonths + '\'' +
                ", thisPeriodPrincipal='" + thisPeriodPrincipal + '\'' +
                ", thisPeriodPrincipalIndividualsPay='" + thisPeriodPrincipalIndividualsPay + '\'' +
                ", thisPeriodInterest='" + thisPeriodInterest + '\'' +
                ", thisPeriodInterestIndividualsPay='" + thisPeriodInterestIndividualsPay + '\'' +
                ", endPeriodPayMonths='" + endPeriodPayMonths + '\'' +
                ", endPeriodAccumulatedStorage='" + endPeriodAccumulatedStorage + '\'' +
                ", endPeriodIndividualsPay='" + endPeriodIndividualsPay + '\'' +
                ", insuranceTypeName='" + insuranceTypeName + '\'' +
                '}';
    }
}
