package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Written by the Courses part only as far as the sub-course page needs: the dynamic test of the
 * extras name, courseId and subCourseId. The tests part's full screen replaces this one.
 */
public class DynamicTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("name"));
        setContentView(title);
    }
}
