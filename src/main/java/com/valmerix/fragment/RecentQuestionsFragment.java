/*
 * Shows a feed of recent questions loaded from the network, with a progress wheel and placeholder
 * while loading. A Try Again text and pull-to-refresh both reload the feed. Each successful load
 * retags untyped items and may insert one banner item, then replaces the feed and refreshes the
 * adapter. A local "content_purchased" broadcast strips banner and ad items; its receiver is
 * registered in onCreateView and unregistered in onDestroyView, so it listens only while the view
 * exists.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.DiscussFeedAdapter;
import com.valmerix.datamodels.Feed;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentQuestionsFragment extends Fragment {

    /**
     * Shared with the adapter and refilled in place, and adapter.setItemCount follows each change
     * here.
     */
    private ArrayList<Feed> feeds;
    private DiscussFeedAdapter adapter;
    private UserSession userSession;
    private RelativeLayout placeholderLayout;
    private LinearLayout noInternetLayout;
    private ProgressWheel progressWheel;
    private TextView placeholderText;
    private boolean adDisabled;
    private SharedPreferences preferences;
    /**
     * Lives on the fragment instance, so after the first insertion later refreshes add no banner,
     * even after the broadcast has removed it.
     */
    private boolean bannerShown = false;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Each call first shows the placeholder with a quote and the spinner, and both callbacks stop
     * the spinner and any swipe refresh in progress.
     */
    private void loadRecentQuestions() {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "API_KEY_PLACEHOLDER").build();
        RestClient.getNewApiInterface().getRecentAnsweredQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(),"Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(final ArrayList<Feed> list) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if(list.size() != 0){
                    for (Feed feed : list){
                        // Items of type 0 are retagged 18 when the answer text is empty and 20
                        // otherwise, and all other types are kept as received.
                        if(feed.getType() == 0){
                            if(TextUtils.isEmpty(feed.getPAnswer())){
                                feed.setType(18);
                            } else {
                                feed.setType(20);
                            }
                        }
                    }
                    // A banner item of type 1006 is added only when ads are enabled, none was
                    // shown yet and banner_data is stored. With 8 items it goes in at index 4,
                    // fifth in the list. With 5 or fewer it is appended, so 5 items become 6.
                    if (!adDisabled) {
                        String dataJSON = preferences.getString("banner_data", "");
                        if (!bannerShown && !TextUtils.isEmpty(dataJSON)) {
                            Feed feed = new Feed();
                            feed.setType(1006);
                            if (list.size() > 5)
                                list.add(4, feed);
                            else
                                list.add(feed);

                            bannerShown = true;
                        }
                    }
                    feeds.clear();
                    feeds.addAll(list);
                    // The count includes the banner item when one was added.
                    adapter.setItemCount(list.size());
                    adapter.notifyDataSetChanged();

                    placeholderLayout.setVisibility(View.GONE);
                } else {
                    // The placeholder stays visible with this text, and the previous feed is left
                    // as it was.
                    placeholderText.setText(R.string.nothing_here_yet);
                }
            }

            @Override
            public void failure(final APIError error) {
                // Only an empty feed shows the error in the placeholder; otherwise the placeholder
                // is hidden so already loaded items stay in view.
                if (feeds == null || feeds.size() == 0) {
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                }
                else
                    placeholderLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_recent_question, viewGroup, false);

        userSession = new UserSession(getActivity());
        // Read once per view, and with no user data ads count as enabled.
        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();
        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        placeholderLayout = inflate.findViewById(R.id.rlPlaceholder);
        placeholderText = inflate.findViewById(R.id.tvPlaceholder);
        progressWheel = inflate.findViewById(R.id.progress_wheel);
        noInternetLayout = inflate.findViewById(R.id.llNoInternet);
        TextView tvTryAgain = inflate.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                loadRecentQuestions();
            }
        });

        swipeRefresh = inflate.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecentQuestions();
            }
        });

        RecyclerView rvRecentQuestions = inflate.findViewById(R.id.rvRecentQuestions);
        feeds = new ArrayList<>();
        adapter = new DiscussFeedAdapter(getActivity(), feeds, "recentUnanswered");
        rvRecentQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecentQuestions.setAdapter(adapter);

        // The first load starts as soon as the views and adapter exist.
        loadRecentQuestions();

        if (getActivity() != null) {
            // Registered once per view creation and paired with the unregister in onDestroyView.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        }

        return inflate;
    }

    // Drops the banner and ad items from the feed once content has been purchased
    private BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds != null && feeds.size() != 0) {
                Iterator<Feed> iterator = feeds.iterator();
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside a for-each loop would raise.
                while (iterator.hasNext()) {
                    Feed feed = iterator.next();
                    if (feed.getType() == 1006 || feed.getType() == 59)
                        iterator.remove();
                }
                adapter.setItemCount(feeds.size());
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes, so the receiver no longer touches the adapter
        // afterwards.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        }
        super.onDestroyView();
    }
}
