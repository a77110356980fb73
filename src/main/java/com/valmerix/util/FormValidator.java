package com.valmerix.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.valmerix.gatemech.R;

/** Checks form fields and marks an empty one with an error. */
public class FormValidator {

    private final Activity activity;

    public FormValidator(Activity activity) {
        this.activity = activity;
    }

    public boolean validateField(EditText field) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(activity.getString(R.string.error_field_required));
            return false;
        }
        return true;
    }
}
