/*
 * Backs a list of TopScorer friends for one quiz. Each row shows the friend's name, score line and
 * picture, and a row tap opens the friend's profile. The Challenge button asks the server for a
 * web link and then opens a share chooser with a challenge message. The quiz id given at
 * construction goes into every link request, and the context must be an Activity because the
 * request callback is built with it cast to one.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * The friends who can be challenged on one test: a tap opens the friend's profile, Challenge
 * shares the test's link with them.
 */
public class TopScorerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<TopScorer> topScorers;
    /**
     * Sent as the Id parameter in every challenge request.
     */
    private final String quizId;

    public TopScorerAdapter(Context context, ArrayList<TopScorer> topScorers, String quizId) {
        this.context = context;
        this.topScorers = topScorers;
        this.quizId = quizId;
    }

    @Override
    public int getCount() {
        return topScorers.size();
    }

    @Override
    public TopScorer getItem(int position) {
        return topScorers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is offered. The listeners below are reset on every call, so
        // a reused row acts for its new friend.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_challenge_friend, parent, false);
        // Final so the lambdas below capture this row's friend. The score line reads "Scored"
        // followed by the score, or stays blank when the score is empty.
        final TopScorer friend = getItem(position);
        ((TextView) view.findViewById(R.id.tvName)).setText(friend.getName());
        ((TextView) view.findViewById(R.id.tvScore)).setText(TextUtils.isEmpty(friend.getScore()) ? "" : "Scored " + friend.getScore());
        ImageView image = view.findViewById(R.id.ivProfilePic);
        // Spaces in the image URL are replaced with plus signs before loading. An empty URL sets
        // the placeholder directly, and the placeholder also shows while Picasso loads.
        if (!TextUtils.isEmpty(friend.getImage()))
            Picasso.get().load(friend.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(image);
        else
            image.setImageResource(R.mipmap.user_icon_placeholder);
        view.setOnClickListener(v -> CourseNavigator.openProfile(context, friend.getId()));
        view.findViewById(R.id.tvChallenge).setOnClickListener(v -> challenge(friend));
        return view;
    }

    private void challenge(final TopScorer friend) {
        // A new UserSession is created on each tap to read the current token and user id.
        UserSession userSession = new UserSession(context);
        // Sends the quiz id with type 5 and linkType 32, the user's token and id, and the category
        // id and name from default shared preferences, each falling back to "0" when unset.
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Id", quizId)
                .add("type", 5)
                .add("userId", userSession.getUserId())
                .add("catId", PreferenceManager.getDefaultSharedPreferences(context).getString("catId", "0"))
                .add("catName", PreferenceManager.getDefaultSharedPreferences(context).getString("catName", "0"))
                .add("linkType", 32)
                .build();
        // The call is asynchronous, and success or failure arrives through the resolver, which is
        // built with the context cast to Activity.
        RestClient.getNewApiInterface().createWebUrl(params.getMap()).enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "CreateWebUrl", params.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
                // An empty URL in the reply shows a toast instead of sharing.
                if (TextUtils.isEmpty(statusMessage.getUrl())) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    return;
                }
                // Plain-text share whose message starts with the friend's name and ends with the
                // returned URL; the chooser lets the user pick the app.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, friend.getName() + ", I challenge you to beat my score in this test! " + statusMessage.getUrl());
                context.startActivity(Intent.createChooser(share, "Share using"));
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }
}
