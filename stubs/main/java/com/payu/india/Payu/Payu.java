// Stand-in for PayU India SDK's com.payu.india.Payu.Payu (the SDK is not served). Keeps the context.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {
    private static Context context;

    public static void setInstance(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
