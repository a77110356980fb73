package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.gatemech.R;

/** The user's own questions and answers (the Discuss header's "My activity"). */
public class MyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_activity);
        TextView text = new TextView(this);
        // The screen shows only its title string.
        text.setText(R.string.my_activity);
        setContentView(text);
    }
}
