/*
 * Shows a pull-to-refresh list that is filled by two chained requests: the difficult-questions
 * reply replaces the list, and only after that request succeeds is the recent-questions request
 * sent, with its reply appended. In both replies, items of type 0 are retyped to 18 or 20
 * depending on whether getPAnswer() is empty. The first reply may also get one banner item of type
 * 1006, at most once per load, when ads are not disabled and "banner_data" is stored in
 * preferences. The feeds list is the same instance the adapter holds, so every change is followed
 * by setItemCount and notifyDataSetChanged. A local "content_purchased" broadcast, registered in
 * onCreateView and unregistered in onDestroyView, strips items of type 1006 and 59 from the shown
 * list.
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
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.Iterator;

public class DifficultQuestionsFragment extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private DiscussFeedAdapter adapter;
    /**
     * The same list object is handed to DiscussFeedAdapter in onCreateView, so it is mutated in
     * place and never reassigned after creation.
     */
    private ArrayList<Feed> feeds;
    private boolean adDisabled;
    private UserSession userSession;
    private SharedPreferences preferences;
    /**
     * Limits banner insertion to one per load chain; loadDifficultQuestions resets it at the start
     * of each chain.
     */
    private boolean bannerInserted = false;

    public DifficultQuestionsFragment() {
    }

    /**
     * <p>
     * This function is used to load the questions listed under "Difficult Questions"
     * </p>
     */
    private void loadDifficultQuestions() {
        // The list is replaced on a successful reply, so a refresh or retry must be allowed to
        // insert the banner again.
        bannerInserted = false;
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // Both the retry button and swipe-to-refresh enter here, so every reload restarts the
        // whole difficult-then-recent chain.
        RestClient.getNewApiInterface()
                .getDifficultQuestions(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // If items from an earlier load are still listed, they stay visible and
                        // only the placeholder is hidden. The recent-questions request is not sent
                        // after this failure.
                        if (feeds != null && feeds.size() != 0) {
                            placeholderLayout.setVisibility(View.GONE);
                        } else {
                            if (error.isNoInternet())
                                noInternetLayout.setVisibility(View.VISIBLE);
                            else {
                                placeholderText.setText(error.getMessage());
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<Feed> arrayList) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // A non-empty reply replaces the whole list; an empty reply clears it
                        // instead.
                        if (arrayList.size() != 0) {
                            for (Feed feed : arrayList) {
                                // TextUtils.isEmpty is true for both null and "". So a type-0 item
                                // with no answer text becomes 18, and one with any text becomes
                                // 20. Other types keep their value.
                                if (feed.getType() == 0) {
                                    if (TextUtils.isEmpty(feed.getPAnswer())) {
                                        feed.setType(18);
                                    } else {
                                        feed.setType(20);
                                    }
                                }
                            }
                            if (!adDisabled) {
                                // preferences is only read here, behind the adDisabled check; it
                                // is null when onCreateView had no activity.
                                String data = preferences.getString("banner_data", "");
                                if (!bannerInserted && !TextUtils.isEmpty(data)) {
                                    Feed feed = new Feed();
                                    feed.setType(1006);
                                    // With 8 questions, the banner goes to index 4 and becomes the
                                    // fifth row. With 5 or fewer, for example 3, it is appended
                                    // and becomes the fourth row.
                                    if (arrayList.size() > 5)
                                        arrayList.add(4, feed);
                                    else
                                        arrayList.add(feed);
                                    bannerInserted = true;
                                }
                            }
                            feeds.clear();
                            feeds.addAll(arrayList);
                            // The count is taken after any banner insertion, so the banner row is
                            // included.
                            adapter.setItemCount(arrayList.size());
                            Logger.log("feedSize1", String.valueOf(feeds.size()));
                            adapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.GONE);
                        } else {
                            // Nothing difficult left: the old list goes, so the recent questions
                            // appended next are not listed twice.
                            feeds.clear();
                            adapter.setItemCount(feeds.size());
                            adapter.notifyDataSetChanged();
                            placeholderText.setText(R.string.nothing_here_yet);
                        }
                        // Reached on both success branches, so a successful difficult load is
                        // always followed by the recent load.
                        loadRecentQuestions();
                    }
                });
    }

    /**
     * <p>
     * Loads the recent questions and appends them to the list
     * </p>
     */
    private void loadRecentQuestions() {
        // The placeholder and spinner are shown again even though difficult items may already be
        // listed; the success or failure handler below hides them.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getRecentQuestions(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // Same handling as the difficult-questions failure: rows already listed
                        // stay visible, and the error or no-internet view appears only on an empty
                        // list.
                        if (feeds != null && feeds.size() != 0) {
                            placeholderLayout.setVisibility(View.GONE);
                        } else {
                            if (error.isNoInternet())
                                noInternetLayout.setVisibility(View.VISIBLE);
                            else {
                                placeholderText.setText(error.getMessage());
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<Feed> arrayList) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        if (arrayList.size() != 0) {
                            for (Feed feed : arrayList) {
                                if (feed.getType() == 0) {
                                    if (TextUtils.isEmpty(feed.getPAnswer())) {
                                        feed.setType(18);
                                    } else {
                                        feed.setType(20);
                                    }
                                }
                            }
                            // Appended after the difficult items and any banner. No banner is
                            // inserted in this reply.
                            feeds.addAll(arrayList);
                            adapter.setItemCount(feeds.size());
                            Logger.log("feedSize2", String.valueOf(feeds.size()));
                            adapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.GONE);
                        } else if (feeds.size() != 0)
                            placeholderLayout.setVisibility(View.GONE);
                        else
                            placeholderText.setText(R.string.nothing_here_yet);
                    }
                });
    }

    /**
     * Removes banner items (type 1006) and type 59 items from the shown list. bannerInserted is
     * not reset, so no banner returns until the next full load.
     */
    private BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds == null || feeds.size() == 0) return;
            // Removing through the Iterator avoids the ConcurrentModificationException that
            // list.remove inside a for-each loop would throw.
            for (Iterator<Feed> iterator = feeds.iterator(); iterator.hasNext(); ) {
                Feed feed = iterator.next();
                if (feed.getType() == 1006 || feed.getType() == 59)
                    iterator.remove();
            }
            adapter.setItemCount(feeds.size());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_difficult_question, container, false);
        userSession = new UserSession(getActivity());
        // Read once per view creation. A change to the ad setting only takes effect when the view
        // is rebuilt.
        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();
        if (getActivity() != null)
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        placeholderLayout = root.findViewById(R.id.rlPlaceholder);
        placeholderText = root.findViewById(R.id.tvPlaceholder);
        progressWheel = root.findViewById(R.id.progress_wheel);
        noInternetLayout = root.findViewById(R.id.llNoInternet);
        TextView tvTryAgain = root.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(v -> loadDifficultQuestions());
        swipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> loadDifficultQuestions());
        RecyclerView rvDifficultQuestions = root.findViewById(R.id.rvDifficultQuestions);
        // Created before the first load and before the receiver is registered, so the callbacks
        // and the receiver never see a null list.
        feeds = new ArrayList<>();
        adapter = new DiscussFeedAdapter(getActivity(), feeds, "difficultUnanswered");
        rvDifficultQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDifficultQuestions.setAdapter(adapter);
        loadDifficultQuestions();
        if (getActivity() != null) {
            // Registered only when an activity is present, which matches the guarded unregister in
            // onDestroyView.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so the receiver stops touching the list
        // once the view is gone.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        super.onDestroyView();
    }
}
