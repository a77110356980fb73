package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.sqlite.ContentPageContract;

/**
 * Runs after an enrolment: drops the cached list of enrolled courses, so it is loaded afresh, and
 * tells the open screens (local broadcast "enrolled_course").
 */
public class PostEnrollTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    public PostEnrollTask(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        context.getContentResolver().delete(Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, "enrolled_courses"), null, null);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("enrolled_course"));
    }
}
