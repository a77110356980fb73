package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The tests not yet attempted (issue 9 writes the screen). Written here only so that the
 * scorecard's level card can start it.
 */
public class UnAttemptedTestActivity extends AppCompatActivity {
}
