/*
 * Joins every course of an exam category when its alarm broadcast arrives. The category and token
 * come from the intent extras and are posted to enrollCategoryCourses. On an HTTP success, the
 * category is stored as the user's current one in the default preferences. The broadcast is kept
 * open across the asynchronous call and released in either callback.
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fallback enrolment: JoinNewCourseActivity2 sets this alarm (request 786) 3 minutes ahead
 * with catId, catName and token, and cancels it when its own enrolment succeeds. If it fires, the
 * category's courses are joined here.
 */
public class AutoEnrollReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String catId = intent.getStringExtra("catId");
        final String catName = intent.getStringExtra("catName");
        final Context appContext = context.getApplicationContext();
        // goAsync keeps the broadcast alive after onReceive returns, so the callback can still
        // run; each callback path must call finish once, or the broadcast stays held until the
        // system gives up on it.
        final PendingResult pendingResult = goAsync();
        CommonParams params = new CommonParams.Builder()
                .add("token", intent.getStringExtra("token"))
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", catId)
                .build();
        RestClient.getNewApiInterface().enrollCategoryCourses(params.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                // Only a successful response stores the catId and catName keys, which
                // FailureStatusReceiver reads; a failed enrolment leaves the earlier category in
                // place.
                if (response.isSuccessful())
                    PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("catId", catId).putString("catName", catName).apply();
                pendingResult.finish();
            }

            @Override
            public void onFailure(Call<StatusMessage> call, Throwable t) {
                pendingResult.finish();
            }
        });
    }
}
