package com.valmerix.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/**
 * Finding friends through Facebook: the app links the Facebook account and lists the friends it finds.
 * There is no Facebook service here, so the screen says so.
 */
public class FriendsActivity1 extends BaseActivity {

    /**
     * Shows only a centred notice with no actions; nothing here links an account.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(R.id.tvPlaceholder);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        // The service name is passed into the string, so one string can serve other services.
        text.setText(getString(R.string.no_linking_service, "Facebook"));
        setContentView(text);
    }
}
