/*
 * Shows the key extra twice, as the screen title and as the only content of a plain text view
 * built without a layout resource.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Frequently asked questions; extra key, the topic to show. */
public class FAQActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("key"));
        setTitle(getIntent().getStringExtra("key"));
        setContentView(text);
    }
}
