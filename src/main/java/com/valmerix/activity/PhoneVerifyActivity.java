/*
 * Collects and verifies a phone number, on a screen that also shows a bundle title, an icon and
 * success or failure text read from the launching intent. Continue validates the number with the
 * country code picker and requests an OTP; on status 200 the OTP screen is started for a result.
 * When that screen returns RESULT_OK, updatePhone runs, and PhoneUpdateResolver stores the number
 * and finishes this screen. Done returns the entered number as RESULT_OK data without any server
 * call, and Skip just finishes. The keyboard's done key acts as Continue.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.PhoneVerifyLayoutBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

public class PhoneVerifyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both stay null when the intent has no extras; otherwise they default to empty strings.
     */
    private String bundleIcon;
    private String bundleTitle;
    /**
     * Package-visible so PhoneUpdateResolver can log the verified event.
     */
    FirebaseAnalytics analytics;
    private CountryCodePicker countryCodePicker;
    private PhoneVerifyLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhoneVerifyLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if(getIntent().getExtras() != null) {
            String header = getIntent().getExtras().getString("header", "");
            // Chooses the subtitle, status text and bulb image: success resources when true,
            // failed ones when false or absent.
            boolean isSuccess = getIntent().getBooleanExtra("isSuccess", false);
            bundleTitle = getIntent().getExtras().getString("BundleTitle", "");
            bundleIcon = getIntent().getExtras().getString("BundleIcon", "");

            if (isSuccess) {
                binding.tvSubtitle.setText(R.string.all_notes_videos_amp_tests);
                binding.tvStatus.setText(R.string.transaction_success);
                binding.ivBulb.setImageResource(R.drawable.ic_bulb_success);
            } else {
                binding.tvSubtitle.setText(R.string.unlock_all_tests_videos_and_notes);
                binding.tvStatus.setText(R.string.transaction_failed);
                binding.ivBulb.setImageResource(R.drawable.ic_bulb_failed_grey);
            }
            // The header extra is treated as HTML and shown as styled text.
            binding.tvHeader.setText(AppUtils.fromHtml(header));
        }

        // When there were no extras the title is null, and the view shows empty text.
        binding.tvBundleTitle.setText(bundleTitle);
        // Glide starts only while the activity is alive and an icon URL is present; a null or
        // empty icon leaves the view unchanged.
        if(!isFinishing() && !isDestroyed() && bundleIcon != null && !bundleIcon.isEmpty()) {
            if (bundleIcon.contains(".svg")) {
                Glide.with(this)
                        .load(bundleIcon)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_icon)
                        .into(binding.ivBundleIcon);
            } else {
                Glide.with(this)
                        .load(bundleIcon)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_icon)
                        .into(binding.ivBundleIcon);
            }
        }

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("Phone_Number_screen_view", null);

        // The picker is looked up by id rather than through the binding.
        countryCodePicker = findViewById(R.id.ccp);
        // Registering the phone field lets the picker check the typed number against the selected
        // country and report validity changes to the listener below.
        countryCodePicker.registerCarrierNumberEditText(binding.etPhone);
        // The listener colours Continue blue while the number is valid and grey otherwise.
        countryCodePicker.setPhoneNumberValidityChangeListener(this::updateButtonBackground);
        AppUtils.showKeyboard(this, binding.etPhone);

        binding.etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed; returning false leaves every other action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.tvContinue.performClick();
                    return true;
                }
                return false;
            }
        });

        binding.tvContinue.setOnClickListener(this);
        binding.cvDone.setOnClickListener(this);
        binding.tvSkip.setOnClickListener(this);
    }

    /**
     * Sends the number as "code-number" with the session token. A new UserSession is created and
     * also passed to the resolver, which updates the stored user data. The method is
     * package-visible so RetryPhoneUpdateRunnable can call it again with the same values; the
     * argument order is phone first, then ISD code.
     */
    final void updatePhone(String phone, String isdCode) {
        UserSession userSession = new UserSession(this);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Phone", isdCode + "-" + phone)
                .build();

        // Progress display and error display are both turned on for this call.
        RestClient.getNewApiInterface().updateUserPhone(commonParams.getMap()).enqueue(new PhoneUpdateResolver(this, this, true, true, "UpdateUserPhone", commonParams.toString(), userSession, isdCode, phone));
    }

    private void updateButtonBackground(boolean isValid) {
        if (isValid) {
            binding.tvContinue.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
        } else {
            binding.tvContinue.setBackgroundResource(R.drawable.button_rounded_corner_grey);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8751: the OTP screen confirmed the entered number
        if(requestCode == 8751 && resultCode == RESULT_OK) {
            // The code and number are read from the views again, so they are whatever is on screen
            // when the OTP screen returns.
            String countryCode = countryCodePicker.getSelectedCountryCode();
            String phone = binding.etPhone.getText().toString().trim();
            updatePhone(phone, countryCode);
        }
    }

    @Override
    public void onClick(View view) {
        // Read once for every button; the OTP callback below captures these values.
        String countryCode = countryCodePicker.getSelectedCountryCode();
        String phone = binding.etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cvDone: {
                // Done skips both the OTP step and the server update and returns the entered
                // number without validating it.
                Intent returnIntent = new Intent();
                returnIntent.setData(Uri.parse(countryCode + "-" + phone));
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                break;
            }
            case R.id.tvContinue:
                // A visible picker with an invalid number shows an error dialog whose OK does
                // nothing. If the picker is hidden and the number is invalid, neither branch runs
                // and the click has no effect.
                if(countryCodePicker.getVisibility() == View.VISIBLE && !countryCodePicker.isValidFullNumber()) {
                    CommonDialog dialog = CommonDialog.getInstance(this);
                    dialog.showDialog(null, getString(R.string.error_invalid_phone_number), getString(R.string.okay), false, new CommonDialog.DialogActionListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    });
                } else if(countryCodePicker.isValidFullNumber()){
                    // The OTP request sends an empty token and passes the number and country code
                    // as separate fields.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("token", "")
                            .add("phoneNumber", phone)
                            .add("countryCode", countryCode)
                            .build();
                    RestClient.getNewApiInterface().generateOTP(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "GenerateOTP", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    // Only status 200 opens the OTP screen; other replies start
                                    // nothing here.
                                    if(statusMessage.getStatus() == 200) {
                                        Intent intent = new Intent(PhoneVerifyActivity.this, OTPInputActivity.class);
                                        // The reply's message goes to the OTP screen as the
                                        // security code, along with the number and country code.
                                        intent.putExtra("securityCode", statusMessage.getMessage());
                                        intent.putExtra("phoneNumber", phone);
                                        intent.putExtra("countryCode", countryCode);
                                        // onActivityResult matches this request code.
                                        PhoneVerifyActivity.this.startActivityForResult(intent, 8751);
                                    }
                                }

                                @Override
                                public void failure(APIError error) {}
                            });
                }
                break;
            // Skip finishes without setting a result, so the caller receives the default canceled
            // result.
            case R.id.tvSkip:
                finish();
                break;
        }
    }

}
