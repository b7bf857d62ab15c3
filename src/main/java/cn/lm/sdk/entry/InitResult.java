/*
 * Plain data holder with getters for two address strings; there are no setters.
 */
package cn.lm.sdk.entry;

/** The fusion server's init data: the addresses of the privacy policy and the terms of service. */
public class InitResult {
    private String agreementUrl;
    private String policyUrl;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }
}
