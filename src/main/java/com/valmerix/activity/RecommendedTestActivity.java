/*
 * Shows a test-picking screen: a tabbed pager of test lists under a header of the user's accuracy,
 * time-per-question and attempted-question stats. Recommended and popular test lists arrive as
 * JSON intent extras; whichever is empty is fetched from the server. A successful recommendations
 * fetch rebuilds the pager with a third tab. Analysis stats reload on every resume and on retry,
 * and their failures drive the shared error layout.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.ProfilePagerAdapter;
import com.valmerix.databinding.RecommendedTestBinding;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.fragment.AttemptedTestsFragment;
import com.valmerix.fragment.CourseTestsFragment;
import com.valmerix.fragment.LearnTestFragment;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecommendedTestActivity extends AppCompatActivity {

    private FirebaseAnalytics firebaseAnalytics;
    private RecommendedTestBinding binding;
    /**
     * Holds the same instance as binding.viewPager, assigned in onCreate.
     */
    public ViewPager viewPager;
    private UserSession session;
    /**
     * Read from the intent extra of the same name, defaulting to false. When true, the Attempted
     * page is selected at start.
     */
    private boolean isFromRecommendedCourse;
    /**
     * Seeded from the "recommended_test" intent JSON; replaced by loadRecommendations only when
     * the server returns a non-empty list.
     */
    private ArrayList<Test> recommendedTests;
    /**
     * Seeded from the "popular_test" intent JSON; replaced by loadOldRecommendations only when the
     * server returns a non-empty list.
     */
    private ArrayList<Test> popularTests;

    /**
     * Fetches the user's stats and writes them into the three header text views, matching each
     * entry by name. Runs on every resume and on retry, so success must hide an error shown by an
     * earlier failure.
     */
    private void loadAnalysis() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("userid", session.getUserId())
                .build();
        RestClient.getNewApiInterface().getAnalysis(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Analysis>>(this, "UserProfile_Analysis", commonParams.toString()) {
            @Override
            public void success(ArrayList<Analysis> data) {
                binding.errorLayout.errorContainer.setVisibility(View.GONE);
                // A null or empty list leaves the header text as it was, including values from a
                // previous load.
                if(data!= null && data.size() != 0){
                    for(Analysis analysis: data){
                        if(analysis.getName().equalsIgnoreCase("Average Accuracy")){
                            // A "--" value is shown as a zero in the field's own unit.
                            if(analysis.getValue().equals("--")) {
                                binding.tvAccuracy.setText("0%");
                                // Skips the remaining name checks for this entry; each entry can
                                // match only one of the three names.
                                continue;
                            }
                            // The server value carries no unit, so "72" is shown as "72%". Time
                            // per question is shown exactly as received.
                            binding.tvAccuracy.setText(analysis.getValue()+"%");
                        }
                        if(analysis.getName().equalsIgnoreCase("Average Time Per Question")){
                            if(analysis.getValue().equals("--")) {
                                binding.tvTimePerQuestion.setText("0s");
                                continue;
                            }
                            binding.tvTimePerQuestion.setText(analysis.getValue());
                        }
                        if(analysis.getName().equalsIgnoreCase("Total Attempted Questions")){
                            if(analysis.getValue().equals("--")) {
                                binding.tvAttemptedQuestions.setText("0");
                                continue;
                            }
                            binding.tvAttemptedQuestions.setText(analysis.getValue());
                        }
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                binding.errorLayout.errorContainer.setVisibility(View.VISIBLE);
                // With no connection only the no-internet view is shown and tvErrorMessage is left
                // unchanged; other errors show their message and hide that view.
                if(error.isNoInternet()){
                    binding.errorLayout.noInternetView.setVisibility(View.VISIBLE);
                }else {
                    binding.errorLayout.tvErrorMessage.setText(error.getMessage());
                    binding.errorLayout.noInternetView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills popularTests but does not rebuild the pager. The list reaches the Recommended tab only
     * if setupViewPager runs after this succeeds. Failures are ignored.
     */
    private void loadOldRecommendations(){
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(this, "Recommendations_Old",commonParams.toString()) {
            @Override
            public void success(Recommendation data) {
                // An empty or null test list keeps the list that came from the intent.
                if(data.getTest()!= null && data.getTest().size() != 0) {
                    popularTests = data.getTest();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Fetches the recommended tests. On a non-empty result it stores them and rebuilds the pager
     * with a fresh adapter, which adds the Recommended tab.
     */
    private void loadRecommendations() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(this,"Recommendations", commonParams.toString()) {
            @Override
            public void success(Recommendation data) {
                if(data.getTest()!= null && data.getTest().size() != 0) {
                    recommendedTests = data.getTest();
                    setupViewPager();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Reloads the analysis, the same as onRetryClick.
     */
    private void onRefreshClick(View view) {      loadAnalysis();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRetryClick(View view) {
        loadAnalysis();
    }

    /**
     * Builds a new adapter each call: Unattempted and Attempted always, Recommended only when
     * recommendedTests is non-empty. Resets the pager to page 0.
     */
    private void setupViewPager() {
        Gson gson = new Gson();
        Bundle args = new Bundle();
        // The lists are serialized as they are at this call. A later change to popularTests does
        // not reach the fragment until this method runs again.
        args.putString("recommended_test", gson.toJson(recommendedTests));
        args.putString("popular_test", gson.toJson(popularTests));
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(CourseTestsFragment.newInstance(), "Unattempted");
        adapter.addFragment(AttemptedTestsFragment.newInstance(String.valueOf(session.getUserId()), true), "Attempted");
        if (recommendedTests != null && recommendedTests.size() != 0) {
            adapter.addFragment(LearnTestFragment.newInstance(args), "Recommended");
        }
        binding.viewPager.setAdapter(adapter);
        // With at most three pages, this keeps every page's fragment alive while switching tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setPageTransformer(false, (page, position) -> {
            // Pages shrink toward the sides: position 0 gives 0.5 + 1/2 = 1.0, position ±0.5 gives
            // 0.5 + 0.5/2 = 0.75, and position ±1 gives 0.5 + 0/2 = 0.5.
            float scale = (float) (0.5 + ((Math.abs(Math.abs(position) - 1)) / 2));
            page.setScaleX(scale);
            page.setScaleY(scale);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = RecommendedTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewPager = binding.viewPager;
        session = new UserSession(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Tabs take their titles from the pager's adapter, which setupViewPager installs further
        // down.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        Intent intent = getIntent();
        if(intent != null) {
            isFromRecommendedCourse = getIntent().getBooleanExtra("isFromRecommendedCourse", false);
        }
        Gson gson = new Gson();
        // "[]" JSON defaults, so a missing extra parses to an empty list and triggers a server
        // fetch below.
        String recommendedTestj = gson.toJson(new ArrayList<>());
        String popularTestj = gson.toJson(new ArrayList<>());
        if(getIntent().getExtras()!= null) {
             recommendedTestj = getIntent().getExtras().getString("recommended_test",
                    gson.toJson(new ArrayList<>()));
             popularTestj = getIntent().getExtras().getString("popular_test",
                    gson.toJson(new ArrayList<>()));
        }
        // TypeToken keeps the generic element type, so Gson builds a list of Test objects.
        Type testsType = new TypeToken<ArrayList<Test>>() {}.getType();
        recommendedTests = gson.fromJson(recommendedTestj,testsType);
        popularTests =gson.fromJson(popularTestj,testsType);
        // Each list is fetched only when the intent gave none. A present, non-empty list is used
        // as is.
        if(recommendedTests == null || recommendedTests.size() == 0) {
            loadRecommendations();
        }
        if(popularTests == null || popularTests.size() == 0) {
            loadOldRecommendations();
        }
        // This listener is replaced by the one set below; both reload the analysis.
        binding.errorLayout.tvRetry.setOnClickListener(this::onRefreshClick);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this::onBackClick);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.take_a_test);
        binding.errorLayout.tvRetry.setOnClickListener(this::onRetryClick);
        // Builds the pager right away from the intent data. A later recommendations success
        // rebuilds it.
        setupViewPager();
        // Runs after setupViewPager has selected page 0, so this choice takes effect.
        if(isFromRecommendedCourse) {
            binding.viewPager.setCurrentItem(1);
        }
        // Added after the initial setCurrentItem calls, so the starting page logs no event.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the Unattempted tab and page 1 the Attempted tab.
                switch (position) {
                    // Only the first two pages log events; selecting the Recommended page logs
                    // nothing.
                    case 0:
                        firebaseAnalytics.logEvent("LearnScr_headerTestScr_unattempted_view", null);
                        break;
                    case 1:
                        firebaseAnalytics.logEvent("LearnScr_headerTestScr_attempted_view", null);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Non-null once setupViewPager has run above.
        PagerAdapter adapter = binding.viewPager.getAdapter();
        if (adapter != null) {
            for (int index = 0; index < binding.tabLayout.getTabCount(); index++) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(index);
                if (tab != null) {
                    // Assign a custom text view to each tab
                    TextView customTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview, null);
                    customTab.setText(adapter.getPageTitle(index));

                    tab.setCustomView(customTab);

                    // Add horizontal margins around the tab
                    View tabV = tab.getCustomView();
                    if (tabV != null) {
                        // The custom view's parent is the tab's own view, whose layout params
                        // carry the margins.
                        View tabView = (View) tabV.getParent();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                        // 5 dp on each side is converted to pixels for the current screen density.
                        layoutParams.leftMargin = ViewUtils.dpToPx(this, 5);
                        layoutParams.rightMargin = ViewUtils.dpToPx(this, 5);
                        tabView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header stats each time the screen comes back into view, including the
        // first showing after onCreate.
        loadAnalysis();
    }
}
