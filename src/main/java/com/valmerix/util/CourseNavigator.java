package com.valmerix.util;

import android.content.Context;
import android.content.Intent;

import com.valmerix.activity.NewProfileActivity;

/** Opens the app's screens for an item's id. */
public class CourseNavigator {

    // Added for profiles (issue 11).

    /** A user's profile page. */
    public static void openProfile(Context context, String userId) {
        Intent intent = new Intent(context, NewProfileActivity.class);
        intent.putExtra("user_id", userId);
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
