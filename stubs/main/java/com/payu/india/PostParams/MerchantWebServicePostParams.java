package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.paymentparamhelper.PostData;

/** Stand-in for the PayU SDK (not served): builds the form body of a web-service request. */
public class MerchantWebServicePostParams {
    private final MerchantWebService service;

    public MerchantWebServicePostParams(MerchantWebService service) {
        this.service = service;
    }

    public PostData getMerchantWebServicePostParams() {
        if (service.getKey() == null || service.getCommand() == null || service.getHash() == null)
            return new PostData(5001, "Mandatory param is missing");
        return new PostData(0, "key=" + service.getKey() + "&command=" + service.getCommand()
                + "&var1=" + service.getVar1() + "&hash=" + service.getHash());
    }
}
