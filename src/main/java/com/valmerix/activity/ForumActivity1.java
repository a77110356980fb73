package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asking a question in the forum (extra screenName). Issue 10 writes this screen, whose version
 * replaces this one; the profile's asked questions only start it.
 */
public class ForumActivity1 extends AppCompatActivity {
}
