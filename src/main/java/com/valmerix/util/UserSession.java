package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmerix.datamodels.UserData;

/**
 * The signed-in user: the server's token and the user's data, kept in the "user_session"
 * preferences. No token means no session.
 */
public class UserSession {

    private static final String PREFS = "user_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_DATA = "user_data";

    private final SharedPreferences preferences;

    public UserSession(Context context) {
        // Each instance reads the same private file, so separate instances share one state.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserSession getInstance(Context context) {
        return new UserSession(context);
    }

    /** Starts a session for a user that signed in or up; the token comes with the user's data. */
    public void createSession(UserData userData) {
        // The token is saved apart from the user data, and isLoggedIn depends on it alone.
        preferences.edit().putString(KEY_TOKEN, userData.getToken()).apply();
        setUserData(userData);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        // "" when absent, which isLoggedIn reads as no session.
        return preferences.getString(KEY_TOKEN, "");
    }

    public UserData getUserData() {
        String json = preferences.getString(KEY_USER_DATA, null);
        // null until user data has been saved.
        return json == null ? null : new Gson().fromJson(json, UserData.class);
    }

    public void setUserData(UserData userData) {
        preferences.edit().putString(KEY_USER_DATA, new Gson().toJson(userData)).apply();
    }

    public int getUserId() {
        UserData userData = getUserData();
        // 0 stands for no user data.
        return userData == null ? 0 : userData.getUserId();
    }

    public String getName() {
        UserData userData = getUserData();
        return userData == null ? "" : userData.getName();
    }

    public void clear() {
        // Removes the token and the data together, ending the session.
        preferences.edit().clear().apply();
    }

    // ---- Tests ----

    public boolean isSubscribed() {
        UserData userData = getUserData();
        return userData != null && userData.isSubscribed();
    }

    // Added for the scorecard and profiles.

}
