/*
 * Creates an account: signUp checks that name, email and password are all filled, then sends them.
 * LoginActivity.SessionResolver stores the returned user and opens the home screen, just as after
 * a login.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

/**
 * Sign up with a name, email and password; the new account is signed in at once.
 */
public class NewSignUpActivity extends AppCompatActivity {

    private EditText etName;
    private EditText etEmail;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnSignUp).setOnClickListener(v -> signUp());
    }

    private void signUp() {
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        // Name and email are trimmed; the password is sent as typed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            // Whichever field is empty, the error is set on the email field only and nothing is
            // sent.
            etEmail.setError(getString(R.string.error_sign_up_fields));
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("name", name)
                .add("email", email)
                .add("password", password)
                .build();
        // Sign-up reuses the login resolver, so a success behaves exactly as a sign-in does, with
        // the new account signed in.
        RestClient.getNewApiInterface().signUp(params.getMap()).enqueue(new LoginActivity.SessionResolver(this, "SignUp"));
    }
}
