package com.valmerix.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/**
 * Finding friends through Google: the app links the Google account and lists the friends it finds.
 * There is no Google service here, so the screen says so.
 */
public class FriendsActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // The id gives this code-built view a fixed resource id, as the layout-based screens have.
        text.setId(R.id.tvPlaceholder);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        // The provider name fills the string's format argument. The screen has no other content or
        // action.
        text.setText(getString(R.string.no_linking_service, "Google"));
        setContentView(text);
    }
}
