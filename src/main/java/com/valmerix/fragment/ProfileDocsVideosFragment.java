/*
 * Shows a user's documents and videos in three tabs: viewed (timeline type 3), rated (type 2) and
 * saved. All three tabs share one feeds list and one ProfileFeedAdapter. Tab clicks, swipe
 * refresh, the retry button and two local broadcasts clear or flag state and then call
 * loadTimeline or loadSavedContent, whose callbacks fill feeds and notify the adapter. saveList
 * stores the viewed and saved lists as JSON through a content provider. onResume shows the cached
 * viewed list before the network reply arrives, and useCachedData tells the next non-empty reply
 * to replace it.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.ProfileFeedAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.databinding.FragmentProfileDocsVideosBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.CourseListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ProfileDocsVideosFragment extends Fragment implements View.OnClickListener {
  private String userId;
  public RecyclerView recyclerView;
  private SwipeRefreshLayout swipeRefresh;
  private RelativeLayout placeholderLayout;
  private ProgressWheel progressWheel;
  private TextView placeholderText;
  private FirebaseAnalytics analytics;
  private LinearLayout checkBoxLayout, noInternetLayout;
  private boolean isPremium;
  /**
   * When this is true, the next loadTimeline call resets paging to page 0 and empties feeds before
   * it sends the request. Both timeline callbacks set it back to false.
   */
  private boolean needsReload = false;
  /**
   * Set when feeds was filled from the cached list. The next successful reply with rows first
   * clears feeds, so fresh data replaces the cache instead of following it, and then resets this
   * flag.
   */
  private boolean useCachedData = false;
  private String selectedTab = "";
  /**
   * One list serves every tab and is passed to the adapter when the adapter is created. A null
   * entry at the end is the loading row that setupLoadMore appends.
   */
  private ArrayList<Feed> feeds;
  private ProfileFeedAdapter feedAdapter;
  private String joiningDate, userName;
  private int pageNumber = 1;
  /**
   * Zero-based page index sent as the page parameter. It is reset to 0 on reload and rises by one
   * after each successful timeline reply, so the first request asks for page 0 and the next for
   * page 1.
   */
  private int pageOffset = 0;

  private Handler handler = new Handler();
  private FragmentProfileDocsVideosBinding binding;

  private UserSession sessionManager;

  /**
   * Fetches the saved documents and videos in a single request with no paging. The spinner shows
   * only when the list is empty, so a refresh over rows already on screen does not cover them.
   */
  private void loadSavedContent() {
      if (feeds.size() == 0) {
        progressWheel.startSpinning();
          progressWheel.setVisibility(View.VISIBLE);
      }

      CommonParams commonParams = new CommonParams.Builder()
              .add("apiKey","YOUR_API_KEY")
              .add("token", sessionManager.getToken())
              .build();

      RestClient.getNewApiInterface().getDocAndVideoSavedContent(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "SavedList_ContentOnly", commonParams.toString()) {
          @Override
          public void success(ArrayList<Feed> resp) {
             // A fresh non-empty reply replaces rows that came from the cache. An empty reply
             // keeps the cached rows.
             if (feeds.size() != 0 && useCachedData && resp.size()!=0) {
                feeds.clear();
                feedAdapter.notifyDataSetChanged();
                useCachedData = false;
             }

              // Rows are added only into an empty list, so a reply that arrives when feeds already
              // holds rows leaves the list as it is.
              if (feeds.size() == 0) {
                  feeds.addAll(resp);
                  if(feeds.size()==0) {
                      binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                      binding.tvEmptyMessage.setText("You have not saved any documents or videos");
                  }
                  else {
                      binding.tvEmptyMessage.setVisibility(View.GONE);
                      placeholderLayout.setVisibility(View.GONE);
                      feedAdapter.notifyDataSetChanged();
                  }

              }
              Gson gson = new Gson();
              // Stores whatever feeds now holds under the saved-list key, including an empty
              // array.
              saveList("saved_doc_video_data_list", gson.toJson(feeds));

              swipeRefresh.setRefreshing(false);
              progressWheel.stopSpinning();
              progressWheel.setVisibility(View.GONE);
          }

          @Override
          public void failure(APIError error) {
              // A reply that arrives after the fragment is detached returns here without touching
              // its views.
              if (!isAdded())
                  return;

              // The error text and the no-internet layout are shown only when nothing is on
              // screen. When rows are present, the placeholder is hidden and the rows stay.
              if (feeds.size() == 0) {
                  if (error.isNoInternet()) {
                      noInternetLayout.setVisibility(View.VISIBLE);
                  } else {
                      placeholderText.setText(error.getMessage());
                      noInternetLayout.setVisibility(View.GONE);
                  }
              } else {
                  placeholderLayout.setVisibility(View.GONE);
              }
              // Drops the trailing null loading row if there is one, notifies the adapter of the
              // removal, then calls setLoaded as the other paths do after a load ends.
              if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
                  feeds.remove(feeds.size() - 1);
                  feedAdapter.notifyItemRemoved(feeds.size());
                  feedAdapter.notifyItemRangeChanged(feeds.size() - 1, feeds.size());
                  feedAdapter.setLoaded();
              }
              needsReload = false;
              swipeRefresh.setRefreshing(false);
              progressWheel.stopSpinning();
              progressWheel.setVisibility(View.GONE);
          }
      });
  }

  /**
   * Requests one page of the profile timeline for the given type; the tab handlers pass 3 for
   * viewed and 2 for rated. With needsReload set, it starts over from page 0 with an empty list.
   * Otherwise it asks for the current pageOffset, and the success callback appends the reply.
   */
  private void loadTimeline(final int type) {
    if (needsReload) {
        Logger.log("ANR4", "ANR44");
        pageNumber = 1;
        feeds.clear();
        if (feedAdapter != null)
            feedAdapter.notifyDataSetChanged();


        pageOffset = 0;

    } else if (feeds.size() == 0) {
        Logger.log("ANR++", "ANR++");

    }
      CommonParams commonParams = new CommonParams.Builder()
          .add("apiKey","YOUR_API_KEY")
              .add("token", sessionManager.getToken())
              .add("userid", userId)
              .add("page", pageOffset)
              .add("type", type)
              .build();
      Logger.log("userid",userId);
      Logger.log("type", String.valueOf(type));
      RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
          @Override
          public void success(HomeFeedResponse resp) {
              Logger.log("ANR2", "ANR22");
              // Drops the reply if the user switched tabs while the request was in flight. A type
              // 3 reply is kept only while the viewed tab is selected, and any other type only
              // while the rated tab is. For example, a viewed reply that arrives after Rated was
              // tapped returns here without changing feeds or the page counters.
              if (type == 3 ? !binding.tvViewed.isSelected() : !binding.tvRated.isSelected())
                  return;
              // The counters advance before the list checks, so even an empty page moves
              // pageOffset forward.
              pageNumber++;
              pageOffset++;
              if (feeds.size() != 0 && useCachedData && resp.getFeedList().size()!=0) {
                  feeds.clear();
                  feedAdapter.notifyDataSetChanged();
                  useCachedData = false;
              }
              // An empty list means this is a first page: fill it, then show the empty message or
              // attach load-more. A non-empty list means a later page is being appended.
              if (feeds.size() == 0) {
                  feeds.addAll(resp.getFeedList());
                  if(feeds.size()==0) {
                      binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                      if(type==3) binding.tvEmptyMessage.setText("You have not viewed any documents or videos");
                      else binding.tvEmptyMessage.setText("You have not rated any documents or videos");
                  }
                  else {
                      binding.tvEmptyMessage.setVisibility(View.GONE);
                      placeholderLayout.setVisibility(View.GONE);
                      feedAdapter.notifyDataSetChanged();
                      // Load-more is attached only after a non-empty first page, so an empty tab
                      // never asks for more pages.
                      setupLoadMore(type);
                  }

              } else {
                  // The last row here is normally the null loading row added by onLoadMore. It is
                  // removed first so that it never ends up between old and new rows.
                  if (feeds.get(feeds.size() - 1) == null) {
                      feeds.remove(feeds.size() - 1);
                      feedAdapter.notifyItemRemoved(feeds.size());
                  }

                  if (resp.getFeedList().size() != 0) {
                      int start_index = feeds.size();
                      int end_index = start_index + resp.getFeedList().size();
                      // i tracks the target position and k the index in the reply. For example, 10
                      // current rows and 5 new ones run i from 10 to 14 and k from 0 to 4,
                      // appending the reply items in order.
                      for (int i = start_index, k = 0; i < end_index; i++, k++) {
                          feeds.add((Feed) resp.getFeedList().get(k));
                          Logger.log("ANR1", "ANR11");
                      }
                      feedAdapter.notifyDataSetChanged();
                      feedAdapter.setLoaded();
                  }
              }

              // Only the viewed list is cached, under the key that onResume reads back.
              if(type==3){
                  Gson gson = new Gson();
                  saveList("viewed_doc_video_data_list", gson.toJson(feeds));
              }
              needsReload = false;
              swipeRefresh.setRefreshing(false);
          }

          @Override
          public void failure(APIError error) {
              Logger.log("ANR5", "ANR55");
              if (!isAdded())
                  return;
              // The same stale-tab check as in success, so an error for a tab that is no longer
              // selected changes nothing.
              if (type == 3 ? !binding.tvViewed.isSelected() : !binding.tvRated.isSelected())
                  return;

              if(feedAdapter ==null){
                  checkBoxLayout.setVisibility(View.GONE);
              }
              if (feeds.size() == 0) {
                  if (error.isNoInternet()) {
                      noInternetLayout.setVisibility(View.VISIBLE);
                  } else {
                      placeholderText.setText(error.getMessage());
                      noInternetLayout.setVisibility(View.GONE);
                  }
              } else {
                  placeholderLayout.setVisibility(View.GONE);
              }
              if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
                  feeds.remove(feeds.size() - 1);
                  feedAdapter.notifyItemRemoved(feeds.size());
                  feedAdapter.notifyItemRangeChanged(feeds.size() - 1, feeds.size());
                  feedAdapter.setLoaded();
              }
              needsReload = false;
              swipeRefresh.setRefreshing(false);
          }
      });
  }

  /**
   * onCreateView reads the arguments under the keys userId and joining_date.
   */
  public static ProfileDocsVideosFragment newInstance(Bundle bundle) {
      ProfileDocsVideosFragment fragment = new ProfileDocsVideosFragment();
      fragment.setArguments(bundle);
      return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      binding = FragmentProfileDocsVideosBinding.inflate(getLayoutInflater());
      View view = binding.getRoot();
      if (getArguments() != null) {
          userId = getArguments().getString("userId", "");
          joiningDate = getArguments().getString("joining_date", "");
      }

      sessionManager = new UserSession(getActivity());
      // A fresh list is created for each view, and the adapter built below is given this instance.
      feeds = new ArrayList<>();
      checkBoxLayout =  view.findViewById(R.id.llCheckBox);
      noInternetLayout =  view.findViewById(R.id.llNoInternet);
      recyclerView =  view.findViewById(R.id.mRecyclerView);
      TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);

      // Retry always reloads the viewed tab from page 0. It selects that tab first so the
      // stale-tab check in loadTimeline keeps the reply.
      tvTryAgain.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              needsReload = true;
              binding.tvViewed.setSelected(true);
              feedAdapter.setLoaded();
              loadTimeline(3);
          }
      });

      swipeRefresh =  view.findViewById(R.id.mSwipeRefreshLayout);
      swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.red);

      progressWheel =  view.findViewById(R.id.progress_wheel);
      placeholderLayout = view.findViewById(R.id.rlPlaceholder);
      placeholderText = view.findViewById(R.id.tvPlaceholder);
      placeholderText.setText(getString(R.string.no_more_feed_for_today));
      binding.tvRated.setOnClickListener(this);
      binding.tvSaved.setOnClickListener(this);
      binding.tvViewed.setOnClickListener(this);
      // Viewed is the starting tab, and the reply check in loadTimeline depends on this selection.
      binding.tvViewed.setSelected(true);
      // Obtain the FirebaseAnalytics instance.
      analytics = FirebaseAnalytics.getInstance(getActivity());
      recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
      // Falls back to the literal name when the session has no user data.
      userName= sessionManager.getUserData()==null?"App User":sessionManager.getUserData().getName();
      feedAdapter = new ProfileFeedAdapter(getActivity(), feeds, recyclerView, joiningDate, userId, userName, isPremium, false, false);
      recyclerView.setAdapter(feedAdapter);
      // These receivers are unregistered in onDestroyView, which pairs them with the lifetime of
      // the view.
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));

      // Pull-to-refresh always returns to the viewed tab. Load-more stays detached until a
      // non-empty first page attaches it again.
      swipeRefresh.setOnRefreshListener(() -> {
          binding.tvRated.setSelected(false);
          binding.tvViewed.setSelected(true);
          binding.tvSaved.setSelected(false);
          needsReload = true;
          feeds.clear();
          feedAdapter.setOnLoadMoreListener(null);
          feedAdapter.setLoaded();
          feedAdapter.notifyDataSetChanged();
          loadTimeline(3);
      });

      return view;
  }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Inserts or updates one named JSON list in the offline content provider. It queries the URI
     * with the list name appended, inserts at the base URI when no row comes back, and otherwise
     * updates that row. Any exception is printed and swallowed, so a failed save does not affect
     * the screen.
     */
    private void saveList(String listName, String listData){
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);

            String[] show_projection = {
                    "list_name"
            };

            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, listName);

            Cursor cursor;
            // The fragment may already be detached when a network reply calls this, and without an
            // activity there is no ContentResolver.
            if (getActivity() == null)
                return;
            cursor = getActivity().getContentResolver().query(uri, show_projection, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, values);
            } else {
                cursor.close();
                getActivity().getContentResolver().update(uri, values, null, null);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
      super.onResume();
        // Loads only when nothing is shown yet and the view exists, so returning to a filled list
        // does not fetch again.
        if (feeds != null && feeds.size() == 0 && getView() != null && isAdded()) {
            CourseListViewModel courseListViewModel = new CourseListViewModel(getActivity());
            courseListViewModel.loadData("viewed_doc_video_data_list");
            // The observer is tied to the activity's lifecycle and receives the cached viewed
            // list. Whether or not the cache had rows, it then requests type 3, and useCachedData
            // marks any cached rows for replacement by the reply.
            courseListViewModel.getListData().observe(getActivity(), new Observer<ArrayList<Feed>>() {
                @Override
                public void onChanged(ArrayList<Feed> list) {
                    if (list != null && list.size() != 0) {
                        feeds.clear();
                        feeds.addAll(list);
                        useCachedData = true;
                    }
                    loadTimeline(3);
                }
            });
        }
    }

    /**
     * Sets the adapter callback that loads the next page of the same type. Before each request it
     * appends one null row as a loading indicator, and skips this when the last row is already
     * null, so repeated triggers add at most one such row. The insert notice is posted so it runs
     * after the current RecyclerView pass instead of inside it.
     */
    private void setupLoadMore(int type) {
        feedAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    if (feeds != null && feeds.size() != 0) {
                        if (feeds.get(feeds.size() - 1) != null) {
                            feeds.add(null);
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    feedAdapter.notifyItemInserted(feeds.size() - 1);
                                }
                            });
                        }
                    }
                    Logger.log("ANR4>>", "ANR44>>");
                    loadTimeline(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On a profile change, refreshes the display name and reloads the viewed timeline from page 0.
     */
    private final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = sessionManager.getUserData()==null?"App User":sessionManager.getUserData().getName();
            needsReload = true;
            loadTimeline(3);
        }
    };

    /**
     * After a deletion, the viewed timeline is rebuilt from page 0.
     */
    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsReload = true;
            feedAdapter.setLoaded();
            loadTimeline(3);
        }
    };

    /**
     * Each tab button selects itself, deselects the other two, empties the shared list and
     * detaches load-more before fetching. This keeps rows from the previous tab from mixing with
     * the new one.
     */
    @Override
    public void onClick(View view) {
        if (!isAdded() || getActivity() == null)
            return;

        analytics.logEvent("MyProfile_DocsVids_filter_click", null);

        switch (view.getId()) {
            case R.id.tvRated:
                needsReload = true;

                binding.tvRated.setSelected(true);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(false);

                feeds.clear();
                feedAdapter.setOnLoadMoreListener(null);
                feedAdapter.setLoaded();
                feedAdapter.notifyDataSetChanged();

                loadTimeline(2);
                break;

            // Saved is a single request without paging, so no load-more listener is attached
            // afterwards.
            case R.id.tvSaved:
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(true);
                feeds.clear();
                feedAdapter.setOnLoadMoreListener(null);
                feedAdapter.notifyDataSetChanged();

                loadSavedContent();
                break;

            case R.id.tvViewed:
                needsReload = true;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);

                feeds.clear();
                feedAdapter.setOnLoadMoreListener(null);
                feedAdapter.setLoaded();
                feedAdapter.notifyDataSetChanged();

                loadTimeline(3);
                break;
        }
    }
}
