// Stand-in for PayU's com.payu.paymentparamhelper.PostData (the SDK is not served): code 0 and the
// form body, or an error code and its message.
package com.payu.paymentparamhelper;

public class PostData {
    private final int code;
    private final String result;

    public PostData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() { return code; }
    public String getResult() { return result; }
}
