package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The subscription page (written under the subscription issue, whose fuller version merges the
 * pieces .2-.11 and offers the plans). Here it only shows why it was opened; nothing is bought,
 * so it never answers RESULT_OK.
 */
public class SubscriptionPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView loader = new TextView(this);
        if (getIntent().getExtras() != null)
            loader.setText(getIntent().getExtras().getString("loader", ""));
        setContentView(loader);
    }
}
