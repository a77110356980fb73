/*
 * Lists friends the user can challenge on one quiz, fetched from the server with the session token
 * and the quiz id from the launching intent. The result fills one list that the adapter shares, so
 * loadFriends refreshes rows by changing that list in place. An empty result instead shows a
 * flipper pane that prompts the user to link an account or invite people, and taps on its views
 * are handled in onClick. onCreate binds every view and creates the list before the first
 * loadFriends call, which depends on them, and the swipe-to-refresh gesture reruns the same load.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.TopScorerAdapter;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class ChallengeActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private TopScorerAdapter adapter;
    /**
     * Same instance passed to the adapter in onCreate; loadFriends clears and refills it rather
     * than replacing it, so the adapter keeps showing it after notifyDataSetChanged.
     */
    private ArrayList<TopScorer> topScorers;
    private ViewFlipper flipper;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText, cancelText, cancelFacebookText, cancelGoogleText, inviteText, inviteFacebookText, inviteGoogleText;
    private UserSession userSession;
    /**
     * Read from the "quizId" extra, "" when that key is absent; sent as QuizId and also handed to
     * the adapter.
     */
    private String quizId;

    private SwipeRefreshLayout refreshLayout;
    private ProgressWheel progressWheel;

    /**
     * The full-screen placeholder, quote and spinner appear only while the list is empty, so a
     * swipe refresh over existing rows keeps them visible and shows only the swipe indicator.
     */
    private void loadFriends() {
        if (topScorers.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", quizId)
                .build();
        RestClient.getNewApiInterface().getFriendListForChallenge(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<TopScorer>>(this,
            "GetListOfFriendsForChallenge", commonParams.toString()) {
            @Override
            public void success(ArrayList<TopScorer> response) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.GONE);
                // Stopped in both callbacks so the swipe indicator ends however the load was
                // started.
                refreshLayout.setRefreshing(false);
                // On a null or empty response the earlier rows are not cleared; they stay in the
                // list and the flipper pane is made visible.
                if (response == null || response.size() == 0) {
                    placeholderText.setText(R.string.nothing_here_yet);
                    flipper.setVisibility(View.VISIBLE);
                    // Suggest connecting the accounts that are not yet linked
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ChallengeActivity.this);
                    // Missing keys read as false. Example: Facebook unlinked picks child 0
                    // whatever the Google flag says; Facebook linked and Google unlinked picks 1;
                    // both linked picks 2.
                    boolean facebookConnected = sharedPreferences.getBoolean("facebook_connected", false),
                        googleConnected = sharedPreferences.getBoolean("google_connected", false);
                    if (!facebookConnected) {
                        flipper.setDisplayedChild(0);
                    } else if (!googleConnected) {
                        flipper.setDisplayedChild(1);
                    } else {
                        flipper.setDisplayedChild(2);
                    }
                } else {
                    topScorers.clear();
                    topScorers.addAll(response);
                    adapter.notifyDataSetChanged();
                    flipper.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // Only the text changes here; the placeholder layout keeps its visibility, so the
                // message shows when the load began with an empty list and made the layout
                // visible.
                placeholderText.setText(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The three cancel views share one branch that closes the screen; each invite view opens a
        // different screen or share sheet.
        switch (viewId) {
            case R.id.tvCancel:
            case R.id.tvCancelGoogle:
            case R.id.tvCancelFacebook:
                finish();
                break;

            case R.id.tvInviteFacebook:
                startActivity(new Intent(this, FriendsActivity1.class));
                break;

            case R.id.tvInviteGoogle:
                startActivity(new Intent(this, FriendsActivity2.class));
                break;

            // Sends the invite_link text through a plain-text share chooser, so the user can pick
            // any app that accepts it.
            case R.id.tvInvite: {
                String shareBody = getString(R.string.invite_link);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);

        // Created before the adapter below, which receives this instance, and before loadFriends,
        // which reads its size.
        topScorers = new ArrayList<>();
        flipper = findViewById(R.id.viewFlipper);

        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText(R.string.challenge_your_friends);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; only a
        // missing quizId key falls back to "".
        quizId = getIntent().getExtras().getString("quizId", "");

        userSession = new UserSession(this);

        listView = findViewById(R.id.lvPeople);
        adapter = new TopScorerAdapter(this, topScorers, quizId);
        listView.setAdapter(adapter);

        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        cancelText = findViewById(R.id.tvCancel);
        cancelFacebookText = findViewById(R.id.tvCancelFacebook);
        cancelGoogleText = findViewById(R.id.tvCancelGoogle);
        inviteText = findViewById(R.id.tvInvite);
        inviteFacebookText = findViewById(R.id.tvInviteFacebook);
        inviteGoogleText = findViewById(R.id.tvInviteGoogle);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFriends();
            }
        });

        // Runs only after every view it touches is bound; the request is enqueued, so its result
        // is handled after this call returns.
        loadFriends();

        cancelText.setOnClickListener(this);
        cancelGoogleText.setOnClickListener(this);
        cancelFacebookText.setOnClickListener(this);
        inviteText.setOnClickListener(this);
        inviteGoogleText.setOnClickListener(this);
        inviteFacebookText.setOnClickListener(this);
    }
}
