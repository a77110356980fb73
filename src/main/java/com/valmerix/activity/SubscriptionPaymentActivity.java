package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The subscription page. The first commit's screen (this file and its pieces .2 to .11) is brought
 * into the build by issues 13 and 14, whose version replaces this one; the scorecard and the
 * profiles only start it (extras catId, catName, courseId, source, id, loader, bundleId, ...).
 */
public class SubscriptionPaymentActivity extends AppCompatActivity {
}
