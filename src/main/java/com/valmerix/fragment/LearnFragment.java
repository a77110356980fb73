/*
 * Drives the Learn tab screen: it inflates one view binding and fills its sections (recently
 * viewed, enrolled courses, recommendations, weak topics, streaks, banner ads, referral and
 * promotion cards) from asynchronous REST calls. It also caches lists in SharedPreferences and
 * content providers so later launches can draw them from the cache. Each call's success callback
 * refills shared list fields in place and toggles section visibility, and many of them return
 * early once the fragment is no longer attached. An activation checklist keeps its step keys in an
 * ordered map and reads whether each step is done from the default preferences;
 * setUpUserActivationBox redraws it after the recommendation chain, level counts or broadcasts
 * change. onCreateView must run before any of this, because it creates the lists, adapters and
 * preference handles every callback uses, while onCreate registers local broadcast receivers that
 * onDestroy removes.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.BannerAdSlideAdapter;
import com.valmerix.adapter.ContentRecyclerAdapter;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.FeaturedContentAdapter;
import com.valmerix.adapter.TestRecyclerAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.constant.DateFormats;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.PartnerCourseAdapter;
import com.valmerix.adapter.RecentlyViewedAdapter;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.asynctask.CourseDownloadTask;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ShareDialogBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.sqlite.GatemechContract.Courses;
import com.valmerix.sqlite.ContentPageContract.DiscussOffline;
import com.valmerix.sqlite.StreakContract.DailyStreaks;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.valmerix.viewmodels.CourseListViewModel;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Serves as the Learn tab fragment and also implements HomeActivity.ActivityCallback through
 * shouldOpenBackDialog and openBackDialog, registering itself with setActivityCallback in
 * onCreateView. Clicks on most of its views arrive in the single onClick switch, and the
 * recommend-scale radio group reports to onCheckedChanged.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {

  /**
   * Used only as the tag for the Logger calls in this class.
   */
  private static final String TAG = HomeActivity.class.getSimpleName();
  /**
   * Counts empty enrolled-course replies in a row. At 1, an empty reply triggers one retry and
   * moves the counter to 2. At 2, an empty reply opens the join-course screen and resets it to 1.
   */
  private int enrolledCallCount = 1;

  /**
   * Each flag lets its scroll-depth analytics event fire at most once for this fragment instance;
   * trackLearnViews sets them.
   */
  private boolean scroll25, scroll50, scroll100;
  /**
   * One-shot flags for section-visibility and first-scroll events. Once a flag is true its event
   * is not logged again for this instance; trackLearnViews and the recycler scroll listeners set
   * them.
   */
  private boolean viewAllViewed, recentlyViewed, partnerCoursesViewed, streakCardViewed, referralViewed;
  private boolean weakTopicsViewed, recommendedContentViewed, recommendedTestViewed, otherOptionsViewed, enrolledCoursesViewed;
  private boolean emoneyViewed, streakTextViewed;

  /**
   * Ordered step keys of the activation checklist, seeded in onCreateView and trimmed or extended
   * by setUpUserActivationBox. Only its keys, their order and its size are read in this class.
   * Whether a step is done is always looked up in defaultPreferences under the same key, so the
   * Boolean values stored here do not decide anything.
   */
  private LinkedHashMap<String, Boolean> activationPrefsMap;
  /**
   * Loaded from the saved user_activation_complete flag and set by the two completion handlers.
   * When true, the activation card gives way to the streak or correct-answers cards and
   * shouldOpenBackDialog returns false.
   */
  private boolean activationComplete;
  /**
   * Content-only recommendations. setUpUserActivationBox counts its documents and videos to decide
   * whether those steps exist, and the activation popup builds its lists from it.
   */
  private ArrayList<Content> activationContent;
  /**
   * -1 means the count is not known yet; the streak and activation code then falls back to the
   * correct_answers preference. apiCallForLevelDetails overwrites it with the server's total.
   */
  private int correctQuestions = -1;

  /**
   * Read from the "scrollTo" argument. When true, onCreateView scrolls to the referral card one
   * second after the view is built and taps its invite button.
   */
  private boolean scrollToReferral;
  /**
   * Server flag from apiCallToShowHideDynamicTestButton that decides whether the dynamic-test step
   * is part of the activation checklist.
   */
  private boolean showDynamicTest = false;
  /**
   * Holds whichever AlertDialog was created last, the activation list popup or the referral demo.
   * Item and share handlers dismiss through it, and onDestroy dismisses it.
   */
  private AlertDialog alertDialog;

  public NestedScrollView mScroll;
  /**
   * Set in onAttach and cleared in onDetach. Receiver registration and the expiry broadcast check
   * it for null before use.
   */
  private Context mContext;

  /**
   * Backs the recently-viewed adapter. After a network load it holds the fetched items plus one
   * empty Content appended as a trailing tile that opens the recommended-documents screen; after a
   * cached load it holds only the items.
   */
  private ArrayList<Content> recentlyViewedArrayList;
  /**
   * The host activity when it implements CategoryChangeListener, otherwise null. It is told when
   * the enrolled courses select a new main category.
   */
  private CategoryChangeListener onCategoryChangeListener;
  private int selectedCategory;

  /**
   * Starts from cached user data and can be replaced by the fragment arguments in onCreateView;
   * the purchase receiver sets it to true.
   */
  private boolean isSubscribed;
  private boolean isAdDisabled;

  /**
   * Separate preference files: the default file for app-wide flags and caches, "user_level" for
   * counts, "pref_streak_cache" for today's streak, "apprater" for launch and rating data,
   * "offline_notifications", "show_demo" for dismissed demo cards and "pref_weak_topic" for the
   * one-day weak-topic cache.
   */
  private SharedPreferences defaultPreferences, levelPreferences, streakPreferences, appRaterPreferences,
      notificationPreferences, demoPreferences, weakTopicPreferences;

  /**
   * Launch count from the "apprater" preferences. It chooses the rotating cards and texts: every
   * third launch, odd or even launches, after the fifth launch and from the fifteenth on.
   */
  private long launch_count;
  /**
   * Read-content and attempted-test counts, -1 until known from "user_level" or from the
   * level-details call. While either is -1, setUpUserActivationBox returns at once and
   * shouldOpenBackDialog returns false.
   */
  private int contentCount, testCount;
  /**
   * Current main category, defaulting to the text "0" when nothing is saved. The enrolled-course
   * handler may replace both, and setUpCategoryNameFunctions persists them.
   */
  private String catId, catName;
  /**
   * Seconds left on the offer countdown, refreshed on every tick. onPause saves it so
   * setCountDownTimer can pick the countdown up again.
   */
  private long timeRemaining;
  /**
   * Shared by the offer countdown in setCountDownTimer and the renewal countdown in
   * showHideRenewal. The first starts only for unsubscribed users and the second only for
   * subscribers.
   */
  private CountDownTimer countDownTimer;
  /**
   * Banner-ad expiry countdown. Each new start cancels the previous one, and onPause cancels it.
   */
  private CountDownTimer countDownTimer2;

  private FirebaseAnalytics firebaseAnalytics;
  private Gson gson;
  private UserSession userCacheManager;
  private ArrayList<Test> popularTest, recommendedTest;
  private ArrayList<Content> popularContent, recommendedContent;
  private ArrayList<Course> recommendedCourses;
  private ArrayList<Course> enrolledCourses;
  private ArrayList<Feed> featuredContent;
  private ArrayList<WeakTopic> weakTopicArrayList;
  private ArrayList<String> categories;
  private FragmentLearnBinding binding;

  /**
   * Resolved once in onCreateView. white doubles as the marker of the highlighted step, since
   * bindOption and bindDialogOption compare a step's text color against it.
   */
  private int colorPrimary, black, white, grayLighter;
  /**
   * Rating from 1 to 10 chosen on the recommend scale, or 0 if the checked id matched no button.
   * It is kept so a later comment submit can send it.
   */
  private int recommendRating;
  /**
   * Name used in greetings and headings; onCreateView sets it to "You" when no name is known.
   */
  private String firstName = "";

  private BannerAdSlideAdapter bannerAdSlideAdapter;
  private ArrayList<BannerAd> bannerAdArrayList;
  private ContentRecyclerAdapter mContentRecyclerAdapter;
  private TestRecyclerAdapter mTestRecyclerAdapter;
  private EnrolledCourseAdapter enrolledCourseAdapter;
  private FeaturedContentAdapter featuredContentAdapter;
  private WeakTopicAdapter weakTopicAdapter;

  /**
   * Connector lines between the five activation step circles. Lines up to the number of completed
   * steps take the primary color.
   */
  private View view1, view2, view3, view4;
  /**
   * Card roots looked up by id in onCreateView and toggled directly rather than through the
   * binding.
   */
  private View infinity, renew, referral, tryValmeRix, rating, recommend_scale;

  /**
   * Reacts to the "content_purchased" local broadcast by treating the user as subscribed at once:
   * pricing, subscription, discount, renewal and banner-ad cards are hidden and the shared
   * countdown stops.
   */
  private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      isSubscribed = true;
      isAdDisabled = true;
      binding.cvValmeRixPricing.setVisibility(View.GONE);
      binding.subscriptionCard.container.setVisibility(View.GONE);
      binding.discountCard.container.setVisibility(View.GONE);
      renew.setVisibility(View.GONE);
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      // Removing the saved end date makes showHideRenewal return early on the next view creation,
      // so no renewal countdown is rebuilt; the saved banner data is dropped the same way.
      defaultPreferences.edit().remove("infinity_end_date").commit();
      binding.llBannerAd.setVisibility(View.GONE);
      defaultPreferences.edit().remove("banner_data").commit();
      binding.cvValmeRixPricing.setVisibility(View.GONE);
    }
  };

  /**
   * Rebuilds the greeting after a "profile_updated" broadcast. The refreshed firstName field also
   * feeds later activation headings.
   */
  private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      firstName = AppUtils.getFirstName(getActivity());
      binding.llWhatToDo.tvTitle.setText(String.format("%s, what do you want to do today?",
          firstName));
    }
  };

  /**
   * Marks the step named in the "option" extra and redraws the checklist, but only while attached,
   * because the redraw needs resources and the activity.
   */
  private final BroadcastReceiver activationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String option = intent.getStringExtra("option");
      activationPrefsMap.put(option, Boolean.TRUE);
      if (isAdded()) {
        setUpUserActivationBox();
      }
    }
  };

  /**
   * Reloads enrolled courses when an "enrolled_course" broadcast arrives.
   */
  private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      apiCallForEnrolledCourses();
    }
  };

  /**
   * Reloads the partner-course row after an "enrolled_partner_course" broadcast.
   */
  private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      apiCallForTopClasses();
    }
  };

  /**
   * Rebuilds the page indicator under the banner carousel. Every banner gets a bullet in the faded
   * color, then the bullet at currentPage turns solid black. Callers pass a position already
   * checked to lie inside the banner list.
   */
  private void addBottomDots(int currentPage) {
    if (isAdded()) {
      int size = bannerAdArrayList.size();
      TextView[] dots = new TextView[size];
      // Old dots are removed first, so repeated calls while scrolling do not stack rows of dots.
      binding.layoutDots.removeAllViews();
      int padding = ViewUtils.dpToPx(5);
      for (int i = 0; i < size; i++) {
        dots[i] = new TextView(getActivity());
        dots[i].setPadding(0, 0, padding, 0);
        dots[i].setText(Html.fromHtml("&#8226;"));
        // In sp, so the dot size follows the user's font scale.
        dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        dots[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.transparent_black_50));
        binding.layoutDots.addView(dots[i]);
      }
      // With zero banners the row is only cleared, since there is no dot to recolor.
      if (size > 0) {
        dots[currentPage].setTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black_only));
      }
    }
  }

  /**
   * With showStreak false, only the streak-activation card is hidden. With it true, the code
   * either offers the correct-answers card, moving it in the section list, or shows the
   * streak-activation card alone.
   */
  private void alternateStreakCorrectQuestion(boolean showStreak) {
    if (showStreak) {
      // Every third launch, or once today's streak is full, the correct-answers card is shown instead
      if (launch_count % 3 == 0 || binding.streakActivation.progressBar.getProgress() == 100) {
        switchCorrectQuestionsPosition();
        // The two cards are not shown together: correct answers appears only while the
        // streak-progress card is hidden.
        if (binding.streakProgress.container.getVisibility() == View.VISIBLE) {
          binding.correctQuestions.container.setVisibility(View.GONE);
        } else {
          binding.correctQuestions.container.setVisibility(View.VISIBLE);
        }

        if (correctQuestions == -1) {
          correctQuestions = levelPreferences.getInt("correct_answers", 0);
        }
        // Only progress inside the current block of ten counts. With 27 correct answers, 27 % 10 =
        // 7, so the text asks for 10 - 7 = 3 more. The field itself keeps the reduced value.
        correctQuestions %= 10;
        int x = 10 - correctQuestions;
        binding.correctQuestions.tvMessage.setText("Give " + x + " more Correct Answers in Tests to Level Up!");
        // Tapping the card goes to recommended tests while fewer than four tests are attempted,
        // otherwise to the unattempted-test screen.
        binding.correctQuestions.container.setOnClickListener(this::openTestScreen);
      } else {
        binding.streakActivation.container.setVisibility(View.VISIBLE);
        binding.streakProgress.container.setVisibility(View.GONE);
        binding.correctQuestions.container.setVisibility(View.GONE);
      }

    } else {
      binding.streakActivation.container.setVisibility(View.GONE);
    }
  }

  /**
   * Fetches Learn-tab banner ads, removes unusable or expired ones, and shows the carousel only if
   * any remain. A failure or an empty reply hides the whole banner block.
   */
  private void apiCallForBannerAdsList() {
    CommonParams commonParams = new CommonParams.Builder()
        .add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .build();
    RestClient.getNewApiInterface().showLearnTabBannerAdsList(commonParams.getMap())
        .enqueue(new ResponseResolver<ArrayList<BannerAd>>(getActivity(), "LearntabBanner_adsList", commonParams.toString()) {
      @Override
      public void success(ArrayList<BannerAd> banners) {
        if (banners.size() != 0) {
          // An explicit iterator is used so entries can be removed while walking the same list.
          Iterator<BannerAd> iterator = banners.iterator();
          while (iterator.hasNext()) {

            BannerAd n = iterator.next();
            // Null entries and entries without an image are removed before any date parsing.
            if (n == null || TextUtils.isEmpty(n.getImage())) {
              iterator.remove();
              continue;
            }
            // An expiry that fails to parse leaves the banner in the list; only a parsed time at
            // or before now removes it.
            try {
              long expire_time = DateFormats.EXPIRES_FORMAT.parse(n.getExpires()).getTime();
              long current_time = System.currentTimeMillis();
              if (current_time >= expire_time) {
                iterator.remove();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // Refilled in place, because the carousel adapter was built over this same list in
          // onCreateView.
          bannerAdArrayList.clear();
          bannerAdArrayList.addAll(banners);
          if (bannerAdArrayList.size() != 0) {
            // A single banner needs no page indicator.
            if (bannerAdArrayList.size() == 1) {
              binding.layoutDots.setVisibility(View.GONE);
            }
            // The adapter is asked to redraw only after the filtered list is in place.
            bannerAdSlideAdapter.refreshSlides();
            binding.llBannerAd.setVisibility(View.VISIBLE);
          } else {
            binding.llBannerAd.setVisibility(View.GONE);
          }
        } else {
          binding.llBannerAd.setVisibility(View.GONE);
        }
      }

      @Override
      public void failure(APIError error) {
        binding.llBannerAd.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Fetches today's reading time, streak and total learning days, redraws both streak cards,
   * stores a row for today in the daily-streak provider and caches today's date and duration for
   * setUpStreakProgressCard. Nothing happens unless all three strings are non-empty, and failures
   * are ignored.
   */
  private void apiCallForCurrentDayData() {
    Date c = new Date(System.currentTimeMillis());
    // Two renderings of the same instant: DATE_FORMAT for local rows and preferences,
    // API_DATE_FORMAT for the request.
    String todayDate = DateFormats.DATE_FORMAT.format(c);
    String todayDateApiFormat = DateFormats.API_DATE_FORMAT.format(c);
    CommonParams commonParams = new CommonParams.Builder()
        .add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("date", todayDateApiFormat)
        .build();
    RestClient.getNewApiInterface().getDailyStreakData(commonParams.getMap())
        .enqueue(new ResponseResolver<DailyStreakData>(getActivity(), "DailyStreakData", commonParams.toString()) {
      @Override
      public void success(DailyStreakData data) {
        // The reply can arrive after the fragment has left its activity; returning early keeps it
        // from touching resources and the activity.
        if (!isAdded()) {
          return;
        }
        String learningTime = data.getReadTime();
        String streakCount = data.getStreakcount();
        String totalLearningDays = data.getTotallearningdays();
        if (!TextUtils.isEmpty(learningTime) && !TextUtils.isEmpty(streakCount) && !TextUtils.isEmpty(totalLearningDays)) {
          long duration = 0;
          // The "0" checks only skip the parse; the value stays 0 either way.
          if (!TextUtils.isEmpty(learningTime) && !learningTime.equalsIgnoreCase("0")) {
            duration = Long.parseLong(learningTime);
          }

          int streak;
          if (!TextUtils.isEmpty(streakCount) && !streakCount.equalsIgnoreCase("0")) {
            streak = Integer.parseInt(streakCount);
          } else {
            streak = 0;
          }

          int totalLearningDaysCount;
          if (!TextUtils.isEmpty(totalLearningDays) && !totalLearningDays.equalsIgnoreCase("0")) {
            totalLearningDaysCount = Integer.parseInt(totalLearningDays);
          } else {
            totalLearningDaysCount = 0;
          }

          // duration is in seconds, so 330 seconds shows 330 / 60 = 5 minutes.
          long minutesLeft = duration / 60;
          binding.streakProgress.tvMinutes.setText(String.valueOf(minutesLeft));
          // The daily goal is 600 seconds, so seconds / 6 gives the percentage
          float percentage = duration / 6;
          // duration / 6 is a long division done before the float conversion, so 599 seconds gives
          // 99 and only 600 or more seconds reaches the completed branch.
          if (percentage >= 100) {
            binding.streakProgress.progressBar.setProgress(100);
            binding.streakActivation.container.setVisibility(View.GONE);
            binding.streakProgress.tvCompleted.setText(R.string.streak_completed);
            binding.streakProgress.tvLeft.setVisibility(View.INVISIBLE);
          } else {
            binding.streakProgress.progressBar.setProgress((int) percentage);
            binding.streakActivation.progressBar.setProgress((int) percentage);

            // Example with 330 seconds: completed = 5 and left = (600 - 330) / 60 = 4 after
            // truncation, so the labels read "5 mins Completed" and "4 mins Left".
            int completed = (int) duration / 60;
            int left = (int) (600 - duration) / 60;
            // Singular or plural wording is chosen per count, and a zero count hides its label
            // with INVISIBLE so the row keeps its space.
            if (completed == 0) {
              binding.streakProgress.tvCompleted.setVisibility(View.INVISIBLE);
              binding.streakActivation.tvLeft.setVisibility(View.INVISIBLE);
            } else if (completed == 1) {
              binding.streakProgress.tvCompleted.setVisibility(View.VISIBLE);
              binding.streakActivation.tvLeft.setVisibility(View.VISIBLE);
              binding.streakProgress.tvCompleted.setText(completed + " min Completed");
              binding.streakActivation.tvLeft.setText(completed + " min Completed");
            } else {
              binding.streakProgress.tvCompleted.setVisibility(View.VISIBLE);
              binding.streakActivation.tvLeft.setVisibility(View.VISIBLE);
              binding.streakProgress.tvCompleted.setText(completed + " mins Completed");
              binding.streakActivation.tvLeft.setText(completed + " mins Completed");
            }
            if (left == 0) {
              binding.streakProgress.tvLeft.setVisibility(View.INVISIBLE);
              binding.streakActivation.tvCompleted.setVisibility(View.INVISIBLE);
            } else if (left == 1) {
              binding.streakProgress.tvLeft.setVisibility(View.VISIBLE);
              binding.streakActivation.tvCompleted.setVisibility(View.VISIBLE);
              binding.streakProgress.tvLeft.setText(left + " min Left");
              binding.streakActivation.tvCompleted.setText(left + " min Left");
            } else {
              binding.streakProgress.tvLeft.setVisibility(View.VISIBLE);
              binding.streakActivation.tvCompleted.setVisibility(View.VISIBLE);
              binding.streakProgress.tvLeft.setText(left + " mins Left");
              binding.streakActivation.tvCompleted.setText(left + " mins Left");
            }
          }

          // A nonzero streak moves the count into the header line and hides the progress card;
          // with no streak the progress card is shown instead.
          if (streak != 0) {
            // The server's string is shown as received, not the parsed number.
            binding.tvStreakText.setText(streakCount + " Day Streak");
            binding.tvStreakText.setVisibility(View.VISIBLE);
            binding.streakActivation.tvStreak.setVisibility(View.GONE);
            binding.streakProgress.container.setVisibility(View.GONE);
          } else {
            // With no streak, the streak label is reset to normal weight, the default text color
            // and no drawable.
            binding.streakProgress.tvStreak.setTypeface(null, Typeface.NORMAL);
            if (getActivity() != null) {
              binding.streakProgress.tvStreak.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
            }
            binding.streakActivation.tvStreak.setVisibility(View.GONE);
            binding.streakProgress.tvStreak.setVisibility(View.GONE);
            binding.tvStreakText.setVisibility(View.GONE);
            // The progress card is shown only when the activation card is hidden, so the two
            // streak cards do not appear together here.
            if (binding.streakActivation.container.getVisibility() == View.GONE) {
              binding.streakProgress.container.setVisibility(View.VISIBLE);
            }
            binding.streakProgress.tvStreak.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
          }

          // The row id is the day of the year, so each calendar day of one year maps to one id.
          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(System.currentTimeMillis());
          int id = calendar.get(Calendar.DAY_OF_YEAR);

          // Column names must match the daily-streak table behind DAILY_STREAKS_URI;
          // longest_streak is written as 0 here.
          ContentValues contentValues = new ContentValues();
          contentValues.put("_id", id);
          contentValues.put("date", todayDate);
          contentValues.put("duration", duration);
          contentValues.put("streak_count", streak);
          contentValues.put("longest_streak", 0);
          contentValues.put("total_learning_days", totalLearningDaysCount);

          Uri uri = null;
          if (getActivity() != null) {
            uri = getActivity().getContentResolver().insert(StreakContract.DailyStreaks.DAILY_STREAKS_URI, contentValues);
          }

          // The returned Uri is only logged.
          if (uri != null) {
            Logger.log(TAG, "Uri: " + uri);
          }

          // commit writes synchronously, so setUpStreakProgressCard reading this file afterwards
          // sees today's values.
          SharedPreferences.Editor editor = streakPreferences.edit();
          editor.putString("streak_date", todayDate);
          editor.putLong("streak_duration", duration);
          editor.commit();
        }
      }

      @Override
      public void failure(APIError error) {
      }
    });
  }



    /**
     * Loads purchased courses with progress, caches them, may schedule first-course reminders,
     * picks the category with the most courses and fills the enrolled list with a display cap. A
     * placeholder with a quote and a loading animation covers the section only while nothing is
     * listed yet. An empty reply is retried once and then leads to the join-course screen.
     */
    private void apiCallForEnrolledCourses() {
        if (enrolledCourses.size() == 0) {
            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
            binding.placeholder.tvPlaceholder.setText(AppUtils.getNextQuote(getActivity()));
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.llNoInternet.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userCacheManager.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", userCacheManager.getToken()).build();
        RestClient.getNewApiInterface(20).getEnrolledCourses(commonParams.getMap()).enqueue(new ResponseResolver<CourseDictionary>(getActivity(), "Course_Enrolled", commonParams.toString()) {
            // Unlike the fragment's own openJoinCourses, this one asks for the limited course list
            // and adds NEW_TASK and CLEAR_TASK, so the join screen starts a fresh task and the
            // current screens are removed.
            private void openJoinCourses(View view) {
                Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.JoinNewCourseActivity");
                intent.putExtra("show_all_courses", false);
                intent.putExtra("default_selection", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void success(CourseDictionary res) {
                // Returning here also leaves the placeholder and refresh spinner untouched,
                // because the views may no longer be in use.
                if (!isAdded()) return;
                if (res != null) {
                    ArrayList<Course> courses = res.getPurchasedCourses();
                    // The list is cached under "enrolled_courses" before the emptiness check, so
                    // the cache mirrors whatever the server sent last.
                    insertIntoDB("enrolled_courses", gson.toJson(courses));

                    if (courses != null && courses.size() != 0) {

                        // Only the first five courses are checked against the local course
                        // provider; missing ones are downloaded.
                        checkAndDownloadCourses(courses);
                        // First-time reminder: when nothing has been read or attempted (0 or the
                        // unknown -1 both qualify) and the flag was never set, alarms for the
                        // first course, and for the second if there is one, are scheduled; the
                        // flag then keeps this from repeating.
                        if (contentCount <= 0 && testCount <= 0 && !defaultPreferences.getBoolean("initial_course_notification", false)) {
                            forceOpenCourseNotification(getActivity(), courses.get(0), courses.size() > 1 ? courses.get(1) : null);
                            defaultPreferences.edit().putBoolean("initial_course_notification", true).apply();
                        }

                        // Counts courses per combined name-and-id key; the key with the highest
                        // count decides the main category.
                        HashMap<String, Integer> hashMapForCatId = new HashMap<>();
                        HashMap<String, Integer> hashMapForCatName = new HashMap<>();
                        categories.clear();

                        defaultPreferences.edit().putInt("enrolled_courses_size", courses.size()).apply();

                        // Each category name is collected once, in course order; courses lacking a
                        // name or id are left out of the counts.
                        for (Course course : courses) {
                            if (!TextUtils.isEmpty(course.getCatName()) && !categories.contains(course.getCatName()))
                                categories.add(course.getCatName());
                            if (!TextUtils.isEmpty(course.getCatName()) && !TextUtils.isEmpty(course.getCatId())) {
                                Integer count = hashMapForCatId.get(course.getCatNameId());
                                hashMapForCatId.put(course.getCatNameId(), count == null ? 1 : count + 1);
                                if (hashMapForCatName.get(course.getCatName()) == null)
                                    count = 0;
                                else
                                    count = hashMapForCatName.get(course.getCatName());
                                hashMapForCatName.put(course.getCatName(), count + 1);
                            }

                        }

                        // Pick the category with the most enrolled courses
                        Map.Entry<String, Integer> latest = null;
                        for (Map.Entry<String, Integer> entry : hashMapForCatId.entrySet())
                            if (latest == null || entry.getValue().compareTo(latest.getValue()) > 0)
                                latest = entry;

                        String name = "";
                        String id = "";
                        if (latest != null) {
                            // The winning key is split on "+": the part before the first "+"
                            // becomes the name and the next part the id, e.g. "JEE+12" yields
                            // "JEE" and "12".
                            name = latest.getKey().split("\\+")[0];
                            id = latest.getKey().split("\\+")[1];
                        }

                        // The category changes only when the winner has a real name and id (not
                        // empty and not "0") and differs from the current pair, so unchanged data
                        // does not redo the category setup or notify the listener again.
                        if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase("0") && !TextUtils.isEmpty(id) && !id.equalsIgnoreCase("0") && (!catName.equalsIgnoreCase(name) || !catId.equalsIgnoreCase(id))) {
                            catName = name;
                            catId = id;

                            if (onCategoryChangeListener != null)
                                onCategoryChangeListener.onCategoryChanged(catName);

                            binding.userActivation.tvGetStarted.setText("Get Started for " + catName);

                            setUpCategoryNameFunctions(catName);
                        }

                        enrolledCourses.clear();
                        enrolledCourses.addAll(courses);
                        final int maxSize;
                        // Fewer than three courses also shows a prompt card whose button opens the
                        // join screen.
                        if (enrolledCourses.size() < 3) {
                            binding.cvCourseCleaning.setVisibility(View.VISIBLE);
                            binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
                            binding.tvCourseMessage.setText(R.string.less_courses);
                            binding.btnEnroll.setText(R.string.join_more_courses);
                            binding.btnEnroll.setOnClickListener(view -> openJoinCourses(view));
                        }

                        // Display cap: up to five courses are listed in full; with more, six rows
                        // go to the adapter and the link counts the rest. Example: 9 courses give
                        // a display count of 6 and "View 4 more".
                        if (enrolledCourses.size() <= 5) {
                            maxSize = enrolledCourses.size();
                            binding.cvViewmore1.setVisibility(View.GONE);
                            binding.cvViewAll1.setVisibility(View.GONE);
                        } else {
                            maxSize = 6;
                            binding.cvViewAll1.setVisibility(View.GONE);
                            int count = enrolledCourses.size() - 5;
                            binding.cvViewmore1.setVisibility(View.VISIBLE);
                            binding.tvViewMore1.setText("View " + count + " more");
                            firebaseAnalytics.logEvent("LearnScr_view_all_courses_btn_visibl", null);
                        }

                        // The adapter shows only displayCount rows of the full list, so the
                        // view-more tap can reveal the rest without reloading.
                        enrolledCourseAdapter.setDisplayCount(maxSize);
                        enrolledCourseAdapter.notifyDataSetChanged();

                        // The list sits inside a scroll view, so its height is measured again
                        // after the data change.
                        ViewUtils.setListViewHeight(binding.lvEnrolledCourses);
                        binding.llEnrolledCourses.setVisibility(View.VISIBLE);

                        // When the adapter's selected type is not "all", a tap on the view-all
                        // card is simulated, which onClick handles by opening the
                        // recommended-course screen.
                        if(!enrolledCourseAdapter.getSelectedType().equalsIgnoreCase("all"))
                            binding.cvViewAll1.performClick();
                    } else {

                        binding.llEnrolledCourses.setVisibility(View.GONE);

                        // The request is asynchronous, so the counter is already 2 when the
                        // retried reply arrives and a second empty reply takes the next branch.
                        if (enrolledCallCount == 1) {
                            apiCallForEnrolledCourses();
                            enrolledCallCount++;
                        } else if (enrolledCallCount == 2) {
                            Bundle bundle1 = new Bundle();
                            boolean selection = false;
                            bundle1.putBoolean("default_selection", selection);
                            bundle1.putBoolean("show_all_courses", false);
                            startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.JoinNewCourseActivity").putExtras(bundle1));
                            enrolledCallCount = 1;
                        }
                    }
                }

                // Runs for every success that gets past the attach check, including the empty-list
                // path, so the spinner and placeholder are cleared after each such reply.
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                binding.placeholder.llPlaceholder.setVisibility(View.GONE);
            }

            // Courses already on screen stay visible; only when nothing is listed does the
            // placeholder appear, with the no-internet block or the error message.
            @Override
            public void failure(APIError error) {
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                if (enrolledCourses == null || enrolledCourses.size() == 0) {
                    binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                    if (error.isNoInternet())
                        binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                    else {
                        binding.placeholder.tvPlaceholder.setText(error.getMessage());
                        binding.placeholder.llNoInternet.setVisibility(View.GONE);
                    }

                    binding.llEnrolledCourses.setVisibility(View.GONE);
                } else {
                    binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads static feed items, removes those with neither a title nor a question title, and shows
     * the featured row only when any remain. The server list is filtered in place before being
     * copied into featuredContent.
     */
    private void apiCallForFeaturedContent() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getUserStaticContent(commonParams.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "Get_UserStaticContent_CatId", commonParams.toString()) {
            @Override
            public void success(HomeFeedResponse feedResponse) {

                if (feedResponse.getFeedList() != null) {
                    for (Iterator<Feed> iterator = feedResponse.getFeedList().iterator(); iterator.hasNext(); ) {
                        Feed feed = iterator.next();
                        if (TextUtils.isEmpty(feed.getTitle()) && TextUtils.isEmpty(feed.getQTitle()))
                            iterator.remove();
                    }
                }


                // featuredContent is cleared even on an empty reply; the adapter is then not
                // notified and the row is simply hidden.
                featuredContent.clear();
                if (feedResponse.getFeedList() == null || feedResponse.getFeedList().size() == 0)
                    binding.llFeaturedContent.setVisibility(View.GONE);
                else {
                    featuredContent.addAll(feedResponse.getFeedList());
                    featuredContentAdapter.notifyDataSetChanged();
                    binding.llFeaturedContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Fetches read-content and attempted-test counts and the correct-answer total, caching the
     * counts in "user_level" so later launches start from them instead of -1. It does not redraw
     * the activation box itself.
     */
    private void apiCallForLevelDetails() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .add("UserId", userCacheManager.getUserId())
                .build();
        RestClient.getNewApiInterface().getUserLevelDetails(commonParams.getMap()).enqueue(new ResponseResolver<LevelDetails>(getActivity(), "UserLevelDetails", commonParams.toString()) {
            @SuppressLint("ApplySharedPref")
            @Override
            public void success(LevelDetails res) {

                // Each value is committed separately; correct_answers is updated only when a
                // new-level object came back.
                levelPreferences.edit().putInt("content", res.getConRead()).commit();
                levelPreferences.edit().putInt("test", res.getTestAttempted()).commit();
                if (res.getNewLevel() != null) {
                    levelPreferences.edit().putInt("correct_answers", res.getNewLevel().getCorrectAnswers()).commit();
                }

                contentCount = res.getConRead();
                testCount = res.getTestAttempted();
                // The raw total is kept here; the streak and activation cards reduce it modulo 10
                // when they display it.
                correctQuestions = res.getTotalCorrectQuestions();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Downloads the offline notification list with catId "0", caches it as JSON and sets one
     * exact-time wake-up alarm for its first entry. Nothing is stored when the list is empty or
     * the fragment is detached.
     */
    private void apiCallForOfflineNotifications() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", "0")
                .build();
        RestClient.getNewApiInterface().getOfflineNotifications(commonParams.getMap()).enqueue(new ResponseResolver<OfflineNotificationObject>(getActivity(), "GetNotification_offline", commonParams.toString()) {
            @Override
            public void success(OfflineNotificationObject res) {
                if (!isAdded() || res.getOfflineNotifications().size() == 0) return;
                // Remove duplicates while keeping order
                LinkedHashSet hashSet = new LinkedHashSet<>(res.getOfflineNotifications());
                res.getOfflineNotifications().clear();
                res.setOfflineNotifications(new ArrayList<>(hashSet));
                String news = gson.toJson(res.getOfflineNotifications());
                // This saved JSON is what setUpCategoryNameFunctions checks for emptiness before
                // asking the server again.
                notificationPreferences.edit().putString("offline_data", news).apply();

                try {
                    OfflineNotification notification = res.getOfflineNotifications().get(0);
                    // The entry's time must match this US-locale pattern; a time that fails to
                    // parse is printed and no alarm is set, while the list stays cached.
                    DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    // The stored index is 1 because entry 0 is the one scheduled here.
                    defaultPreferences.edit().putInt("next_notification_index", 1).apply();
                    Intent alarmIntent = new Intent(getActivity(), OfflineNotificationPublisher.class);
                    alarmIntent.putExtra("link", notification.getLinks());
                    alarmIntent.putExtra("desc", notification.getDescription());
                    alarmIntent.putExtra("title", notification.getTitle());
                    alarmIntent.putExtra("image", notification.getImg());
                    alarmIntent.putExtra("type", notification.getType());
                    alarmIntent.putExtra("name", notification.getNotificationTypeName());
                    Date date = format.parse(notification.getTime());
                    // Cancelling with a matching PendingIntent (same request code and intent)
                    // removes any earlier alarm for it, so only the newest first entry stays
                    // pending.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 600, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager alarm = null;
                    if (getActivity() != null) {
                        alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    }
                    if (alarm != null) {
                        alarm.cancel(pendingIntent);
                        alarm.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Fills the popular content and test lists, which are passed on as the trending and popular
     * extras when the full recommendation screens open. Missing or empty lists leave them cleared.
     */
    private void apiCallForOldRecommendations() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
            @Override
            public void success(Recommendation res) {
                if (!isAdded()) return;
                popularContent.clear();
                // Each list is cleared first, so a reply without content or tests empties the old
                // values.
                if (res.getContent() != null && res.getContent().size() != 0) {
                    popularContent.addAll(res.getContent());
                }
                popularTest.clear();
                if (res.getTest() != null && res.getTest().size() != 0) {
                    popularTest.addAll(res.getTest());
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Same fetch as the current-day call but for yesterday's date; fetchDailyData runs it only
     * when the local streak table has no rows. It stores a row and updates the streak header
     * without touching the progress bars.
     */
    private void apiCallForPreviousDayData() {
        // One day is 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int.
        Date PREVIOUS_DAY = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
        String previousDate = DateFormats.API_DATE_FORMAT.format(PREVIOUS_DAY);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("date", previousDate).build();
        RestClient.getNewApiInterface().getDailyStreakData(commonParams.getMap()).enqueue(new ResponseResolver<DailyStreakData>(getActivity(), "DailyStreakData", commonParams.toString()) {
            @Override
            public void success(DailyStreakData res) {
                if (!isAdded()) return;
                String uploadTime = res.getReadTime();
                String streakCount = res.getStreakcount();
                String learningDays = res.getTotallearningdays();
                // As in the current-day call, all three strings must be present or nothing is
                // stored or shown.
                if (!TextUtils.isEmpty(uploadTime) && !TextUtils.isEmpty(streakCount) && !TextUtils.isEmpty(learningDays)) {
                    long updatedTime = 0;
                    int streak = 0;
                    int total = 0;

                    if (!TextUtils.isEmpty(uploadTime) && !uploadTime.equalsIgnoreCase("0"))
                        updatedTime = Long.parseLong(uploadTime);
                    if (!TextUtils.isEmpty(streakCount) && !streakCount.equalsIgnoreCase("0"))
                        streak = Integer.parseInt(streakCount);
                    if (!TextUtils.isEmpty(learningDays) && !learningDays.equalsIgnoreCase("0"))
                        total = Integer.parseInt(learningDays);

                    Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(System.currentTimeMillis());
                    int dayOfYear = today.get(Calendar.DAY_OF_YEAR);

                    ContentValues values = new ContentValues();
                    values.put("_id", dayOfYear);
                    // The row's date column carries yesterday's local date.
                    values.put("date", DateFormats.DATE_FORMAT.format(PREVIOUS_DAY));
                    values.put("duration", updatedTime);
                    values.put("streak_count", streak);
                    values.put("longest_streak", 0);
                    values.put("total_learning_days", total);
                    Uri uri = null;
                    if (getActivity() != null) {
                        uri = getActivity().getContentResolver().insert(StreakContract.DailyStreaks.DAILY_STREAKS_URI, values);
                    }
                    if (uri != null) {
                        Logger.log(TAG, "Uri: " + uri);
                    }

                    // Same header rule as today's data: a nonzero streak shows "N Day Streak" and
                    // hides the progress card.
                    if (streak != 0) {
                        binding.tvStreakText.setText(streakCount + " Day Streak");
                        binding.tvStreakText.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvStreak.setVisibility(View.GONE);
                        binding.streakProgress.container.setVisibility(View.GONE);
                    } else {
                        binding.streakProgress.tvStreak.setTypeface(null, Typeface.NORMAL);
                        binding.streakProgress.tvStreak.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
                        binding.tvStreakText.setVisibility(View.GONE);
                        binding.streakActivation.tvStreak.setVisibility(View.GONE);
                        binding.streakProgress.tvStreak.setVisibility(View.GONE);

                        if (binding.streakActivation.container.getVisibility() == View.GONE)
                            binding.streakProgress.container.setVisibility(View.VISIBLE);

                        binding.streakProgress.tvStreak.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }


    /**
     * Loads recently viewed content, caches it under "recently_viewed" and rebuilds the horizontal
     * list with one extra trailing tile. Tapping that tile opens the recommended-documents screen
     * with both recommendation lists; any other tile opens its content. On failure the section is
     * hidden only if nothing was shown before.
     */
    private void apiCallForRecentlyViewed() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .build();
        RestClient.getNewApiInterface().getRecentlyViewedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recent_ViewedContent", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Content> contentArrayList) {
                        if (!isAdded()) {
                            return;
                        }
                        if (contentArrayList == null || contentArrayList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                        } else {
                            insertIntoDB("recently_viewed", gson.toJson(contentArrayList));
                            recentlyViewedArrayList.clear();
                            recentlyViewedArrayList.addAll(contentArrayList);
                            // The appended empty Content is the trailing tile; the click handler
                            // recognises it as the last position.
                            recentlyViewedArrayList.add(new Content());
                            binding.llRecentlyViewed.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            binding.rvRecentlyViewed.setLayoutManager(layoutManager);
                            // A new adapter and layout manager are set on every reply rather than
                            // notifying an existing adapter.
                            binding.rvRecentlyViewed.setAdapter(new RecentlyViewedAdapter(recentlyViewedArrayList, getContext(), (view, position) -> {
                                if (!isAdded()) {
                                    return;
                                }
                                if (position == recentlyViewedArrayList.size() - 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommended_content", gson.toJson(recommendedContent));
                                    bundle.putString("trending_content", gson.toJson(popularContent));
                                    bundle.putBoolean("viewed", true);
                                    startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.RecommendedDocActivity").putExtras(bundle));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", bundle);
                                    // Indexing the server list instead of recentlyViewedArrayList
                                    // works because both share every position except the trailing
                                    // tile, which is handled above.
                                    Content content = contentArrayList.get(position);
                                    Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.ContentPageActivity");
                                    bundle = new Bundle();
                                    bundle.putLong("conId", content.getConId());
                                    bundle.putString("contentType", content.getType());
                                    bundle.putString("click_src", "Learn Tab Recently Viewed");
                                    bundle.putString("click_src_name", "Learn Tab");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    AppUtils.logBasicEvent(getActivity(), "Learn Tab Recently Viewed", content.getType());
                                }
                            }));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        if (recentlyViewedArrayList == null || recentlyViewedArrayList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Sends the recommend rating, with an optional comment, as feedback type 1. Only a successful
     * reply sets recommend_rating_given, which stops onCreateView from showing the scale again.
     */
    private void apiCallForRecommendationRating(int rating, String str) {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("rating", rating)
                .add("message", str)
                .add("feedbacktype",1)
                .add("appversion" , "3.2.0_gatemech" )
                .build();
        RestClient.getNewApiInterface().saveUserRating(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "SaveUserFeedbackData", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }



    /**
     * Loads recommended content, tests and courses in one call. For each non-empty list it caches
     * the JSON, copies it into the matching field, builds a two-row horizontal grid or a vertical
     * list, and schedules a weekly notification for the first item when that item changed. Content
     * and tests get a trailing empty item that opens the full list. Afterwards it chains into the
     * content-only call, whose reply asks for the dynamic-test flag, and that last reply redraws
     * the activation box.
     */
    private void apiCallForRecommendations() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
                    @Override
                    public void success(final Recommendation recommendation) {
                        if (!isAdded()) {
                            return;
                        }
                        recommendedContent.clear();
                        // The field is cleared first, so a reply without content empties it and
                        // hides the section.
                        if (recommendation.getContent() == null || recommendation.getContent().size() == 0) {
                            binding.llRecommendedContent.setVisibility(View.GONE);
                        } else {
                            binding.llWhatToDo.llContent.setVisibility(View.VISIBLE);
                            // The cache and the field receive the list before the trailing empty
                            // item is added, so only the adapter's list carries it.
                            insertIntoDB("recommended_content", new Gson().toJson(recommendation.getContent()));
                            recommendedContent.addAll(recommendation.getContent());
                            recommendation.getContent().add(new Content());
                            binding.llRecommendedContent.setVisibility(View.VISIBLE);
                            // A two-row horizontal grid: items fill the top and bottom rows before
                            // moving right.
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedContent.setLayoutManager(layoutManager);
                            mContentRecyclerAdapter = new ContentRecyclerAdapter(getActivity(), recommendation.getContent(), (view, position) -> {
                                if (!isAdded()) {
                                    return;
                                }
                                // The last position is the trailing empty item and opens the full
                                // list with both recommendation lists as JSON.
                                if (position == recommendation.getContent().size() - 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommended_content", gson.toJson(recommendedContent));
                                    bundle.putString("trending_content", gson.toJson(popularContent));
                                    startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.RecommendedDocActivity").putExtras(bundle));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecommContent_Click", bundle);
                                    Content content = recommendation.getContent().get(position);
                                    Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.ContentPageActivity");
                                    bundle = new Bundle();
                                    bundle.putLong("conId", content.getConId());
                                    bundle.putString("contentType", content.getType());
                                    bundle.putString("click_src", "Learn Tab Recommended Content");
                                    bundle.putString("click_src_name", "Learn Tab");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    AppUtils.logBasicEvent(getActivity(), "Learn Tab Recommended Content", content.getType());
                                }
                            });

                            binding.rvRecommendedContent.setAdapter(mContentRecyclerAdapter);
                            // This local shadows the recommendedContent field inside the block;
                            // the field list is not changed here.
                            Content recommendedContent = recommendation.getContent().get(0);
                            String recommendedContentString = new Gson().toJson(recommendedContent);
                            String weeklyContent = defaultPreferences.getString("weekly_content", "");
                            // Only a first item whose JSON differs (ignoring case) from the stored
                            // one reschedules the Wednesday alarm, so reloads of the same pick
                            // leave the alarm alone.
                            if (TextUtils.isEmpty(weeklyContent) || !recommendedContentString.equalsIgnoreCase(weeklyContent)) {
                                defaultPreferences.edit().putString("weekly_content", recommendedContentString).apply();
                                scheduleContentNotification(getActivity(), recommendedContent);
                            }
                        }

                        recommendedTest.clear();
                        if (recommendation.getTest() == null || recommendation.getTest().size() == 0) {
                            binding.llRecommendedTests.setVisibility(View.GONE);
                            // With no tests, an empty JSON array is stored under
                            // "recommended_tests".
                            String str = gson.toJson(new ArrayList<Test>());
                            defaultPreferences.edit().putString("recommended_tests", str).apply();
                        } else {
                            insertIntoDB("recommended_test", new Gson().toJson(recommendation.getTest()));
                            recommendedTest.addAll(recommendation.getTest());
                            recommendation.getTest().add(new Test());
                            binding.llRecommendedTests.setVisibility(View.VISIBLE);
                            binding.llWhatToDo.llTest.setVisibility(View.VISIBLE);
                            GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedTests.setLayoutManager(layoutManager2);
                            mTestRecyclerAdapter = new TestRecyclerAdapter(getActivity(),
                                    recommendation.getTest(),
                                    (view, position) -> {
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // As with content, the last position is the trailing empty
                                        // test and opens the full test list.
                                        if (position == recommendation.getTest().size() - 1) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("recommended_test", gson.toJson(recommendedTest));
                                            bundle.putString("popular_test", gson.toJson(popularTest));
                                            startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.RecommendedTestActivity").putExtras(bundle));
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Clicked_Index", String.valueOf(position));
                                            firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", bundle);
                                            Test test = recommendation.getTest().get(position);
                                            CourseNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
                                        }
                                    });
                            binding.rvRecommendedTests.setAdapter(mTestRecyclerAdapter);
                            // The weekly test alarm is likewise rescheduled only when the first
                            // test's JSON differs from the stored one.
                            Test recommendedTest2 = recommendation.getTest().get(0);
                            String recommendedTestString2 = new Gson().toJson(recommendedTest2);
                            String weeklyTest = defaultPreferences.getString("weekly_test", "");
                            if (!TextUtils.isEmpty(weeklyTest) && recommendedTestString2.equalsIgnoreCase(weeklyTest)) {
                                //use this test for a test in this week
                            } else {
                                defaultPreferences.edit().putString("weekly_test", recommendedTestString2).apply();
                                scheduleTestNotification(getActivity(), recommendedTest2);
                            }
                        }
                        recommendedCourses.clear();
                        // With no courses the explore-all card is hidden; the course list has no
                        // trailing tile.
                        if (recommendation.getCourses() == null || recommendation.getCourses().size() == 0) {
                            binding.cvExploreAllCourses.setVisibility(View.GONE);
                        } else {
                            recommendedCourses.addAll(recommendation.getCourses());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.rvRecommendedCourses.setLayoutManager(layoutManager);
                            // Course taps index the server's course list directly, since no extra
                            // item is appended.
                            binding.rvRecommendedCourses.setAdapter(new CourseAdapter( getActivity(), false, recommendation.getCourses(), (view, position) -> {
                                if (!isAdded()) {
                                    return;
                                }
                                Course course = recommendation.getCourses().get(position);
                                CourseNavigator.openCourse(getActivity(), course.getCourseId());
                            }));
                            Course recommendedCourse = recommendation.getCourses().get(0);
                            String recommendedCourseString = new Gson().toJson(recommendedCourse);
                            String weeklyCourse = defaultPreferences.getString("weekly_course", "");
                            if (!TextUtils.isEmpty(weeklyCourse) && recommendedCourseString.equalsIgnoreCase(weeklyCourse)) {
                                //use this course for a course in this week
                            } else {
                                defaultPreferences.edit().putString("weekly_course", recommendedCourseString).apply();
                                scheduleCourseNotification(getActivity(), recommendedCourse);
                            }
                        }
                        // Chained, not parallel: the content-only call, and after it the
                        // dynamic-test flag, start only after this reply and are posted to the UI
                        // thread.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> apiCallForRecommendedContent());
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed call hides every recommendation-related section.
                        binding.llRecommendedContent.setVisibility(View.GONE);
                        binding.llRecommendedCourses.setVisibility(View.GONE);
                        binding.llRecommendedTests.setVisibility(View.GONE);
                        binding.llNewCourses.setVisibility(View.GONE);
                        binding.llRecentContent.setVisibility(View.GONE);
                        binding.llRecentTests.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Replaces activationContent with the content-only recommendations, then asks whether to show
     * the dynamic test; that reply redraws the activation box with the new counts.
     */
    private void apiCallForRecommendedContent() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecommendedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recommendations_ContentOnly", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Content> list) {
                        if (!isAdded()) {
                            return;
                        }
                        activationContent.clear();
                        // The list is cleared first and refilled only when non-empty, so an empty
                        // reply leaves no document or video steps.
                        if (list.size() != 0)
                            activationContent.addAll(list);
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> apiCallToShowHideDynamicTestButton());
                    }
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Loads partner courses into a horizontal row with a new adapter on each reply. An empty list
     * or a failure hides the row, and taps outside the list range are ignored.
     */
    private void apiCallForTopClasses() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getTopClasses(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "TopClasses", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Course> topclasslist) {
                        if(topclasslist.size() != 0) {
                            binding.llPartnerCourses.setVisibility(View.VISIBLE);
                            binding.rvPartnerCourses.setAdapter(new PartnerCourseAdapter(topclasslist, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    if (position > -1 && position < topclasslist.size()) {
                                        firebaseAnalytics.logEvent("LearnScr_PartnerCourses_Click", null);
                                        final Course course = topclasslist.get(position);
                                        CourseNavigator.openCourse(getActivity(), course.getCourseId());
                                    }
                                }
                            }));
                        }
                        else{
                            binding.llPartnerCourses.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void failure(APIError error) {
                        binding.llPartnerCourses.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches weak topics with courseId "0" and days 0, keeps at most the first five, and caches
     * them with a timestamp for the one-day cache in showWeakTopics. A failure or an empty list
     * hides the section.
     */
    private void apiCallForWeakTopics() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", "0")
                .add("days", 0)
                .build();

        RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<WeakTopic> wTopics) {
                        if (!isAdded()) {
                            return;
                        }
                        if (getActivity() == null)
                            return;
                        if (wTopics == null || wTopics.size() == 0) {
                            binding.llWeakTopics.setVisibility(View.GONE);
                        } else {
                            if (wTopics.size() > 5)
                                wTopics = new ArrayList<>(wTopics.subList(0, 5));
                            Date calendar = new Date(System.currentTimeMillis());
                            // The timestamp pattern must match the one showWeakTopics parses, or
                            // parsing fails there and neither the cache nor a refresh is used.
                            String currentDate = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US).format(calendar);
                            weakTopicPreferences.edit().putString("date_weak_topic", currentDate).apply();
                            weakTopicPreferences.edit().putString("list_weak_topic", new Gson().toJson(wTopics)).apply();
                            weakTopicArrayList.clear();
                            weakTopicArrayList.addAll(wTopics);
                            weakTopicAdapter.notifyDataSetChanged();
                            binding.llWeakTopics.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.llWeakTopics.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the user's referral code, shows it after a prefix on the referral card with bold
     * styling and clickable links, and stores it in the cached user data. An empty message changes
     * nothing.
     */
    private void apiCallToCreateCouponCode() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "GetUserSpecificCouponCode", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                            String couponCode = "or Share Code: " + AppUtils.htmlToSpanned("<b>" + statusMessage.getMessage() + "</b>");
                            Spannable spanText = new SpannableString(couponCode);
                            spanText.setSpan(new StyleSpan(Typeface.BOLD), 13, couponCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            binding.referral.tvShareCode.setText(spanText);
                            binding.referral.tvShareCode.setMovementMethod(LinkMovementMethod.getInstance());
                            UserData userData = userCacheManager.getUserData();
                            if (userData != null) {
                                userData.setCouponCode(statusMessage.getMessage());
                                userCacheManager.setUserData(userData);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }


    /**
     * Asks the server whether the dynamic-test step applies, stores the answer and redraws the
     * activation box; it is the last link in the recommendations chain.
     */
    private void apiCallToShowHideDynamicTestButton()
    {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().showDynamicTest(commonParams.getMap()).enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show",commonParams.toString()) {
            @Override
            public void success(ShowDynamicTest showDynamicTest) {

                if (isAdded()) {
                    // LearnFragment.this is needed because the callback parameter has the same
                    // name as the field.
                    LearnFragment.this.showDynamicTest = showDynamicTest.isIsDynamicTestButtonShow();
                    setUpUserActivationBox();
                }

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Looks up each of the first five courses in the local course provider by id and starts one
     * background download for all that are not found. A null cursor, as when no activity is
     * attached, counts as not found.
     */
    private void checkAndDownloadCourses(ArrayList<Course> courses) {
        try {
            int limit = Math.min(courses.size(), 5); // Limit to the first 5 items
            ArrayList<String> notFoundCourseIds = new ArrayList<>();

            for (int i = 0; i < limit; i++) {
                String courseId = courses.get(i).getCourseId();

                // The course id is appended as the last path segment, so the provider answers for
                // that single course.
                Uri courseUri = Uri.withAppendedPath(Courses.COURSES_URI, courseId);
                String[] projection = {"_id", "course_id"};
                Cursor cursor = null;

                if (getActivity() != null) {
                    cursor = getActivity().getContentResolver().query(
                            courseUri,
                            projection,
                            null, // selection
                            null, // selectionArgs
                            null  // sortOrder
                    );
                }

                if (cursor == null || cursor.getCount() == 0) {
                    notFoundCourseIds.add(courseId);
                } else {
                    cursor.close();
                }
            }

            // All missing ids go to one download task; nothing starts when every checked course is
            // present.
            if (notFoundCourseIds.size() != 0) {
                CourseDownloadTask mDownloadTask = new CourseDownloadTask(mContext, userCacheManager.getToken());
                mDownloadTask.execute(notFoundCourseIds.toArray(new String[0]));
            }
        }
        catch (Exception e)
        {

        }


    }

    /**
     * Shares the invite text. 0 opens the system chooser, while 1 and 2 target one fixed app
     * package each. resolveActivity checks that something can handle the intent; otherwise a toast
     * is shown. Other values do nothing, and only 0 and 1 log an analytics event.
     */
    private void createShareIntent(int whichApp) {
        Intent sendIntent;
        String text = getString(R.string.invite_link);

        sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        PackageManager packageManager = mContext.getPackageManager();

        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Learn Screen");
        switch (whichApp) {
            case 0:
                firebaseAnalytics.logEvent("Share_with_friend_share", bundle);

                if (sendIntent.resolveActivity(packageManager) != null)
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                else
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();

                break;
            case 1:
                firebaseAnalytics.logEvent("Share_with_friend_whatsapp", bundle);
                // WhatsApp
                sendIntent.setPackage("com.whatsapp");
                if (sendIntent.resolveActivity(packageManager) != null)
                    startActivity(sendIntent);
                else
                    Toast.makeText(mContext, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();

                break;
            case 2:
                // Facebook
                sendIntent.setPackage("com.facebook.katana");
                if (sendIntent.resolveActivity(packageManager) != null)
                    startActivity(sendIntent);
                else
                    Toast.makeText(mContext, "Facebook application not installed.", Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }
    }

    /**
     * Called after the user agrees to rate; sets the "dontaskagain" flag in the app-rater
     * preferences.
     */
    private void doNotShowAgain() {
        SharedPreferences.Editor editor = appRaterPreferences.edit();
        editor.putBoolean("dontaskagain", true);
        editor.apply();
    }

    /**
     * Always refreshes today's streak. When the local daily-streak table has no rows at all,
     * yesterday is fetched too so the streak header has a value to show. Nothing runs while
     * detached.
     */
    private void fetchDailyData() {

        if (isAdded() && getActivity() != null) {
            String[] projection = {"date", "duration", "streak_count", "total_learning_days"};

            // Only the row count matters; the cursor is closed on both paths before the calls.
            Cursor cursor = getActivity().getContentResolver().query(DailyStreaks.DAILY_STREAKS_URI, projection, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                apiCallForCurrentDayData();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                apiCallForCurrentDayData();
                apiCallForPreviousDayData();
            }
        }

    }

    /**
     * Sets exact wake-up alarms that broadcast to MyNotificationPublisher with a course id, a
     * CourseActivity intent, a title, the course title and an icon. Distinct request codes keep
     * the two alarms apart, and a prior cancel with FLAG_UPDATE_CURRENT replaces an earlier alarm
     * of the same kind instead of adding another.
     */
    private void forceOpenCourseNotification(Context mContext, Course course, Course nextCourse) {
        // Fire notification 10 minutes later
        Intent intent = new Intent().setClassName(mContext, "com.valmerix.activity.CourseActivity");
        Intent notificationIntent = new Intent(mContext, MyNotificationPublisher.class);
        notificationIntent.putExtra("courseId", course.getCourseId());
        notificationIntent.putExtra("intent", intent);
        notificationIntent.putExtra("title", "Recommended Course for You!");
        notificationIntent.putExtra("text", course.getTitle());
        notificationIntent.putExtra("icon", R.drawable.course_noti);

        int requestID = 3464;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);

            // 1000 * 60 * 10 = 600,000 ms ahead of now.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 10), pendingIntent);
        }

        // Trigger another noti 1 hour later
        if (nextCourse != null) {
            Intent intentNxt = new Intent().setClassName(mContext, "com.valmerix.activity.CourseActivity");
            Intent notificationIntentNxt = new Intent(mContext, MyNotificationPublisher.class);
            notificationIntentNxt.putExtra("courseId", nextCourse.getCourseId());
            notificationIntentNxt.putExtra("intent", intentNxt);
            notificationIntentNxt.putExtra("title", "Recommended Course for You!");
            notificationIntentNxt.putExtra("text", nextCourse.getTitle());
            notificationIntentNxt.putExtra("icon", R.drawable.course_noti);

            int requestIDNxt = 3536;
            PendingIntent pendingIntentNxt = PendingIntent.getBroadcast(mContext, requestIDNxt, notificationIntentNxt, PendingIntent.FLAG_UPDATE_CURRENT);

            if (alarmManager != null) {
                alarmManager.cancel(pendingIntentNxt);

                // 1000 * 60 * 60 = 3,600,000 ms ahead of now, fifty minutes after the first alarm.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 60), pendingIntentNxt);
            }
        }
    }

    /**
     * Creates the fragment through its arguments bundle, so "scrollTo" and "isSubscribed" survive
     * when the system re-creates the fragment.
     */
    public static LearnFragment getInstance(Bundle bundle) {
        LearnFragment learnFragment = new LearnFragment();

        learnFragment.setArguments(bundle);

        return learnFragment;
    }

    /**
     * Returns the first step key, in map order, whose preference is still false, or an empty
     * string when every listed step is done; callers treat the empty string as "offer completion".
     * Example: keys read_doc, attempt_test and explore_course with only read_doc done return the
     * attempt-test key.
     */
    private String getNextFalsePref() {

        Set<String> keys = activationPrefsMap.keySet();

        for (String key : keys)
            if (!defaultPreferences.getBoolean(key, false))
                return key;

        return "";
    }

    /**
     * Counts listed steps whose preference is true; a step removed from the map is not counted
     * even if its preference is set.
     */
    private int getNumberOfTruePrefs() {

        int numberOfTruePrefs = 0;
        Set<String> keys = activationPrefsMap.keySet();
        for (String key : keys)
            if (defaultPreferences.getBoolean(key, false))
                numberOfTruePrefs++;

        return numberOfTruePrefs;
    }

    /**
     * Writes one cached list: it queries the offline-list provider by name and inserts a row when
     * none exists, otherwise it updates that row. Exceptions are printed and the write is dropped.
     */
    private void insertIntoDB(String list_name, String list_data) {
        try {
            ContentValues values = new ContentValues();

            values.put("list_name", list_name);
            values.put("list_data", list_data);

            String[] projection = {"list_name"};
            // The list name is appended to the URI so the query and update target that one row.
            Uri discussOfflineUri = Uri.withAppendedPath(DiscussOffline.DISCUSS_OFFLINE_URI, list_name);
            Cursor cursor = null;

            if (getActivity() != null)
                cursor = getActivity().getContentResolver().query(discussOfflineUri, projection, null, null, null);

            if (cursor == null || cursor.getCount() == 0) {
                if (getActivity() != null)
                    getActivity().getContentResolver().insert(DiscussOffline.DISCUSS_OFFLINE_URI, values);
            } else {
                cursor.close();

                getActivity().getContentResolver().update(discussOfflineUri, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fewer than four attempted tests leads to recommended tests, otherwise to unattempted tests;
     * the unknown -1 counts as fewer.
     */
    private void openTestScreen(View view) {

        if (testCount < 4)
            startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.RecommendedTestActivity"));
        else
            startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.UnAttemptedTestActivity"));
    }

    private void hideRecommendScale() {
        recommend_scale.setVisibility(View.GONE);
    }

    /**
     * Swipe-to-refresh handler: reruns the main loads, fetches level details only while counts are
     * unknown and reads weak topics through their one-day cache. The enrolled-courses reply stops
     * the spinner.
     */
    private void refreshLearnData() {

        apiCallForRecentlyViewed();
        apiCallForEnrolledCourses();
        apiCallForRecommendations();

        if (contentCount == -1 || testCount == -1)
            apiCallForLevelDetails();

        showWeakTopics();
        fetchDailyData();
        apiCallForBannerAdsList();
        apiCallForTopClasses();
    }

    /**
     * Scroll listener that logs scroll-depth events and one-time section-visibility events. Depth
     * is the scroll offset as a percentage of the scroll content's height: 1,200 px scrolled over
     * 4,000 px of content is 30, which falls in the 25 band.
     */
    private void trackLearnViews(NestedScrollView v, int l, int t, int oldl, int oldt) {
        double scrollY = t;
        double contentHeight = v.getChildAt(0).getHeight();

        double scrollValue = ((scrollY / contentHeight) * 100);

        // Each band logs its event once; bands do not fire for depths that are skipped past
        // between callbacks.
        if (scrollValue >= 25 && scrollValue < 50) {
            if (!scroll25) {
                firebaseAnalytics.logEvent("Learn_Screen_25_Scroll", null);
                scroll25 = true;
            }
        } else if (scrollValue >= 50 && scrollValue < 100) {
            if (!scroll50) {
                firebaseAnalytics.logEvent("Learn_Screen_50_Scroll", null);
                scroll50 = true;
            }
        } else if (scrollValue == 100) {
            if (!scroll100) {
                firebaseAnalytics.logEvent("Learn_Screen_100_Scroll", null);
                scroll100 = true;
            }
        }

        // Log each section once, the first time it becomes visible in the scroll view
        Rect scrollBounds = new Rect();
        // getLocalVisibleRect returns true when any part of the view is on screen, which is the
        // test used for every section below.
        binding.mScroll.getHitRect(scrollBounds);

        if (binding.llRecentlyViewed.getLocalVisibleRect(scrollBounds)) {
            if (!recentlyViewed) {
                recentlyViewed = true;

                firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Visibl", null);
            }
        }

        if (binding.llEnrolledCourses.getLocalVisibleRect(scrollBounds)) {
            if (!enrolledCoursesViewed) {
                enrolledCoursesViewed = true;

                firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Visible", null);
            }
        }

        if (referral.getLocalVisibleRect(scrollBounds)) {
            if (!referralViewed) {
                referralViewed = true;

                firebaseAnalytics.logEvent("LearnScr_invite_friend_view", null);
            }
        }

        if (binding.tvStreakText.getLocalVisibleRect(scrollBounds)) {
            if (!streakTextViewed) {
                streakTextViewed = true;

                firebaseAnalytics.logEvent("LearnScr_streaks_view", null);
            }
        }

        if (binding.tvViewAll.getLocalVisibleRect(scrollBounds))
            if (!viewAllViewed)
                viewAllViewed = true;


        if (binding.streakProgress.container.getLocalVisibleRect(scrollBounds)) {
            if (!streakCardViewed) {
                streakCardViewed = true;

                firebaseAnalytics.logEvent("LearnScr_streak_progress_view", null);
            }
        }

        if (binding.llOtherOptions.getLocalVisibleRect(scrollBounds))
            if (!otherOptionsViewed) {
                otherOptionsViewed = true;

                firebaseAnalytics.logEvent("LearnScr_other_options_view", null);
            }

        if (binding.valmerixMoney.cvValmerixMoney.getLocalVisibleRect(scrollBounds))
            if (!emoneyViewed) {
                firebaseAnalytics.logEvent("LearnScr_Emoney_view", null);
                emoneyViewed = true;
            }

        if (binding.llWeakTopics.getLocalVisibleRect(scrollBounds))
            if (!weakTopicsViewed) {
                firebaseAnalytics.logEvent("LearnScr_improve_weakness_view", null);
                weakTopicsViewed = true;
            }

        if (binding.llPartnerCourses.getLocalVisibleRect(scrollBounds))
            if (!partnerCoursesViewed) {
                firebaseAnalytics.logEvent("LearnScr_PartnerCourses_View", null);
                partnerCoursesViewed = true;
            }
    }

    /**
     * Item click for the enrolled list; position indexes enrolledCourses, the list the adapter
     * displays.
     */
    private void openEnrolledCourse(View view, int position) {

        Course course = enrolledCourses.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("Clicked_Index", String.valueOf(position));
        firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle);

        CourseNavigator.openCourse(getActivity(), course.getCourseId());
    }

    /**
     * Opens the join screen with all courses listed; the cached-load prompt card uses it.
     */
    private void openJoinCourses(View view) {
        Bundle params = new Bundle();
        params.putBoolean("default_selection", false);
        params.putBoolean("show_all_courses", true);

        startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.JoinNewCourseActivity").putExtras(params));
    }

    /**
     * Observer for the cached enrolled list from CourseListViewModel; draws it with the same
     * display cap as the network path. A null or empty cache leaves the section as it is.
     */
    private void onEnrolledCoursesLoaded(ArrayList<Course> courses) {

        if (courses == null || courses.size() == 0)
            return;

        enrolledCourses.clear();
        enrolledCourses.addAll(courses);

        int displayNumber = 0;
        if (enrolledCourses.size() < 3) {
            displayNumber = enrolledCourses.size();

            binding.cvCourseCleaning.setVisibility(View.VISIBLE);
            binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
            binding.tvCourseMessage.setText(R.string.less_courses);
            binding.btnEnroll.setText(R.string.join_more_courses);
            binding.btnEnroll.setOnClickListener(this::openJoinCourses);
        } else if (enrolledCourses.size() <= 5) {
            displayNumber = enrolledCourses.size();
            binding.cvViewmore1.setVisibility(View.GONE);
            binding.llCoursesFooter.setVisibility(View.GONE);
        } else {
            // Show five courses plus a disabled sixth row behind the "View more" link
            displayNumber = 6;
            // Example: 8 courses give 6 rows and "View 3 more".
            int diff = enrolledCourses.size() - 5;
            binding.cvViewmore1.setVisibility(View.VISIBLE);
            binding.tvViewMore1.setText("View " + diff + " more");

            // The view-more case in onClick re-enables this row and raises the display count to
            // the full list.
            enrolledCourses.get(5).setRowEnabled(false);
            binding.llCoursesFooter.setVisibility(View.GONE);
        }

        enrolledCourseAdapter.setDisplayCount(displayNumber);
        enrolledCourseAdapter.notifyDataSetChanged();

        ViewUtils.showView(binding.llEnrolledCoursesList);
        binding.llEnrolledCourses.setVisibility(View.VISIBLE);
    }

    /**
     * Opens one cached recently-viewed item; the cached list has no trailing tile, so every
     * position is a real item.
     */
    private void openRecentlyViewed(ArrayList<Content> recentlyviewedArrayList, View view, int position) {

        if (!isAdded())
            return;
        Bundle params = new Bundle();
        params.putString("Clicked_Index", String.valueOf(position));
        firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", params);

        Content content = recentlyviewedArrayList.get(position);
        Intent mIntent = new Intent().setClassName(getActivity(), "com.valmerix.activity.ContentPageActivity");
        Bundle mBundle = new Bundle();
        mBundle.putLong("conId", content.getConId());
        mBundle.putString("contentType", content.getType());
        mBundle.putString("click_src", "Learn Tab Recently Viewed");
        mBundle.putString("click_src_name", "Learn Tab");
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

        AppUtils.logBasicEvent(getActivity(), "Learn Tab Recently Viewed",
                content.getType());
    }

    /**
     * Shows recently viewed content from the view model's cache. No trailing tile is appended, so
     * the list holds only real items until a network reply rebuilds it.
     */
    private void onRecentlyViewedLoaded(ArrayList<Content> recentlyviewedArrayList) {

        if (recentlyviewedArrayList == null || recentlyviewedArrayList.size() == 0)
            return;

        recentlyViewedArrayList.clear();
        recentlyViewedArrayList.addAll(recentlyviewedArrayList);

        binding.llRecentlyViewed.setVisibility(View.VISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRecentlyViewed.setLayoutManager(llm);
        binding.rvRecentlyViewed.setAdapter(new RecentlyViewedAdapter(recentlyViewedArrayList, getContext(), (view, position) -> openRecentlyViewed(recentlyviewedArrayList, view, position)));
    }

    /**
     * Opens the store listing in whatever app handles the VIEW intent, or shows a toast when none
     * does.
     */
    private void openPlayStoreRating(View view) {
        firebaseAnalytics.logEvent("LearnScr_SwitchER_click", null);

        Intent writeReview = new Intent(Intent.ACTION_VIEW);
        PackageManager manager = getActivity().getPackageManager();
        writeReview.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
        if (writeReview.resolveActivity(manager) != null)
            startActivity(writeReview);
        else
            Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    /**
     * Adds the top of llLearnContent to the referral card's top to get a scroll position, then
     * taps the invite button programmatically.
     */
    private void scrollToReferral() {
        int y = binding.llLearnContent.getTop() + referral.getTop();

        binding.mScroll.scrollTo(0, y);
        binding.referral.btnInvite.performClick();
    }

    /**
     * Opens the subscription payment screen with the current category, the shown money amount as
     * ad text and apply_emoney set.
     */
    private void openEmoneyPayment(View view) {
        AppUtils.logInfinityScreenView(getActivity(), "Learn Tab Total EMoney");

        firebaseAnalytics.logEvent("LearnScr_Emoney_click", null);
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab ValmeRix Money");
        bundle.putString("ad_text", binding.valmerixMoney.tvMoneyAmount.getText().toString());
        bundle.putBoolean("apply_emoney", true);

        Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.SubscriptionPaymentActivity");
        intent.putExtras(bundle);
        // The reorder flag is only set when this permission is held.
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Back-dialog go handler: dismisses the sheet, logs the chosen task type and opens that task's
     * popup.
     */
    private void openActivationTaskFromBackDialog(BottomSheetDialog mBottomSheetDialog, String type, String activationKey, View view) {
        mBottomSheetDialog.dismiss();

        Bundle params = new Bundle();
        params.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", params);

        openRequiredUserActivationPopup(activationKey);
    }

    /**
     * Marks the whole activation complete in memory and in preferences and shows the done layout;
     * the flag then keeps shouldOpenBackDialog false.
     */
    private void completeActivationFromBackDialog(BottomSheetDialog mBottomSheetDialog, View view) {
        mBottomSheetDialog.dismiss();

        binding.userActivation.activationDoneLayout.setVisibility(View.VISIBLE);
        activationComplete = true;

        defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
    }

    /**
     * Maps the key to its logged type label and opens that task's popup; an unknown key logs an
     * empty type.
     */
    private void openNextActivationTaskFromBackDialog(BottomSheetDialog mBottomSheetDialog, String activationKey, View view) {
        mBottomSheetDialog.dismiss();

        String type;
        switch (activationKey) {
            case "user_activation_read_doc":
                type = "Document";
                break;
            case "user_activation_dynamic_test":
                type = "Dynamic Test";
                break;
            case "user_activation_watch_video":
                type = "Video";
                break;
            case "user_activation_attempt_test":
                type = "Test";
                break;
            case "user_activation_explore_course":
                type = "Course";
                break;
            default:
                type = "";
                break;
        }

        Bundle params = new Bundle();
        params.putString("type", type);

        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", params);
        openRequiredUserActivationPopup(activationKey);
    }


  /**
   * Tap handler for a task circle in the back dialog. A tap on the already highlighted circle
   * (white text) closes the sheet and opens that task. Otherwise every circle is reset to the ring
   * style, this one is filled, and the action button is rebound to open this task. The button text
   * is set first in both cases.
   */
  private void bindDialogOption(TextView actionView, int textResId, TextView optionView, BottomSheetDialog dialog,
      String activationKey, ArrayList optionViews, int lineIndex, ArrayList lineViews, View lineView, int doneCount,
      View clickedView) {
    actionView.setText(getString(textResId));
    if (optionView.getCurrentTextColor() == white) {
      dialog.dismiss();
      openRequiredUserActivationPopup(activationKey);
    } else {
      Iterator it = optionViews.iterator();
      while (it.hasNext()) {
        TextView otherOption = (TextView) it.next();
        otherOption.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
        otherOption.setTextColor(black);
      }
      optionView.setBackgroundResource(R.drawable.ic_circle_blue);
      optionView.setTextColor(white);
      actionView.setOnClickListener(v -> openNextActivationTaskFromBackDialog(dialog, activationKey, v));
    }
    // Connector lines from index lineIndex - 1 onward are reset to gray, e.g. lineIndex 2 grays
    // indices 1 to 3. The given line then turns primary only when lineIndex is nonzero and equals
    // doneCount.
    if (lineIndex != 0) {
      for (int index = lineIndex - 1; index < lineViews.size(); index++) {
        ((View) lineViews.get(index)).setBackgroundColor(grayLighter);
      }
    }
    if (lineView != null) {
      if (lineIndex == 0 || doneCount != lineIndex) {
        lineView.setBackgroundColor(grayLighter);
      } else {
        lineView.setBackgroundColor(colorPrimary);
      }
    }
  }

  /**
   * Quit in the back dialog: logs the pending task type and finishes the host activity.
   */
  private void onDialogQuitClick(String type, View view) {
    if (!isAdded() || getActivity() == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", bundle);
    getActivity().finish();
  }

  /**
   * Completes the document step: closes the popup, records the step in preferences before
   * redrawing so the checklist sees it, then opens the chosen document with its source labels.
   */
  private void onActivationDocumentClick(ArrayList documents, View view, int position) {
    if (isAdded()) {
      alertDialog.dismiss();
      activationPrefsMap.put("user_activation_read_doc", Boolean.TRUE);
      defaultPreferences.edit().putBoolean("user_activation_read_doc", true).apply();
      setUpUserActivationBox();
      Content content = (Content) documents.get(position);
      Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.ContentPageActivity");
      Bundle bundle = new Bundle();
      bundle.putLong("conId", content.getConId());
      bundle.putString("contentType", content.getType());
      bundle.putString("click_src", "Learn Tab Activation Document");
      bundle.putString("click_src_name", "Learn Tab");
      intent.putExtras(bundle);
      startActivity(intent);
      AppUtils.logContentClickEvent(getActivity(), "Learn Tab Activation Document", content.getType());
    }
  }

  /**
   * Same pattern for tests, with a bounds check because the popup lists the shared recommendedTest
   * field, which the recommendations reply clears and refills.
   */
  private void onActivationTestClick(View view, int position) {
    if (isAdded() && position > -1 && position < recommendedTest.size()) {
      alertDialog.dismiss();
      activationPrefsMap.put("user_activation_attempt_test", Boolean.TRUE);
      defaultPreferences.edit().putBoolean("user_activation_attempt_test", true).apply();
      setUpUserActivationBox();
      Bundle bundle = new Bundle();
      bundle.putString("Clicked_Index", String.valueOf(position));
      firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", bundle);
      Test test = recommendedTest.get(position);
      CourseNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
    }
  }

  private void onActivationVideoClick(ArrayList videos, View view, int position) {
    if (isAdded()) {
      alertDialog.dismiss();
      activationPrefsMap.put("user_activation_watch_video", Boolean.TRUE);
      defaultPreferences.edit().putBoolean("user_activation_watch_video", true).apply();
      setUpUserActivationBox();
      Content content = (Content) videos.get(position);
      Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.ContentPageActivity");
      Bundle bundle = new Bundle();
      bundle.putLong("conId", content.getConId());
      bundle.putString("contentType", content.getType());
      bundle.putString("click_src", "Learn Tab Activation Video");
      bundle.putString("click_src_name", "Learn Tab");
      intent.putExtras(bundle);
      startActivity(intent);
      AppUtils.logContentClickEvent(getActivity(), "Learn Tab Activation Video", content.getType());
    }
  }

  /**
   * Completes the explore-course step and opens the chosen enrolled course.
   */
  private void onActivationCourseClick(View view, int position) {
    alertDialog.dismiss();
    activationPrefsMap.put("user_activation_explore_course", Boolean.TRUE);
    defaultPreferences.edit().putBoolean("user_activation_explore_course", true).apply();
    setUpUserActivationBox();
    Course course = enrolledCourses.get(position);
    CourseNavigator.openCourse(getActivity(), course.getCourseId());
  }

  /**
   * Opens subscription payment for the given category with the ad's text, then logs the click with
   * that text.
   */
  private void onInfinityBannerAdClick(String categoryId, String categoryName, View view) {
    AppUtils.logAdClick(getActivity(), "Learn Tab Ad");
    Bundle bundle = new Bundle();
    bundle.putString("catId", categoryId);
    bundle.putString("catName", categoryName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab Ad");
    bundle.putString("ad_text", binding.infinity.tvAdText.getText().toString());
    Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.SubscriptionPaymentActivity");
    intent.putExtras(bundle);
    if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
    startActivity(intent);
    Bundle adBundle = new Bundle();
    adBundle.putString("Ad_Text", binding.infinity.tvAdText.getText().toString());
    firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", adBundle);
  }

  /**
   * Same payment screen as the promotion card, opened from the pricing card with its own source
   * label.
   */
  private void onInfinityBannerPriceCLick(String categoryId, String categoryName, View view) {
    AppUtils.logAdClick(getActivity(), "Learn Tab ValmeRix Pricing");
    Bundle bundle = new Bundle();
    bundle.putString("catId", categoryId);
    bundle.putString("catName", categoryName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "ValmeRix Pricing Learn Tab");
    Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.SubscriptionPaymentActivity");
    intent.putExtras(bundle);
    if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
    startActivity(intent);
    firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null);
  }

  /**
   * Main action button of the activation card: logs the step's type and opens its popup.
   */
  private void onActivationStepClick(String activationKey, View view) {
    String type;
    switch (activationKey) {
      case "user_activation_read_doc":
        type = "Document";
        break;
      case "user_activation_dynamic_test":
        type = "Dynamic Test";
        break;
      case "user_activation_watch_video":
        type = "Video";
        break;
      case "user_activation_attempt_test":
        type = "Test";
        break;
      case "user_activation_explore_course":
        type = "Course";
        break;
      default:
        type = "";
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    firebaseAnalytics.logEvent("Act_checklist_btn_click", bundle);
    openRequiredUserActivationPopup(activationKey);
  }

  /**
   * Shown when no step is left; marking activation complete makes later redraws show the streak
   * cards instead of the checklist.
   */
  private void onCongratsClick(View view) {
    firebaseAnalytics.logEvent("Act_checklist_congrats_btn_click", null);
    binding.userActivation.activationDoneLayout.setVisibility(View.VISIBLE);
    activationComplete = true;
    defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
  }

  /**
   * Card version of bindDialogOption: the first tap on a step circle highlights it and points the
   * action button at it, and a tap on the highlighted circle opens its popup. Connector lines
   * follow the same lineIndex and doneCount rule.
   */
  private void bindOption(int textResId, TextView optionView, String activationKey, ArrayList optionViews,
      int lineIndex, ArrayList lineViews, View lineView, int doneCount, View clickedView) {
    binding.userActivation.actionButton.setText(getString(textResId));
    if (optionView.getCurrentTextColor() == white) {
      openRequiredUserActivationPopup(activationKey);
    } else {
      Iterator it = optionViews.iterator();
      while (it.hasNext()) {
        TextView otherOption = (TextView) it.next();
        otherOption.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
        otherOption.setTextColor(black);
      }
      optionView.setBackgroundResource(R.drawable.ic_circle_blue);
      optionView.setTextColor(white);
      binding.userActivation.actionButton.setOnClickListener(v -> onActivationStepClick(activationKey, v));
    }
    if (lineIndex != 0) {
      for (int index = lineIndex - 1; index < lineViews.size(); index++) {
        ((View) lineViews.get(index)).setBackgroundColor(grayLighter);
      }
    }
    if (lineView != null) {
      if (lineIndex == 0 || doneCount != lineIndex) {
        lineView.setBackgroundColor(grayLighter);
      } else {
        lineView.setBackgroundColor(colorPrimary);
      }
    }
  }

  /**
   * Opens payment for renewal with the current category and the renewal text as ad text.
   */
  private void onRenewClick(View view) {
    firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null);
    AppUtils.logAdClick(getActivity(), "Learn Tab Renew Reminder");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab Renew Reminder");
    bundle.putString("ad_text", binding.renew.tvRenewText.getText().toString());
    Intent intent = new Intent().setClassName(getActivity(), "com.valmerix.activity.SubscriptionPaymentActivity");
    intent.putExtras(bundle);
    if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
    startActivity(intent);
  }

  /**
   * Referral demo buttons: each logs, dismisses the dialog held in alertDialog and shares through
   * the chooser (0) or the fixed app (1).
   */
  private void onReferralShareClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_share", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(0);
  }

  private void onWhatsappShare(View view) {
    firebaseAnalytics.logEvent("Share_popup1_whatsapp", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(1);
  }

  /**
   * Closes the referral demo without sharing.
   */
  private void onCancelShare(View view) {
    firebaseAnalytics.logEvent("Share_popup1_cancel", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
  }

  /**
   * Share-dialog handlers dismiss the dialog before the share screen opens.
   */
  private void onShareClick(Dialog dialog, View view) {
    dialog.dismiss();
    createShareIntent(0);
  }

  private void onWhatsAppClick(Dialog dialog, View view) {
    dialog.dismiss();
    createShareIntent(1);
  }

  /**
   * Builds the list popup for one activation step: up to five recommended documents or videos, the
   * recommended tests or the enrolled courses, where a tapped item completes the step. The
   * dynamic-test step opens its own screen instead; the popup is still built and logged but not
   * shown. An unknown or empty key shows a popup with no list.
   */
  private void openRequiredUserActivationPopup(String activationKey) {
    if (getActivity() != null && isAdded()) {
      View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recommended_list, null);
      TextView tvHeader = dialogView.findViewById(R.id.tvHeader);
      RecyclerView recyclerView = dialogView.findViewById(R.id.rvRecommendedList);
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      String type = "";
      boolean showDialog = true;
      switch (activationKey) {
        case "user_activation_read_doc": {
          tvHeader.setText(binding.tvRecommendedContent.getText());
          ArrayList documents = new ArrayList();
          for (Content content : activationContent) {
            // Only types t and p count as documents here, matching the counting in
            // setUpUserActivationBox.
            if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p"))) {
              documents.add(content);
            }
          }
          // Copied from subList so the popup's list is independent of the full document list.
          ArrayList shownDocuments = new ArrayList(documents.subList(0, Math.min(documents.size(), 5)));
          if (shownDocuments.size() >= 4) {
            ((Content) shownDocuments.get(3)).setEnabled(true);
          }
          recyclerView.setAdapter(new ContentAdapter2(getActivity(), shownDocuments, false,
              (itemView, position) -> onActivationDocumentClick(shownDocuments, itemView, position)));
          type = "document";
          break;
        }
        case "user_activation_dynamic_test":
          // this step opens its own screen instead of the dialog
          showDialog = false;
          startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.DynamicPopularTestActivity"));
          break;
        case "user_activation_watch_video": {
          tvHeader.setText(binding.tvRecommendedContent.getText());
          ArrayList videos = new ArrayList();
          for (Content content : activationContent) {
            // Types c and v count as videos, again matching setUpUserActivationBox.
            if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v"))) {
              videos.add(content);
            }
          }
          ArrayList shownVideos = new ArrayList(videos.subList(0, Math.min(videos.size(), 5)));
          recyclerView.setAdapter(new ContentAdapter2(getActivity(), shownVideos, false,
              (itemView, position) -> onActivationVideoClick(shownVideos, itemView, position)));
          type = "video";
          break;
        }
        case "user_activation_attempt_test":
          tvHeader.setText(binding.tvRecommendedTest.getText());
          if (recommendedTest.size() >= 4) {
            recommendedTest.get(3).setEnabled(true);
          }
          // The test popup lists the whole recommendedTest field, with no cap of five.
          recyclerView.setAdapter(new TestAdapter2(getContext(), recommendedTest, false, false,
              (itemView, position) -> onActivationTestClick(itemView, position)));
          type = "test";
          break;
        case "user_activation_explore_course":
          // Courses come from enrolledCourses, the same list the enrolled section shows.
          tvHeader.setText(binding.tvCoursesJoined.getText());
          recyclerView.setAdapter(new CourseAdapter(getActivity(), true, enrolledCourses,
              (itemView, position) -> onActivationCourseClick(itemView, position)));
          type = "course";
          break;
        default:
          break;
      }
      // The view event carries the step type, which stays empty for the dynamic-test step.
      Bundle bundle = new Bundle();
      bundle.putString("type", type);
      firebaseAnalytics.logEvent("act_checklist_popup_view", bundle);
      // Stored in the shared alertDialog field so item clicks can dismiss it.
      this.alertDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).setCancelable(true).create();
      try {
        // Showing is skipped for a finishing or destroyed activity and when showDialog is off.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && showDialog) {
          this.alertDialog.show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Prefetches PayU payment-related details until one attempt completes. It asks the server for
   * signed payment data, builds PayU payment params and hashes with the returned salt, and runs
   * the library's details task. When the task answers, payu_date_fetched is set so onCreateView
   * stops calling this. A zero or empty amount, a failure or a nonzero post-data code ends the
   * chain without setting the flag.
   */
  private void payWithPayUBiz() {
    final CommonParams params = new CommonParams.Builder()
        .add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("CourseId", "0").add("contentType", "")
        .add("ContentId", "").add("CatId", catId)
        .add("CatName", catName).add("PurchasedType", 2)
        .add("ReferralCode", "").add("PaymentThrough", "Netbanking").build();
    RestClient.getNewApiInterface().getPayUBizData(params.getMap()).enqueue(new ResponseResolver<PaymentData>(getActivity(), "Subscription_PayUBiz", params.toString()) {
      @Override
      public void success(PaymentData paymentData) {
        if (paymentData != null
            && !TextUtils.isEmpty(paymentData.getAmount())
            && !paymentData.getAmount().equals("0")) {
          PaymentParams paymentParams = new PaymentParams();
          paymentParams.setKey(paymentData.getKey());
          paymentParams.setAmount(paymentData.getAmount());
          paymentParams.setProductInfo(paymentData.getProductinfo());
          // The first name is the text before the first space of the returned name.
          paymentParams.setFirstName(paymentData.getName().split(" ")[0]);
          // Every run of "+" characters is removed from the email before it goes into the params.
          paymentParams.setEmail(paymentData.getEmail().replaceAll("[+]+", ""));
          paymentParams.setTxnId(paymentData.getTxnid());
          paymentParams.setPhone(paymentData.getPhone());
          paymentParams.setSurl(paymentData.getSurl());
          paymentParams.setFurl(paymentData.getFurl());
          paymentParams.setUdf1(paymentData.getUdf1());
          paymentParams.setUdf2(paymentData.getUdf2());
          paymentParams.setUdf3(paymentData.getUdf3());
          paymentParams.setUdf4(paymentData.getUdf4());
          paymentParams.setUdf5(paymentData.getUdf5());
          // Hashes are computed locally from the params and the salt in the reply; one signs the
          // payment, another signs the details request below.
          PayuHashes payuHashes = AppUtils.generatePayuHashes(paymentParams, paymentData.getSalt());
          paymentParams.setHash(payuHashes.getPaymentHash());
          PayuConfig payuConfig = new PayuConfig();
          payuConfig.setEnvironment(0);
          MerchantWebService merchantWebService = new MerchantWebService();
          merchantWebService.setKey(paymentParams.getKey());
          merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
          // The details request uses "default" when no user credentials are set.
          merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
          merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
          MerchantWebServicePostParams merchantWebServicePostParams = new MerchantWebServicePostParams(merchantWebService);
          PostData postData = merchantWebServicePostParams.getMerchantWebServicePostParams();
          // Only a zero code from the post-params builder starts the details task.
          if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            new GetPaymentRelatedDetailsTask(response -> updatePostDataResultIntoSharedPreference(response)).execute(new PayuConfig[]{payuConfig});
          }
        }
      }

      @Override
      public void failure(APIError error) {
      }

      private void updatePostDataResultIntoSharedPreference(PayuResponse payuResponse) {
        // Any answer sets the flag, whatever the response contains.
        LearnFragment.this.defaultPreferences.edit().putBoolean("payu_date_fetched", true).commit();
      }
    });
  }


    /**
     * Registers the five local receivers; called from onCreate and paired with the unregistering
     * in onDestroy. Skipped when no context is attached.
     */
    private void registerAllReceivers() {
        if (mContext == null) return;

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        lbm.registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        lbm.registerReceiver(activationReceiver, new IntentFilter("user_activated"));
        lbm.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
        lbm.registerReceiver(enrolledCourseReceiver, new IntentFilter("enrolled_course"));
        lbm.registerReceiver(enrolledPCourseReceiver, new IntentFilter("enrolled_partner_course"));
    }

    /**
     * Sets the weekly content alarm. The title and icon depend on whether the type is a document
     * (p or t) or not, and an empty type gets a combined title with no icon. The fixed request
     * code, also passed as the notification id, makes each call replace the previous alarm.
     */
    private void scheduleContentNotification(Context context, Content content) {
        Intent intent1 = new Intent().setClassName(context, "com.valmerix.activity.ContentPageActivity");
        Intent alarmIntent = new Intent(context, MyNotificationPublisher.class);
        alarmIntent.putExtra("conId", content.getConId());
        alarmIntent.putExtra("contentType", content.getType());
        alarmIntent.putExtra("intent", intent1);

        if(!TextUtils.isEmpty(content.getType()))
        {
            if(content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t"))
            {
                alarmIntent.putExtra("title", "Document of the week is here!");
                alarmIntent.putExtra("icon", R.drawable.document_noti);
            }
            else {
                alarmIntent.putExtra("title", "Video of the week is here!");
                alarmIntent.putExtra("icon", R.drawable.video_noti);
            }
        }
        else
            alarmIntent.putExtra("title", "Doc/Video of the week is here!");
        alarmIntent.putExtra("text", content.getTitle());
        int requestCode = 270;
        alarmIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, requestCode);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Targets Wednesday at 10:00 local time. A Monday call stays in this week; from Wednesday
        // on, the calendar first moves a week ahead, so a Thursday call lands on the next
        // Wednesday, six days later.
        Calendar calendar1 = Calendar.getInstance();
        if(calendar1.get(Calendar.DAY_OF_WEEK) >= Calendar.WEDNESDAY)
            calendar1.setTimeInMillis(System.currentTimeMillis() + 7*24*60*60*1000L);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar1.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Weekly course alarm, built like the content alarm but aimed at Friday 10:00 with its own
     * request code; e.g. a Saturday call moves a week ahead and lands on the next Friday, six days
     * later.
     */
    private void scheduleCourseNotification(Context context, Course course)
    {
        Intent intent1 = new Intent().setClassName(context, "com.valmerix.activity.CourseActivity");
        Intent alarmIntent = new Intent(context, MyNotificationPublisher.class);
        alarmIntent.putExtra("courseId", course.getCourseId());
        alarmIntent.putExtra("intent", intent1);
        alarmIntent.putExtra("title", "Course of the Week is here!");
        alarmIntent.putExtra("text", course.getTitle());
        alarmIntent.putExtra("icon", R.drawable.course_noti);

        int requestCode = 370;
        alarmIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, requestCode);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar1 = Calendar.getInstance();
        if(calendar1.get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY)
            calendar1.setTimeInMillis(System.currentTimeMillis() + 7*24*60*60*1000L);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar1.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Weekly test alarm that opens test instructions with the quiz and course ids; it follows the
     * same move-then-set steps as the other weekly alarms with Sunday as the target day.
     */
    private void scheduleTestNotification(Context context, Test test)
    {
        Intent intent1 = new Intent().setClassName(context, "com.valmerix.activity.TestInstructionsActivity");
        Intent alarmIntent = new Intent(context, MyNotificationPublisher.class);
        alarmIntent.putExtra("quizId", test.getId());
        alarmIntent.putExtra("courseId", test.getCourseId());
        alarmIntent.putExtra("intent", intent1);
        alarmIntent.putExtra("title", "Test of the Week is here!");
        alarmIntent.putExtra("text", test.getTitle());
        alarmIntent.putExtra("icon", R.drawable.test_noti);
        int requestCode = 170;
        alarmIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, requestCode);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar1 = Calendar.getInstance();
        if(calendar1.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY)
            calendar1.setTimeInMillis(System.currentTimeMillis() + 7*24*60*60*1000L);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar1.getTimeInMillis(), pendingIntent);
        }

    }

    /**
     * Sends the "subscription_expired" local broadcast; the renewal countdown calls it when it
     * reaches zero.
     */
    private void sendSubscriptionExpiredBroadcast() {
        if (mContext == null) return;
        final Intent subscriptionExpiredIntent = new Intent("subscription_expired");
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(subscriptionExpiredIntent);
    }

    /**
     * Resumes the limited-time offer countdown. The saved remaining time is in seconds and becomes
     * milliseconds here, minus the time since it was saved. Example: 7,200 seconds saved 30
     * minutes ago gives 7,200,000 − 1,800,000 = 5,400,000 ms, shown as 01h 30m 00s.
     */
    private void setCountDownTimer() {
        long timeInSecs = defaultPreferences.getLong("infinity_time_long", 0) * 1000L;

        String date = defaultPreferences.getString("infinity_time_date", "");

        // Without a saved timestamp the full saved time is used as is.
        if (!TextUtils.isEmpty(date)) {
            try {
                long oldTime = new SimpleDateFormat(
                        "MM/dd/yyyy hh:mm:ss a", Locale.US
                ).parse(date).getTime();

                long diff = System.currentTimeMillis() - oldTime;
                // Once more time has passed than was left, the countdown is treated as over.
                if (diff < timeInSecs) timeInSecs -= diff;
                else timeInSecs = 0;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Runs only for unsubscribed users with between zero and 2 * 24 * 60 * 60 * 1000 =
        // 172,800,000 ms left; otherwise the offer text is hidden.
        if (!isSubscribed && timeInSecs > 0 && timeInSecs < 2*24*60*60*1000) {

            binding.infinity.offerText.setVisibility(View.VISIBLE);

            // Any running countdown is cancelled first so two timers never write the same label.
            if (countDownTimer != null) countDownTimer.cancel();

            countDownTimer = new CountDownTimer(timeInSecs, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Each tick stores whole seconds left, which onPause saves.
                    timeRemaining = millisUntilFinished / 1000L;

                    // Hours, then the minutes and seconds left over after whole hours and minutes:
                    // 3,725,000 ms prints 01h 02m 05s.
                    String text = String.format(Locale.ENGLISH,
                            "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );

                    binding.infinity.offerText.setText(text);
                }

                // At the end the text hides and the saved remaining time drops to 0, so onPause
                // stores nothing.
                public void onFinish() {
                    binding.infinity.offerText.setVisibility(View.GONE);
                    timeRemaining = 0;
                }

            }.start();
        } else
            binding.infinity.offerText.setVisibility(View.GONE);
    }

    /**
     * Starts the banner's offer countdown for the given number of milliseconds, cancelling any
     * previous one; the timer text hides when it finishes.
     */
    private void setCountDownTimerForBanner(long timeInSecs) {
        if (countDownTimer2 != null) countDownTimer2.cancel();

        countDownTimer2 = new CountDownTimer(timeInSecs, 1000) {
            public void onTick(long millisUntilFinished) {

                String text = String.format(
                        Locale.ENGLISH,
                        "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );

                binding.tvTimer2.setText(text);
            }

            public void onFinish() {
                binding.tvTimer2.setVisibility(View.GONE);
            }

        }.start();

        binding.tvTimer2.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a category: rewrites the trending-tests title, persists catId and the name,
     * refreshes offline notifications when the category of interest changed or none are cached,
     * sets up the promotion banner, schedules the one-time promotion alarms, and reorders the
     * option cards for some categories.
     */
    private void setUpCategoryNameFunctions(String category) {
        // The word "category" in the string resource is replaced by the category name.
        binding.tvTrendingTests.setText(getString(R.string.demo_trending_tests).replace("category", category));

        // Both values are committed synchronously, so later reads in this run see the new
        // category.
        defaultPreferences.edit().putString("catId", catId).commit();
        defaultPreferences.edit().putString("catName", category).commit();

        String category_of_interest = notificationPreferences.getString("category_of_interest", "");
        // Example: a saved interest of "5" and a new catId of "7" trigger a reload; so does an
        // empty offline cache even when the id is unchanged.
        if ((!TextUtils.isEmpty(catId) && !catId.equals(category_of_interest)) ||
                TextUtils.isEmpty(notificationPreferences.getString("offline_data", ""))
        ) {
            notificationPreferences.edit().putString("category_of_interest", catId).apply();
            apiCallForOfflineNotifications();
        }

        setUpInfinityBanner(category, catId);

        // Initiate visit infinity notifications
        long isInfinityBackPressedTime = defaultPreferences
                .getLong("infinity_back_pressed", 0);
        // The promotion alarms are set only for unsubscribed users while "infinity_back_pressed"
        // is 0 and the alarms were never set before.
        if (isInfinityBackPressedTime == 0
                && !isSubscribed
                && !defaultPreferences
                .getBoolean("infinity_notifications_set", false)
        ) {
            setVisitInfinityNotifications(category);
        }

        // For these categories the third card is moved up to second place
        switch (category) {
            case "JEE":
            case "NEET":
            case "IIT JAM":
            case "CLAT":
                View child = binding.llWhatToDo.cardContainer.getChildAt(2);
                binding.llWhatToDo.cardContainer.removeViewAt(2);
                binding.llWhatToDo.cardContainer.addView(child, 1);
                break;
        }
    }

    /**
     * For users with ads enabled, shows the promotion and pricing cards with dp margins, fills the
     * ad text for the category or generic text when there is none, logs the view and wires both
     * clicks to the payment screen; otherwise hides both. The referral card is set up in every
     * case.
     */
    private void setUpInfinityBanner(String catName, String catId) {
        if (!isAdDisabled) {
            binding.cvValmeRixPricing.setVisibility(View.VISIBLE);
            infinity.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            int sideMargin = ViewUtils.dpToPx(8);
            int bottomMargin = ViewUtils.dpToPx(5);
            // Margins are converted from dp: 8 on the sides, 10 on top and 5 below.
            params.setMargins(sideMargin, ViewUtils.dpToPx(10), sideMargin, bottomMargin);
            params.setMarginEnd(sideMargin);
            params.setMarginStart(sideMargin);
            binding.infinity.infinityCard.setLayoutParams(params);

            if (!TextUtils.isEmpty(catName))
                AppUtils.setUpInfinityAdViews(getActivity(),
                        binding.infinity.adLayout,
                        binding.infinity.adTitle,
                        binding.infinity.adSubtitle,
                        binding.infinity.adButton,
                        binding.infinity.adImage,
                        binding.infinity.adLogo,
                        binding.infinity.adBadge,
                        catName
                );
            else {
                binding.infinity.adTitle.setText(R.string.all_that_you_need_to_study);
                binding.infinity.adSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }

            Bundle bundle = new Bundle();
            bundle.putString("Ad_Text", binding.infinity.adTitle.getText().toString());
            firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Visible", bundle);

            binding.infinity.infinityCard.setOnClickListener(view -> onInfinityBannerAdClick(catId, catName, view));
            binding.cvValmeRixPricing.setOnClickListener(view -> onInfinityBannerPriceCLick(catId, catName, view));
        } else {
            infinity.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.GONE);
        }
        AppUtils.setUpReferralCard(getActivity(),
                binding.referral.referralTitle,
                binding.referral.referralSubtitle,
                binding.referral.referralButton,
                binding.referral.referralIcon,
                isSubscribed);
    }

    /**
     * Redraws the streak cards from the cached streak preferences without a network call. If the
     * cached date is today, it shows cached minutes and progress and may call a streak API once;
     * on another day it resets the cache to today with zero duration. It then reads today's streak
     * count, or else yesterday's, from the daily-streak provider to set the header.
     */
    private void setUpStreakProgressCard() {
        SharedPreferences.Editor spe = streakPreferences.edit();
        long timeInMillis = System.currentTimeMillis();
        Date currentTime = new Date(timeInMillis);
        String currentDate = DateFormats.DATE_FORMAT.format(currentTime);
        // With no cached date today is assumed, so the first run takes the same-day branch with a
        // zero duration.
        String streakDate = streakPreferences.getString("streak_date", currentDate);

        try {
            Date date = DateFormats.DATE_FORMAT.parse(streakDate);

            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTimeInMillis(date.getTime());

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(currentTime.getTime());

            // Dates are compared by day, month and year only, not by time of day.
            if (currentCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH) &&
                    currentCalendar.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) &&
                    currentCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
            ) {
                spe.putString("streak_date", streakDate);
                spe.commit();

                long duration = streakPreferences.getLong("streak_duration", 0);
                long minutes = duration / 60;
                binding.streakProgress.tvMinutes.setText(String.valueOf(minutes));

                // Same scale as the network path: 600 seconds is 100 percent.
                float progressVal = (float) (duration / 6);
                if (progressVal >= 100.0f) {
                    // One of two helper calls runs depending on completion, unless its preference
                    // flag is already true; both flags are reset when the day changes below.
                    if (!streakPreferences.getBoolean("streak_complete_api_call", false))
                        if (getActivity() != null)
                            AppUtils.callStreakCompleteApi(getActivity(), date);

                    binding.streakProgress.progressBar.setProgress(100);

                    binding.streakActivation.container.setVisibility(View.GONE);

                    binding.streakProgress.tvCompleted.setText(R.string.streak_completed);
                    binding.streakActivation.tvCompleted.setText(R.string.streak_completed);

                    binding.streakProgress.tvLeft.setVisibility(View.INVISIBLE);
                    binding.streakActivation.tvLeft.setVisibility(View.INVISIBLE);
                } else {
                    if (!streakPreferences.getBoolean("streak_complete_first_open_call", false))
                        if (getActivity() != null)
                            AppUtils.callStreakFirstOpenApi(getActivity(), date);

                    binding.streakProgress.progressBar.setProgress((int) progressVal);
                    binding.streakActivation.progressBar.setProgress((int) progressVal);

                    // Example: 150 seconds gives (600 − 150) / 60 = 7 minutes left and 150 / 60 =
                    // 2 minutes completed.
                    int durationLeft = (int) (600 - duration);
                    durationLeft /= 60;

                    int complete = (int) duration / 60;
                    if (complete == 0) {
                        binding.streakProgress.tvCompleted.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvCompleted.setVisibility(View.INVISIBLE);
                    } else if (complete == 1) {
                        binding.streakProgress.tvCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvCompleted.setText(complete + " min Completed");
                        binding.streakActivation.tvCompleted.setText(complete + " min Completed");
                    } else {
                        binding.streakProgress.tvCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvCompleted.setText(complete + " mins Completed");
                        binding.streakActivation.tvCompleted.setText(complete + " mins Completed");
                    }

                    if (durationLeft == 0) {
                        binding.streakProgress.tvLeft.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvLeft.setVisibility(View.INVISIBLE);
                    } else if (durationLeft == 1) {
                        binding.streakProgress.tvLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvLeft.setText((durationLeft) + " min Left");
                        binding.streakActivation.tvLeft.setText(durationLeft + " min Left");
                    } else {
                        binding.streakProgress.tvLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvLeft.setText((durationLeft) + " mins Left");
                        binding.streakActivation.tvLeft.setText(durationLeft + " mins Left");
                    }
                }
            } else {
                // A new day starts from zero duration with both API flags cleared, so each helper
                // call can run once more.
                spe.putLong("streak_duration", 0);
                spe.putBoolean("streak_complete_api_call", false);
                spe.putBoolean("streak_complete_first_open_call", false);
                spe.putString("streak_date", currentDate);
                spe.commit();
            }
        } catch (Exception ed) {
            ed.printStackTrace();
        }

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            Date today = new Date(calendar.getTimeInMillis());
            String todayString = DateFormats.DATE_FORMAT.format(today);
            // The date string is appended to the provider URI to fetch that day's row.
            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreaks.DAILY_STREAKS_URI, todayString);
            String[] projection = {"date", "streak_count"};
            Cursor cursor = getActivity() != null ? getActivity().getContentResolver()
                    .query(uri, projection, null, null, null) : null;

            int streakCount;
            if (cursor != null && cursor.moveToFirst()) {
                // Column 1 is streak_count, the second entry of the projection.
                streakCount = cursor.getInt(1);
                cursor.close();
            } else {
                // Fall back to yesterday's streak count
                Date yesterday = new Date(today.getTime() - 24 * 60 * 60 * 1000);
                String yesterdayString = DateFormats.DATE_FORMAT.format(yesterday);
                Uri dailyStreaks = StreakContract.DailyStreaks.DAILY_STREAKS_URI;
                uri = Uri.withAppendedPath(dailyStreaks, yesterdayString);
                cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    streakCount = cursor.getInt(1);
                    cursor.close();
                } else {
                    streakCount = 0;
                }
            }

            // Same header rule as the network paths: a nonzero count shows "N Day Streak" and
            // hides the progress card.
            if (streakCount != 0) {
                binding.tvStreakText.setText(streakCount + " Day Streak");
                binding.tvStreakText.setVisibility(View.VISIBLE);

                binding.streakActivation.tvStreak.setVisibility(View.GONE);
                binding.streakProgress.container.setVisibility(View.GONE);
            } else {
                binding.streakProgress.tvStreak.setTypeface(null, Typeface.NORMAL);
                binding.streakProgress.tvStreak.setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.default_textview));
                binding.tvStreakText.setVisibility(View.GONE);
                binding.streakActivation.tvStreak.setVisibility(View.GONE);

                if (binding.streakActivation.container.getVisibility() == View.GONE)
                    binding.streakProgress.container.setVisibility(View.VISIBLE);
                binding.streakProgress.tvStreak.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception ed) {
            ed.printStackTrace();
        }
    }


    /**
     * Central redraw of the activation card, which also decides between it and the streak or
     * correct-answers cards. It waits until the fragment is attached and both counts are known,
     * rebuilds the step list from what recommendations offer, then sets the icon, numbering, check
     * marks, heading and step taps. The replies and handlers that change content, tests, the
     * dynamic-test flag or a step's status end by calling it.
     */
    private void setUpUserActivationBox() {
        if (!isAdded() || getActivity() == null || contentCount <= -1 || testCount <= -1)
            return;

        long streakDuration = streakPreferences.getLong("streak_duration", 0);
        // Minutes of today's cached streak; under 10 means the daily goal is not met yet.
        streakDuration = streakDuration / 60;

        int trueCount = getNumberOfTruePrefs();

        //Activation Completed, no need to display now
        if (trueCount > activationPrefsMap.size() || activationComplete || (contentCount >= 8 && testCount >= 2)) {
            // Under the 10-minute goal the streak logic runs and the correct-answers card is then
            // forced hidden; at or above it the streak-activation card is hidden and the
            // correct-answers card shows unless the streak-progress card is visible.
            if (streakDuration < 10) {
                firebaseAnalytics.logEvent("Act_streaks_view", null);
                alternateStreakCorrectQuestion(true);
                binding.correctQuestions.container.setVisibility(View.GONE);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
            } else {
                alternateStreakCorrectQuestion(false);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
                switchCorrectQuestionsPosition();
                if (binding.streakProgress.container.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.container.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.container.setVisibility(View.VISIBLE);
                }

                if(correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }
                // The count toward the next level: 23 correct answers leaves 3 in this block, so
                // the text asks for 7 more.
                correctQuestions = correctQuestions % 10;
                int remaining = 10 - correctQuestions;
                binding.correctQuestions.tvMessage.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                binding.correctQuestions.container.setOnClickListener(this::openTestScreen);
            }
            return;
        }

        int documentsCount = 0;
        int videosCount = 0;

        if (activationContent.size() != 0) {
            for (Content content : activationContent) {
                if (TextUtils.isEmpty(content.getType())) continue;
                if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p")) {
                    documentsCount = documentsCount + 1;
                } else if (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v")) {
                    videosCount = videosCount + 1;
                }
            }

            // A document or video step exists only with at least three matching items. put keeps
            // an existing key in its place, while a key that was removed and put back goes to the
            // end of the order.
            if (documentsCount >= 3) {
                activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
            } else {
                activationPrefsMap.remove("user_activation_read_doc");
            }

            if (videosCount >= 3) {
                activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
            } else {
                activationPrefsMap.remove("user_activation_watch_video");
            }
        } else {
            activationPrefsMap.remove("user_activation_read_doc");
            activationPrefsMap.remove("user_activation_watch_video");
        }

        // The test step needs at least three recommended tests; the dynamic-test step follows the
        // server flag.
        if (recommendedTest.size() >= 3) {
            activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        } else {
            activationPrefsMap.remove("user_activation_attempt_test");
        }

        if (showDynamicTest) {
            activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        } else {
            activationPrefsMap.remove("user_activation_dynamic_test");
        }

        // The course step is always put, so from here the map holds at least one key.
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

        // With only the course step left there is no real checklist, so the streak or
        // correct-answers card is used instead.
        if (activationPrefsMap.size() == 1) {
            if (streakDuration < 10) {
                alternateStreakCorrectQuestion(true);
                binding.correctQuestions.container.setVisibility(View.GONE);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
            } else {
                alternateStreakCorrectQuestion(false);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
                switchCorrectQuestionsPosition();
                if (binding.streakProgress.container.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.container.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.container.setVisibility(View.VISIBLE);
                }

                if(correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }

                correctQuestions = correctQuestions % 10;
                int remaining = 10 - correctQuestions;
                binding.correctQuestions.tvMessage.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                binding.correctQuestions.container.setOnClickListener(this::openTestScreen);
            }
            return;
        }

        //Alternate the position of the activation box on each call
        if(!AppUtils.getValmerixBoolean(getActivity(), "isActivationChangePosition")) {
            // Example: with the flag false it is only set to true and nothing moves; on the next
            // call it is true, so it is cleared and the first section moves to index 3, after the
            // next three sections.
            AppUtils.saveValmerixBoolean(getActivity(), "isActivationChangePosition", true);
        } else {
            AppUtils.saveValmerixBoolean(getActivity(), "isActivationChangePosition", false);
            View child = binding.llSections.getChildAt(0);
            binding.llSections.removeViewAt(0);
            binding.llSections.addView(child, 3);
        }
        binding.userActivation.cardLayout.setVisibility(View.VISIBLE);
        alternateStreakCorrectQuestion(false);
        // The action button follows the first unfinished step in map order.
        String currentStep = getNextFalsePref();

        if (!TextUtils.isEmpty(currentStep)) {
            // The step key doubles as a string resource name, so each key needs a string resource
            // of the same name.
            int stringId = getResources().getIdentifier(currentStep, "string", getActivity().getPackageName());
            switch (currentStep) {
                case "user_activation_watch_video":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.icon_video_new_50dp);
                    break;
                case "user_activation_read_doc":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.icon_doc_50dp);
                    break;
                case "user_activation_dynamic_test":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.ic_dynamic_test_blue);
                    break;
                case "user_activation_attempt_test":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.icon_test_new);
                    break;
                case "user_activation_explore_course":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.ic_course_enrolled);
                    break;
            }
            binding.userActivation.actionButton.setText(getString(stringId));
            binding.userActivation.actionButton.setOnClickListener(v -> onActivationStepClick(currentStep, v));
        } else {
            // With every listed step done, the button offers completion and the congratulation
            // handler.
            binding.userActivation.actionButton.setText(R.string.complete_activation);
            binding.userActivation.stepIcon.setImageResource(R.drawable.ic_valmerix_50dp);
            binding.userActivation.actionButton.setOnClickListener(this::onCongratsClick);
        }

        switch (activationPrefsMap.size()) {
            case 5:
                binding.userActivation.stepLabel5.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
            case 4:
                binding.userActivation.stepLabel4.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
            case 3:
                binding.userActivation.stepLabel3.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            case 2:
                binding.userActivation.stepLabel2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            case 1:
                binding.userActivation.stepLabel1.setVisibility(View.VISIBLE);
            default:
                //Do Nothing
        }

        // Visible labels, and steps already shown as a check mark, are numbered in order from 1.
        int number = 1;
        if (binding.userActivation.stepLabel1.getVisibility() == View.VISIBLE || binding.userActivation.stepMark1.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel1.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel2.getVisibility() == View.VISIBLE || binding.userActivation.stepMark2.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel2.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel3.getVisibility() == View.VISIBLE || binding.userActivation.stepMark3.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel3.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel4.getVisibility() == View.VISIBLE || binding.userActivation.stepMark4.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel4.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel5.getVisibility() == View.VISIBLE || binding.userActivation.stepMark5.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel5.setText(String.valueOf(number));
        }

        ArrayList<TextView> stepsList = new ArrayList<>();
        stepsList.add(binding.userActivation.stepLabel1);
        stepsList.add(binding.userActivation.stepLabel2);
        stepsList.add(binding.userActivation.stepLabel3);
        stepsList.add(binding.userActivation.stepLabel4);
        stepsList.add(binding.userActivation.stepLabel5);

        // Every circle is reset to the unselected ring before the next step's circle is filled
        // below.
        for (TextView textView : stepsList) {
            textView.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
            textView.setTextColor(black);
        }

        // Steps still open; it feeds the heading, e.g. 4 listed with 2 done gives "Only last 2
        // steps left!".
        int pendingSteps = activationPrefsMap.size() - trueCount;

        switch (trueCount) {
            case 5:
                binding.userActivation.headingText.setText("Good work, " + firstName);
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark3.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel3.setVisibility(View.GONE);
                view3.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark4.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel4.setVisibility(View.GONE);
                view4.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel5.setVisibility(View.GONE);
                // The fifth check mark appears only when the fourth line is visible, i.e. when
                // five steps are listed.
                if (view4.getVisibility() == View.VISIBLE)
                    binding.userActivation.stepMark5.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (pendingSteps == 0) {
                    binding.userActivation.headingText.setText("Good work, " + firstName);
                } else {
                    binding.userActivation.headingText.setText("Final Step left!");
                }
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark3.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel3.setVisibility(View.GONE);
                view3.setBackgroundColor(colorPrimary);
                if (view3.getVisibility() == View.VISIBLE)
                    binding.userActivation.stepMark4.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel4.setVisibility(View.GONE);
                view4.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel5.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel5.setTextColor(white);
                break;
            case 3:
                switch (pendingSteps) {
                    case 0:
                        binding.userActivation.headingText.setText("Good work, " + firstName);
                        break;
                    case 1:
                        binding.userActivation.headingText.setText("Final Step left!");
                        break;
                    case 2:
                        binding.userActivation.headingText.setText("Only last " + pendingSteps + " steps left!");
                        break;
                }
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                if (view2.getVisibility() == View.VISIBLE)
                    binding.userActivation.stepMark3.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel3.setVisibility(View.GONE);
                view3.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel4.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel4.setTextColor(white);
                break;
            case 2:
                switch (pendingSteps) {
                    case 0:
                        binding.userActivation.headingText.setText("Good work, " + firstName);
                        break;
                    case 1:
                        binding.userActivation.headingText.setText("Final Step left!");
                        break;
                    case 2:
                        binding.userActivation.headingText.setText("Only last " + pendingSteps + " steps left!");
                        break;
                    case 3:
                        binding.userActivation.headingText.setText("Superb " + firstName + ", " + pendingSteps + " steps left!");
                        break;
                }
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel3.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel3.setTextColor(white);
                break;
            case 1:
                binding.userActivation.headingText.setText("Step " + trueCount + " done, " + pendingSteps + " more to go!");
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel2.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel2.setTextColor(white);
                break;
            case 0:
                // No step done: the heading counts the listed steps and the first circle is
                // filled.
                binding.userActivation.headingText.setText(activationPrefsMap.size() + " Steps to activate your Profile!");
                binding.userActivation.stepLabel1.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel1.setTextColor(white);
        }

        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);

        // Completed steps are moved to the front one at a time, which leaves them in reverse
        // order: keys A, B, C with A and C done become C, A, B. Circle i then gets the listener
        // for sortedList[i], matching the check marks on the leading circles.
        ArrayList<String> sortedList = new ArrayList<>(activationPrefsMap.keySet());
        ArrayList<String> originalList = new ArrayList<>(activationPrefsMap.keySet());

        //Move completed steps to the front
        for (String str : originalList) {
            if (defaultPreferences.getBoolean(str, false)) {
                sortedList.remove(str);
                sortedList.add(0, str);
            }
        }

        for (int i = 0; i < sortedList.size(); i = i + 1) {
            String str = sortedList.get(i);
            TextView step = stepsList.get(i);
            // Circle i is paired with the line before it, so the first circle has none.
            View view = i != 0 ? viewList.get(i - 1) : null;
            int stringId = getResources().getIdentifier(str, "string", getActivity().getPackageName());
            step.setOnClickListener(new ActivationClickListener(this, stringId, step, str, stepsList, trueCount, viewList, view, i));
        }
    }

    /**
     * Schedules five promotion alarms naming the exam, one, two, three, five and seven days from
     * now at 14:00, 19:00, 16:00, 09:00 and 11:00 local time. Each uses its own request code and
     * replaces an earlier alarm with that code. Afterwards infinity_notifications_set keeps
     * setUpCategoryNameFunctions from scheduling them again. An empty or "0" name, or no activity,
     * does nothing.
     */
    private void setVisitInfinityNotifications(String examName) {
        try {
            if(TextUtils.isEmpty(examName) || examName.equalsIgnoreCase("0")) return;
            
            if(getActivity() == null) return;

            Calendar calendar = Calendar.getInstance();
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent().setClassName(getActivity(), "com.valmerix.activity.SubscriptionPaymentActivity");

            Intent intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "StudyNest Premium Launch Offer");
            intent.putExtra("text", "All that you would need for your perfect score in " + examName + ", now available at one place. Get it all today with the launch offer");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 373, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Day offset first, then the clock time on that day, with seconds and milliseconds
            // zeroed.
            calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "Score More in Less Time");
            intent.putExtra("text", "Choose StudyNest Premium today as your Study Partner for " + examName + " and see yourself score more in less time!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 374, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar.setTimeInMillis(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "For Your Perfect Score in " + examName);
            intent.putExtra("text", "All exclusive content for making you reach perfection in " + examName + ". Tap here & unlock it all!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 375, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar.setTimeInMillis(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "All you need for " + examName + "!");
            intent.putExtra("text", "Learn, Practice, Test & Analyze for " + examName + " in the best way possible with StudyNest Premium. Now Stay ahead in your prep with all you would need at one place!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 376, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar.setTimeInMillis(System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "Unlock 500+ Tests, Videos & Notes for " + examName);
            intent.putExtra("text", "Amazing Notes, Tests and Videos that will help you do much better in " + examName + ". Unlock them all now with StudyNest Premium!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 377, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            // The flag is written only after all five alarms are set; an exception before it
            // leaves the flag unset.
            defaultPreferences.edit().putBoolean("infinity_notifications_set", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * For subscribers with a saved end date, shows a renewal card with a live days, hours, minutes
     * and seconds countdown once fewer than 21 days remain. Example: 10.5 days left truncates to
     * 10, so the card shows; 25 days hides it. Parsing failures hide the card.
     */
    private void showHideRenewal() {
        if (!isSubscribed)
            return;


        String endDate = defaultPreferences.getString("infinity_end_date", "");

        if (TextUtils.isEmpty(endDate))
            return;

        try {

            // The end date text uses the pattern "MMM dd, yyyy" in the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
            Date eDate = format.parse(endDate);

            long targetTime = eDate.getTime();
            long millis = targetTime - System.currentTimeMillis();

            // Integer division by 86,400,000 ms drops the partial day.
            int days = (int) (millis / (1000 * 60 * 60 * 24));

            if (days < 21) {
                renew.setVisibility(VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_renew_ad_view", null);
            } else {
                renew.setVisibility(GONE);
                return;
            }


            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String htmlDays, HTMLhour, HTMLmin, HTMLsec;

                    // Each unit is zero-padded below 10 by hand: 7 days shows as 07.
                    if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) < 10) {
                        htmlDays = "<b>0" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b><br><small>Days</small><br>";
                        binding.renew.tvDays.setText(AppUtils.htmlToSpanned(htmlDays));
                    } else {
                        htmlDays = "<b>" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b><br><small>Days</small><br>";
                        binding.renew.tvDays.setText(AppUtils.htmlToSpanned(htmlDays));
                    }

                    // Hours left after whole days: 50 hours remaining show as 02 days and 02
                    // hours.
                    long remainingHour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished));

                    if (remainingHour < 10) {
                        HTMLhour = "<b>0" + remainingHour + "</b><br><small>Hrs</small><br>";
                        binding.renew.tvHours.setText(AppUtils.htmlToSpanned(HTMLhour));
                    } else {
                        HTMLhour = "<b>" + remainingHour + "</b><br><small>Hrs</small><br>";
                        binding.renew.tvHours.setText(AppUtils.htmlToSpanned(HTMLhour));
                    }


                    long remainingMin = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                    if (remainingMin < 10) {
                        HTMLmin = "<b>0" + remainingMin + "</b><br><small>Min</small><br>";
                        binding.renew.tvMinutes.setText(AppUtils.htmlToSpanned(HTMLmin));
                    } else {
                        HTMLmin = "<b>" + remainingMin + "</b><br><small>Min</small><br>";
                        binding.renew.tvMinutes.setText(AppUtils.htmlToSpanned(HTMLmin));
                    }


                    long remainingSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                    if (remainingSec < 10) {
                        HTMLsec = "<b>0" + remainingSec + "</b><br><small>Sec</small><br>";
                        binding.renew.tvSeconds.setText(AppUtils.htmlToSpanned(HTMLsec));
                    } else {
                        HTMLsec = "<b>" + remainingSec + "</b><br><small>Sec</small><br>";
                        binding.renew.tvSeconds.setText(AppUtils.htmlToSpanned(HTMLsec));
                    }
                }

                // When time runs out, the expiry broadcast is sent and every unit is set to 0.
                @Override
                public void onFinish() {
                    sendSubscriptionExpiredBroadcast();

                    binding.renew.tvDays.setText(AppUtils.htmlToSpanned("<b>" + "0" + "</b><br><small>Days</small><br>"));
                    binding.renew.tvHours.setText(AppUtils.htmlToSpanned("<b>" + 0 + "</b><br><small>Hrs</small><br>"));
                    binding.renew.tvMinutes.setText(AppUtils.htmlToSpanned("<b>" + 0 + "</b><br><small>Min</small><br>"));
                    binding.renew.tvSeconds.setText(AppUtils.htmlToSpanned("<b>" + 0 + "</b><br><small>Sec</small><br>"));
                }
            };
            countDownTimer.start();

            // The renewal card opens the payment screen only after the countdown is set up.
            renew.setOnClickListener(this::onRenewClick);

        } catch (Exception e) {
            e.printStackTrace();
            renew.setVisibility(GONE);
        }

    }

    /**
     * Referral explainer that cannot be cancelled; it closes only through its share or close
     * buttons, each dismissing via alertDialog. The view event is logged only when the dialog is
     * actually shown.
     */
    private void showReferralDemoDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_referral_info, null);
        TextView tvValmeRixShare = contentView.findViewById(R.id.tvValmeRixShare);
        tvValmeRixShare.setOnClickListener(this::onReferralShareClick);

        TextView tvWhatsAppShare = contentView.findViewById(R.id.tvWhatsAppShare);
        tvWhatsAppShare.setOnClickListener(this::onWhatsappShare);

        ImageView ivHideReferral = contentView.findViewById(R.id.ivHideReferral);
        ivHideReferral.setOnClickListener(this::onCancelShare);

        alertDialog = new AlertDialog.Builder(getActivity()).setView(contentView).setCancelable(false).create();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                alertDialog.show();
                firebaseAnalytics.logEvent("Share_popup1_view", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Share dialog with a transparent window, built from ShareDialogBinding; both buttons dismiss
     * it and start a share.
     */
    private void showShareDialog() {
        if (getActivity() == null)
            return;

        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        ShareDialogBinding dialogBinding = ShareDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        dialogBinding.tvShareTitle.setText(R.string.share_with_friend_and_earn_valmerix_money);

        dialogBinding.btnClose.setOnClickListener(v -> this.onShareClick(dialog, v));
        dialogBinding.btnShare.setOnClickListener(v -> this.onWhatsAppClick(dialog, v));

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Uses cached weak topics while the saved timestamp is under a day old, else asks the server,
     * as it does when no timestamp is saved yet.
     */
    private void showWeakTopics() {
        String previousDate = weakTopicPreferences.getString("date_weak_topic", "");
        if (!TextUtils.isEmpty(previousDate)) {
            DateFormat dateFormat = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            try {
                Date parse = dateFormat.parse(previousDate);

                long time = parse.getTime();
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - time;

                // Cached topics are refreshed once they are older than one day
                if (diff > 1000L * 60 * 60 * 24) {
                    apiCallForWeakTopics();
                } else {
                    Gson gson = new Gson();

                    Type type = new TypeToken<ArrayList<WeakTopic>>() {
                    }.getType();
                    // A missing list entry reads as an empty JSON array, which hides the section.
                    String emptyList = gson.toJson(new ArrayList<WeakTopic>());
                    String jsonString = weakTopicPreferences.getString("list_weak_topic", emptyList);

                    ArrayList<WeakTopic> topics = gson.fromJson(jsonString, type);

                    if (topics == null || topics.size() == 0) {
                        binding.llWeakTopics.setVisibility(GONE);
                    } else {
                        weakTopicArrayList.clear();
                        weakTopicArrayList.addAll(topics);

                        weakTopicAdapter.notifyDataSetChanged();
                        binding.llWeakTopics.setVisibility(VISIBLE);
                    }

                }
            } catch (Exception e) {
                // A timestamp that fails to parse leaves the section as it is, with no server
                // call.
                e.printStackTrace();
            }
        } else
            apiCallForWeakTopics();
    }


    /**
     * Same every-second-call toggle as the activation box: on the calls where the stored flag was
     * true, the third section moves to index 3, after the fourth.
     */
    private void switchCorrectQuestionsPosition() {
        if(getActivity() == null)
            return;

        if (!AppUtils.getValmerixBoolean(getActivity(), "isCorrectQuestionChangePosition")) {
            AppUtils.saveValmerixBoolean(getActivity(), "isCorrectQuestionChangePosition", true);
        } else {
            AppUtils.saveValmerixBoolean(getActivity(), "isCorrectQuestionChangePosition", false);
            View view = binding.llSections.getChildAt(2);
            binding.llSections.removeViewAt(2);
            binding.llSections.addView(view, 3);
        }
    }


    /**
     * Keeps the context for receivers and share intents; a host that is not a
     * CategoryChangeListener leaves the listener null, which callers check.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;

        try {
            onCategoryChangeListener = (CategoryChangeListener) mContext;
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps the checked radio button to a rating from 1 to 10. Seven or more is sent at once and
     * the scale card hidden half a second later; lower ratings swap the buttons for a comment
     * prompt, and the submit button then sends the rating with the comment.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        recommendRating = 0;
        switch (checkedId) {
            case R.id.rbTwo:
                recommendRating = 2;
                break;
            case R.id.rbThree:
                recommendRating = 3;
                break;
            case R.id.rbFour:
                recommendRating = 4;
                break;
            case R.id.rbFive:
                recommendRating = 5;
                break;
            case R.id.rbSix:
                recommendRating = 6;
                break;
            case R.id.rbSeven:
                recommendRating = 7;
                break;
            case R.id.rbEight:
                recommendRating = 8;
                break;
            case R.id.rbNine:
                recommendRating = 9;
                break;
            case R.id.rbTen:
                recommendRating = 10;
                break;
            case R.id.rbOne:
                recommendRating = 1;
                break;
        }


        if (recommendRating >= 7) {
            apiCallForRecommendationRating(recommendRating, "");
            // The delay lets the tap's checked state show briefly before the card disappears.
            new Handler().postDelayed(this::hideRecommendScale, 500);
        } else {
            binding.recommendScale.recommendRatingCard.setVisibility(GONE);
            binding.recommendScale.tvRatingPrompt.setVisibility(VISIBLE);
        }

    }


    /**
     * Shared click handler for this screen's views, dispatched by view id; ids not listed here do
     * nothing. Demo done buttons record their demo as seen in the "show_demo" preferences.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        if (getActivity() == null)
            return;

        switch (v.getId()) {
            case R.id.btnDone1:
                binding.demoRecentlyViewed.setVisibility(View.GONE);
                SharedPreferences.Editor editor = demoPreferences.edit();
                editor.putBoolean("demo_recently_viewed", true);
                editor.apply();
                AppUtils.hideDemoCard(mContext, binding.demoRecommendedCourses, "demo_recommended_courses");


                break;
            case R.id.btnDone2:
                binding.demoEnrolledCourses.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_enrolled_courses", true);
                editor.apply();
                AppUtils.hideDemoCard(mContext, binding.demoRecommendedCourses, "demo_recommended_courses");

                break;
            case R.id.btnDone3:
                binding.demoRecommendedCourses.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_recommended_courses", true);
                editor.apply();

                if (binding.recentContentSection.getVisibility() == View.VISIBLE)
                    AppUtils.hideDemoCard(mContext, binding.demoRecentContent, "demo_recent_content");
                break;
            case R.id.btnDone4:
                binding.demoTrendingTests.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_trending_tests", true);
                editor.apply();
                break;
            case R.id.btnDone5:
                binding.demoRecentContent.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_recent_content", true);
                editor.apply();


                break;
            case R.id.btnDone6:
                binding.demoLeaveLearn.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_leave_learn", true);
                editor.apply();
                break;

            case R.id.ivCloseRecommend:
                recommend_scale.setVisibility(View.GONE);
                break;

            // Header shortcuts pass the recommendation and popular lists as JSON to the full list
            // screens.
            case R.id.ivReadDoc:
                if (recommendedContent.size() >= 4)
                    recommendedContent.get(3).setEnabled(true);
                Gson gson = new Gson();

                firebaseAnalytics.logEvent("LearnScr_header_docsVid_click", null);
                Bundle bundl = new Bundle();
                bundl.putString("recommended_content", gson.toJson(recommendedContent));
                bundl.putString("trending_content", gson.toJson(popularContent));
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.RecommendedDocActivity").putExtras(bundl));
                break;
            case R.id.ivTakeTest:
                if (recommendedTest.size() >= 4)
                    recommendedTest.get(3).setEnabled(true);
                gson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_tests_click", null);
                bundl = new Bundle();
                bundl.putString("recommended_test", gson.toJson(recommendedTest));
                bundl.putString("popular_test", gson.toJson(popularTest));
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.RecommendedTestActivity").putExtras(bundl));
                break;
            // Both the explore-all card and the view-all card open the recommended-course list
            // with the recommended courses as JSON.
            case R.id.cvExploreAllCourses:
            case R.id.cvViewAll1:
                firebaseAnalytics.logEvent("LearnScr_explore_all_click", null);
                this.gson = new Gson();

                bundl = new Bundle();
                bundl.putString("recommended_course", this.gson.toJson(recommendedCourses));
                startActivity(new Intent(getActivity(), com.valmerix.activity.RecommendedCourseActivity.class).putExtras(bundl));
                break;
            case R.id.ivCheckCourse:
                gson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_courses_click", null);
                bundl = new Bundle();
                bundl.putString("recommended_course", gson.toJson(recommendedCourses));
                startActivity(new Intent(getActivity(), com.valmerix.activity.RecommendedCourseActivity.class).putExtras(bundl));
                break;
            // Removes the cap: the sixth row is enabled again and every enrolled course goes to
            // the adapter. It relies on at least six courses, which holds because the link appears
            // only above five.
            case R.id.cvViewmore1:
                enrolledCourses.get(5).setRowEnabled(true);
                binding.cvViewmore1.setVisibility(View.GONE);
                binding.moreCoursesLayout.setVisibility(View.VISIBLE);
                enrolledCourseAdapter.setDisplayCount(enrolledCourses.size());
                enrolledCourseAdapter.notifyDataSetChanged();
                ViewUtils.refreshLayout(binding.enrolledCoursesLayout);
                firebaseAnalytics.logEvent("LearnScr_view_more_courses", null);
                break;

            // Enables the fourth recommended test and refreshes the grid; it relies on at least
            // four tests.
            case R.id.cvViewMore2:
                recommendedTest.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_test", null);
                binding.cvViewMore2.setVisibility(View.GONE);
                binding.moreTestsLayout.setVisibility(View.VISIBLE);
                mTestRecyclerAdapter.notifyDataSetChanged();
                break;

            case R.id.cvViewMore3:
                recommendedContent.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_content", null);
                binding.cvViewMore3.setVisibility(View.GONE);
                binding.moreContentLayout.setVisibility(View.VISIBLE);
                mContentRecyclerAdapter.notifyDataSetChanged();
                break;

            case R.id.cvUploadYourContent:
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.UploadActivity"));
                break;

            case R.id.tvGo:
                openRequiredUserActivationPopup(getNextFalsePref());
                break;
            case R.id.tvStreakText:
                firebaseAnalytics.logEvent("LearnScr_streaks_click", null);
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.StreakDetailsActivity"));
                break;
            // Sends the rating chosen earlier with the trimmed comment; the thank-you toast shows
            // before the reply arrives.
            case R.id.tvCommentSubmit:
                String comment = binding.recommendScale.etComment.getText().toString().trim();
                recommend_scale.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                apiCallForRecommendationRating(recommendRating, comment);
                break;

            case R.id.cvStreak:
                firebaseAnalytics.logEvent("LearnScr_streak_progress_click", null);
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.StreakDetailsActivity"));
                break;
            case R.id.tvStartStreak:
                binding.streakActivation.container.setVisibility(View.GONE);
                alternateStreakCorrectQuestion(true);
                break;

            case R.id.cvUnAttemptedTest:
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.UnAttemptedTestActivity"));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            // Fetches the referral code and shares an install message with the code appended; an
            // empty code shows an error toast.
            case R.id.tvRefer:

                firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null);
                CommonParams commonParams1 = new CommonParams.Builder()
                        .add("token", userCacheManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();

                RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams1.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "GetUserSpecificCouponInstallLink", commonParams1.toString()) {
                            @Override
                            public void success(StatusMessage referModel) {
                                if (isAdded()) {
                                    if (!TextUtils.isEmpty(referModel.getMessage())) {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        String link = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.studyhub.app&referrer=" + referModel.getMessage();
                                        intent.putExtra(android.content.Intent.EXTRA_TEXT, link);
                                        startActivity(Intent.createChooser(intent, "Share using"));
                                    } else
                                        Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });

                break;
            // Retry from the no-internet placeholder runs the same loads as a swipe refresh except
            // the partner-course row.
            case R.id.tvTryAgain:
                apiCallForRecentlyViewed();
                apiCallForEnrolledCourses();
                apiCallForRecommendations();
                if (contentCount == -1 || testCount == -1)
                    apiCallForLevelDetails();
                showWeakTopics();
                fetchDailyData();
                apiCallForBannerAdsList();
                break;


            case R.id.ivClose:
                tryValmeRix.setVisibility(View.GONE);
                break;

            case R.id.cvShareWithFriends:
                // Example: launches 1, 3 and 5 open the share dialog, launches 2 and 4 the
                // referral demo.
                firebaseAnalytics.logEvent("LearnScr_share_and_earn", null);
                // On even launches (other than the first) the referral demo is shown instead of the share dialog
                if (launch_count == 1 || launch_count % 2 != 0) {
                    showShareDialog();
                } else {
                    showReferralDemoDialog();
                }
                break;
            case R.id.tvInviteGoogle:
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.FriendsActivity2"));
                break;
            case R.id.tvInviteFacebook:
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.FriendsActivity1"));
                break;

            case R.id.tvCancel:
            case R.id.tvCancelFacebook:
            case R.id.tvCancelGoogle:
                binding.inviteLayout.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_invite", true);
                editor.apply();
                break;
            case R.id.tvInvite:
                editor = demoPreferences.edit();
                editor.putBoolean("demo_invite", true);
                editor.apply();
                String shareBody = getString(R.string.invite_link);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share using"));
                binding.inviteLayout.setVisibility(View.GONE);
                break;

            case R.id.rlStreakActivation:
                Logger.log(TAG, "onClick: cvStreakActivation");
                firebaseAnalytics.logEvent("Act_streaks_click", null);
                startActivity(new Intent().setClassName(getActivity(), "com.valmerix.activity.StreakDetailsActivity"));
                break;

            case R.id.llShareWithValmeRix:
                // The referral demo is shown for the first five share attempts
                int count = defaultPreferences.getInt("referral_dialog_count", 0);
                if (count < 5) {
                    defaultPreferences.edit().putInt("referral_dialog_count", count + 1).apply();
                    showReferralDemoDialog();
                    return;
                }
                createShareIntent(0);
                break;
            // Same first-five-times rule as the general share, counted in the same preference, so
            // the two buttons share one budget of five demos.
            case R.id.llShareWithWhatsApp:
                count = defaultPreferences.getInt("referral_dialog_count", 0);
                if (count < 5) {
                    defaultPreferences.edit().putInt("referral_dialog_count", count + 1).apply();
                    showReferralDemoDialog();
                    return;
                }
                createShareIntent(1);
                break;
            // The third share target shows no demo and logs no event.
            case R.id.llShareWithFacebook:
                createShareIntent(2);
                break;
            // A non-empty coupon is sent with the device id and the stored advertiser id. The
            // server message is shown in a dialog, and a 200 status hides the coupon box and
            // records that a referral was applied.
            case R.id.tvApplyCoupon:
                String coupon = binding.couponLayout.etCoupon.getText().toString();
                if (!TextUtils.isEmpty(coupon)) {
                    String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    String gaid = defaultPreferences.getString("AndroidAdvertiserId", "");

                    commonParams1 = new CommonParams.Builder()
                            .add("token", userCacheManager.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("couponCode", coupon)
                            .add("advertisementId", gaid)
                            .add("androidId", android_id)
                            .add("instanceId", "")
                            .build();

                    RestClient.getNewApiInterface().applyUserSpecificCouponCode(commonParams1.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "ApplyUserSpecificCouponCode", commonParams1.toString()) {
                                @Override
                                public void success(StatusMessage referModel) {
                                    if (isAdded()) {
                                        if (!TextUtils.isEmpty(referModel.getMessage()))
                                            CommonDialog.getInstance(getActivity()).showDialog(null, referModel.getMessage(), getString(R.string.okay),
                                                    false, new CommonDialog.DialogActionListener() {
                                                        @Override
                                                        public void onButtonClick() {
                                                        }
                                                    });

                                        if (referModel.getStatus() == 200) {
                                            binding.couponLayout.applyCouponContainer.setVisibility(View.GONE);
                                            defaultPreferences.edit().putBoolean("referral_applied", true).apply();
                                        }
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                }
                break;
            // Dismissing the rating card only logs and hides it; the launch-based prompt can
            // return later.
            case R.id.tvNotNow:
                Bundle bundle = new Bundle();
                bundle.putString("Screen_Name", "Learn Tab");
                firebaseAnalytics.logEvent("PlayStore_Rating_Dismiss", bundle);
                rating.setVisibility(View.GONE);
                break;
            // Agreeing to rate records the rating and the don't-ask flag before the store opens.
            case R.id.tvOkay:
                rating.setVisibility(View.GONE);
                SharedPreferences.Editor edit = appRaterPreferences.edit();
                edit.putBoolean("play_store_rated", true);
                edit.apply();
                doNotShowAgain();
                AppUtils.openPlayStore(getActivity());

                bundle = new Bundle();
                bundle.putString("Screen_Name", "Learn Tab");
                firebaseAnalytics.logEvent("PlayStore_Rating_Given", bundle);
                break;
        }
    }

    /**
     * Receivers are registered here, before the view exists, and removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerAllReceivers();
    }


    /**
     * Builds the screen: lists and adapters first, then preferences, cached counts and category,
     * activation keys, view lookups and listeners, analytics by category, rating and promotion
     * cards, and finally the network loads, cached observers and timers. The order matters because
     * the network callbacks and handlers use the lists, adapters and preference handles created
     * earlier in this method.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLearnBinding.inflate(inflater);
        View v = binding.getRoot();

        gson = new Gson();
        popularTest = new ArrayList<>();
        popularContent = new ArrayList<>();
        recommendedTest = new ArrayList<>();
        recommendedContent = new ArrayList<>();
        recommendedCourses = new ArrayList<>();
        activationContent = new ArrayList<>();
        featuredContent = new ArrayList<>();
        bannerAdArrayList = new ArrayList<>();
        if (getActivity() != null) {
            white = ContextCompat.getColor(getActivity(), R.color.white);
        }
        black = ContextCompat.getColor(getActivity(), R.color.pure_black);
        grayLighter = ContextCompat.getColor(getActivity(), R.color.gray_lighter);
        colorPrimary = ContextCompat.getColor(getActivity(), R.color.colorPrimary);

        if (getArguments() != null)
            scrollToReferral = getArguments().getBoolean("scrollTo", false);

        weakTopicArrayList = new ArrayList<>();
        levelPreferences = getActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE);
        // -1 is kept when nothing is cached, which makes this method call the level-details API
        // below.
        contentCount = levelPreferences.getInt("content", -1);
        testCount = levelPreferences.getInt("test", -1);

        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        notificationPreferences = getActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE);
        demoPreferences = getActivity().getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        streakPreferences = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        weakTopicPreferences = getActivity().getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE);

        // Both fields default to "0", which later code treats as no category.
        catId = defaultPreferences.getString("catId", "0");
        catName = defaultPreferences.getString("catName", "0");

        activationComplete = defaultPreferences.getBoolean("user_activation_complete", false);

        userCacheManager = new UserSession(getActivity());
        isSubscribed = userCacheManager.getUserData() != null && userCacheManager.getUserData().isSubscribed();
        isAdDisabled = userCacheManager.getUserData() != null && userCacheManager.getUserData().isAdDisabled();
        // A non-null arguments bundle always decides: its isSubscribed value, false when absent,
        // replaces the value from user data.
        if (getArguments() != null) {
            isSubscribed = getArguments().getBoolean("isSubscribed");
        }

        categories = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        recentlyViewedArrayList = new ArrayList<>();

        // Default step order, which is also the order of the checklist circles: read document,
        // attempt test, watch video, dynamic test, explore course.
        activationPrefsMap = new LinkedHashMap<>();
        activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
        activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
        activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));


        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshLearnData);
        recommend_scale = v.findViewById(R.id.recommend_scale);
        tryValmeRix = v.findViewById(R.id.tryValmeRix);
        referral = v.findViewById(R.id.referral);
        rating = v.findViewById(R.id.rating);
        renew = v.findViewById(R.id.renew);
        view1 = v.findViewById(R.id.view1);
        view2 = v.findViewById(R.id.view2);
        view3 = v.findViewById(R.id.view3);
        view4 = v.findViewById(R.id.view4);
        infinity = v.findViewById(R.id.infinity);

        binding.mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::trackLearnViews);

        binding.recommendScale.rgRecommendScale.setOnCheckedChangeListener(this);

        // The adapter wraps enrolledCourses, which both the network and cached paths refill in
        // place.
        enrolledCourseAdapter = new EnrolledCourseAdapter(getActivity(), enrolledCourses, false,
                (view, pos) -> openEnrolledCourse(view, pos));
        binding.lvEnrolledCourses.setAdapter(enrolledCourseAdapter);

        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopicArrayList, 1);
        binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvWeakTopics.setAdapter(weakTopicAdapter);
        binding.rvWeakTopics.setNestedScrollingEnabled(false);

        binding.rvRecommendedCourses.setNestedScrollingEnabled(false);
        binding.rvTrendingTests.setNestedScrollingEnabled(false);
        binding.rvTrendingContent.setNestedScrollingEnabled(false);
        binding.rvRecentContent.setNestedScrollingEnabled(false);
        binding.rvRecentTests.setNestedScrollingEnabled(false);
        binding.rvNewCourses.setNestedScrollingEnabled(false);
        binding.rvPopularTests.setNestedScrollingEnabled(false);

        binding.rvPartnerCourses.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvFeaturedContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvFeaturedContent.setNestedScrollingEnabled(false);
        featuredContentAdapter = new FeaturedContentAdapter(getActivity(), featuredContent);
        binding.rvFeaturedContent.setAdapter(featuredContentAdapter);

        // Logs once, the first time the recommended grid is scrolled.
        binding.rvRecommendedContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recommendedContentViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecomContent_Scroll", null);
                    recommendedContentViewed = true;
                }
            }
        });
        binding.rvRecommendedTests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recommendedTestViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Scroll", null);
                    recommendedTestViewed = true;
                }
            }
        });

        // PagerSnapHelper settles the banner list on one whole item after a fling, so the first
        // fully visible position is the current page.
        bannerAdSlideAdapter = new BannerAdSlideAdapter(getActivity(), bannerAdArrayList);
        binding.rvBannerAd.setAdapter(bannerAdSlideAdapter);
        binding.rvBannerAd.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.rvBannerAd);
        binding.rvBannerAd.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the visible banner's expiry is checked with DATE_FORMAT.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position > -1 && position < bannerAdArrayList.size()) {
                            BannerAd bannerAd = bannerAdArrayList.get(position);
                            try {
                                long startTime = DateFormats.DATE_FORMAT.parse(bannerAd.getExpires()).getTime();
                                long currentTime = System.currentTimeMillis();
                                // Show a countdown only when the ad expires within the next two days
                                if (currentTime < startTime) {
                                    long timeDifference = startTime - currentTime;
                                    if (timeDifference < DateUtils.DAY_IN_MILLIS * 2)
                                        setCountDownTimerForBanner(timeDifference);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position > -1 && position < bannerAdArrayList.size()) {
                        // The dot redraw is posted rather than run inside the scroll callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                addBottomDots(position);
                            }
                        });
                        BannerAd bannerAd = bannerAdArrayList.get(position);
                        try {
                            long startTime = DateFormats.DATE_FORMAT.parse(bannerAd.getExpires()).getTime();
                            long currentTime = System.currentTimeMillis();
                            if (currentTime < startTime) {
                                long timeDifference = startTime - currentTime;
                                if (timeDifference < DateUtils.DAY_IN_MILLIS * 2)
                                    setCountDownTimerForBanner(timeDifference);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        binding.rating.tvRatingTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        // firstName is assigned inside the condition; an empty name is replaced by "You" for
        // headings.
        if (!TextUtils.isEmpty(firstName = AppUtils.getFirstName(getActivity()))) {
            binding.llWhatToDo.tvTitle.setText(String.format("%s, what do you want to do today?", firstName));
        } else firstName = "You";

        binding.btnDone1.setOnClickListener(this);
        binding.btnDone2.setOnClickListener(this);
        binding.btnDone3.setOnClickListener(this);
        binding.btnDone4.setOnClickListener(this);
        binding.btnDone5.setOnClickListener(this);
        binding.btnDone6.setOnClickListener(this);
        binding.cvViewmore1.setOnClickListener(this);
        binding.cvViewMore2.setOnClickListener(this);
        binding.cvViewMore3.setOnClickListener(this);
        binding.cvViewAll1.setOnClickListener(this);
        binding.cvViewAll2.setOnClickListener(this);
        binding.cvViewAll3.setOnClickListener(this);
        binding.cvExploreAllCourses.setOnClickListener(this);
        binding.tvStreakText.setOnClickListener(this);
        binding.cvLearnWithFriends.setOnClickListener(this);
        binding.rating.btnRateNow.setOnClickListener(this);
        binding.rating.btnLater.setOnClickListener(this);
        binding.referral.btnInvite.setOnClickListener(this);
        binding.llWhatToDo.llSecondOption.setOnClickListener(this);
        binding.llWhatToDo.llThirdOption.setOnClickListener(this);
        binding.llWhatToDo.llFirstOption.setOnClickListener(this);
        binding.referral.btnShare.setOnClickListener(this);
        binding.tryValmeRix.ivClose.setOnClickListener(this);
        binding.cvUploadYourContent.setOnClickListener(this);
        binding.cvUnAttemptedTest.setOnClickListener(this);
        binding.streakProgress.container.setOnClickListener(this);
        binding.streakActivation.btnStartStreak.setOnClickListener(this);
        binding.recommendScale.btnSubmit.setOnClickListener(this);
        binding.cvShareWithFriends.setOnClickListener(this);
        binding.recommendScale.ivClose.setOnClickListener(this);
        binding.couponLayout.tvApplyCoupon.setOnClickListener(this);
        binding.referral.llShareWithWhatsApp.setOnClickListener(this);
        binding.referral.llShareWithFacebook.setOnClickListener(this);
        binding.streakActivation.container.setOnClickListener(this);
        binding.tvInvite.setOnClickListener(this);
        binding.tvInviteGoogle.setOnClickListener(this);
        binding.tvInviteFacebook.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvCancelGoogle.setOnClickListener(this);
        binding.tvCancelFacebook.setOnClickListener(this);

        ((HomeActivity) getActivity()).setActivityCallback(this);

        binding.placeholder.btnRetry.setOnClickListener(this);
        binding.userActivation.btnContinue.setOnClickListener(this);

        // Launch count and rating data come from the separate "apprater" file.
        appRaterPreferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        launch_count = appRaterPreferences.getLong("launch_count", 0);

        // Logs one analytics event per known category name, compared in lower case; other names
        // log nothing.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            switch (catName.toLowerCase()) {
                case "cat":
                    firebaseAnalytics.logEvent("CAT_Learn", null);
                    break;
                case "jee":
                    firebaseAnalytics.logEvent("JEE_Learn", null);
                    break;
                case "computer science engineering (cse)":
                    firebaseAnalytics.logEvent("GATE_CSE_Learn", null);
                    break;
                case "electronics and communication engineering (ece)":
                    firebaseAnalytics.logEvent("GATE_Elec_Learn", null);
                    break;
                case "civil engineering (ce)":
                    firebaseAnalytics.logEvent("GATE_Civil_Learn", null);
                    break;
                case "electrical engineering (ee)":
                    firebaseAnalytics.logEvent("GATE_EEE_Learn", null);
                    break;
                case "mechanical engineering":
                    firebaseAnalytics.logEvent("GATE_Mech_Learn", null);
                    break;
                case "humanities":
                    firebaseAnalytics.logEvent("Humanities_Learn", null);
                    break;
                case "neet":
                    firebaseAnalytics.logEvent("NEET_Learn", null);
                    break;
                case "clat":
                    firebaseAnalytics.logEvent("CLAT_Learn", null);
                    break;
                case "upsc":
                    firebaseAnalytics.logEvent("UPSC_Learn", null);
                    break;
                case "commerce":
                    firebaseAnalytics.logEvent("Commerce_Learn", null);
                    break;
                case "physics":
                    firebaseAnalytics.logEvent("JAM_Phy_Learn", null);
                    break;
                case "mathematics":
                    firebaseAnalytics.logEvent("JAM_Maths_Learn", null);
                    break;
                case "chemistry":
                    firebaseAnalytics.logEvent("JAM_Chem_Learn", null);
                    break;
                case "class 6":
                    firebaseAnalytics.logEvent("C6_Learn", null);
                    break;
                case "class 7":
                    firebaseAnalytics.logEvent("C7_Learn", null);
                    break;
                case "class 8":
                    firebaseAnalytics.logEvent("C8_Learn", null);
                    break;
                case "class 9":
                    firebaseAnalytics.logEvent("C9_Learn", null);
                    break;
                case "class 10":
                    firebaseAnalytics.logEvent("C10_Learn", null);
                    break;
            }
        }

        // Ask again for a Play Store rating eight launches after a rating below five
        boolean play_store_rated = appRaterPreferences.getBoolean("play_store_rated", false);
        int rating = appRaterPreferences.getInt("user_app_rating", -1);
        long rating_count = appRaterPreferences.getLong("user_rating_count", 0);
        // After showing, the current launch becomes the new base, so the next prompt comes eight
        // launches later: a rating of 3 given at launch 10 prompts at 18, then at 26.
        if (rating != -1 && rating < 5 && launch_count == rating_count + 8 && !play_store_rated) {
            Bundle iBundle = new Bundle();
            iBundle.putString("Screen_Name", "Learn Tab");
            firebaseAnalytics.logEvent("PlayStore_Rating_Shown", iBundle);
            this.rating.setVisibility(View.VISIBLE);
            appRaterPreferences.edit().putLong("user_rating_count", launch_count).apply();
        } else this.rating.setVisibility(View.GONE);

        // Weak topics go through their one-day cache; the network loads below run on every view
        // creation.
        showWeakTopics();

        apiCallForRecentlyViewed();
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        apiCallForOldRecommendations();
        apiCallForFeaturedContent();
        apiCallForTopClasses();

        // Section titles use firstName, which is "You" when no name is known.
        binding.tvRecommendedTest.setText("Recommended Tests for " + firstName);
        binding.tvRecommendedContent.setText("Recommended Content for " + firstName);

        if (contentCount == -1 || testCount == -1)
            apiCallForLevelDetails();

        // The cached enrolled and recently viewed lists arrive through LiveData bound to the
        // view's lifecycle, so updates stop when the view is destroyed.
        CourseListViewModel courseListViewModel = new CourseListViewModel(getActivity());
        courseListViewModel.loadData("enrolled_courses");
        courseListViewModel.loadData("recently_viewed");
        courseListViewModel.getCourseList().observe(getViewLifecycleOwner(), course -> onEnrolledCoursesLoaded(course));
        courseListViewModel.getRecentlyViewed().observe(getViewLifecycleOwner(), content -> onRecentlyViewedLoaded(content));


        apiCallToCreateCouponCode();
        fetchDailyData();
        apiCallForBannerAdsList();

        // The recommend scale needs a subscriber on launch 15 or later who has not yet rated;
        // otherwise focus is blocked for the container's descendants.
        if (isSubscribed && launch_count >= 15 && !defaultPreferences.getBoolean("recommend_rating_given", false))
            recommend_scale.setVisibility(View.VISIBLE);
        else {
            recommend_scale.setVisibility(View.GONE);
            binding.llContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        // Odd launch counts, including 1, always get the plain share text. Only even counts choose
        // by subscription, so an unsubscribed user on launch 4 sees the ValmeRix Money text.
        if (launch_count == 1 || launch_count % 2 != 0) binding.tvShareWithFriends.setText("Share App with a Friend");
        else if (isSubscribed) binding.tvShareWithFriends.setText(R.string.share_app);
        else binding.tvShareWithFriends.setText("Earn ₹50 ValmeRix Money");

        if (launch_count > 5) {
            // The flag is flipped every time this view is created, so after the fifth launch the
            // try-ValmeRix card and the referral card take turns. The try card sets the flag to
            // true, and the next creation shows the referral card and resets it to false.
            if (!AppUtils.getValmerixBoolean(getActivity(), "isTryValmeRixVisible")) {
                AppUtils.saveValmerixBoolean(getActivity(), "isTryValmeRixVisible", true);
                binding.tryValmeRix.cvTryValmeRix.setVisibility(View.VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null);
                binding.referral.cvReferral.setVisibility(View.GONE);
                binding.tryValmeRix.cvTryValmeRix.setOnClickListener(view -> openPlayStoreRating(view));
            } else {
                AppUtils.saveValmerixBoolean(getActivity(), "isTryValmeRixVisible", false);
                binding.tryValmeRix.cvTryValmeRix.setVisibility(View.GONE);
                binding.referral.cvReferral.setVisibility(View.VISIBLE);
            }
        } else {
            binding.referral.cvReferral.setVisibility(View.GONE);
            binding.tryValmeRix.cvTryValmeRix.setVisibility(View.GONE);
        }

        // The delay gives the sections time to lay out before the scroll position is computed.
        if (scrollToReferral)
            binding.mScroll.postDelayed(() -> scrollToReferral(), 1000);

        // The money card shows only for unsubscribed users with a stored nonzero balance, with the
        // amount bold.
        String eMoney = defaultPreferences.getString("total_emoney", "");
        if (!TextUtils.isEmpty(eMoney) && !eMoney.equalsIgnoreCase("0") && !isSubscribed) {
            binding.valmerixMoney.cvValmerixMoney.setVisibility(View.VISIBLE);
            binding.valmerixMoney.tvMoneyAmount.setText(Html.fromHtml("₹<b>" + eMoney + "</b>"));

            binding.valmerixMoney.cvValmerixMoney.setOnClickListener(view -> openEmoneyPayment(view));
        } else {
            binding.valmerixMoney.cvValmerixMoney.setVisibility(View.GONE);
        }

        // A known category labels the activation card and applies the category setup once at
        // startup.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            binding.userActivation.tvGetStarted.setText(String.format("Get Started with %s", catName));
            setUpCategoryNameFunctions(catName);
        }

        showHideRenewal();

        // Runs the payment details prefetch until one attempt has completed.
        if (!defaultPreferences.getBoolean("payu_date_fetched", false)) {
            payWithPayUBiz();
        }

        // In dark mode, whether from the app setting or the system night mode, the view-more cards
        // get fixed pixel margins, including a negative top margin that pulls them up.
        String darkMode = AppUtils.getDarkMode(getActivity());
        int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (darkMode.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, -10, 20, 10);
            binding.cvViewmore1.setLayoutParams(params);
            binding.cvViewMore2.setLayoutParams(params);
            binding.cvViewMore3.setLayoutParams(params);
        }
        return v;
    }


  /**
   * Stops the shared countdown, closes the last AlertDialog and unregisters every receiver from
   * onCreate, using the context that is still set before onDetach.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if(alertDialog!=null){
      alertDialog.dismiss();
    }
    if(mContext!=null) {
      LocalBroadcastManager bm = LocalBroadcastManager.getInstance(mContext);
      bm.unregisterReceiver(purchaseReceiver);
      bm.unregisterReceiver(activationReceiver);
      bm.unregisterReceiver(profileUpdatedReceiver);
      bm.unregisterReceiver(enrolledCourseReceiver);
      bm.unregisterReceiver(enrolledPCourseReceiver);
    }
  }



  /**
   * Clearing the context makes the receiver and broadcast helpers return early afterwards.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    mContext = null;
  }

  /**
   * Saves the offer countdown as seconds left plus the current time, in the pattern
   * setCountDownTimer parses, then stops it. The banner countdown is stopped too and rebuilt in
   * onResume.
   */
  @Override
  public void onPause() {
    super.onPause();

    if(timeRemaining!= 0 && countDownTimer!=null){
      Date date = new Date(System.currentTimeMillis());
      SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
      String currTime = dateFormat.format(date);

      // Both values are committed synchronously so they are stored before the fragment may be
      // stopped.
      defaultPreferences.edit().putLong("infinity_time_long", timeRemaining).commit();
      defaultPreferences.edit().putString("infinity_time_date", currTime).commit();
      countDownTimer.cancel();
    }

    if(countDownTimer2 != null){
      countDownTimer2.cancel();
    }

  }
  /**
   * Refreshes today's streak, resumes the offer countdown and restarts the banner countdown for
   * the current page when that ad expires within two days.
   */
  @Override
  public void onResume() {
    super.onResume();
    fetchDailyData();
    setCountDownTimer();

    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvBannerAd.getLayoutManager();
    if (layoutManager != null && binding.rvBannerAd.getVisibility() == View.VISIBLE) {
      int position = layoutManager.findFirstCompletelyVisibleItemPosition();
      if (position > -1 && position < bannerAdArrayList.size()) {
        BannerAd bannerAd = bannerAdArrayList.get(position);
        try {
          // onResume parses the expiry with EXPIRES_FORMAT, the same format the banner filter
          // uses.
          long expireTime = DateFormats.EXPIRES_FORMAT.parse(bannerAd.getExpires()).getTime();
          long currentTime = System.currentTimeMillis();
          if (currentTime < expireTime) {
            long expireDiff = expireTime - currentTime;
            // Show the banner countdown only when the ad expires within two days
            if (expireDiff < 172800000L) {
              setCountDownTimerForBanner(expireDiff);
            }
          }
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Bottom sheet offered on back press while activation is unfinished. It mirrors the activation
   * card: the same step keys, numbering, check marks and completed-first ordering, with tap
   * handlers that highlight a task or open it. The go button offers the next unfinished step or
   * completion; continue closes the sheet and quit finishes the activity.
   */
  @Override
  public void openBackDialog() {
    if (!isAdded() || getActivity() == null) return;
    BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
    int prefsCount = 0;
    String prefKey = "";

    LayoutInflater inflater = LayoutInflater.from(getActivity());

    View dialogView = inflater.inflate(R.layout.dialog_exit_activation, null);

    ((TextView) dialogView.findViewById(R.id.tvTitle)).setText("Leaving so soon?");

    prefsCount = getNumberOfTruePrefs();

    TextView tvMessage = dialogView.findViewById(R.id.tvMessage);

    // Example: 4 listed steps with 1 done gives "You are just 3 Steps away from profile
    // activation!".
    int remaining = activationPrefsMap.size() - prefsCount;

    if (remaining != 0) {
      String oneXStepAway = remaining == 1 ? "1 Step" : remaining + " Steps";
      String message = "You are just One Step away from profile activation!".replace("One Step", oneXStepAway);
      tvMessage.setText(message);
    } else {
      tvMessage.setText(R.string.you_are_all_set);
    }

    TextView tvContinue = dialogView.findViewById(R.id.tvContinue);
    TextView tvTask1 = dialogView.findViewById(R.id.tvTask1);
    TextView tvTask2 = dialogView.findViewById(R.id.tvTask2);
    TextView tvTask3 = dialogView.findViewById(R.id.tvTask3);
    TextView tvTask4 = dialogView.findViewById(R.id.tvTask4);
    TextView tvTask5 = dialogView.findViewById(R.id.tvTask5);
    TextView tvQuit = dialogView.findViewById(R.id.tvQuit);
    TextView tvGo = dialogView.findViewById(R.id.tvGo);

    ImageView ivCheck1 = dialogView.findViewById(R.id.ivCheck1);
    ImageView ivCheck2 = dialogView.findViewById(R.id.ivCheck2);
    ImageView ivCheck3 = dialogView.findViewById(R.id.ivCheck3);
    ImageView ivCheck4 = dialogView.findViewById(R.id.ivCheck4);
    ImageView ivCheck5 = dialogView.findViewById(R.id.ivCheck5);

    View divider1 = dialogView.findViewById(R.id.view1);
    View divider2 = dialogView.findViewById(R.id.view2);
    View divider3 = dialogView.findViewById(R.id.view3);
    View divider4 = dialogView.findViewById(R.id.view4);

    prefKey = getNextFalsePref();
    String activationKey = prefKey;
    String type = "";

    switch (activationKey) {
      case "user_activation_attempt_test":
        type = "Test";
        break;
      case "user_activation_explore_course":
        type = "Course";
        break;
      case "user_activation_dynamic_test":
        type = "Dynamic Test";
        break;
      case "user_activation_read_doc":
        type = "Document";
        break;
      case "user_activation_watch_video":
        type = "Video";
        break;
    }

    String activationCompleteType = type;

    // The step key doubles as the string resource name for the go button's text.
    if (!TextUtils.isEmpty(activationKey)) {
      tvGo.setText(getString(getResources().getIdentifier(activationKey, "string", getActivity().getPackageName())));
      tvGo.setOnClickListener(v -> openActivationTaskFromBackDialog(dialog,activationCompleteType,activationKey,v));
    } else {
      tvGo.setText(R.string.complete_activation);
      tvGo.setOnClickListener(v -> completeActivationFromBackDialog(dialog,v));
    }

    // Fall-through as on the card: n listed steps show n task circles and n − 1 dividers.
    switch (activationPrefsMap.size()) {
      case 5:
        tvTask5.setVisibility(View.VISIBLE);
        divider4.setVisibility(View.VISIBLE);
      case 4:
        tvTask4.setVisibility(View.VISIBLE);
        divider3.setVisibility(View.VISIBLE);
      case 3:
        tvTask3.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
      case 2:
        tvTask2.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
      case 1:
        tvTask1.setVisibility(View.VISIBLE);
    }

    // Visible circles, and tasks shown as check marks, are numbered in order from 1.
    int num1 = 1;
    if (tvTask1.getVisibility() == View.VISIBLE || ivCheck1.getVisibility() == View.VISIBLE) {
      tvTask1.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask2.getVisibility() == View.VISIBLE || ivCheck2.getVisibility() == View.VISIBLE) {
      tvTask2.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask3.getVisibility() == View.VISIBLE || ivCheck3.getVisibility() == View.VISIBLE) {
      tvTask3.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask4.getVisibility() == View.VISIBLE || ivCheck4.getVisibility() == View.VISIBLE) {
      tvTask4.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask5.getVisibility() == View.VISIBLE || ivCheck5.getVisibility() == View.VISIBLE) {
      tvTask5.setText(String.valueOf(num1));
    }

    ArrayList<TextView> tasks = new ArrayList<>();
    tasks.add(tvTask1);
    tasks.add(tvTask2);
    tasks.add(tvTask3);
    tasks.add(tvTask4);
    tasks.add(tvTask5);
    for (int i = 0; i < tasks.size(); i++) {
      tasks.get(i).setBackgroundResource(R.drawable.ic_ring_blue_30dp);
      tasks.get(i).setTextColor(black);
    }


    // The completed count checks off that many leading tasks and fills the next circle; 5 checks
    // all five.
    switch (prefsCount) {
      case 0:
        tvTask1.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask1.setTextColor(white);
        break;
      case 1:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        tvTask2.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask2.setTextColor(white);
        break;
      case 2:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        tvTask3.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask3.setTextColor(white);
        break;
      case 3:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        ivCheck3.setVisibility(View.VISIBLE);
        tvTask3.setVisibility(View.GONE);
        divider3.setBackgroundColor(colorPrimary);
        tvTask4.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask4.setTextColor(white);
        break;
      case 4:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        ivCheck3.setVisibility(View.VISIBLE);
        tvTask3.setVisibility(View.GONE);
        divider3.setBackgroundColor(colorPrimary);
        ivCheck4.setVisibility(View.VISIBLE);
        tvTask4.setVisibility(View.GONE);
        divider4.setBackgroundColor(colorPrimary);
        tvTask5.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask5.setTextColor(white);
        break;
      case 5:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        ivCheck3.setVisibility(View.VISIBLE);
        tvTask3.setVisibility(View.GONE);
        divider3.setBackgroundColor(colorPrimary);
        ivCheck4.setVisibility(View.VISIBLE);
        tvTask4.setVisibility(View.GONE);
        divider4.setBackgroundColor(colorPrimary);
        tvTask5.setVisibility(View.GONE);
        ivCheck5.setVisibility(View.VISIBLE);
        break;
    }


    ArrayList<View> dividers = new ArrayList<>();
    dividers.add(divider1);
    dividers.add(divider2);
    dividers.add(divider3);
    dividers.add(divider4);

    ArrayList<String> activationPrefsEndless = new ArrayList<>(activationPrefsMap.keySet());

    // Move completed prefs to the front
    ArrayList<String> tempActivationPrefs = new ArrayList<>(activationPrefsMap.keySet());
    for (String element : activationPrefsEndless) {
      if (defaultPreferences.getBoolean(element, false)) {
        tempActivationPrefs.remove(element);
        tempActivationPrefs.add(0, element);
      }
    }
    activationPrefsEndless = tempActivationPrefs;


    // Each circle gets a listener for the key at its position in the completed-first order, with
    // its preceding divider (none for the first).
    for (int i = 0; i < activationPrefsEndless.size(); i++) {
      String pref = activationPrefsEndless.get(i);
      TextView task = tasks.get(i);
      View divider = i == 0 ? null : dividers.get(i - 1);
      int stringRes = getResources().getIdentifier(pref, "string", getActivity().getPackageName());
      int finalPrefsCount = prefsCount;
      ArrayList<TextView> finalTasks = tasks;
      int finalI = i;
      task.setOnClickListener(new TaskClickListener(LearnFragment.this, tvGo, stringRes, task, dialog, pref, finalTasks,
              finalPrefsCount, dividers, divider, finalI));
    }

    tvContinue.setOnClickListener(v -> dialog.dismiss());
    tvQuit.setOnClickListener(v->onDialogQuitClick(activationCompleteType,v));

    dialog.setContentView(dialogView);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(true);
    // The view event is logged only when the sheet is actually shown.
    try {
      if(getActivity() != null && (!getActivity().isFinishing() && !getActivity().isDestroyed())){

        Bundle bundle=new Bundle();
        bundle.putString("type",activationCompleteType);
        firebaseAnalytics.logEvent("Act_checklist_Exitpop_view",bundle);
        dialog.show();
      }
    }catch (Exception ignored){}
  }

  /**
   * True only while there is a real checklist (more than one step), activation is not marked
   * complete, both counts are known and the user has read fewer than 8 items or attempted fewer
   * than 2 tests. Example: 5 items read and 3 tests attempted with three steps listed returns
   * true.
   */
  @Override
  public boolean shouldOpenBackDialog() {
    int prefsCount = getNumberOfTruePrefs();
    return activationPrefsMap.size() > 1 && prefsCount <= activationPrefsMap.size() && !activationComplete && contentCount > -1 && testCount > -1 && (contentCount < 8 || testCount < 2);
  }

  /**
   * Public forward to bindDialogOption with the same arguments in the same order.
   */
  public void handleTaskClick(TextView tvGo,int stringRes,TextView task,BottomSheetDialog dialog, String pref,
                              ArrayList<TextView> tasks, int finalPrefsCount, ArrayList<View> dividers, View divider,
                              int finalI,View v) {
    bindDialogOption(tvGo, stringRes, task, dialog, pref, tasks, finalPrefsCount, dividers, divider, finalI,v);
  }

  /**
   * Public forward to bindOption with the same arguments in the same order.
   */
  public void handleActivationTaskClick(int stringRes,TextView task,String pref,ArrayList<TextView> tasks, int finalPrefsCount, ArrayList<View> dividers, View divider,
                                        int finalI,View v){
    bindOption(stringRes,task,pref,tasks,finalPrefsCount,dividers,divider,finalI,v);
  }
}
