// Stand-in for PayU India SDK's ValueAddedServiceTask (the SDK is not served): answers with an
// empty response on the main thread.
package com.payu.india.Tasks;

import android.os.Handler;
import android.os.Looper;

import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public class ValueAddedServiceTask {
    private final ValueAddedServiceApiListener listener;

    public ValueAddedServiceTask(ValueAddedServiceApiListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        // The configs are ignored, unlike PayU's task.
        new Handler(Looper.getMainLooper()).post(() -> listener.onValueAddedServiceApiResponse(new PayuResponse()));
    }
}
