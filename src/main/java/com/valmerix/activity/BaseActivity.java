package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common base of the app's screens. Its subclasses use only the Activity API.
 */
public class BaseActivity extends AppCompatActivity {
}
