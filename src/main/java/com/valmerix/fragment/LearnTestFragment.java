/*
 * Builds the test section of the learning screen: recommended and popular Test lists taken from
 * JSON in the fragment arguments, a weak-topics list, an ad card, and shortcut cards to
 * unattempted tests, marked-for-review items and a create-own-test screen. Unlike the documents
 * screen, empty argument lists trigger no request at creation; the lists are fetched only by
 * swipe-to-refresh or the retry button, which both run apiCallForRecommendations and
 * apiCallForOldRecommendations. The first fills the recommended list and drives the loading
 * overlay, the second fills the popular list. onCreateView must set binding, userSession and
 * refreshLayout first, since the requests and their callbacks use them.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.FragmentLearnTestBinding;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class LearnTestFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Parsed from the arguments; the listeners onTestItemClick and onItemClick index into these
	 * fields, so they must stay the lists handed to the adapters.
	 */
	private ArrayList<Test> recommendedTests;
	private ArrayList<Test> popularTests;
	private FragmentLearnTestBinding binding;
	private WeakTopicAdapter weakTopicAdapter;
	private ArrayList<WeakTopic> weakTopics;
	private SharedPreferences weakTopicPrefs;
	/**
	 * Looked up by id in onCreateView rather than through binding; the recommendations callbacks
	 * stop its spinner.
	 */
	private SwipeRefreshLayout refreshLayout;
	private FirebaseAnalytics analytics;
	private UserSession userSession;

	/**
	 * Target of the retry button through a method reference; the View parameter only matches the
	 * listener signature.
	 */
	private void refreshRecommendations(View view) {
		apiCallForRecommendations();
		apiCallForOldRecommendations();
	}

	private void onPopularTestClick(View view,int position) {
		analytics.logEvent("LearnScr_headerTestScr_popular_click",null);

		// Skips an empty list and position -1 (RecyclerView.NO_POSITION), so get is never called
		// with those.
		if (this.popularTests.size() != 0 && position != -1) {
			Test test = this.popularTests.get(position);
			CourseNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
		}
	}




	/**
	 * Passes the category, a fixed courseId of "0", a source label and the banner's current title
	 * to SubscriptionPaymentActivity; called from the ad card's click listener.
	 */
	private void openSubscriptionPayment(String catId,String catName,View view){
		AppUtils.trackAdClick(getActivity(), "LearnTab Header Test");
		Bundle b = new Bundle();

		b.putString("catId", catId);
		b.putString("catName", catName);

		b.putString("courseId", "0");
		b.putString("source", "LearnTab Header Test");
		b.putString("ad_text", binding.adLayout.adTitle.getText().toString());

		Intent mIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
		mIntent.putExtras(b);
		// REORDER_TO_FRONT is set only when REORDER_TASKS is granted; otherwise the activity
		// starts with no flags set.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS)
				== PackageManager.PERMISSION_GRANTED) {
			mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		startActivity(mIntent);
	}

	/**
	 * Fetches the older recommendations endpoint and uses its test list for the popular section.
	 */
	private void apiCallForOldRecommendations() {
		final CommonParams.Builder builder = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY");
		final CommonParams commonParams = builder.build();
		RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
			@Override
			public void success(final Recommendation recommendation) {
				// A null or empty test list hides the popular section.
				if(recommendation.getTest() != null && recommendation.getTest().size() != 0) {
					binding.popularLayout.setVisibility(View.VISIBLE);
					binding.rvPopular.setLayoutManager(new LinearLayoutManager(getActivity()));
					// The first boolean is true here and for the argument-based popular list, but
					// false for both recommended lists; its effect is inside TestAdapter2.
					TestAdapter2 testAdapter = new TestAdapter2(getActivity(), recommendation.getTest(), true, false, new OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							analytics.logEvent("LearnScr_headerTestScr_popular_click",null);

							// Same guards as onPopularTestClick, applied to the reply list this
							// adapter shows.
							if (recommendation.getTest().size() != 0 && position != -1) {
								Test test = recommendation.getTest().get(position);
								CourseNavigator.openTest(getActivity(),test.getId(), "", test.getCourseId());
							}
						}
					});
					binding.rvPopular.setAdapter(testAdapter);
				}else{
					binding.popularLayout.setVisibility(View.GONE);
				}
			}

			// A failure leaves the popular section as it was.
			@Override
			public void failure(final APIError error) {
			}
		});
	}

	/**
	 * Handler for the argument-based recommended list; reads recommendedTests by position and
	 * opens that test.
	 */
	private OnItemClickListener onTestItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			analytics.logEvent("LearnScr_headerTestScr_recommended_click",null);
			Test test = recommendedTests.get(position);
			CourseNavigator.openTest(getActivity(),test.getId(), "", test.getCourseId());
		}
	};

	/**
	 * Handler for the argument-based popular list, delegating to onPopularTestClick.
	 */
	private OnItemClickListener onItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			onPopularTestClick(view,position);
		}
	};

	/**
	 * Shows the loading overlay, requests recommendations and replaces the recommended list; both
	 * outcomes stop the swipe spinner.
	 */
	private void apiCallForRecommendations() {
		// The overlay is shown before enqueueing, so it stays visible until a callback changes it.
		binding.progressLayout.loadingContainer.setVisibility(View.VISIBLE);
		binding.progressLayout.tvMessage.setText(AppUtils.getLoadingText(getActivity()));
		binding.progressLayout.animationView.playAnimation();
		binding.progressLayout.animationView.setVisibility(View.VISIBLE);

		final CommonParams.Builder builder = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY");
		final CommonParams commonParams = builder.build();
		RestClient.getNewApiInterface().getRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
			@Override
			public void success(final Recommendation recommendation) {
				// Success stops the animation and hides the whole overlay.
				refreshLayout.setRefreshing(false);
				binding.progressLayout.animationView.cancelAnimation();
				binding.progressLayout.animationView.setVisibility(View.GONE);
				binding.progressLayout.loadingContainer.setVisibility(View.GONE);

				if(recommendation.getTest() != null && recommendation.getTest().size() != 0) {
					binding.recommendedLayout.setVisibility(View.VISIBLE);
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
					binding.rvRecommended.setLayoutManager(linearLayoutManager);
					// Clicks here log the trending_click event, while the argument-based
					// recommended list logs recommended_click.
					TestAdapter2 testAdapter = new TestAdapter2(getActivity(), recommendation.getTest(), false, false, new OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							analytics.logEvent("LearnScr_headerTestScr_trending_click",null);

							Test test = recommendation.getTest().get(position);
							CourseNavigator.openTest(getActivity(),test.getId(), "", test.getCourseId());

						}
					});
					binding.rvRecommended.setAdapter(testAdapter);
				}else{
					// No tests shows the no-recommendations view and hides the header.
					binding.recommendedLayout.setVisibility(View.GONE);
					binding.noRecommendationsLayout.setVisibility(View.VISIBLE);
					binding.recommendationsHeader.setVisibility(View.GONE);
				}
			}

			@Override
			public void failure(final APIError error) {
				refreshLayout.setRefreshing(false);
				// A missing connection shows noInternetView; any other error shows its message and
				// hides that view. loadingContainer is not hidden here, unlike on success, so the
				// message stays on screen.
				if(error.isNoInternet()) {
					binding.progressLayout.noInternetView.setVisibility(View.VISIBLE);
				} else {

					binding.progressLayout.tvMessage.setText(error.getMessage());
					binding.progressLayout.noInternetView.setVisibility(View.GONE);
				}
				binding.progressLayout.animationView.cancelAnimation();
				binding.progressLayout.animationView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Asks the server whether the create-own-test card should appear; run once in each
	 * onCreateView.
	 */
	private void apiCallToShowHideDynamicTestButton() {
		final CommonParams.Builder builder = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY");
		final CommonParams commonParams = builder.build();
		RestClient.getNewApiInterface().showDynamicTest(commonParams.getMap()).enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show", commonParams.toString()) {
			@Override
			public void success(final ShowDynamicTest showDynamicTest) {

				if (showDynamicTest.isIsDynamicTestButtonShow()) {
					binding.cvDynamicTestOthers.setVisibility(View.VISIBLE);

				} else {
					binding.cvDynamicTestOthers.setVisibility(View.GONE);
				}
			}

			@Override
			public void failure(final APIError error) {
				// A failure hides the card, so it appears only when the server's reply says to
				// show it.
				binding.cvDynamicTestOthers.setVisibility(View.GONE);

			}
		});
	}

	public static LearnTestFragment newInstance(Bundle data) {
		LearnTestFragment f = new LearnTestFragment();
		f.setArguments(data);
		return f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The cast requires the host to be RecommendedTestActivity; page 0, the Unattempted
			// tab, is selected directly on its viewPager.
			case R.id.cvUnAttemptedTest: {
				analytics.logEvent("LearnScr_headerTestScr_unattempted_tests",null);
				if (getActivity() != null) {
					((RecommendedTestActivity) getActivity()).viewPager.setCurrentItem(0);
				}
			}
			break;
			// Opens its own activity, so unlike the unattempted card it needs no particular host.
			case R.id.cvMarkedForReview: {
				analytics.logEvent("LearnScr_headerTestScr_mark_for_review",null);

				startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
			}
			break;
			case R.id.cvDynamicTestOthers:
				analytics.logEvent("LearnScr_headerTestScr_createOwnTest",null);
				startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
				// The fade transition is applied only when still attached; the startActivity call
				// above it runs either way.
				if(getActivity()!=null) {
					getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
				break;
		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentLearnTestBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();

		analytics = FirebaseAnalytics.getInstance(getActivity());
		// weakTopics starts empty and is shared with the adapter; the adapter and layout manager
		// set here are replaced further down by new ones over the same list.
		weakTopics = new ArrayList<>();
		weakTopicPrefs = getActivity().getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE);
		weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopics, 4);
		binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.rvWeakTopics.setAdapter(weakTopicAdapter);


		userSession = new UserSession(getActivity());
		// Assigned before the refresh listener and any request, because both recommendation
		// callbacks call setRefreshing on it.
		refreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);

		Gson gson = new Gson();
		// Empty-list JSON defaults, so with no arguments or a missing key each list parses to size
		// 0 and the blocks below leave that section untouched.
		String recommendedTests = gson.toJson(new ArrayList<Test>());
		String popularTests = gson.toJson(new ArrayList<Test>());
		if (getArguments() != null) {
			recommendedTests = getArguments().getString("recommended_test", gson.toJson(new ArrayList<Test>()));
			popularTests = getArguments().getString("popular_test", gson.toJson(new ArrayList<Test>()));
		}



		// The TypeToken keeps the generic element type so Gson builds Test objects.
		this.recommendedTests = gson.fromJson(recommendedTests, new TypeToken<ArrayList<Test>>(){}.getType());
		this.popularTests = gson.fromJson(popularTests, new TypeToken<ArrayList<Test>>(){}.getType());

		// for nestedScrollview scroller
		binding.rvRecommended.setNestedScrollingEnabled(false);
		binding.rvPopular.setNestedScrollingEnabled(false);
		binding.rvWeakTopics.setNestedScrollingEnabled(false);

		weakTopicAdapter = new WeakTopicAdapter(getActivity(),weakTopics, 4);
		binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.rvWeakTopics.setAdapter(weakTopicAdapter);

		// Pull-to-refresh runs the same two requests as the retry button.
		refreshLayout.setOnRefreshListener(() -> {
			apiCallForRecommendations();
			apiCallForOldRecommendations(); });

		binding.progressLayout.retryButton.setOnClickListener(this::refreshRecommendations);
		binding.cvDynamicTestOthers.setOnClickListener(this);
		binding.cvMarkedForReview.setOnClickListener(this);
		binding.cvUnAttemptedTest.setOnClickListener(this);

		// Shown only from the arguments; an empty list gets no request here, only on refresh or
		// retry.
		if(this.recommendedTests.size() != 0) {
			binding.recommendedLayout.setVisibility(View.VISIBLE);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			binding.rvRecommended.setLayoutManager(linearLayoutManager);
			TestAdapter2 testAdapter = new TestAdapter2(getActivity(), this.recommendedTests, false, false, onTestItemClick);
			binding.rvRecommended.setAdapter(testAdapter);
		}


		if(this.popularTests.size() != 0) {
			binding.popularLayout.setVisibility(View.VISIBLE);
			binding.rvPopular.setLayoutManager(new LinearLayoutManager(getActivity()));
			TestAdapter2 testAdapter = new TestAdapter2(getActivity(), this.popularTests, true, false, onItemClick);
			binding.rvPopular.setAdapter(testAdapter);
		}

		//For ad banner
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Both keys default to "0" when absent, so the card shows unless a stored value is empty,
		// user data is missing or ads are disabled; e.g. catId "5" with catName "" hides it.
		final String catId = prefs.getString("catId", "0");
		final String catName = prefs.getString("catName", "0");

		if(TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || userSession.getUserData()==null || userSession.getUserData().isAdDisabled()){
			binding.adLayout.adCard.setVisibility(View.GONE);
		}else{
			binding.adLayout.adCard.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(catName)) {
				AppUtils.bindAdBanner(getActivity(), binding.adLayout.adIcon, binding.adLayout.adTitle, binding.adLayout.adSubtitle, binding.adLayout.adDescription, binding.adLayout.adButton, binding.adLayout.adBadge, binding.adLayout.adFooter, catName);
			}else{
				binding.adLayout.adTitle.setText(R.string.all_that_you_need_to_study);
				binding.adLayout.adSubtitle.setText(R.string.all_tests_all_videos_all_notes);
			}

			// The lambda captures the final catId and catName, so the click uses the values read
			// when the view was created.
			binding.adLayout.adCard.setOnClickListener(view1 -> openSubscriptionPayment(catId,catName,view1));
		}


		// Runs on every view creation, independent of the argument lists.
		apiCallToShowHideDynamicTestButton();


		return view;
	}
}
