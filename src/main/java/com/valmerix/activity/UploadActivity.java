/*
 * Uses the upload string both as the window title and as the text of a single TextView built in
 * code, which is the whole content view.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.gatemech.R;

/** Upload a document to share (the Discuss "post" sheet's "Upload"). */
public class UploadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.upload);
        TextView text = new TextView(this);
        text.setText(R.string.upload);
        setContentView(text);
    }
}
