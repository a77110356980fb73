package com.valmerix.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.gatemech.R;

/**
 * Messages with one user (extras chat_user_id, chat_user_name, chat_user_image,
 * chat_block_setting "1" when that user takes no messages). The app's API has no chat messages,
 * so the screen names the user and says whether they take messages.
 */
public class ContactChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started without extras, the screen still opens, with an empty title and the no-messages
        // text.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(extras.getString("chat_user_name", ""));
        TextView text = new TextView(this);
        text.setId(R.id.tvPlaceholder);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        // Only the exact string "1" counts as blocked. A missing extra or any other value shows
        // the no-messages text.
        text.setText("1".equals(extras.getString("chat_block_setting")) ? R.string.chat_blocked : R.string.no_messages_yet);
        setContentView(text);
    }
}
