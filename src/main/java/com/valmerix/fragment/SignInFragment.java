/*
 * Offers three ways into an account: sign-up, email login and Google sign-in. The chosen method is
 * saved as home_method in default preferences before login or Google sign-in starts, and the
 * Google result is delivered to the host activity. The Google button is hidden when
 * AppUtils.isGoogleSignInSupported returns false, and in that case no sign-in client is created.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.NewSignUpActivity;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.SignInBinding;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.NetworkUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SignInFragment extends Fragment implements View.OnClickListener {

    private SharedPreferences preferences;
    private FirebaseAnalytics analytics;
    private GoogleSignInClient googleSignInClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SignInBinding binding = SignInBinding.inflate(getLayoutInflater());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Masking off the alpha byte leaves the RGB part so %06x prints exactly six hex digits,
        // for example 0xFF3F51B5 becomes #3f51b5 inside the font tag.
        int logoScreenColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary) & 0x00FFFFFF;
        binding.tvAlready.setText(AppUtils.fromHtml("Already have an account? <font color='" + String.format("#%06x", logoScreenColor) + "'><b>Sign In</b></font>"));
        binding.tvAlready.setOnClickListener(this);
        binding.tvSignUp.setOnClickListener(this);
        binding.cvGoogleButton.setOnClickListener(this);
        GoogleSignInOptions gso;
        if (AppUtils.isGoogleSignInSupported(getActivity())) {
            // The version value picks which client id the ID token is requested for: 40 to 43 or
            // anything above 46 use the first, and every other value, including 39 here, uses the
            // second.
            int version = Integer.parseInt("39");
            if (version == 40 || version == 41 || version == 42 || version == 43 || version > 46) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestProfile()
                        .requestEmail()
                        .requestIdToken("YOUR_ALT_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                        .build();
            } else {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestProfile()
                        .requestEmail()
                        .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                        .build();
            }
            googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        } else {
            binding.cvGoogleButton.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Clicks arriving after detach are ignored, since every handler needs the activity.
        if(!isAdded())
            return;
        switch (view.getId())
        {
            case R.id.tvSignUp:
                startActivity(new Intent(getActivity(), NewSignUpActivity.class));
                break;
            case R.id.tvAlready:
            {
                preferences.edit().putString("home_method", "login").apply();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            }
            case R.id.cvGoogleButton:
            {
                preferences.edit().putString("home_method", "google").apply();
                // Without a network nothing happens beyond saving home_method; no message is
                // shown.
                if (NetworkUtils.getInstance(getActivity()).isNetworkAvailable()) {
                    try {
                        LoadingDialog.show(getActivity());
                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        // Started from the activity, so the sign-in result with request code 810
                        // arrives in the activity's onActivityResult, not in this fragment's.
                        // Exceptions such as a failed launch are only printed.
                        getActivity().startActivityForResult(signInIntent, 810);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

    }
}
