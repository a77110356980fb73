/*
 * Lists the user's saved documents and videos. It shows a cached copy first, then replaces it with
 * the server's list. onCreateView asks CourseListViewModel for the list cached under
 * "saved_doc_video_data_list", and each onChanged call copies any non-empty cached list into feeds
 * and then starts the server request. The cachedLoaded flag decides how a reply treats what is
 * already shown. After every successful reply, the current feeds list is written back as JSON
 * through a content-provider insert-or-update under the same key.
 */
package com.valmerix.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.valmerix.datamodels.Feed;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.CourseListViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SavedDocVideoFragment extends Fragment {
    com.valmerix.databinding.FragmentSavedContentBinding binding;
    private UserSession userSession;
    private ArrayList<Feed> feeds;
    private String userId, userName;
    private com.valmerix.adapter.ProfileFeedAdapter adapter;
    // true while feeds holds the list restored from the local cache
    private boolean cachedLoaded = false;

    public SavedDocVideoFragment() {
    }

    private void loadSavedContent() {
        // The spinner is only shown when nothing is listed, so a refresh over cached or earlier
        // rows shows no spinner.
        if (feeds.size() == 0) {
            binding.placeholder.progressWheel.startSpinning();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getDocAndVideoSavedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "SavedList_ContentOnly", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Feed> arrayList) {
                        // Clears when rows are shown and either they are not from the cache or the
                        // server sent items. Example: cached rows plus an empty reply keeps the
                        // cached rows. Earlier server rows plus an empty reply clears them, and
                        // the empty-state view follows.
                        if (feeds.size() != 0 && (!cachedLoaded || arrayList.size() != 0)) {
                            feeds.clear();
                            adapter.notifyDataSetChanged();
                            cachedLoaded = false;
                        }
                        // Still non-empty only in the cached-rows-and-empty-reply case, so those
                        // rows are kept untouched.
                        if (feeds.size() == 0) {
                            feeds.addAll(arrayList);
                            if (feeds.size() == 0) {
                                binding.layoutHeader.llHeader.setVisibility(View.GONE);
                                binding.llEmpty.setVisibility(View.VISIBLE);
                                binding.tvEmpty.setText("You have not saved any documents or videos");
                            } else {
                                binding.llEmpty.setVisibility(View.GONE);
                                binding.placeholder.rlPlaceholder.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The cache gets the list as it stands after this reply.
                        Gson gson = new Gson();
                        // In the kept-cache case, this rewrites the same cached list. Otherwise it
                        // stores the new reply, including an empty list.
                        saveListToCache("saved_doc_video_data_list", gson.toJson(feeds));
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Skips all view updates when the fragment is no longer attached.
                        if (isAdded()) {
                            if (feeds.size() == 0) {
                                if (error.isNoInternet()) {
                                    binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                                } else {
                                    binding.placeholder.tvPlaceholder.setText(error.getMessage());
                                    binding.placeholder.llNoInternet.setVisibility(View.GONE);
                                }
                            } else {
                                binding.placeholder.rlPlaceholder.setVisibility(View.GONE);
                            }
                            // A null last entry is taken off and the adapter is told about the
                            // removed position before setLoaded is called.
                            if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
                                feeds.remove(feeds.size() - 1);
                                adapter.notifyItemRemoved(feeds.size());
                                adapter.notifyItemRangeChanged(feeds.size() - 1, feeds.size());
                                adapter.setLoaded();
                            }
                            binding.mSwipeRefreshLayout.setRefreshing(false);
                            binding.placeholder.progressWheel.stopSpinning();
                            binding.placeholder.progressWheel.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public static SavedDocVideoFragment newInstance(Bundle bundle) {
        SavedDocVideoFragment fragment = new SavedDocVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up a row by appending the key to the offline URI. With no row, or a null cursor, it
     * inserts on the base URI; otherwise it updates the keyed URI. Any exception is printed and
     * swallowed, so a failed cache write never changes the screen.
     */
    private void saveListToCache(String key, String value) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("list_name", key);
            contentValues.put("list_data", value);
            String projection[] = {"list_name"};

            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, key);
            if (getActivity() != null) {
                Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, contentValues);
                } else if (cursor != null) {
                    cursor.close();
                    getActivity().getContentResolver().update(uri, contentValues, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = com.valmerix.databinding.FragmentSavedContentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        if (getArguments() != null) {
            // Defaults to "" when the argument is absent, and that value is passed to
            // ProfileFeedAdapter.
            userId = getArguments().getString("userId", "");
        }
        userSession = new UserSession(getActivity());
        feeds = new ArrayList<>();
        // Both the retry button and swipe-to-refresh call setLoaded on the adapter before
        // requesting again.
        binding.placeholder.tvTryAgain.setOnClickListener(v -> {
            adapter.setLoaded();
            loadSavedContent();
        });
        binding.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        binding.mSwipeRefreshLayout.setOnRefreshListener(() -> {
            adapter.setLoaded();
            loadSavedContent();
        });
        binding.placeholder.tvPlaceholder.setText(getString(R.string.no_more_feed_for_today));
        binding.rvSavedContent.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Falls back to a fixed display name when no user data is stored.
        userName = userSession.getUserData() == null ? "StudyApp User" : userSession.getUserData().getName();
        adapter = new com.valmerix.adapter.ProfileFeedAdapter(getActivity(), feeds, binding.rvSavedContent, "", userId, userName, false, false, false);
        binding.rvSavedContent.setAdapter(adapter);
        CourseListViewModel courseListViewModel = new CourseListViewModel(getActivity());
        courseListViewModel.loadData("saved_doc_video_data_list");
        // The server request is only started from this observer, so the network load waits for the
        // cache lookup. Each later onChanged call starts another request.
        courseListViewModel.getListData().observe(getActivity(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> list) {
                if(list!=null && list.size()!=0) {
                    feeds.clear();
                    feeds.addAll(list);
                    cachedLoaded = true;
                }
                loadSavedContent();
            }
        });

        return view;
    }
}
