/*
 * Lists the stored user's active subscriptions without any request. One clickable row per
 * subscription opens that course. A no purchases row shows instead when the session has no user,
 * no subscription list or an empty one.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

/** A subscriber's purchases: the courses of their active subscriptions, each opening its course page. */
public class MyPurchasesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setId(R.id.llContent);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(32, 32, 32, 32);
        setContentView(rows);
        UserData userData = new UserSession(this).getUserData();
        // Both the user and the subscription list may be null; either one skips the loop.
        if (userData != null && userData.getActiveSubscriptions() != null)
            for (ActiveSubscription subscription : userData.getActiveSubscriptions()) {
                TextView row = new TextView(this);
                row.setPadding(0, 8, 0, 8);
                row.setText(getString(R.string.subscription_of_course, subscription.getCourseId()));
                // The numeric course id is turned into a string because that is what openCourse is
                // given.
                row.setOnClickListener(v -> CourseNavigator.openCourse(this, String.valueOf(subscription.getCourseId())));
                rows.addView(row);
            }
        // The column starts empty, so a child count of zero means no subscription row was added.
        if (rows.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText(R.string.no_purchases);
            rows.addView(empty);
        }
    }
}
