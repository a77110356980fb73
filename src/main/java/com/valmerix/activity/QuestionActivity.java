package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A forum question's page (written under the discuss issue, whose fuller version shows the
 * question and its answers). Here it only takes the forum id it is opened with.
 */
public class QuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView id = new TextView(this);
        if (getIntent().getExtras() != null)
            id.setText(getIntent().getExtras().getString("forum_id", ""));
        setContentView(id);
    }
}
