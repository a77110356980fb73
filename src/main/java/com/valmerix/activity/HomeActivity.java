package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmerix.databinding.HomeBinding;
import com.valmerix.fragment.RecentQuestionsFragment;
import com.valmerix.gatemech.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen of a signed-in user: a tab per part of the app in a pager. Extras: tab_index,
 * the tab to open; showInfinityPopup, whether to show the subscription popup.
 */
public class HomeActivity extends AppCompatActivity {

    /** Lets the shown tab ask, on back, whether to open its own dialog instead of leaving. */
    public interface ActivityCallback {
        void openBackDialog();

        boolean shouldOpenBackDialog();
    }

    private HomeBinding binding;
    private ActivityCallback activityCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        binding = HomeBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        HomeTabsAdapter adapter = new HomeTabsAdapter(getSupportFragmentManager());
        adapter.addTab(getString(R.string.discuss), new RecentQuestionsFragment());
        binding.pager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.pager);
        binding.pager.setCurrentItem(getIntent().getIntExtra("tab_index", 0));
        binding.ivSearch.setOnClickListener(v -> startActivity(new Intent(this, SearchResultActivity.class)));
        if (getIntent().getBooleanExtra("showInfinityPopup", false)) {
            binding.infinityTwo.getRoot().setVisibility(View.VISIBLE);
            binding.infinityTwo.getRoot().setOnClickListener(v -> v.setVisibility(View.GONE));
        }
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public void onBackPressed() {
        if (activityCallback != null && activityCallback.shouldOpenBackDialog())
            activityCallback.openBackDialog();
        else
            super.onBackPressed();
    }

    /** The tabs, in order; each part of the app adds its own. */
    private static class HomeTabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        HomeTabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void addTab(String title, Fragment fragment) {
            titles.add(title);
            fragments.add(fragment);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
