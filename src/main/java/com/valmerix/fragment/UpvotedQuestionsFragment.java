/*
 * Shows the questions the signed-in user has upvoted as a paged list, restored first from a saved
 * copy and then refreshed from the server with request type 22. onCreateView builds the views and
 * adapter, registers local broadcast receivers for upvote changes, profile changes and purchases,
 * and observes the offline view model, whose callback calls loadFeed. loadFeed either clears
 * everything for a refresh or, when the list is empty, shows a quote with a spinner, then sends
 * the page index; success swaps cached rows for fresh ones or appends a page, saves the list as
 * JSON and may add one banner row. The fields page, refreshRequested, hasCachedData and
 * bannerAdded carry paging state between calls.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class UpvotedQuestionsFragment extends Fragment {
	private ArrayList<Feed> feeds;
	private com.valmerix.adapter.ProfileFeedAdapter adapter;
	private RelativeLayout placeholderLayout;
	private TextView placeholderText;
	private LinearLayout noInternetLayout;
	public RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Raised by try-again, swipe-to-refresh and onResume; loadFeed then clears the list and
	 * restarts from page 0, and both response handlers lower it again.
	 */
	private boolean refreshRequested = false;
	/**
	 * Marks that feeds holds rows from the offline copy, so a non-empty response replaces them
	 * instead of being appended after them.
	 */
	private boolean hasCachedData = false;
	private int pageCount = 1;
	private boolean adDisabled, bannerAdded = false;

	private Handler handler;

	private UserSession userSession;
	private ProgressWheel progressWheel;
	private SharedPreferences preferences;
	private String registeredDate;
	private String userId;
	private String userName;
	private com.valmerix.databinding.FragmentUpvotedQuestionsBinding binding;
	/**
	 * Page index included in each request; it starts at 0 and grows by one after each successful
	 * response, including responses with no rows.
	 */
	private int page = 0;

	/**
	 * Set by the upvote_updated broadcast; onResume turns it into a full refresh and then clears
	 * it.
	 */
	private boolean shouldRefresh;
	private ArrayList<String> cachedNames;

	// Removes banner and native ad entries from the list (null entries are loading rows)
	private BroadcastReceiver feedRemovalReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (feeds != null && feeds.size() != 0) {
				Iterator<Feed> iterator = feeds.iterator();
				while (iterator.hasNext()) {
					Feed feed = iterator.next();
					if (feed != null && (feed.getType() == 1006 ||
							feed.getType() == 59)) {
						iterator.remove();
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	private final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Because refreshRequested stays false, loadFeed requests the current page and appends
			// what comes back instead of rebuilding the list.
			userName = userSession.getUserData() == null ?
					"ExampleApp User" : userSession.getUserData().getName();
			loadFeed();
		}
	};

	private final BroadcastReceiver upvoteUpdatedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			shouldRefresh = true;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = com.valmerix.databinding.FragmentUpvotedQuestionsBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();

		userSession = new UserSession(getActivity());
		UserData user = userSession.getUserData();

		adDisabled = userSession.getUserData()!=null && userSession.getUserData().isAdDisabled();
		if (getActivity()!=null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		}

		// registeredDate and userId are left null when there is no user data, and are passed that
		// way to the adapter and the request.
		if (user!=null && !TextUtils.isEmpty(user.getRegisteredDateTime())) {
			registeredDate = user.getRegisteredDateTime();
		}
		if (user!=null) {
			userId = String.valueOf(userSession.getUserId());
		}

		// Bound to the main looper because it is created in onCreateView, so the Runnable posted
		// from the worker thread in loadFeed notifies the adapter on the main thread.
		handler = new Handler();
		feeds = new ArrayList<>();
		cachedNames = new ArrayList<>();
		noInternetLayout = view.findViewById(R.id.llNoInternet);

		recyclerView = view.findViewById(R.id.mRecyclerView);

		TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
		tvTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshRequested = true;
				loadFeed();
			}
		});

		swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshRequested = true;
				loadFeed();
			}
		});

		progressWheel = view.findViewById(R.id.progress_wheel);
		placeholderLayout = view.findViewById(R.id.rlPlaceholder);
		placeholderText = view.findViewById(R.id.tvPlaceholder);
		placeholderText.setText(getString(R.string.no_more_feed_for_today));

		WrapContentLinearLayoutManager linearLayoutManager1 = new WrapContentLinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager1);

		userName = userSession.getUserData() == null ? "ExampleApp User" : userSession.getUserData().getName();
		adapter = new com.valmerix.adapter.ProfileFeedAdapter(getActivity(), feeds, recyclerView, registeredDate, userId, userName, false, true, true);
		recyclerView.setAdapter(adapter);

		// Each receiver registered here is unregistered in onDestroyView under the same activity
		// check; upvote_updated only sets shouldRefresh.
		if(getActivity()!=null)
		{
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(upvoteUpdatedReceiver,
					new IntentFilter("upvote_updated"));
			// "profile_updated" reloads the feed; "content_purchased" removes banner and ad entries.
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileReceiver,
					new IntentFilter("profile_updated"));
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(feedRemovalReceiver,
					new IntentFilter("content_purchased"));
		}
		com.valmerix.viewmodels.OfflineFeedViewModel viewModel = new com.valmerix.viewmodels.OfflineFeedViewModel(getActivity());
		// Reads the list stored under the name saveList uses, so the last saved upvoted questions
		// can appear before the network request completes.
		viewModel.loadList("upvoted_question_data");
		// An empty or null cached list still falls through to loadFeed, so this observer is where
		// the first request is started.
		viewModel.getUpvotedQuestionList().observe(getActivity(), new Observer<ArrayList<Feed>>() {
			@Override
			public void onChanged(ArrayList<Feed> list) {
				if (list != null && list.size() != 0) {
					feeds.clear();
					feeds.addAll(list);
					hasCachedData = true;
				}
				loadFeed();
			}
		});

		return view;
	}

	private void loadFeed() {

		if(refreshRequested) {
			pageCount = 1;
			feeds.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// The adapter is notified right away, and once more through the main-thread Handler
			// after this call has returned.
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							if (adapter != null)
								adapter.notifyDataSetChanged();
						}
					});
				}
			}).start();
			// Resetting bannerAdded allows one banner in the rebuilt list, and page 0 restarts
			// paging.
			bannerAdded = false;
			page = 0;
		}
		else if(feeds.size()==0)
		{
			// Only when not refreshing and nothing is shown: the placeholder displays the next
			// quote from AppUtils with a running spinner, which both response handlers stop.
			placeholderLayout.setVisibility(View.VISIBLE);
			placeholderText.setText(AppUtils.getNextQuote(getActivity()));
			progressWheel.startSpinning();
			progressWheel.setVisibility(View.VISIBLE);
		}

		CommonParams commonParams = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("token", userSession.getToken())
				.add("userid", userId)
				.add("page", page)
				.add("type", 22)
				.build();

		RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap())
				.enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
					@Override
					public void success(HomeFeedResponse homeFeedResponse) {
						binding.mSwipeRefreshLayout.setRefreshing(false);
						noInternetLayout.setVisibility(View.GONE);
						Logger.log("ANR2", "ANR22");
						// Both counters advance before the rows are checked, so an empty page
						// still moves page forward.
						pageCount++;
						page++;
						// Example: 6 cached rows and a 4-row response clear the cache, then the
						// empty-list branch loads the 4 rows as page 0; a 0-row response leaves
						// the cached rows in place with hasCachedData still true.
						if (feeds.size()!=0 && hasCachedData && homeFeedResponse.getFeedList().size()!=0) {
							feeds.clear();
							adapter.notifyDataSetChanged();
							hasCachedData = false;
						}
						// A first page with rows installs the load-more listener; with no rows the
						// empty-state message is shown instead.
						if(feeds.size()==0){
							feeds.addAll(homeFeedResponse.getFeedList());
							if(feeds.size()==0){
								placeholderLayout.setVisibility(View.GONE);
								binding.tvEmptyState.setText("You have not upvoted any questions");
								binding.llEmptyState.setVisibility(View.VISIBLE);
							}
							else{
								binding.llEmptyState.setVisibility(View.GONE);
								placeholderLayout.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
								setLoadMoreListener();
							}
						}
						else {
							// A trailing null entry is the loading footer
							if (feeds.get(feeds.size() - 1) == null) {
								feeds.remove(feeds.size() - 1);
								adapter.notifyItemRemoved(feeds.size());
							}
							// Example: 12 rows plus a 3-row response give i from 12 to 14 and j
							// from 0 to 2, appending the three rows in order before setLoaded
							// re-enables load-more.
							if (homeFeedResponse.getFeedList().size() != 0) {
								int curSize = feeds.size();
								int curSize1 = (homeFeedResponse.getFeedList().size() + curSize);
								for (int i = curSize,j=0; i < curSize1; i++,j++)
									feeds.add(homeFeedResponse.getFeedList().get(j));
								Logger.log("ANR66", "ANR66");
								adapter.notifyDataSetChanged();
								adapter.setLoaded();
							}
						}
						// Saving happens before addBannerFeed, so the stored JSON never includes
						// the banner row added below.
						Gson gson = new Gson();
						String json = gson.toJson(feeds);
						saveList("upvoted_question_data", json);

						addBannerFeed();

						refreshRequested = false;
						swipeRefreshLayout.setRefreshing(false);

						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
					}

					@Override
					public void failure(APIError error) {
						// Only an empty list shows failure feedback: the no-internet layout when
						// there is no connection, otherwise the error message in the placeholder.
						if(feeds.size()==0){
							if(error.isNoInternet())
							{
								noInternetLayout.setVisibility(View.VISIBLE);
							}
							else{
								placeholderText.setText(error.getMessage());
								noInternetLayout.setVisibility(View.GONE);
							}
						}
						else
							placeholderLayout.setVisibility(View.GONE);

						// Removes the null footer left by load-more and resets the adapter's
						// loading state, so scrolling can request the same page again.
						if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
							feeds.remove(feeds.size() - 1);
							adapter.notifyItemRemoved(feeds.size());
							adapter.notifyItemRangeChanged(feeds.size() - 1, feeds.size());
							adapter.setLoaded();
						}
						refreshRequested = false;
						swipeRefreshLayout.setRefreshing(false);

						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
					}
				});
	}

	public UpvotedQuestionsFragment() {
	}

	public static UpvotedQuestionsFragment newInstance() {
		return new UpvotedQuestionsFragment();
	}

	/**
	 * Looks up the row at the base URI with the list name appended; an existing row is updated,
	 * otherwise a new row is inserted at the base URI; exceptions are printed and ignored.
	 */
	private void saveList(String listName, String listData) {
		try {
			ContentValues values = new ContentValues();
			values.put("list_name", listName);
			values.put("list_data", listData);

			String projection[] = {"list_name"};
			Uri uri = ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI;
			Uri uri1 = Uri.withAppendedPath(uri, listName);
			if (getActivity()!=null) {
				Cursor cursor = getActivity().getContentResolver().query(uri1, projection, null, null, null);
				if (cursor != null && cursor.getCount() != 0) {
					cursor.close();
					getActivity().getContentResolver().update(uri1, values, null, null);
				} else
					getActivity().getContentResolver().insert(uri, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With ads enabled and banner_data set: more than 3 rows places the banner at index 2, 1 to 3
	 * rows append it, and an empty list gets none; bannerAdded is set regardless, so no banner
	 * appears until the next refresh.
	 */
	private void addBannerFeed() {
		if (!adDisabled) {
			String bannerData = preferences.getString("banner_data", "");
			if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
				Feed feed = new Feed();
				feed.setType(1006);
				if (feeds.size() > 3)
					feeds.add(2, feed);
				else if (feeds.size() != 0)
					feeds.add(feed);
				bannerAdded = true;
			}
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Adds a null footer only when the last entry is not already one, then loads the next page by
	 * appending; an empty list makes feeds.get(-1) throw, which is caught and skips the request.
	 */
	private void setLoadMoreListener() {
		adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				try {
					// Append a null entry to show the loading footer
					if (feeds != null && feeds.get(feeds.size() - 1) != null)
						feeds.add(null);
					loadFeed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {

		if (getActivity()!=null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(upvoteUpdatedReceiver);
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileReceiver);
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(feedRemovalReceiver);
		}
		super.onDestroyView();
	}

	/**
	 * Refreshes only after an upvote_updated broadcast and only while the view exists, clearing
	 * the flag so one broadcast yields one reload.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (getView()!=null && isAdded() && shouldRefresh) {
			refreshRequested = true;
			loadFeed();
			shouldRefresh = false;
		}
	}

}
