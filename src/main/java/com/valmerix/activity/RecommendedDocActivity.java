/*
 * Hosts three pages in a ViewPager with tabs. The first is LearnDocVideoFragment, which is given
 * the activity's whole extras bundle. The second and third are DocListFragment pages, for viewed
 * and for saved items. Each DocListFragment takes its mode from a flag in its arguments, requests
 * its list from the API with the user's token, and shows either the items or a message in its
 * empty text. The viewed extra opens the activity on the middle page.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.adapter.SavedListAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.SavedList;
import com.valmerix.fragment.LearnDocVideoFragment;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * The documents and videos hub: tab 0 the recommended and trending lists (LearnDocVideoFragment),
 * tab 1 what the user viewed, tab 2 what they saved. Extras: recommended_content and
 * trending_content (JSON lists of Content, passed on to the first tab), viewed (open on tab 1).
 */
public class RecommendedDocActivity extends AppCompatActivity {

    /**
     * Kept as a field so setCurrentTab can move the pager after onCreate.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_doc);
        setTitle(R.string.docs_and_videos);
        // The fallback empty bundle keeps the lookups below, and the first page's arguments,
        // non-null when the intent carries no extras.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        viewPager = findViewById(R.id.viewPager);
        // The pages are built once here, and the titles below must stay in the same order, index
        // for index.
        Fragment[] fragments = {LearnDocVideoFragment.newInstance(extras), DocListFragment.newInstance(false), DocListFragment.newInstance(true)};
        String[] titles = {getString(R.string.recommended), getString(R.string.viewed), getString(R.string.saved)};
        // FragmentPagerAdapter calls getItem only for pages the fragment manager does not already
        // hold. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // viewed=true starts on index 1, the viewed list; otherwise the pager stays on the first
        // page.
        if (extras.getBoolean("viewed", false))
            setCurrentTab(1);
    }

    /**
     * The index follows the page order built in onCreate: 0 recommended, 1 viewed, 2 saved.
     */
    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /** The documents and videos the user viewed (getRecentlyViewedContent) or saved (getUsersSavedList). */
    public static class DocListFragment extends Fragment {

        /**
         * The flag is kept in the arguments rather than a field, so it is still there when the
         * system recreates the fragment.
         */
        static DocListFragment newInstance(boolean saved) {
            DocListFragment fragment = new DocListFragment();
            Bundle args = new Bundle();
            args.putBoolean("saved", saved);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_doc_list, container, false);
            TextView emptyText = view.findViewById(R.id.tvEmpty);
            // Both modes send the same two parameters: the key and the current session token.
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", UserSession.getInstance(getActivity()).getToken())
                    .build();
            // true shows the saved list in the ListView; false shows the viewed list in the
            // RecyclerView.
            if (requireArguments().getBoolean("saved")) {
                ListView listView = view.findViewById(R.id.lvSaved);
                listView.setVisibility(View.VISIBLE);
                // items is the same list the adapter holds, so success fills it in place and
                // notifyDataSetChanged refreshes the rows without a new adapter.
                ArrayList<SavedList> items = new ArrayList<>();
                // This lambda sets the no-saved-items message; when it runs is decided inside
                // SavedListAdapter.
                SavedListAdapter adapter = new SavedListAdapter(getActivity(), items, () -> {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.no_saved_items);
                });
                listView.setAdapter(adapter);
                RestClient.getNewApiInterface().getUsersSavedList(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<SavedList>>(getActivity(), "GetUsersSavedList", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<SavedList> data) {
                        // Only saved items of type 1 are kept, and the rest of the reply is
                        // dropped.
                        for (SavedList item : data)
                            if (item.getType() == 1)
                                items.add(item);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(APIError error) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText(error.getMessage());
                    }
                });
            } else {
                RecyclerView recyclerView = view.findViewById(R.id.rvDocs);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Unlike the saved branch, no adapter exists until the reply arrives.
                RestClient.getNewApiInterface().getRecentlyViewedContent(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "RecentlyViewedContent", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Content> contents) {
                        // An empty reply shows the nothing-here message, and an adapter over the
                        // empty list is still set.
                        if (contents.isEmpty()) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(R.string.nothing_here_yet);
                        }
                        // A tap opens ContentPageActivity with the tapped row's content id and
                        // type, and Learn as the click source.
                        recyclerView.setAdapter(new ContentAdapter2(getActivity(), contents, false, (v, position) -> {
                            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                            Bundle b = new Bundle();
                            b.putLong("conId", contents.get(position).getConId());
                            b.putString("contentType", contents.get(position).getType());
                            b.putString("click_src_name", "Learn");
                            intent.putExtras(b);
                            startActivity(intent);
                        }));
                    }

                    @Override
                    public void failure(APIError error) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText(error.getMessage());
                    }
                });
            }
            return view;
        }
    }
}
