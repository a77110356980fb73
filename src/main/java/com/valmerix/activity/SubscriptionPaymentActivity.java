package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Written by the Courses part only as far as its banner needs: the subscription page for the
 * exam in the extras catId and catName. The subscription part's full page replaces this one.
 */
public class SubscriptionPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("catName"));
        setContentView(title);
    }
}
