package com.payu.paymentparamhelper;

/** Stand-in for the PayU SDK's post data (the PayU SDK is not served): a code (0 = ok) and a result. */
public class PostData {
    private int code;
    private String result;

    public PostData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() { return code; }
    public String getResult() { return result; }
}
