/*
 * Carries a binding result and two social security number strings through plain accessors.
 */
package com.torletor.sec.Bean;

public class BindingSocialBean {
    /**
     * Kept as a String rather than a boolean, so callers must compare it as text; nothing here
     * parses or validates it.
     */
    String result; // true Or false
    String socialSecurityNumber;
    String showSecurityNumber;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getShowSecurityNumber() {
        return showSecurityNumber;
    }

    public void setShowSecurityNumber(String showSecurityNumber) {
        this.showSecurityNumber = showSecurityNumber;
    }
}
