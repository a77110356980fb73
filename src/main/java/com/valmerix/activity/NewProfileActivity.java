/*
 * Shows one user's profile (name, level, about text, subscription badge, photo and either learner
 * or teacher counts) with a pager of tabs, and lets the viewer follow, message or share that
 * profile. onCreate reads the target user id from the intent extra "user_id", starts the counts
 * request and, for a positive numeric id, the profile request. Each network result arrives
 * asynchronously and writes into the shared view binding and fields. The profile response stores
 * profileUserData and then builds the tabs, which decide whether teacher counts are also loaded.
 * The follow, level and message actions read the fields filled by those responses.
 */
package com.valmerix.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.ProfilePagerAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityNewProfileBinding;
import com.valmerix.datamodels.OtherProfileBasicCountModel;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TeacherProfileBasicCountModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.AnalysisFragment;
import com.valmerix.fragment.ComparisonFragment;
import com.valmerix.fragment.TeacherCoursesFragment;
import com.valmerix.fragment.TimelineFragment;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppStateUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Handles its own clicks for the back button, the overflow menu, the level row, the follow label
 * and the subscription text; onClick tells them apart by view id.
 */
public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener {

	private UserSession userSession;
	private UserData profileUserData;
	/**
	 * Lets the about-text layout listener clamp the text only once for the life of this activity;
	 * it is set to false on the first layout pass and never set back.
	 */
	private boolean isFirstLayout = true;
	private FirebaseAnalytics analytics;
	private UserData loggedInUserData;
	private String userId;
	private ImageView moreButton;
	private String profileImageUrl;
	/**
	 * Category id and name from default shared preferences, each falling back to "0", passed on to
	 * the subscription screen.
	 */
	private String catId, catName;
	private ActivityNewProfileBinding binding;
	/**
	 * Filled from the profile response; while it is still false, a message started before that
	 * response sends chat_block_setting "1".
	 */
	private boolean isChatAllowed = false;
	/**
	 * Learning minutes as a numeric string from the counts response, later parsed with
	 * Long.parseLong for the level screen; it starts at "0" so that parse works before any
	 * response.
	 */
	private String learningTime = "0";

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with the locale from LocaleHelper so that resources and strings
		// are resolved in that locale.
		super.attachBaseContext(LocaleHelper.applyLocale(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityNewProfileBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		AppUtils.setStatusBarTheme(this);
		userSession = new UserSession(this);
		analytics = FirebaseAnalytics.getInstance(this);
		loggedInUserData = userSession.getUserData();
		// An absent extras bundle and a missing key both give an empty id, which skips the profile
		// load below.
		userId = getIntent().getExtras() != null ? getIntent().getExtras().getString("user_id", "") : "";
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		catId = sharedPreferences.getString("catId", "0");
		catName = sharedPreferences.getString("catName", "0");

		ImageView backButton = findViewById(R.id.ivBackButton);
		moreButton = findViewById(R.id.ivMore);

		// Only page selection is handled, to log which tab the viewer opened; scroll callbacks are
		// left empty.
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// The viewer is looking at their own profile when the logged-in id is positive and
				// its decimal string equals userId, ignoring case; otherwise, with a positive
				// logged-in id and a non-empty userId, it is someone else's profile.
				if (loggedInUserData != null && loggedInUserData.getUserId() > 0 && !TextUtils.isEmpty(userId) && userId.equalsIgnoreCase(String.valueOf(loggedInUserData.getUserId()))) {
					if (i == 0) {
						analytics.logEvent("My_Profile_Analysis_Click", null);
					}
				} else if (loggedInUserData != null && loggedInUserData.getUserId() > 0 && !TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase(String.valueOf(loggedInUserData.getUserId()))) {
					if(i==0) {
						analytics.logEvent("Other_Profile_Comparison_Click", null);
					} else if (i == 1) {
						analytics.logEvent("Other_Profile_Timeline_Click", null);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// The overflow button is shown at first and hidden later by populateProfile when the
		// profile turns out to be the viewer's own.
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_dotss_hollow, null));
		backButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		binding.tvFollow.setOnClickListener(this);
		binding.tvInfinity.setOnClickListener(this);
		binding.llLevel.setOnClickListener(this);

		loadOtherProfileCounts(); //It's called here so that the learningTime gets updated, when the LevelActivity will be launched

		// An empty id loads nothing and shows no dialog. A non-numeric id such as "abc" fails to
		// parse and stays 0, and so do "0" and "-3"; these show the deleted or blocked dialog,
		// whose button finishes the activity.
		if (!TextUtils.isEmpty(userId)) {
			int userIdInt = 0;
			try {
				userIdInt = Integer.parseInt(userId);
			} catch (Exception ignored) {
			}
			if (userIdInt > 0) {
				loadUserInfo();
			} else
				CommonDialog.getInstance(this)
						.showDialog(null,
								"This user has been deleted/blocked", getString(R.string.okay),
								false, new CommonDialog.DialogActionListener() {
									@Override
									public void onButtonClick() {
										finish();
									}
								});
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent replaces userId and reloads the profile and its counts; the numeric check
		// from onCreate is not repeated here.
		userId = intent.getExtras() != null ? intent.getExtras().getString("user_id", "") : "";
		loadOtherProfileCounts();

		if (!TextUtils.isEmpty(userId)) {
			loadUserInfo();
		}
		setIntent(intent);
	}

	@Override
	public void onDestroy() {
		// LoadingDialog is dismissed through a static call, so the share loader is closed if the
		// activity goes away before the share request returns.
		LoadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id, so each listener registered in onCreate must map to one
		// case here; an id with no case is ignored.
		switch (v.getId()) {
			case R.id.ivBackButton:
				finish();
				break;
			case R.id.ivMore:
				PopupMenu popup = new PopupMenu(this, v);
				popup.getMenuInflater().inflate(R.menu.menu_profile, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						if (item.getItemId() == R.id.action_message) {
							// Unsubscribed viewers are sent to the subscription payment screen
							// with the category and source extras instead of the chat.
							if (!userSession.isSubscribed()) {
								AppUtils.logInfinityScreenView(NewProfileActivity.this, "Other Profile");

								Bundle bundle = new Bundle();
								bundle.putString("catId", catId);
								bundle.putString("catName", catName);
								bundle.putString("courseId", "0");
								bundle.putString("source", "Other Profile");
								bundle.putString("ad_text", "Send Message");
								bundle.putString("loader", "Messaging \nFeature of Learnly Infinity Package");
								bundle.putBoolean("loader_icon_Invisible", true);
								Intent intent = new Intent(NewProfileActivity.this, SubscriptionPaymentActivity.class);
								intent.putExtras(bundle);
								// The reorder-to-front flag is set only when the REORDER_TASKS
								// permission is granted to the app; otherwise the intent is
								// started without flags.
								if (androidx.core.content.ContextCompat.checkSelfPermission(NewProfileActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
									intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
							} else {
								analytics.logEvent("OtherProfile_message_btn_click", null);

								Bundle b = new Bundle();
								// The chat screen receives the profile id, the name as currently
								// shown in tvName and the small image URL, which stays null if the
								// profile had no small image.
								b.putString("chat_user_id", String.valueOf(userId));
								b.putString("chat_user_name", binding.tvName.getText().toString());
								b.putString("chat_user_image", profileImageUrl);
								// "1" when chat is not allowed for this profile, "0" when it is.
								b.putString("chat_block_setting", !isChatAllowed ? "1" : "0");
								startActivity(new Intent(NewProfileActivity.this, ContactChatActivity.class).putExtras(b));
							}
							return true;
						}

						if (item.getItemId() == R.id.action_share) {
							AppUtils.logShareClick(NewProfileActivity.this, "Other Profile Top");
							analytics.logEvent("OtherProfile_share_profile_button", null);
							// The loader is dismissed in both success and failure.
							LoadingDialog.show(NewProfileActivity.this, "Sharing this Profile...");

							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this);
							// Category values are read from preferences again here rather than
							// from the fields set in onCreate.
							final CommonParams commonParams = new CommonParams.Builder()
									.add("token", userSession.getToken())
									.add("apiKey", "YOUR_API_KEY")
									.add("Id", userId)
									.add("type", 6)
									.add("userId", userSession.getUserId())
									.add("catId", sharedPreferences.getString("catId", "0"))
									.add("catName", sharedPreferences.getString("catName", "0"))
									.add("linkType", 23)
									.build();

							// The server answers with a StatusMessage whose URL is shared as plain
							// text through the system chooser.
							RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
									.enqueue(new ResponseResolver<StatusMessage>(NewProfileActivity.this, false, true, "CreateWebUrl", commonParams.toString()) {
										@Override
										public void success(StatusMessage data) {
											LoadingDialog.dismiss();
											// An empty or missing URL is reported with the generic
											// error toast, the same as a failed request.
											if (!TextUtils.isEmpty(data.getUrl())) {
												Intent shareIntent = new Intent();
												shareIntent.setAction(Intent.ACTION_SEND);
												shareIntent.putExtra(Intent.EXTRA_TEXT, "Check this user's profile on Learnly: " + data.getUrl());
												shareIntent.setType("text/plain");
												// Verify the intent will resolve to at least one activity
												if (shareIntent.resolveActivity(getPackageManager()) != null) {
													startActivity(Intent.createChooser(shareIntent, "Share using"));
												}
											} else
												Toast.makeText(NewProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
										}

										@Override
										public void failure(APIError error) {
											LoadingDialog.dismiss();
											Toast.makeText(NewProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
										}
									});

							return true;
						}
						return false;
					}
				});
				popup.show();
				break;
			case R.id.llLevel:
				analytics.logEvent("OtherProfile_level_click", null);
				Intent i = new Intent(this, LevelActivity.class);
				Bundle b = new Bundle();
				b.putString("userId", userId);
				// False when the profile has not loaded yet.
				b.putBoolean("isSubscribed", profileUserData != null && profileUserData.isSubscribed());
				b.putBoolean("isFromOtherProfile", true);
				// learningTime comes from the counts request started in onCreate; if that has not
				// answered yet the level screen gets 0 minutes.
				b.putLong("LearningMinutes", Long.parseLong(learningTime));
				i.putExtras(b);
				startActivity(i);
				break;
			case R.id.tvFollow:
				analytics.logEvent("OtherProfile_follow_btn_click", null);
				final UserData userData = userSession.getUserData();
				// Following needs both a loaded profile and a logged-in user whose mobile is
				// verified; if any of these is missing the verify-mobile dialog is shown instead.
				if (profileUserData == null || userData == null || !userData.isMobileVerified())
					AppStateUtils.showVerifyMobileDialog(NewProfileActivity.this, "");
				else
					toggleFollow();
				break;
			case R.id.tvInfinity:
				AppUtils.logInfinityScreenView(NewProfileActivity.this, "Other Profile Infinity Text");
				Bundle bundle = new Bundle();
				bundle.putString("catId", catId);
				bundle.putString("catName", catName);
				bundle.putString("courseId", "0");
				bundle.putString("source", "Other User Profile");
				bundle.putString("ad_text", getString(R.string.valmerix_infinity_member));
				Intent intent = new Intent(NewProfileActivity.this, SubscriptionPaymentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				analytics.logEvent("OtherProfile_infinity_user_text", null);
				break;
		}
	}

	private void toggleFollow() {
		// The request carries only the target id, so the server decides whether this call follows
		// or unfollows.
		final CommonParams commonParams = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("token", userSession.getToken())
				.add("PeopleUserId", userId)
				.build();

		RestClient.getNewApiInterface()
				.followUnFollow(commonParams.getMap())
				.enqueue(new ResponseResolver<String>(this, true, true, "FollowUnFollow", commonParams.toString()) {
					@Override
					public void success(String data) {

						// A non-empty, non-numeric response is treated as a message and shown in a
						// warning dialog, leaving the label unchanged. An empty or numeric
						// response counts as success and flips the label locally without reloading
						// the profile.
						if (!TextUtils.isEmpty(data) && !AppUtils.isNumeric(data)) {
							CommonDialog.getInstance(NewProfileActivity.this).showDialog(getString(R.string.warning), data,
									getString(R.string.okay), false, new CommonDialog.DialogActionListener() {
										@Override
										public void onButtonClick() {
										}
									});
						} else {
							// The current label decides the next one: "Follow" or "Follow back"
							// becomes "Following"; "Following" becomes "Follow back" if the loaded
							// profile reports isFollowing, else "Follow".
							if (binding.tvFollow.getText().toString().equalsIgnoreCase(getString(R.string.follow)) || binding.tvFollow.getText().toString().equalsIgnoreCase(getString(R.string.follow_back)))
								binding.tvFollow.setText(getString(R.string.following));
							else if (profileUserData != null && profileUserData.isFollowing())
								binding.tvFollow.setText(R.string.follow_back);
							else
								binding.tvFollow.setText(R.string.follow);
						}
					}

					@Override
					public void failure(APIError error) {

					}
				});
	}

	private void loadOtherProfileCounts() {
		// Called from onCreate and onNewIntent with the current userId, before the profile itself
		// is known.
		final CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("userId", userId).add("token", userSession.getToken()).build();
		RestClient.getNewApiInterface().getOtherProfileBasicCounts(commonParams.getMap())
				.enqueue(new ResponseResolver<OtherProfileBasicCountModel>(this, true, "GetOtherProfileBasicCounts", commonParams.toString()) {
					@Override
					public void success(OtherProfileBasicCountModel data) {
						// A non-null result switches the header to the learner counts panel; the
						// teacher request, if it runs later, switches it back to the teacher
						// panel.
						if (data != null) {
							binding.llTeacherCounts.setVisibility(View.GONE);
							binding.llStudentCounts.setVisibility(View.VISIBLE);
							if (data.getLearningTime() != null) {
								learningTime = data.getLearningTime();
								// A value of "45" is shown as "45m" and "0" as "0m". A null
								// learning time leaves both the field and the label as they were.
								if(learningTime.equalsIgnoreCase("0")){
									binding.tvLearningTime.setText("0m");
								}else {
									binding.tvLearningTime.setText(learningTime + "m");
								}
							}
							binding.tvCorrectAnswers.setText(data.getTotalCorrectAnswers());
						}
					}

					@Override
					public void failure(APIError error) {

					}
				});
	}

	/**
	 * Runs only from setupViewPager, once the profile shows at least one created course.
	 */
	private void loadTeacherProfileCounts() {
		final CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("userId", userId).add("token", userSession.getToken()).build();
		RestClient.getNewApiInterface().getTeacherProfileBasicCounts(commonParams.getMap())
				.enqueue(new ResponseResolver<TeacherProfileBasicCountModel>(this, true, "GetOtherProfileBasicCounts_Teacher", commonParams.toString()) {
					@Override
					public void success(TeacherProfileBasicCountModel data) {
						if (data != null) {

							binding.llTeacherCounts.setVisibility(View.VISIBLE);
							binding.llStudentCounts.setVisibility(View.GONE);

							// Each teacher count row is hidden when its value is null or 0 and
							// otherwise shows the number; for example a course count of 3 shows
							// "3" and makes that row visible.
							if (data.getStudentCount() == null || data.getStudentCount() == 0)
								binding.llStudentCount.setVisibility(View.GONE);
							else {
								binding.tvStudentCount.setText(String.valueOf(data.getStudentCount()));
								binding.llStudentCount.setVisibility(View.VISIBLE);
							}

							if (data.getCourseCount() == null || data.getCourseCount() == 0)
								binding.llCourseCount.setVisibility(View.GONE);
							else {
								binding.tvCourseCount.setText(String.valueOf(data.getCourseCount()));
								binding.llCourseCount.setVisibility(View.VISIBLE);
							}

							if (data.getAnswerCount() == null || data.getAnswerCount() == 0)
								binding.llAnswerCount.setVisibility(View.GONE);
							else {
								binding.tvAnswerCount.setText(String.valueOf(data.getAnswerCount()));
								binding.llAnswerCount.setVisibility(View.VISIBLE);
							}

							if (data.getDocVideoCount() == null || data.getDocVideoCount() == 0)
								binding.llDocVideoCount.setVisibility(View.GONE);
							else {
								binding.tvDocVideoCount.setText(String.valueOf(data.getDocVideoCount()));
								binding.llDocVideoCount.setVisibility(View.VISIBLE);
							}

							if (data.getTestCount() == null || data.getTestCount() == 0)
								binding.llTestCount.setVisibility(View.GONE);
							else {
								binding.llTestCount.setVisibility(View.VISIBLE);
								binding.tvTestCount.setText(String.valueOf(data.getTestCount()));
							}


						}
					}

					@Override
					public void failure(APIError error) {

					}
				});
	}

	private void loadUserInfo() {
		// Shows the loading overlay with a quote and animation and hides any earlier error view;
		// both response paths hide the overlay again.
		binding.layoutLoading.llLoading.setVisibility(View.VISIBLE);
		binding.layoutLoading.tvQuote.setText(AppUtils.getNextQuote(this));
		binding.layoutLoading.animationView.playAnimation();
		binding.layoutLoading.animationView.setVisibility(View.VISIBLE);
		binding.layoutLoading.llError.setVisibility(View.GONE);

		final CommonParams commonParams = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("userid", userId)
				.add("token", userSession.getToken())
				.build();

		RestClient.getNewApiInterface().getUserInfo(commonParams.getMap()).enqueue(new ResponseResolver<UserData>(
				NewProfileActivity.this, true, "GetUserInfo", commonParams.toString()) {
			@Override
			public void success(final UserData userData) {
				binding.layoutLoading.llLoading.setVisibility(View.GONE);
				binding.layoutLoading.animationView.cancelAnimation();
				binding.layoutLoading.animationView.setVisibility(View.GONE);
				// A null body is handled like a failure, with a retry-or-cancel dialog.
				if (userData != null) {
					isChatAllowed = userData.isChatAllowed();
					profileUserData = userData;
					populateProfile(userData);

					// The pager and tabs are built only after profileUserData is set, because
					// setupViewPager reads the profile's join date, name, follow counts and course
					// count.
					setupViewPager(binding.viewPager);
					binding.tabLayout.setupWithViewPager(binding.viewPager);
					PagerAdapter adapter = binding.viewPager.getAdapter();
					if (adapter != null) {
						for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
							TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
							if (tab != null) {
								// Each tab gets a custom TextView with its page title and a font
								// loaded from the assets folder, replacing the default tab label.
								Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
								TextView textView = (TextView) LayoutInflater.from(NewProfileActivity.this).inflate(R.layout.custom_tab_textview, null);
								textView.setText(adapter.getPageTitle(i));
								textView.setTypeface(typeface);
								tab.setCustomView(textView);
							}
						}
					}

					// More than four tabs makes the strip scrollable; four or fewer share the
					// width in fixed mode.
					if (binding.tabLayout.getTabCount() > 4)
						binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
					else
						binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);

					// The custom view's parent is the tab's own view; a 10dp margin on each side
					// is set through its layout params, which this cast expects to be
					// MarginLayoutParams.
					for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
						TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
						if (tab != null) {
							View tabView = tab.getCustomView();
							if (tabView != null) {
								View tab1 = (View) tabView.getParent();
								ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab1.getLayoutParams();
								layoutParams.leftMargin = ViewUtils.dpToPx(NewProfileActivity.this, 10);
								layoutParams.rightMargin = ViewUtils.dpToPx(NewProfileActivity.this, 10);
								tab1.setLayoutParams(layoutParams);
							}
						}
					}

				} else {
					// Retry calls loadUserInfo again, which shows the overlay again; cancel
					// finishes the activity.
					CommonDialog2.getInstance(NewProfileActivity.this)
							.showDialog(null, getString(R.string.something_went_wrong), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.CommonDialogListener() {
								@Override
								public void onNegativeClick() {
									finish();
								}

								@Override
								public void onPositiveClick() {
									loadUserInfo();
								}
							});
				}
			}

			@Override
			public void failure(APIError error) {
				binding.layoutLoading.llLoading.setVisibility(View.GONE);
				binding.layoutLoading.animationView.cancelAnimation();
				binding.layoutLoading.animationView.setVisibility(View.GONE);
				// Uses the APIError message as the dialog text, with the same retry and cancel
				// actions as the empty-body case.
				CommonDialog2.getInstance(NewProfileActivity.this)
						.showDialog(null, error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.CommonDialogListener() {
							@Override
							public void onNegativeClick() {
								finish();
							}

							@Override
							public void onPositiveClick() {
								loadUserInfo();
							}
						});
			}
		});

	}

	private void populateProfile(final UserData userData) {
		// The name is passed through AppUtils.truncate with a limit of 30, and the same result is
		// used in the screen-tracking label below.
		String userName = AppUtils.truncate(userData.getName(), 30);
		binding.tvName.setText(userName);
		binding.tvLevel.setText(AppUtils.formatCount(userData.getLevelNew()));

		if (!TextUtils.isEmpty(userData.getAbout())) {
			binding.llAbout.setVisibility(View.VISIBLE);
			// The tag is cleared before new text is set.
			binding.tvAbout.setTag(null);
			binding.tvAbout.setText(userData.getAbout());
			// Line count is only known after layout, so the check waits for a global layout pass
			// and then removes its own listener.
			binding.tvAbout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (isFirstLayout) {
						isFirstLayout = false;
						// Text longer than three lines is clamped to three at once, since the
						// animation's duration is 0, and "Read more" is shown; three lines or
						// fewer hide it.
						if (binding.tvAbout.getLineCount() > 3) {
							binding.tvReadMore.setVisibility(View.VISIBLE);
							ObjectAnimator.ofInt(binding.tvAbout, "maxLines", 3).setDuration(0).start();
						} else {
							binding.tvReadMore.setVisibility(View.GONE);
						}
					}
					binding.tvAbout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
			binding.tvReadMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Expands the text by animating maxLines up to 100 over half a second, then
					// hides the link so it cannot be pressed again.
					ObjectAnimator.ofInt(binding.tvAbout, "maxLines", 100).setDuration(500).start();
					binding.tvReadMore.setVisibility(View.GONE);
				}
			});
		} else {
			binding.llAbout.setVisibility(View.GONE);
		}

		// Subscribed profiles show the subscription text and an icon at the end of the name.
		if (userData.isSubscribed()) {
			binding.tvInfinity.setVisibility(View.VISIBLE);
			binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_infinity_user_18dp, 0);
		} else
			binding.tvInfinity.setVisibility(View.GONE);

		// User Follow Button.... .....
		if (loggedInUserData != null && loggedInUserData.getUserId() > 0 && !userId.equalsIgnoreCase(String.valueOf(loggedInUserData.getUserId()))) {
			binding.tvFollow.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.VISIBLE);
			// Shown only for someone else's profile: "Following" if the viewer follows them,
			// "Follow back" if the profile reports isFollowing, else "Follow".
			if (userData.isFollow())
				binding.tvFollow.setText(R.string.following);
			else if (profileUserData.isFollowing())
				binding.tvFollow.setText(R.string.follow_back);
			else
				binding.tvFollow.setText(R.string.follow);
			AppUtils.trackGaScreen(this, "Other Profile: " + userName);
		} else {
			moreButton.setVisibility(View.GONE);
			binding.tvFollow.setVisibility(View.GONE);

		}

		// Without a small image the placeholder is not loaded and profileImageUrl keeps its
		// previous value.
		if (!TextUtils.isEmpty(userData.getSImage())) {
			profileImageUrl = userData.getSImage();
			// Spaces in the image URL are replaced with '+' before loading; the image is cropped
			// to a circle, and load errors are only printed.
			Picasso.get().load(userData.getSImage().replace(" ", "+"))
					.transform(new CircleTransform())
					.placeholder(R.mipmap.user_icon_placeholder).into(binding.ivProfileImage, new Callback() {
				@Override
				public void onError(Exception e) {
					e.printStackTrace();
				}

				@Override
				public void onSuccess() {

				}
			});
		}
		binding.ivProfileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				analytics.logEvent("OtherProfile_profile_pic_click", null);
				// The full-size dialog uses the separate original image field and does nothing
				// when it is empty.
				if (!TextUtils.isEmpty(userData.getOImage()))
					AppUtils.showFullImageDialog(NewProfileActivity.this, userData.getOImage());
			}
		});
	}

	/**
	 * Builds the tabs in this order: Analysis for the viewer's own profile or Comparison for
	 * another user with no created courses, then Courses when the profile has created courses,
	 * then Timeline, which is always added last.
	 */
	private void setupViewPager(ViewPager viewPager) {
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		bundle.putString("joining_date", profileUserData.getRegisteredDateTime());

		bundle.putBoolean("isFromNewActivity", true);
		ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());

		// The bundle passed to the Analysis, Courses and Timeline fragments carries the profile
		// id, the join date and a flag marking this activity as the caller.
		if (loggedInUserData != null && loggedInUserData.getUserId() > 0 && !TextUtils.isEmpty(userId) && userId.equalsIgnoreCase(String.valueOf(loggedInUserData.getUserId())))
			adapter.addFragment(AnalysisFragment.newInstance(bundle), "Analysis");
		else if (loggedInUserData != null && loggedInUserData.getUserId() > 0 && !TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase(String.valueOf(loggedInUserData.getUserId())) && profileUserData.getCoursesCreated() == 0)
			adapter.addFragment(ComparisonFragment.newInstance(userId,profileUserData.getName(),profileUserData.getFollowers(),profileUserData.getFollowing()), "Comparison");
		
		// A nonzero course count also loads the teacher counts and logs a teacher profile view
		// event.
		if (profileUserData != null && profileUserData.getCoursesCreated() != 0) {
			adapter.addFragment(TeacherCoursesFragment.newInstance(bundle), "Courses");
			loadTeacherProfileCounts();
			analytics.logEvent("TeacherProfile_view", null);
		}

		adapter.addFragment(TimelineFragment.newInstance(bundle), "Timeline");

		viewPager.setAdapter(adapter);
		// Keeps up to five pages on each side in memory, which covers every tab this adapter is
		// given.
		viewPager.setOffscreenPageLimit(5);

		viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// The scale is 1.0 for the centred page (position 0) and falls to 0.5 at position
				// ±1; for example position 0.5 gives 0.5 + |0.5 − 1| / 2 = 0.75.
				float scale = 0.5f + Math.abs(Math.abs(position) - 1) / 2;
				page.setScaleX(scale);
				page.setScaleY(scale);
			}
		});
	}
}
