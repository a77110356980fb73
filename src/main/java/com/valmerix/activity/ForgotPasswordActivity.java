/*
 * Prefills the email field from the extra. On each tap of the send button it validates the
 * address, posts it with the apiKey, and shows the server's reply in the status text.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FormValidator;

/**
 * Asks the server to mail a password-reset link. Extra: user_email, the address to prefill.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        EditText emailInput = findViewById(R.id.etEmail);
        TextView statusText = findViewById(R.id.tvStatus);
        emailInput.setText(getIntent().getStringExtra("user_email"));
        findViewById(R.id.btnSendLink).setOnClickListener(v -> {
            // When FormValidator rejects the field, no request is made; the validator is given the
            // field itself rather than its text.
            if (!new FormValidator(this).validateEmail(emailInput))
                return;
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", emailInput.getText().toString().trim())
                    .build();
            // Each valid tap sends a new request; nothing here blocks a second tap while one is
            // pending.
            RestClient.getNewApiInterface().forgotPassword(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ForgotPassword", commonParams.toString()) {
                @Override
                public void success(StatusMessage data) {
                    // Only success changes the status text; a failure leaves its earlier message.
                    statusText.setText(data.getMessage());
                }

                @Override
                public void failure(APIError error) {
                }
            });
        });
    }
}
