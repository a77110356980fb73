package com.valmerix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/** Checks form fields and shows the error on the field. */
public class FormValidator {
    private final Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    /** False, with the message on the field, when it is empty. */
    public boolean validateRequired(EditText editText, String message) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(message);
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }
}
