/*
 * Lets a signed-in user change their password. The three inputs are trimmed and checked locally,
 * and the session token, old password and new password are sent to the server only when every rule
 * passes. Each failed rule shows one dialog and stops the check, so the user fixes one problem at
 * a time. A successful reply is shown as a toast and the screen closes; the email link instead
 * opens the forgot-password screen with the stored email and closes this one.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText newPasswordInput, confirmPasswordInput, oldPasswordInput;

    /**
     * Checks run in a fixed order and stop at the first failure: old present, new present, new at
     * least 6 characters, confirm present, confirm at least 6, then new equal to confirm. Returns
     * true only when all six pass.
     */
    private boolean validateInputs(String oldPassword, String password, String confirm) {
        if (oldPassword.isEmpty()) {
            // The empty listener adds no action to the OK button; the form and its typed values
            // are left unchanged.
            CommonDialog.getInstance(this).showDialog(null,
                getString(R.string.please_enter_old_password),
                getString(R.string.okay), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onButtonClick() {

                    }
                });
            return false;
        }

        if (password.isEmpty()) {
            CommonDialog.getInstance(this).showDialog(null,
                getString(R.string.please_enter_new_password),
                getString(R.string.okay), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onButtonClick() {

                    }
                });
            return false;
        }

        // Lengths are of the trimmed text, so "  abc12 " counts as 5 and fails here with the
        // must-be-greater-than-5 message.
        if (password.length() < 6) {
            CommonDialog.getInstance(this).showDialog(null,
                getString(R.string.must_be_greater_than_5_character),
                getString(R.string.okay), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onButtonClick() {

                    }
                });
            return false;
        }

        if (confirm.isEmpty()) {
            CommonDialog.getInstance(this).showDialog(null,
                getString(R.string.please_re_enter_new_password),
                getString(R.string.okay), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onButtonClick() {

                    }
                });
            return false;
        }
        // Reached only when the new password has at least 6 characters. Example: new "secret1"
        // with confirm "abc" shows the length message here instead of the mismatch one.
        if (confirm.length() < 6) {
            CommonDialog.getInstance(this).showDialog(null,
                getString(R.string.must_be_greater_than_5_character),
                getString(R.string.okay), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onButtonClick() {

                    }
                });
            return false;
        }
        // Exact, case-sensitive comparison: "Secret1" and "secret1" fail here.
        if (!password.equals(confirm)) {
            CommonDialog.getInstance(this).showDialog(null,
                getString(R.string.password_mismatch),
                getString(R.string.okay), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onButtonClick() {

                    }
                });
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            // Falls back to an empty email when the session holds no user data; finish() removes
            // this screen, so backing out of the forgot-password screen does not return here.
            case R.id.tvChangePasswordEmail: {
                UserSession userSession = new UserSession(this);
                String email = "";
                if (userSession.getUserData() != null) {
                    email = userSession.getUserData().getEmail();
                }
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                intent.putExtra("user_email", email);
                startActivity(intent);
                finish();
            }
            break;

            case R.id.btnChangePassword:
                // Trimming means leading or trailing spaces are never part of the password that is
                // checked or sent.
                String oldPassword = oldPasswordInput.getText().toString().trim();
                String password = newPasswordInput.getText().toString().trim();
                String confirm = confirmPasswordInput.getText().toString().trim();
                if (validateInputs(oldPassword, password, confirm)) {

                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", UserSession.getInstance(this).getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("oldPassword", oldPassword)
                            .add("newPassword", password)
                            .build();
                    RestClient.getNewApiInterface().changePassword(commonParams.getMap()).enqueue(new ResponseResolver<String>(this, true, true,
                        "ChangePassword", commonParams.toString()) {
                        @Override
                        public void success(String response) {
                            // The server's reply text is shown as is before the screen closes.
                            Toast.makeText(ChangePasswordActivity.this, response, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        // Nothing is done here, so on failure the screen stays open with its
                        // inputs as typed.
                        @Override
                        public void failure(APIError error) {
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_change_password);

        TextView title = findViewById(R.id.tvTitle);
        title.setVisibility(View.GONE);
        // The title text is set even though the title view is hidden just above.
        title.setText(R.string.change_password);

        // Makes the toolbar background transparent rather than hiding the toolbar, so the back
        // button shown below stays on screen.
        findViewById(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        TextView forgotPasswordText = findViewById(R.id.tvChangePasswordEmail);
        ImageView backButton = findViewById(R.id.ivBackButton);
        Button changePasswordButton = findViewById(R.id.btnChangePassword);
        oldPasswordInput = findViewById(R.id.etOldPassword);
        newPasswordInput = findViewById(R.id.etPassword);
        confirmPasswordInput = findViewById(R.id.etConfirmPassword);

        // setFilters replaces any filters the fields already had, including a length limit from
        // the layout, so passwordFilter is the only input filter on each field.
        oldPasswordInput.setFilters(new InputFilter[]{ViewUtils.passwordFilter});
        newPasswordInput.setFilters(new InputFilter[]{ViewUtils.passwordFilter});
        confirmPasswordInput.setFilters(new InputFilter[]{ViewUtils.passwordFilter});
        oldPasswordInput.setTypeface(Typeface.DEFAULT);
        newPasswordInput.setTypeface(Typeface.DEFAULT);
        confirmPasswordInput.setTypeface(Typeface.DEFAULT);

        backButton.setVisibility(View.VISIBLE);
        // The back button, the change button and the email link all route to onClick, which tells
        // them apart by view id.
        backButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
    }
}
