/*
 * Checks a typed code against the securityCode extra. The screen shows the phone number with its
 * country code. A tap on verify either ends the screen with RESULT_OK or shows the wrong code
 * error and keeps the screen open.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.gatemech.R;

/**
 * The code sent to a phone number: extras "securityCode" (the code that generateOTP answered),
 * "phoneNumber" and "countryCode". A matching code ends with RESULT_OK.
 */
public class OTPInputActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_input);
        String securityCode = getIntent().getStringExtra("securityCode");
        TextView tvPhone = findViewById(R.id.tvPhone);
        EditText etOtp = findViewById(R.id.etOtp);
        TextView tvError = findViewById(R.id.tvError);
        // The error stays hidden until the first mismatch.
        tvError.setVisibility(View.GONE);
        tvPhone.setText(getString(R.string.otp_sent_to, getIntent().getStringExtra("countryCode"), getIntent().getStringExtra("phoneNumber")));

        findViewById(R.id.tvVerify).setOnClickListener(v -> {
            String typed = etOtp.getText().toString().trim();
            // A missing securityCode extra never matches, so no typed text can succeed; the typed
            // text is trimmed, the expected code is not.
            if (securityCode != null && securityCode.equals(typed)) {
                setResult(Activity.RESULT_OK);
                // Only a match sets a result; leaving any other way keeps the default
                // RESULT_CANCELED.
                finish();
            } else {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(R.string.error_wrong_otp);
            }
        });
    }
}
