package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Leaving or changing the exam. Issue 3 writes this screen, whose version replaces this one; the
 * profile only starts it.
 */
public class LeaveCategoryActivity extends AppCompatActivity {
}
