package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's plain screens. */
public class BaseActivity extends AppCompatActivity {
}
