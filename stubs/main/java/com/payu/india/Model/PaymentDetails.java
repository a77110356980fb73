// Stand-in for PayU India SDK's PaymentDetails (the SDK is not served): one bank or wallet.
package com.payu.india.Model;

public class PaymentDetails {
    private String bankCode, bankName;

    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
}
