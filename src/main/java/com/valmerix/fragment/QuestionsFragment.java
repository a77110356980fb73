/*
 * Builds a tab strip over a pager that holds two child lists, asked first and upvoted second, and
 * keeps the public recyclerView pointed at the list on the selected page. A page listener updates
 * it on each page change. onResume fills it from the first page when no page change has happened
 * yet.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.adapter.ProfilePagerAdapter;
import com.valmerix.gatemech.R;

/**
 * The profile's Questions tab: the questions the user asked and those they upvoted, each in its own
 * tab. recyclerView is the shown list's, for the profile's scroll to top.
 */
public class QuestionsFragment extends Fragment {

    /**
     * Null until onResume or a page change sets it, and it stays null if the chosen child's own
     * recyclerView has not been built yet.
     */
    public RecyclerView recyclerView;
    private AskedQuestionsFragment askedFragment;
    private UpvotedQuestionsFragment upvotedFragment;

    public static QuestionsFragment newInstance(Bundle bundle) {
        QuestionsFragment fragment = new QuestionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(requireContext());
        tabs.setId(R.id.tabsQuestions);
        ViewPager pager = new ViewPager(requireContext());
        pager.setId(R.id.pagerQuestions);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // New child fragments are made on every view creation; the page listener and onResume read
        // the recyclerView fields of these instances.
        askedFragment = AskedQuestionsFragment.newInstance();
        upvotedFragment = UpvotedQuestionsFragment.newInstance();
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());
        adapter.addFragment(askedFragment, getString(R.string.asked));
        adapter.addFragment(upvotedFragment, getString(R.string.upvoted));
        pager.setAdapter(adapter);
        // The tabs take their labels and their order from the adapter's pages, so the tab order
        // matches the addFragment order above.
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is the asked list because it was added to the adapter first.
                recyclerView = position == 0 ? askedFragment.recyclerView : upvotedFragment.recyclerView;
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ViewPager does not report its initial page through onPageSelected, so the first page's
        // list is taken here. If that child's view is not built yet, this stays null and the next
        // onResume tries again.
        if (recyclerView == null)
            recyclerView = askedFragment.recyclerView;
    }
}
