/*
 * Signs a user in. login checks that both fields are filled and sends the email and password.
 * SessionResolver, which NewSignUpActivity also uses, stores the returned user and starts
 * HomeActivity in a fresh task.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

/**
 * Sign in with email and password; on success the session is stored and the home screen opens.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etEmail;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the email is trimmed; the password is sent exactly as typed, so leading or trailing
        // spaces stay part of it.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            // If either field is empty, the error is set on the email field and nothing is sent.
            etEmail.setError(getString(R.string.error_email_password));
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("email", email)
                .add("password", password)
                .build();
        RestClient.getNewApiInterface().login(params.getMap()).enqueue(new SessionResolver(this, "Login"));
    }

    /** Stores the signed-in user and opens the home screen over a cleared task. */
    static class SessionResolver extends ResponseResolver<UserData> {
        private final AppCompatActivity activity;

        SessionResolver(AppCompatActivity activity, String apiName) {
            super(activity, true, true, apiName, "");
            this.activity = activity;
        }

        @Override
        public void success(UserData userData) {
            UserSession.getInstance(activity).createSession(userData);
            Intent intent = new Intent(activity, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK drops the sign-in screens from the back stack, so Back from
            // home does not return here; finish also closes the calling screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        public void failure(APIError error) {
        }
    }
}
