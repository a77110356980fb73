package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.customViews.LoadingDialog;
import com.valmerix.fragment.HomeFragment;
import com.valmerix.fragment.SignInFragment;
import com.valmerix.gatemech.R;
import com.valmerix.util.UserSession;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;

/**
 * The launcher: with a session it opens the home screen, without one it shows the sign-in choice
 * above the guest home. Each launch is counted in "apprater"/"launch_count", which the Learn tab reads.
 * The Google sign-in intent started by SignInFragment returns here as request 810.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences appRater = getSharedPreferences("apprater", MODE_PRIVATE);
        // Counted only on a fresh create, not when the activity is recreated from saved state.
        if (savedInstanceState == null)
            appRater.edit().putLong("launch_count", appRater.getLong("launch_count", 0) + 1).apply();
        // With a session, the home screen opens and this one finishes before any layout is set, so
        // back does not return here.
        if (UserSession.getInstance(this).isLoggedIn()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Added only on the first create; after recreation the manager restores them, and adding
        // again would stack copies.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new SignInFragment())
                    .replace(R.id.guestHome, new HomeFragment()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in result from request 810 is handled here.
        if (requestCode != 810)
            return;
        // The loading dialog is dismissed before the result is read, whether sign-in worked or
        // not.
        LoadingDialog.dismiss();
        try {
            // The result is read only to find failures; the account itself is not used here. Any
            // failure, including a runtime one, ends in the same toast.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException | RuntimeException e) {
            Toast.makeText(this, R.string.error_google_sign_in, Toast.LENGTH_SHORT).show();
        }
    }
}
