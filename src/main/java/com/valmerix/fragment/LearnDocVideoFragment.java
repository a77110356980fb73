/*
 * Fills a screen with two lists of Content, recommended and trending, each taken first from JSON
 * strings in the fragment arguments and fetched from the server only when that list comes out
 * empty. onCreateView sets up binding, analytics and userSession before any request, because the
 * two request methods read the token from userSession and their callbacks write into binding.
 * Swipe-to-refresh reruns both requests. Each row click logs an analytics event and opens
 * ContentPageActivity with the item's conId and contentType, while a category ad card and two
 * tab-switching cards complete the screen.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.FragmentLearnDocVideoBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class LearnDocVideoFragment extends Fragment implements View.OnClickListener {
    /**
     * Lists parsed from the arguments in onCreateView; these same objects are handed to the
     * adapters, and the click listeners built there index into them by row position.
     */
    ArrayList<Content> recommendedContent,trendingContent;
    private FragmentLearnDocVideoBinding binding;
    private FirebaseAnalytics analytics;

    private UserSession userSession;

    /**
     * Asks the server for trending content and rebuilds the trending list from the reply; called
     * from onCreateView when the arguments held no trending items, and from every swipe refresh.
     */
    private void loadTrendingContent(){
        final CommonParams.Builder builder = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken());

        final CommonParams commonParams = builder.build();
        // The callback runs after the request completes and writes into binding, so binding must
        // already be set when this is enqueued.
        RestClient.getNewApiInterface().getTrendingContent(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "TrendingContent", commonParams.toString()) {
            @Override
            public void success(final ArrayList<Content> contents){
                // A null or empty reply hides the whole trending section rather than showing an
                // empty list.
                if (contents != null && contents.size() != 0) {
                    binding.trendingLayout.setVisibility(View.VISIBLE);
                    // Each successful reply gets a new layout manager and adapter, replacing
                    // whatever the list showed before.
                    binding.rvTrending.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ContentAdapter2 contentAdapter = new ContentAdapter2(getActivity(), contents, false, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            analytics.logEvent("LearnScr_headerDocVidScr_popular",null);
                            // Reads from the reply list captured by this callback, the same list
                            // the adapter displays, so the position maps to the row that was
                            // tapped.
                            Content content = contents.get(position);
                            Intent mIntent = new Intent(getActivity(), ContentPageActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("conId", content.getConId());
                            b.putString("contentType", content.getType());
                            // Unlike the argument-based trending click in onCreateView, this
                            // intent carries no click_src_name extra.
                            mIntent.putExtras(b);
                            LearnDocVideoFragment.this.startActivity(mIntent);
                        }
                    });
                    binding.rvTrending.setAdapter(contentAdapter);
                } else {
                    binding.trendingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(final APIError error) {
                // On failure the trending section is hidden, even if it was showing earlier
                // results.
                binding.trendingLayout.setVisibility(View.GONE);
            }
        });
    }

    public static LearnDocVideoFragment newInstance(Bundle data) {
        LearnDocVideoFragment f = new LearnDocVideoFragment();
        f.setArguments(data);
        return f;
    }

    /**
     * Fetches recommendations and shows their content list; both success and failure end the
     * swipe-refresh spinner.
     */
    private void apiCallForRecommendations() {
        final CommonParams.Builder builder = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY");

        final CommonParams commonParams = builder.build();
        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
            @Override
            public void success(final Recommendation recommendation) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // Null or empty content switches to the no-recommendations view and hides the
                // header, instead of only hiding the list.
                if(recommendation.getContent() != null && recommendation.getContent().size() != 0) {
                    binding.recommendedLayout.setVisibility(View.VISIBLE);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    binding.rvRecommended.setLayoutManager(mLayoutManager);
                    ContentAdapter2 contentAdapter = new ContentAdapter2(getActivity(), recommendation.getContent(), false, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            analytics.logEvent("LearnScr_headerDocVidScr_recommend_click",null);

                            // The position indexes recommendation.getContent(), the same list
                            // passed to this adapter.
                            Content content = recommendation.getContent().get(position);
                            Intent mIntent = new Intent(getActivity(), ContentPageActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("conId", content.getConId());
                            b.putString("contentType",content.getType());
                            mIntent.putExtras(b);
                            startActivity(mIntent);
                        }
                    });
                    binding.rvRecommended.setAdapter(contentAdapter);
                }else{
                    binding.recommendedLayout.setVisibility(View.GONE);
                    binding.noRecommendationsLayout.setVisibility(View.VISIBLE);
                    binding.recommendationsHeader.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(final APIError error) {
                // Only the spinner is stopped; the sections keep whatever visibility they had
                // before the request.
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both cases cast the host to RecommendedDocActivity, so these cards only work inside that
        // activity; cvViewedVideoDocs selects tab 1 and cvSavedVideoDocs tab 2.
        switch (v.getId()) {
            case R.id.cvViewedVideoDocs: {
                analytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed",null);
                // A detached fragment has no activity, so the tab switch is skipped rather than
                // cast on null.
                if (getActivity() != null) {
                    ((RecommendedDocActivity) getActivity()).setCurrentTab(1);
                }
            } break;
            case R.id.cvSavedVideoDocs: {
                analytics.logEvent("LearnScr_headerDocVidScr_recomm_saved",null);
                if (getActivity() != null) {
                    ((RecommendedDocActivity) getActivity()).setCurrentTab(2);
                }
            } break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with the fragment's own layout inflater and not attached to container; the root
        // returned at the end is what the fragment displays.
        binding = FragmentLearnDocVideoBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        // Created before anything else uses them; every click handler and request in this class
        // relies on analytics and userSession.
        analytics = FirebaseAnalytics.getInstance(getActivity());

        userSession = new UserSession(getActivity());

        Gson gson = new Gson();

        // Defaults are the JSON of an empty list, so with no arguments or a missing key a list
        // parses from "[]" to size 0, and that list is then fetched from the server below.
        String recommendedContent = gson.toJson(new ArrayList<Content>());
        String trendingContent = gson.toJson(new ArrayList<Content>());
        if (getArguments() != null) {
            recommendedContent = getArguments().getString("recommended_content", gson.toJson(new ArrayList<Content>()));
            trendingContent = getArguments().getString("trending_content", gson.toJson(new ArrayList<Content>()));
        }

        // The TypeToken keeps the generic element type so Gson builds Content objects for the
        // list.
        this.recommendedContent = gson.fromJson(recommendedContent, new TypeToken<ArrayList<Content>>(){}.getType());
        this.trendingContent = gson.fromJson(trendingContent, new TypeToken<ArrayList<Content>>(){}.getType());

        // for scroller
        binding.rvRecommended.setNestedScrollingEnabled(false);

        binding.rvTrending.setNestedScrollingEnabled(false);


        // A pull reloads both sections from the server, whether or not they first came from the
        // arguments.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiCallForRecommendations();
                loadTrendingContent();
            }
        });

        // A non-empty argument list is shown directly with no request; only a null or empty list
        // falls through to the network call.
        if (this.recommendedContent!= null && this.recommendedContent.size() != 0) {
            binding.recommendedLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            binding.rvRecommended.setLayoutManager(mLayoutManager);
            ContentAdapter2 contentAdapter = new ContentAdapter2(getActivity(), this.recommendedContent, false, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    analytics.logEvent("LearnScr_headerDocVidScr_recommend_click",null);
                    // Reads the field, the same list the adapter was given; the click_src_name
                    // extra "Learn" is added here but not by the network-loaded lists.
                    Content content = LearnDocVideoFragment.this.recommendedContent.get(position);
                    Intent mIntent = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle b = new Bundle();
                    b.putLong("conId", content.getConId());
                    b.putString("contentType",content.getType());
                    b.putString("click_src_name","Learn");
                    mIntent.putExtras(b);
                    startActivity(mIntent);
                }
            });
            binding.rvRecommended.setAdapter(contentAdapter);
        } else{
            apiCallForRecommendations();
        }

        // Same rule as the recommended section: arguments first, network only when that list is
        // null or empty.
        if (this.trendingContent!= null && this.trendingContent.size() != 0) {
            binding.trendingLayout.setVisibility(View.VISIBLE);
            binding.rvTrending.setLayoutManager(new LinearLayoutManager(getActivity()));
            ContentAdapter2 contentAdapter = new ContentAdapter2(getActivity(), this.trendingContent, false, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    analytics.logEvent("LearnScr_headerDocVidScr_popular",null);
                    Content content = LearnDocVideoFragment.this.trendingContent.get(position);
                    Intent mIntent = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle b = new Bundle();
                    b.putLong("conId", content.getConId());
                    b.putString("contentType",content.getType());
                    b.putString("click_src_name","Learn");
                    mIntent.putExtras(b);
                    LearnDocVideoFragment.this.startActivity(mIntent);
                }
            });
            binding.rvTrending.setAdapter(contentAdapter);
        } else{
            loadTrendingContent();
        }

        //For ad banner
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both keys default to "0" when absent, so with no stored category the card still shows if
        // user data exists and ads are not disabled; only a stored empty string hides it. Example:
        // catId "12" with catName "" hides the card.
        final String catId = prefs.getString("catId", "0");
        final String catName = prefs.getString("catName", "0");

        // The card is hidden when either category value is empty, no user data is stored, or the
        // user data has ads disabled.
        if(TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || userSession.getUserData()==null || userSession.getUserData().isAdDisabled() ){
            binding.adLayout.adCard.setVisibility(View.GONE);
        }else{
            binding.adLayout.adCard.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(catName)) {
                // AppUtils.bindAdBanner fills the card's icon, texts, button, badge and footer
                // from the category name.
                AppUtils.bindAdBanner(getActivity(), binding.adLayout.adIcon, binding.adLayout.adTitle, binding.adLayout.adSubtitle, binding.adLayout.adDescription, binding.adLayout.adButton, binding.adLayout.adBadge, binding.adLayout.adFooter, catName);
            } else {
                binding.adLayout.adTitle.setText(R.string.all_that_you_need_to_study);
                binding.adLayout.adSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }

            // catId and catName are final so this listener can capture them; the click passes
            // them, a fixed courseId of "0", a source label and the banner title to
            // SubscriptionPaymentActivity.
            binding.adLayout.adCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackAdClick(getActivity(), "LearnTab Header Document");
                    Bundle b = new Bundle();

                    b.putString("catId", catId);
                    b.putString("catName", catName);

                    b.putString("courseId", "0");
                    b.putString("source", "LearnTab Header Document");
                    // The title is read at click time, so it carries whatever text the banner
                    // holds then.
                    b.putString("ad_text", binding.adLayout.adTitle.getText().toString());

                    Intent mIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    mIntent.putExtras(b);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is granted;
                    // otherwise the activity starts with no flags set.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS)
                            == PackageManager.PERMISSION_GRANTED) {
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(mIntent);
                }
            });
        }

        // Both cards route to this fragment's onClick.
        binding.cvViewedVideoDocs.setOnClickListener(this);
        binding.cvSavedVideoDocs.setOnClickListener(this);

        return view;
    }
}
