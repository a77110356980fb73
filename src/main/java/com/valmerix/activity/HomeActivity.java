/*
 * Sets up four tabs (learn, courses, discuss and profile) in a pager tied to the tab strip, and
 * opens the tab named by tab_index. The learn tab receives the scrollTo extra and the session's
 * subscription flag. The profile tab receives the user id as text. A fragment that registers
 * through setActivityCallback can take over the back press, and each registration replaces the one
 * before it.
 */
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
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.LearnFragment;
import com.valmerix.fragment.CoursesFragment;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.fragment.RecentQuestionsFragment;
import com.valmerix.gatemech.R;
import com.valmerix.util.UserSession;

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
        // The first child of the content frame is the root that setContentView inflated, so
        // binding to it reuses that view instead of inflating the layout a second time.
        binding = HomeBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        HomeTabsAdapter adapter = new HomeTabsAdapter(getSupportFragmentManager());
        Bundle learnArgs = new Bundle();
        learnArgs.putBoolean("scrollTo", getIntent().getBooleanExtra("scrollTo", false));
        UserData userData = UserSession.getInstance(this).getUserData();
        // A missing user record counts as not subscribed.
        learnArgs.putBoolean("isSubscribed", userData != null && userData.isSubscribed());
        adapter.addTab(getString(R.string.learn), LearnFragment.getInstance(learnArgs));
        adapter.addTab(getString(R.string.courses), CoursesFragment.newInstance(new Bundle()));
        adapter.addTab(getString(R.string.discuss), new RecentQuestionsFragment());
        Bundle profileArgs = new Bundle();
        // The user id is passed as a string under the data key.
        profileArgs.putString("data", String.valueOf(new UserSession(this).getUserId()));
        adapter.addTab(getString(R.string.profile), ProfileFragment.newInstance(profileArgs));
        binding.pager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.pager);
        // Set after the adapter is attached, since the pager has no pages before then; ViewPager
        // clamps an index outside the tab range.
        binding.pager.setCurrentItem(getIntent().getIntExtra("tab_index", 0));
        binding.ivSearch.setOnClickListener(v -> startActivity(new Intent(this, SearchResultActivity.class)));
        if (getIntent().getBooleanExtra("showInfinityPopup", false)) {
            binding.infinityTwo.getRoot().setVisibility(View.VISIBLE);
            // Tapping the popup only hides it; it shows again whenever onCreate runs with the
            // extra set.
            binding.infinityTwo.getRoot().setOnClickListener(v -> v.setVisibility(View.GONE));
        }
        setUpNavigationMenu();
    }

    // ---- The navigation button's menu: the screens that nothing else opens ----

    private void setUpNavigationMenu() {
        android.widget.ImageView navButton = findViewById(R.id.ivNavButton);
        navButton.setImageResource(R.drawable.ic_nav_menu);
        navButton.setVisibility(View.VISIBLE);
        // A new PopupMenu, anchored to the button, is built on every tap.
        navButton.setOnClickListener(v -> {
            android.widget.PopupMenu menu = new android.widget.PopupMenu(this, navButton);
            menu.inflate(R.menu.menu_home_nav);
            menu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.action_saved_list)
                    startActivity(new android.content.Intent(this, SavedListActivity.class));
                else if (item.getItemId() == R.id.action_change_password)
                    startActivity(new android.content.Intent(this, ChangePasswordActivity.class));
                else if (item.getItemId() == R.id.action_create_course)
                    startActivity(new android.content.Intent(this, CreateCourseActivity.class));
                else if (item.getItemId() == R.id.action_update_app)
                    startActivity(new android.content.Intent(this, DownloadApkActivity.class)
                            .putExtra("url", com.valmerix.retrofit2.RestClient.getBaseUrl() + "files/gatemech320.apk"));
                // Returning true marks every item as handled, matched or not.
                return true;
            });
            menu.show();
        });
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the callback only when one is registered and asks for its dialog; otherwise
        // the usual back handling runs.
        if (activityCallback != null && activityCallback.shouldOpenBackDialog())
            activityCallback.openBackDialog();
        else
            super.onBackPressed();
    }

    /** The tabs, in order; each part of the app adds its own. */
    private static class HomeTabsAdapter extends FragmentPagerAdapter {
        /**
         * addTab keeps the two lists in step, so the same index in both is the same tab; tabs must
         * be added only through it.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        HomeTabsAdapter(FragmentManager fragmentManager) {
            // Only the shown tab's fragment reaches RESUMED; the others stay STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void addTab(String title, Fragment fragment) {
            titles.add(title);
            fragments.add(fragment);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls getItem only when the
            // fragment manager holds no fragment for that position yet.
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
