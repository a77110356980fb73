/*
 * Searches inside one course, whose id comes from the launching intent, and lists the matches. A
 * search runs at once on the search button, on the keyboard's search action, or when the typed
 * text ends in a space. Other edits schedule a search 3000 ms later, and each edit cancels the
 * previous schedule. lastSearchText holds the last query sent so the same text is not searched
 * twice in a row, and edits reset it. While a request is in flight the window ignores touches, and
 * both success and failure lift that block and hide the progress bar.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.CourseSearchAdapter;
import com.valmerix.databinding.ActivitySearchCourseBinding;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchCourseActivity extends BaseActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private EditText searchEditText;
    private Typeface typeface;

    private ArrayList<CourseActivitySearchResult> searchResults;
    private CourseSearchAdapter adapter;
    private Handler handler = new Handler();
    /**
     * Holds the delayed search from the latest edit so the next edit or onDestroy can cancel it.
     */
    private Runnable pendingSearch;

    /**
     * Query of the last request sent; a new query equal to it ignoring case is skipped, so Gear
     * after gear is not sent.
     */
    private String lastSearchText = "";

    private ArrayList<String> recentSearches;
    private Gson gson;
    private int bundleId;
    private FirebaseAnalytics analytics;

    private String courseId;

    private ActivitySearchCourseBinding binding;

    /**
     * Records the query before sending it, so duplicate checks made while the reply is pending
     * already see it.
     */
    private void searchCourse(String text, RelativeLayout rlLoader, ProgressBar progressBar) {
        Logger.log("test", "test");
        this.lastSearchText = text;
        progressBar.setIndeterminate(true);
        rlLoader.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Touches to the window are blocked until success or failure clears the flag, so no second
        // search or result tap can start while a request is in flight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        binding.searchHintLayout.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSession.getInstance(this).getToken())
                .add("courseId", courseId)
                .add("searchText", text)
                .build();

        RestClient.getNewApiInterface().getSearchInCourse(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<CourseActivitySearchResult>>(this, "Search_Course_AutoComplete", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<CourseActivitySearchResult> list) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // A null or empty reply shows the no-results layout and clears earlier
                        // matches; otherwise the matches replace the old ones in the list the
                        // adapter was given.
                        if (list == null || list.size() == 0) {
                            binding.noResultsLayout.setVisibility(View.VISIBLE);
                            searchResults.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            binding.noResultsLayout.setVisibility(View.GONE);
                            searchResults.clear();
                            searchResults.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.GONE);
                        // A failure clears old matches without showing the no-results layout.
                        searchResults.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 9000 returns RESULT_OK, this search screen
        // closes too.
        if (requestCode == 9000 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back closes the screen with no transition animation, and any view other than back or the
        // search button is ignored. The search button searches only for at least three trimmed
        // characters that differ from the last query.
        if (id != R.id.ivBackButton) {
            if (id == R.id.ivSearch) {
                Logger.log("testSearch", "testSearch");
                String text = searchEditText.getText().toString().trim();
                if (!text.isEmpty() && text.length() >= 3 && !lastSearchText.equalsIgnoreCase(text)) {
                    Logger.log("testSearchIf", "testSearchIf");
                    searchCourse(text, binding.rlProgress, binding.progressBar);
                }
                return;
            }
            return;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils.setStatusBarTheme(this);

        recentSearches = new ArrayList<>();

        analytics = FirebaseAnalytics.getInstance(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");


        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ImageView ivSearch = findViewById(R.id.ivSearch);
        getWindow().setSoftInputMode(5);
        searchEditText = findViewById(R.id.etSearch);
        searchEditText.requestFocus();
        if (getIntent() != null) {

            // courseId scopes every search request and bundleId is handed to the adapter; without
            // that extra bundleId stays 0.
            courseId = getIntent().getStringExtra("courseId");
            bundleId = getIntent().getIntExtra("bundleId", 0);
            Logger.log("CourseIdSearch", String.valueOf(courseId));
        }

        ivBackButton.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        searchEditText.setFilters(new InputFilter[]{ViewUtils.inputFilter});
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = searchEditText.getText().toString().trim();
                    // Returns true for the search action even when the guard skips the search, so
                    // the keyboard action is consumed.
                    if (!text.isEmpty() && text.length() >= 3 && !lastSearchText.equalsIgnoreCase(text)) {
                        searchCourse(text, binding.rlProgress, binding.progressBar);
                    }
                    return true;
                }
                return false;
            }
        });

        searchResults = new ArrayList<>();
        Context mContext = this;
        adapter = new CourseSearchAdapter(mContext, searchResults, bundleId);

        binding.rvSearchResults.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvSearchResults.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String text = s.toString().trim();
                // The length test uses the untrimmed text, so typing gear plus a space (five
                // characters) searches gear at once.
                if (s.length() > 0 && s.length() >= 3 && s.charAt(s.length() - 1) == ' ') {
                    if (!lastSearchText.equalsIgnoreCase(text)) {
                        searchCourse(text, binding.rlProgress, binding.progressBar);
                    }
                } else {
                    // Debounce: search once typing pauses
                    handler.removeCallbacks(pendingSearch);
                    // Only the latest edit's search survives; the runnable checks the live text
                    // length when it fires but sends the text as trimmed at edit time.
                    pendingSearch = new Runnable() {
                        @Override
                        public void run() {
                            // Trace: typing gear schedules a search, and adding a space then
                            // searches gear at once and sets lastSearchText. When the scheduled
                            // run fires 3000 ms later it matches and is skipped.
                            if (s.length() >= 3 && !lastSearchText.equalsIgnoreCase(text)) {
                                Logger.log("handler search", "search");
                                searchCourse(text, binding.rlProgress, binding.progressBar);
                            }
                        }
                    };
                    handler.postDelayed(pendingSearch, 3000);
                    // Any non-space edit hides the no-results layout until the next reply.
                    binding.noResultsLayout.setVisibility(View.GONE);
                    // Clearing lastSearchText after a non-space edit lets the same query run
                    // again, so deleting and retyping the last letter of gear searches gear once
                    // more.
                    lastSearchText = "";
                }
            }
        });
        spacingLarge = ViewUtils.dpToPx(10);
        spacingSmall = ViewUtils.dpToPx(5);

    }

    private int spacingLarge, spacingSmall;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending search is removed so it does not fire after the activity is destroyed.
        if (handler != null)
            handler.removeCallbacks(pendingSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
