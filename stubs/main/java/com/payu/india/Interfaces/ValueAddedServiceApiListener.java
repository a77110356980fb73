// Stand-in for PayU India SDK's ValueAddedServiceApiListener (the SDK is not served).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface ValueAddedServiceApiListener {
    void onValueAddedServiceApiResponse(PayuResponse payuResponse);
}
