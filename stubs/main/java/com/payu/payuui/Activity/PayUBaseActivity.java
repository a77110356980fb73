// Stand-in for PayU's payment screen com.payu.payuui.Activity.PayUBaseActivity (the SDK is not
// served). It can't take money: it answers as if the user left the gateway, RESULT_CANCELED.
// Only a test's own call to answerPaid(true) makes it answer paid: then, as PayU's server does,
// it posts the transaction to the merchant's success URL (surl) and returns RESULT_OK.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.payu.india.Model.PayuConfig;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PaymentPostParams;
import com.payu.paymentparamhelper.PostData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PayUBaseActivity extends Activity {
    private static boolean answerPaid;

    /** For tests only: true makes the gateway stand-ins answer paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!answerPaid) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String form = null;
        PaymentParams params = getIntent().getParcelableExtra("payment_params");
        if (params != null) {
            // Mode CC is fixed here; on PayU's screen the user picks the mode.
            PostData postData = new PaymentPostParams(params, "CC").getPaymentPostParams();
            form = postData.getCode() == 0 ? postData.getResult() : null;
        } else {
            PayuConfig config = getIntent().getParcelableExtra("payuConfig");
            form = config != null ? config.getData() : null;
        }
        if (form == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri query = Uri.parse("?" + form);
        String surl = query.getQueryParameter("surl");
        // No hash or mihpayid is posted, unlike PayU's own post to surl.
        String body = "txnid=" + Uri.encode(query.getQueryParameter("txnid")) + "&amount="
                + Uri.encode(query.getQueryParameter("amount")) + "&status=success&mode=" + Uri.encode(query.getQueryParameter("pg"));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = post(surl, body);
            main.post(() -> {
                setResult(ok ? RESULT_OK : RESULT_CANCELED);
                finish();
            });
        }).start();
    }

    static boolean post(String url, String body) {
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
