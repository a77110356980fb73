package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.fragment.SearchFragment;
import com.valmerix.fragment.SearchPeopleFragment;
import com.valmerix.fragment.SearchTestFragment;
import com.valmerix.fragment.SimilarQuestionsFragment;
import com.valmerix.gatemech.R;

/**
 * Search results for a query (extra query, or typed into the search bar), in tabs: all (0),
 * courses (1), tests (2), content (3), people (4), questions (5). The sections of the "all" tab
 * open the other tabs through selectTab.
 */
public class SearchResultActivity extends AppCompatActivity {

    /**
     * Static so that the static selectTab can reach it. It holds the pager of the search screen
     * created last.
     */
    private static ViewPager viewPager;
    private EditText searchInput;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        searchInput = findViewById(R.id.etSearch);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        findViewById(R.id.ivSearch).setOnClickListener(v -> search(searchInput.getText().toString().trim()));
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // event is null for editor actions; a hardware Enter also counts. Returning true
            // consumes the key.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(searchInput.getText().toString().trim());
                return true;
            }
            return false;
        });
        String query = getIntent().getStringExtra("query");
        // A query extra fills the search bar and runs at once; without one the screen waits for
        // typed input.
        if (!TextUtils.isEmpty(query)) {
            searchInput.setText(query);
            search(query);
        }
    }

    private void search(String query) {
        // An empty query is ignored and the tabs on screen stay.
        if (TextUtils.isEmpty(query))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        // A new adapter on every search makes each tab build its fragment again with the new
        // query.
        viewPager.setAdapter(new ResultTabsAdapter(getSupportFragmentManager(), bundle));
        // Wired again so the tab row follows the new adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Shows the tab at this index, if the "all" tab is on screen: its sections and its answer open
     * the other tabs. The courses and content tabs run the same search, and their answers must not
     * take the user back from a tab they went to.
     */
    public static void selectTab(int index) {
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() == 0 && index < viewPager.getAdapter().getCount())
            viewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points to this screen's pager, so destroying an older screen
        // keeps a newer screen's pager.
        if (viewPager == findViewById(R.id.viewPager))
            viewPager = null;
        super.onDestroy();
    }

    private class ResultTabsAdapter extends FragmentStatePagerAdapter {
        private final Bundle bundle;
        /**
         * Order must match the positions in getItem and the indexes passed to selectTab.
         */
        private final int[] titles = {R.string.search_all, R.string.search_courses, R.string.search_tests,
                R.string.search_content, R.string.search_people, R.string.search_questions};

        ResultTabsAdapter(FragmentManager fragmentManager, Bundle bundle) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.bundle = bundle;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 2:
                    // Each tab gets its own copy of the bundle, so no two fragments share one.
                    return SearchTestFragment.newInstance(new Bundle(bundle));
                case 4:
                    return SearchPeopleFragment.newInstance(new Bundle(bundle));
                case 5:
                    return SimilarQuestionsFragment.newInstance(new Bundle(bundle));
                default:
                    // Courses and content have no list of their own: their tabs show all results.
                    return SearchFragment.newInstance(new Bundle(bundle));
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
