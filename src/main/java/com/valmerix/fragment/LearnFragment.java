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

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {

  /**
   * The tag is taken from HomeActivity, so log lines from this fragment appear under that
   * activity's name.
   */
  private static final String TAG = HomeActivity.class.getSimpleName();
  private int enrolledCallCount = 1;

  private boolean scroll25, scroll50, scroll100;
  private boolean viewAllViewed, recentlyViewed, partnerCoursesViewed, streakCardViewed, referralViewed;
  private boolean weakTopicsViewed, recommendedContentViewed, recommendedTestViewed, otherOptionsViewed, enrolledCoursesViewed;
  private boolean emoneyViewed, streakTextViewed;

  private LinkedHashMap<String, Boolean> activationPrefsMap;
  private boolean activationComplete;
  private ArrayList<Content> activationContent;
  private int correctQuestions = -1;

  private boolean scrollToReferral;
  private boolean showDynamicTest = false;
  private AlertDialog alertDialog;

  public NestedScrollView mScroll;
  private Context mContext;

  private ArrayList<Content> recentlyViewedArrayList;
  private CategoryChangeListener onCategoryChangeListener;
  private int selectedCategory;

  private boolean isSubscribed;
  private boolean isAdDisabled;

  private SharedPreferences defaultPreferences, levelPreferences, streakPreferences, appRaterPreferences,
      notificationPreferences, demoPreferences, weakTopicPreferences;

  private long launch_count;
  private int contentCount, testCount;
  private String catId, catName;
  private long timeRemaining;
  private CountDownTimer countDownTimer;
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

  private int colorPrimary, black, white, grayLighter;
  private int recommendRating;
  private String firstName = "";

  private BannerAdSlideAdapter bannerAdSlideAdapter;
  private ArrayList<BannerAd> bannerAdArrayList;
  private ContentRecyclerAdapter mContentRecyclerAdapter;
  private TestRecyclerAdapter mTestRecyclerAdapter;
  private EnrolledCourseAdapter enrolledCourseAdapter;
  private FeaturedContentAdapter featuredContentAdapter;
  private WeakTopicAdapter weakTopicAdapter;

  private View view1, view2, view3, view4;
  private View infinity, renew, referral, tryValmeRix, rating, recommend_scale;

  /**
   * A purchase removes all pricing, subscription, discount, renewal and banner UI. It also cancels
   * the offer countdown and deletes the stored infinity end date and cached banner data, so none
   * of them comes back on the next load.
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
      defaultPreferences.edit().remove("infinity_end_date").commit();
      binding.llBannerAd.setVisibility(View.GONE);
      defaultPreferences.edit().remove("banner_data").commit();
      binding.cvValmeRixPricing.setVisibility(View.GONE);
    }
  };

  private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      firstName = AppUtils.getFirstName(getActivity());
      binding.llWhatToDo.tvGreeting.setText(String.format("%s, what do you want to do today?",
          firstName));
    }
  };

  private final BroadcastReceiver activationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String option = intent.getStringExtra("option");
      // The activation option reported in the broadcast is marked done. The box is rebuilt only
      // while the fragment is attached, and the map entry persists in memory until then.
      activationPrefsMap.put(option, Boolean.TRUE);
      if (isAdded()) {
        setUpUserActivationBox();
      }
    }
  };

  private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      apiCallForEnrolledCourses();
    }
  };

  private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      apiCallForTopClasses();
    }
  };

  private void addBottomDots(int currentPage) {
    if (isAdded()) {
      int size = bannerAdArrayList.size();
      TextView[] dots = new TextView[size];
      binding.layoutDots.removeAllViews();
      int padding = ViewUtils.dpToPx(5);
      for (int i = 0; i < size; i++) {
        dots[i] = new TextView(getActivity());
        dots[i].setPadding(0, 0, padding, 0);
        dots[i].setText(Html.fromHtml("&#8226;"));
        // The unit value 2 is TypedValue.COMPLEX_UNIT_SP, so the dot size follows the user's font
        // scale.
        dots[i].setTextSize(2, 30.0F);
        dots[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.transparent_black_50));
        binding.layoutDots.addView(dots[i]);
      }
      if (size > 0) {
        // currentPage must be between 0 and size - 1, or this throws. The size check covers an
        // empty banner list, where no dots are made.
        dots[currentPage].setTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black_only));
      }
    }
  }

  private void alternateStreakCorrectQuestion(boolean showStreak) {
    if (showStreak) {
      // Every third launch, or once today's streak is full, the correct-answers card is shown instead
      if (launch_count % 3 == 0 || binding.streakActivation.progressBar.getProgress() == 100) {
        switchCorrectQuestionsPosition();
        // At most one of the streak-progress card and the correct-answers card is shown at a time.
        if (binding.streakProgress.container.getVisibility() == View.VISIBLE) {
          binding.correctQuestions.container.setVisibility(View.GONE);
        } else {
          binding.correctQuestions.container.setVisibility(View.VISIBLE);
        }

        // -1 means not loaded yet, so the saved count is read once and then kept in memory for
        // later calls.
        if (correctQuestions == -1) {
          correctQuestions = levelPreferences.getInt("correct_answers", 0);
        }
        // Levels go up every 10 correct answers, so only the remainder counts. For example, 23
        // correct answers leave 3, and the message asks for 7 more.
        correctQuestions %= 10;
        int x = 10 - correctQuestions;
        binding.correctQuestions.tvMessage.setText("Give " + x + " more Correct Answers in Tests to Level Up!");
        binding.correctQuestions.container.setOnClickListener(this::onCorrectQuestionsClick);
      } else {
        binding.streakActivation.container.setVisibility(View.VISIBLE);
        binding.streakProgress.container.setVisibility(View.GONE);
        binding.correctQuestions.container.setVisibility(View.GONE);
      }

    } else {
      binding.streakActivation.container.setVisibility(View.GONE);
    }
  }

  private void apiCallForBannerAdsList() {
    CommonParams commonParams = new CommonParams.Builder()
        .add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .build();
    RestClient.getNewApiInterface().showLearnTabBannerAdsList(commonParams.getMap())
        .O(new ResponseResolver<ArrayList<BannerAd>>(getActivity(), "LearntabBanner_adsList", commonParams.toString()) {
      @Override
      public void success(ArrayList<BannerAd> banners) {
        // Each banner is kept only if it has an image and is not yet past its expiry time. A
        // banner whose expiry fails to parse stays in the list, because the exception only gets
        // logged.
        if (banners.size() != 0) {
          Iterator<BannerAd> iterator = banners.iterator();
          while (iterator.hasNext()) {

            BannerAd n = iterator.next();
            if (n == null || TextUtils.isEmpty(n.getImage())) {
              iterator.remove();
              continue;
            }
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

          // The shared list is refilled in place rather than replaced, so the slide adapter sees
          // the new items when refreshSlides() runs.
          bannerAdArrayList.clear();
          bannerAdArrayList.addAll(banners);
          if (bannerAdArrayList.size() != 0) {
            // With a single banner there is nothing to page through, so the dot row is hidden.
            if (bannerAdArrayList.size() == 1) {
              binding.layoutDots.setVisibility(View.GONE);
            }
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
        // On failure the banner area stays hidden rather than keeping stale slides.
        binding.llBannerAd.setVisibility(View.GONE);
      }
    });
  }

  private void apiCallForCurrentDayData() {
    Date c = new Date(System.currentTimeMillis());
    String todayDate = DateFormats.STREAK_DATE_FORMAT.format(c);
    String todayDateApiFormat = DateFormats.API_DATE_FORMAT.format(c);
    CommonParams commonParams = new CommonParams.Builder()
        .add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("date", todayDateApiFormat)
        .build();
    RestClient.getNewApiInterface().getDailyStreakData(commonParams.getMap())
        .O(new ResponseResolver<DailyStreakData>(getActivity(), "DailyStreakData", commonParams.toString()) {
      @Override
      public void success(DailyStreakData data) {
        // The response can arrive after the fragment has been detached. The binding and the
        // activity are only touched while the fragment is added.
        if (!isAdded()) {
          return;
        }
        String learningTime = data.getReadTime();
        String streakCount = data.getStreakcount();
        String totalLearningDays = data.getTotallearningdays();
        // Nothing is updated or stored unless all three fields are present. A "0" value still
        // passes this check and is treated as zero below. A non-numeric value makes the parse
        // calls throw.
        if (!TextUtils.isEmpty(learningTime) && !TextUtils.isEmpty(streakCount) && !TextUtils.isEmpty(totalLearningDays)) {
          long duration = 0;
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

          long minutesLeft = duration / 60;
          binding.streakProgress.tvMinutes.setText(String.valueOf(minutesLeft));
          // The daily goal is 600 seconds, so seconds / 6 gives the percentage
          float percentage = duration / 6;
          if (percentage >= 100) {
            binding.streakProgress.progressBar.setProgress(100);
            binding.streakActivation.container.setVisibility(View.GONE);
            binding.streakProgress.tvCompleted.setText(R.string.streak_completed);
            binding.streakProgress.tvLeft.setVisibility(View.INVISIBLE);
          } else {
            binding.streakProgress.progressBar.setProgress((int) percentage);
            // Only the below-goal branch updates the activation bar. That value is what
            // alternateStreakCorrectQuestion compares against 100, and at 100 or more the
            // activation card is hidden outright.
            binding.streakActivation.progressBar.setProgress((int) percentage);

            // This counts whole minutes only, so 119 s shows as "1 min Completed". Under 60 s the
            // count is 0 and the completed labels are hidden.
            int completed = (int) duration / 60;
            // This uses the same 600-second goal: 250 s leaves 350 s, and 350 / 60 gives 5 whole
            // minutes. Once 540 s are done, fewer than 60 s are left, so this yields 0 and the
            // "Left" labels are hidden.
            int left = (int) (600 - duration) / 60;
            if (completed == 0) {
              binding.streakProgress.tvCompleted.setVisibility(View.INVISIBLE);
              // On the activation card, tvLeft holds the completed text and tvCompleted holds the
              // remaining text. This is the reverse of the progress card, so changes to one pair
              // of labels must be mirrored on the other.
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

          if (streak != 0) {
            binding.tvStreakText.setText(streakCount + " Day Streak");
            binding.tvStreakText.setVisibility(View.VISIBLE);
            binding.streakActivation.tvStreak.setVisibility(View.GONE);
            binding.streakProgress.container.setVisibility(View.GONE);
          } else {
            binding.streakProgress.tvStreak.setTypeface(null, Typeface.NORMAL);
            if (getActivity() != null) {
              binding.streakProgress.tvStreak.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
            }
            binding.streakActivation.tvStreak.setVisibility(View.GONE);
            binding.streakProgress.tvStreak.setVisibility(View.GONE);
            binding.tvStreakText.setVisibility(View.GONE);
            if (binding.streakActivation.layoutStreak.getVisibility() == View.GONE) {
              binding.streakProgress.container.setVisibility(View.VISIBLE);
            }
            binding.streakProgress.tvStreak.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
          }

          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(System.currentTimeMillis());
          // The day of the year serves as the row id. It repeats every year, so a row from the
          // same calendar day a year ago shares this id.
          int id = calendar.get(Calendar.DAY_OF_YEAR);

          ContentValues contentValues = new ContentValues();
          contentValues.put("_id", id);
          contentValues.put("date", todayDate);
          contentValues.put("duration", duration);
          contentValues.put("streak_count", streak);
          // The longest streak is always written as 0 here. Only the current streak and the total
          // learning days come from the response.
          contentValues.put("longest_streak", 0);
          contentValues.put("total_learning_days", totalLearningDaysCount);

          Uri uri = null;
          if (getActivity() != null) {
            uri = getActivity().getContentResolver().insert(StreakContract.DailyStreaks.DAILY_STREAKS_URI, contentValues);
          }

          if (uri != null) {
            Logger.d(TAG, "Uri: " + uri);
          }

          // The date and duration are kept alongside the content-provider row, so the rest of the
          // app can read today's streak without a query. commit() writes synchronously.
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

}
