// Stand-in for Paytm's com.paytm.pgsdk.TransactionManager (the SDK is not served). It can't take
// money: a transaction ends as if the user pressed back (onBackPressedCancelTransaction). Only a
// test's own call to answerPaid(true) makes it answer paid: then, as Paytm's server does, it posts
// the order to the merchant's callback URL and hands the app a TXN_SUCCESS response.
package com.paytm.pgsdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TransactionManager {
    private static boolean answerPaid;
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private boolean appInvokeEnabled;

    /** For tests only: true makes the Paytm stand-in answer paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled) {
        // Never read here; Paytm's SDK uses it to open the Paytm app.
        appInvokeEnabled = enabled;
    }

    public void startTransaction(Activity activity, int requestCode) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!answerPaid) {
            main.post(callback::onBackPressedCancelTransaction);
            return;
        }
        new Thread(() -> {
            boolean ok = post(order.callbackUrl, "ORDERID=" + Uri.encode(order.orderId) + "&TXNAMOUNT=" + Uri.encode(order.amount)
                    + "&STATUS=TXN_SUCCESS&TXNTOKEN=" + Uri.encode(order.txnToken));
            main.post(() -> {
                if (!ok) {
                    callback.networkNotAvailable();
                    return;
                }
                // Paytm's answer also holds TXNID, BANKTXNID, TXNDATE and CHECKSUMHASH; this one
                // doesn't.
                Bundle response = new Bundle();
                response.putString("ORDERID", order.orderId);
                response.putString("MID", order.mid);
                response.putString("TXNAMOUNT", order.amount);
                response.putString("CURRENCY", "INR");
                response.putString("STATUS", "TXN_SUCCESS");
                response.putString("RESPCODE", "01");
                response.putString("RESPMSG", "Txn Success");
                response.putString("GATEWAYNAME", "PAYTM");
                response.putString("PAYMENTMODE", "PPI");
                callback.onTransactionResponse(response);
            });
        }).start();
    }

    private static boolean post(String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
