package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The subscription page, as far as the Discuss feed's banners need it (the subscription part
 * brings the full page): it shows which offer brought the user here. Extras: catId, catName,
 * courseId, source, ad_text, inviteCode.
 */
public class SubscriptionPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        text.setText(extras == null ? "" : extras.getString("source", ""));
        setContentView(text);
    }
}
