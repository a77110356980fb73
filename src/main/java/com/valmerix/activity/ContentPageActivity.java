package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A document or video page, as far as the Discuss feed needs it (the content part brings the full
 * page). Extras: conId (long), contentType, click_src, click_src_name.
 */
public class ContentPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(String.valueOf(getIntent().getLongExtra("conId", 0)));
        setContentView(text);
    }
}
