// Stand-in for PayU India SDK's MerchantWebServicePostParams (the SDK is not served): the form
// body of a merchant web-service call.
package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.paymentparamhelper.PostData;

public class MerchantWebServicePostParams {
    private final MerchantWebService service;

    public MerchantWebServicePostParams(MerchantWebService service) {
        this.service = service;
    }

    public PostData getMerchantWebServicePostParams() {
        if (service.getKey() == null || service.getCommand() == null || service.getHash() == null)
            return new PostData(5001, "Mandatory param key, command or hash is missing");
        return new PostData(0, "key=" + service.getKey() + "&command=" + service.getCommand() + "&hash=" + service.getHash()
                + "&var1=" + service.getVar1() + "&var2=" + service.getVar2() + "&var3=" + service.getVar3());
    }
}
