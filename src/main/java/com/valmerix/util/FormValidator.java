package com.valmerix.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.valmerix.gatemech.R;

/** Checks form fields and shows the error on the field. */
public class FormValidator {
    private final Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    /** False, with the message on the field, when it is empty. */
    public boolean validateRequired(EditText editText, String message) {
        // Text of only spaces counts as empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(message);
            // Focus moves to the failing field so the user sees its error.
            editText.requestFocus();
            return false;
        }
        // Clears an error left from an earlier failed check.
        editText.setError(null);
        return true;
    }

    /** False, with the message on the field, when its trimmed text is shorter than minLength. */
    public boolean validateMinLength(EditText editText, String message, int minLength) {
        // The length is counted after trimming, so "  ab  " is 2 long.
        if (editText.getText().toString().trim().length() < minLength) {
            editText.setError(message);
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    /**
     * Only checks that the name is present.
     */
    public boolean validateName(EditText editText) {
        return validateRequired(editText, context.getString(R.string.error_field_required));
    }

    /** A phone number: 10 to 13 digits, an optional leading +. */
    public boolean validatePhone(EditText editText) {
        // An empty field gets the "required" message rather than the phone one.
        if (!validateRequired(editText, context.getString(R.string.error_field_required)))
            return false;
        // The whole text must match: "+" then 10 to 13 digits passes, while spaces, dashes or 9
        // digits fail.
        if (!editText.getText().toString().trim().matches("\\+?[0-9]{10,13}")) {
            editText.setError(context.getString(R.string.error_invalid_phone_number));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public boolean validateEmail(EditText editText) {
        if (!validateRequired(editText, context.getString(R.string.error_field_required)))
            return false;
        // The text is trimmed before matching, so surrounding spaces are allowed.
        if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            editText.setError(context.getString(R.string.error_invalid_email));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /** False, with "required" on the field, when it is empty. */
    public boolean validateField(EditText editText) {
        return validateRequired(editText, context.getString(R.string.error_field_required));
    }
}
