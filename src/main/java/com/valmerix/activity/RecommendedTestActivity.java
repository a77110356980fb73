package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Recommended, attempted and unattempted tests. The first commit's screen is brought into the
 * build by issues 7 and 9, whose version replaces this one; the scorecard's level card and the
 * profile only start it.
 */
public class RecommendedTestActivity extends AppCompatActivity {
}
