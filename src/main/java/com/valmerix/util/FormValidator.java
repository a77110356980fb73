package com.valmerix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/** Checks the fields of a form, showing the error on the field that fails. */
public class FormValidator {

    private final Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    /** False, with the message shown on the field, when the field is blank. */
    public boolean validateRequired(EditText field, String message) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(message);
            field.requestFocus();
            return false;
        }
        return true;
    }
}
