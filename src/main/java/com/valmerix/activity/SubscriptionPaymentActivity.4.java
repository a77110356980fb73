package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.BundleAdapter;
import com.valmerix.adapter.TopCoursesAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastTimestamp;
    double discountAmount = 0.0, discountAmount2 = 0.0;
    private FirebaseAnalytics analytics;
    private TextView timerLabel;
    private View contentLayout;
    private TextView inviteText;
    private CourseListAdapter courseAdapter;
    private TextView bundleTitleText;
    private ArrayList<Course> courseList;
    private TextView daysText, hoursText, minutesText, secondsText;
    private RecyclerView courseRecyclerView;
    private TextView monthlyMessage, annualMessage, biYearlyMessageText;
    private TextView crossedMonthlyPrice, annualCostPrice;
    private RelativeLayout contentLayout2;
    private TextView categoryText;
    private TextView offerLabel;
    private CardView cvViewAll;
    private TextView reasonText;
    private TextView monthlyPrice;
    private TextView annualPrice;
    private SubscriptionPaymentData subPayData;
    private NestedScrollView scrollView;
    private TextView countdownText, discountLabel, subscribeLabel, bundleTitleView, emailUsButton;
    private TextView couponLabel, couponCode;
    private String couponCode2;
    private TextView accessText, alsoIncludedText, discountView, biYearlyPlanPrice, biYearlyPrice, biYearlyPriceAlt, biennialCostPrice, biennialCostPrice2, annualCostPrice2;
    private String catId, catName, loaderType;
    private LinearLayout categoryCoursesLayout, biYearlyLayout, biYearlyLayoutAlt, annualLayout, infoLayout, annualLayout2, bottomLayout, bottomLayout2, timerLayout, offerLayout, couponLayout2, bannerLayout;
    private LinearLayout badgeLayout;
    private String ignoredText;
    private boolean isTrialShown;
    private UserSession userManager;
    private TextView emoneyStatusText, monthlyOffer2, biYearlyOfferLabel;
    private TextView emoneyStatusTextSecond, applyReferral2, cancelLabel;
    private TextView benefitLabel, benefitText, durationView;
    private TextView errorText;
    private TextView couponAmount;
    private TextView noteText, noteText2;
    private View divider3;
    private CountDownTimer countDownTimer;
    private int selectedPlanType;
    private boolean applyEmoney;
    private boolean emoneyRetryPending;
    private String pendingMessage = "";
    private String currencyType, currencySymbol;
    private SharedPreferences prefs;
    private TextView monthlySTypeMessageText, annualShortMessage, biYearlySTypeMessageText;
    private ProgressWheel progressWheel;
    private ProgressWheel progressWheel2;
    private String monthlyEndDate, bundleTitle, biYearlyEndDate;
    private Button retryButton;
    private TextView monthlyMessage2, annualMessage2, biYearlyMessageAlt;
    private TextView monthlySTypeMessageAlt, annualShortMessage2, biYearlySTypeMessageAlt;
    private boolean faqExpanded;
    private FaqExpandableAdapter adapter;
    private TextView cancelText, accessText2;
    private double planAmount;
    private double emoneyAmount = 0.0;
    private SubscriptionPayment2Binding binding;
    private final DecimalFormat priceFormat = new DecimalFormat("#.#");

    /*
     * Binds the subscription data to the views: bundle title and icon, FAQ and course lists,
     * the expiry and countdown timers, prices with strike-through amounts, and the messages
     * shown for each plan.
     */
    private void bindSubscriptionData(SubscriptionPaymentData data) {
        // A true "already subscribed" flag selects the branch that shows current access and
        // validity; false selects the purchase branch with the offer timer.
        emoneyRetryPending = data.isAlreadySubscribed();
        // Falls back to INR and the rupee sign when the server sends no currency, so every price
        // string built below always has a prefix.
        currencyType = !TextUtils.isEmpty(data.getShowCurrencyType()) ? data.getShowCurrencyType() : "INR";
        currencySymbol = !TextUtils.isEmpty(data.getShowCurrencySymbol()) ? data.getShowCurrencySymbol() : "₹";
        retryButton.setOnClickListener(this);
        // The list is refilled at 389 or 391 on every bind, so it must be cleared first or a
        // second bind would show each course twice.
        courseList.clear();
        // Every plan layout is deselected here so that the performClick calls near the end leave
        // exactly one plan selected.
        annualLayout.setSelected(false);
        infoLayout.setSelected(false);
        biYearlyLayout.setSelected(false);
        annualLayout2.setSelected(false);
        bottomLayout2.setSelected(false);
        biYearlyLayoutAlt.setSelected(false);

        // The invite amount is saved with apply(), which writes asynchronously; readers in the
        // same process still see the new value at once.
        prefs.edit().putString("invite_amount", data.getInviteAmount()).apply();
        if (!TextUtils.isEmpty(data.getContactNumber())) {
            bundleTitleView.setVisibility(View.VISIBLE);
        } else {
            bundleTitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getWhatsAppNumber())) {
            emailUsButton.setVisibility(View.VISIBLE);
        } else {
            emailUsButton.setVisibility(View.GONE);
        }
        binding.tvItemTitle.setText(data.getBundleTitle());
        // Glide refuses to load for an activity that is finishing or destroyed, so the load is
        // skipped when this bind arrives late.
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(data.getBundleIconPath())) {
            com.bumptech.glide.Glide.with(this).load(data.getBundleIconPath())
                    .i()
                    .V(R.mipmap.no_image_icon)
                    .into(binding.ivItemImage);
        }
        // The FAQ list is expected to be non-null here; only its size is checked.
        if (data.getBundleFAQList().size() != 0) {
            binding.llFAQ.setVisibility(View.VISIBLE);
            adapter = new FaqExpandableAdapter(subPayData.getBundleFAQList(), false);
            binding.elvFrequentQuestions.setAdapter(adapter);
            // With more than six questions only the first six groups are shown, and faqExpanded
            // marks that more remain behind the view-more card.
            if (subPayData.getBundleFAQList().size() > 6) {
                faqExpanded = true;
                adapter.setGroupCount(6);
            } else {
                faqExpanded = false;
                adapter.setGroupCount(subPayData.getBundleFAQList().size());
                binding.cvViewMore1.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            binding.llFAQ.setVisibility(View.GONE);
        }
        if (!emoneyRetryPending) {
            offerLayout.setVisibility(View.GONE);
            couponLayout2.setVisibility(View.GONE);
            if (data.getJoinedInLastOneHour() != 0) {
                binding.tvUserJoined.setVisibility(View.VISIBLE);
                binding.tvUserJoined.setText(String.format(Locale.ENGLISH, "%d users joined in the last hour", data.getJoinedInLastOneHour()));
            } else {
                binding.tvUserJoined.setVisibility(View.GONE);
            }
            // With a loader type the loading overlay stays up for three seconds before
            // hideLoading; without one the overlay is hidden at once.
            if (!TextUtils.isEmpty(loaderType)) {
                new Handler().postDelayed(this::hideLoading, 3000);
            } else {
                contentLayout2.setVisibility(View.GONE);
            }
            // 172800 seconds is 48 hours, so the offer countdown appears only within the last two
            // days of the offer.
            if (data.isShowTimer() && data.getRemainingSeconds() <= 172800) {
                timerLayout.setVisibility(View.VISIBLE);
                // Any earlier timer is cancelled so two timers never write to the same countdown
                // text after a re-bind.
                CountDownTimer timer = countDownTimer;
                if (timer != null) timer.cancel();
                // Seconds become milliseconds for CountDownTimer, ticking once per second; for
                // example 3600 seconds gives 3,600,000 ms.
                countDownTimer = new CountDownTimer(1000L * (long) data.getRemainingSeconds(), 1000) {
                    @Override
                    public void onTick(long l) {
                        // Hours are not wrapped at 24, which fits the 48-hour cap above. For
                        // example l = 5,025,000 ms gives 1 hour, 83 - 60 = 23 minutes and 5025 -
                        // 4980 = 45 seconds, shown as "01h 23m 45s".
                        String time = String.format(Locale.ENGLISH, data.getYearlyOffer() + " ending in %02dh %02dm %02ds",
                                TimeUnit.MILLISECONDS.toHours(l),
                                TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)),
                                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));
                        countdownText.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        // When the offer runs out the details are loaded again, so the page
                        // reflects prices after the offer.
                        loadSubscriptionDetails();
                    }

                }.start();
            } else {
                timerLayout.setVisibility(View.GONE);
            }
        } else {
            // The referral card appears only when both the invite amount and the referral code are
            // present.
            if (!TextUtils.isEmpty(data.getInviteAmount()) && !TextUtils.isEmpty(data.getReferralCode())) {
                couponLayout2.setVisibility(View.VISIBLE);
                showReferralInfo(data.getReferralCode(), data.getInviteAmount());
                if (isTrialShown) {
                    // The scroll is posted so it runs after layout, when the payment section has
                    // its final position.
                    scrollView.post(() -> scrollToPaymentSection());
                }
            }
            contentLayout2.setVisibility(View.GONE);
            binding.tvUserJoined.setVisibility(View.GONE);
            accessText.setVisibility(View.VISIBLE);
            String message, message2;
            // Course-only bundles say "course"; everything else says "package".
            if (subPayData.isCourseOnlyBundle()) {
                message = "You currently have access to this course!";
                message2 = "<b>Tell your friends</b> - You have purchased this Course";
            } else {
                message = "You currently have access to this package!";
                message2 = "<b>Tell your friends</b> - You have purchased this Package";
            }
            benefitLabel.setText(AppUtils.htmlToSpanned(message));
            durationView.setText(AppUtils.htmlToSpanned(message));
            binding.tvTellFriends.setText(AppUtils.htmlToSpanned(message2));
            binding.tvTellFriends1.setText(AppUtils.htmlToSpanned(message2));
            benefitText.setText("Valid till " + data.getSubscriptionEndDate());
            cancelLabel.setText("Valid till " + data.getSubscriptionEndDate());
            discountLabel.setVisibility(View.GONE);
            timerLabel.setVisibility(View.GONE);
            binding.llSuccessMessage.setVisibility(View.VISIBLE);
            // The second success message is for Infinity subscriptions or for pages with no bundle
            // at all.
            if (data.isInfinityBundle() || !data.isHasBundle()) {
                binding.llSuccessMessage2.setVisibility(View.VISIBLE);
            }
            String date = data.getSubscriptionEndDate();
            if (!TextUtils.isEmpty(date)) {
                try {
                    // The end date must look like "Mar 05, 2025" in the device's default locale; a
                    // parse failure lands in the catch below and hides the reminder.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                    long remainingMillis = sdf.parse(date).getTime() - System.currentTimeMillis();
                    // Integer division truncates toward zero: 20.9 days left gives 20, and a date
                    // already passed gives zero or a negative number, both of which count as under
                    // 21.
                    int daysRemaining = (int) (remainingMillis / (1000 * 60 * 60 * 24));
                    // Under three weeks of validity left, the renewal reminder with a
                    // day/hour/minute/second countdown replaces the offer views.
                    if (daysRemaining < 21) {
                        divider3.setVisibility(View.VISIBLE);
                        badgeLayout.setVisibility(View.VISIBLE);
                        bundleTitleText.setVisibility(View.GONE);
                        offerLayout.setVisibility(View.GONE);
                        discountLabel.setVisibility(View.GONE);
                        timerLabel.setVisibility(View.GONE);

                        // The countdown runs from now until the subscription end date, updating
                        // every second.
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                            public void onTick(long millisUntilFinished) {
                                daysText.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toDays(remainingMillis), "Days"));
                                hoursText.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(remainingMillis)), "Hours"));
                                // Minutes are the total minutes minus whole hours; for example
                                // 5,025,000 ms left gives 83 - 60 = 23.
                                minutesText.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), "Minutes"));
                                secondsText.setText(getString(R.string.time_left_format_without_colon, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), "Seconds"));
                            }

                            // At the end every unit is shown as zero rather than left at its last
                            // tick.
                            public void onFinish() {
                                daysText.setText(getString(R.string.time_left_format, 0, "Days"));
                                hoursText.setText(getString(R.string.time_left_format, 0, "Hours"));
                                minutesText.setText(getString(R.string.time_left_format, 0, "Minutes"));
                                secondsText.setText(getString(R.string.time_left_format_without_colon, 0, "Seconds"));
                            }
                        }.start();
                        divider3.setOnClickListener(v -> restartWithReminderSource(v));
                    } else {
                        divider3.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    divider3.setVisibility(View.GONE);
                }
            }
        }
        // This branch handles a specific bundle that is not Infinity: the category-wide referral,
        // pricing and wallet sections are hidden.
        if (!data.isInfinityBundle() && data.isHasBundle()) {
            contentLayout2.setVisibility(View.GONE);
            binding.llReferralProcess.setVisibility(View.GONE);
            binding.llCategoryCourses.setVisibility(View.GONE);
            binding.llNumbers.setVisibility(View.GONE);
            binding.tvUnlockMessage2.setVisibility(View.GONE);
            binding.llPricing2.setVisibility(View.GONE);
            binding.llWalletInfinity.setVisibility(View.GONE);
            binding.llCoupon2.setVisibility(View.GONE);
            binding.tvUserJoined.setVisibility(View.GONE);
            binding.tvApplyReferral2.setVisibility(View.GONE);

            boolean isCourse = data.isCourseOnlyBundle();
            // The included-courses list is shown only for packages, not for course-only bundles,
            // and only when the package has courses.
            if (!isCourse && data.getBundleCourses() != null && data.getBundleCourses().size() != 0) {
                binding.tvGiftToSomeone.setText("Gift this Package");
                binding.llIncludedCourses.setVisibility(View.VISIBLE);
                // More than five courses use a three-column grid; five or fewer use a vertical
                // list.
                if (data.getBundleCourses().size() > 5) {
                    GridLayoutManager layoutManager = new GridLayoutManager(SubscriptionPaymentActivity.this, 3);
                    binding.rvIncludedCourses.setLayoutManager(layoutManager);
                    binding.rvIncludedCourses.setAdapter(new CourseListAdapter(data.getBundleCourses(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            ArrayList<Course> bundleCourses = data.getBundleCourses();
                            // The position is checked against the list bounds before use, so a
                            // click on a position outside the list does nothing.
                            if (pos > -1 && pos < bundleCourses.size()) {
                                Course course = bundleCourses.get(pos);
                                // A course that carries a nonzero bundle ID opens that package;
                                // otherwise the course itself opens.
                                if (course.getBundleId() != 0) {
                                    Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                    intent.putExtra("bundleId", course.getBundleId());
                                    startActivity(intent);
                                } else {
                                    CourseNavigator.openCourse(SubscriptionPaymentActivity.this, course.getCourseId());
                                }
                            }
                        }
                    }));
                } else {
                    binding.rvIncludedCourses.setLayoutManager(new LinearLayoutManager(SubscriptionPaymentActivity.this));
                    binding.rvIncludedCourses.setAdapter(new TopCoursesAdapter(SubscriptionPaymentActivity.this, data.getBundleCourses(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            ArrayList<Course> bundleCourses = data.getBundleCourses();
                            if (pos > -1 && pos < bundleCourses.size()) {
                                Course course = bundleCourses.get(pos);
                                if (course.getBundleId() != 0) {
                                    Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                    intent.putExtra("bundleId", course.getBundleId());
                                    startActivity(intent);
                                } else {
                                    CourseNavigator.openCourse(SubscriptionPaymentActivity.this, course.getCourseId());
                                }
                            }
                        }
                    }));
                }
                String message;
                StringBuilder stringBuilder = new StringBuilder();
                // Items are joined with "<br>" between them and none after the last, for example
                // ["A", "B"] becomes "A<br>B"; an empty list gives an empty string.
                for (int i = 0; i < data.getWhatYouGet().size(); i++) {
                    stringBuilder.append(data.getWhatYouGet().get(i));
                    if (i != data.getWhatYouGet().size() - 1) {
                        stringBuilder.append("<br>");
                    }
                }
                message = stringBuilder.toString();
                binding.tvWhyPackage.setText(AppUtils.htmlToSpanned(message));
                binding.llWhyPackage.setVisibility(View.VISIBLE);
            } else {
                binding.llIncludedCourses.setVisibility(View.GONE);
                binding.llWhyPackage.setVisibility(View.GONE);
            }
            if (isCourse) {
                String message;
                binding.llWhyCourse.setVisibility(View.VISIBLE);
                binding.tvGiftToSomeone.setText("Gift this Course");

                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < data.getWhatYouGet().size(); i++) {
                    stringBuilder.append(data.getWhatYouGet().get(i));
                    if (i != data.getWhatYouGet().size() - 1) {
                        stringBuilder.append("<br>");
                    }
                }
                message = stringBuilder.toString();
                binding.tvWhyCourse.setText(AppUtils.htmlToSpanned(message));
                // For a course, the packages containing it are offered: one package gets a single
                // tappable card, several get a horizontal list.
                if (data.getBundleList() != null && data.getBundleList().size() != 0) {
                    binding.llAvailablePackage.setVisibility(View.VISIBLE);
                    if (data.getBundleList().size() == 1) {
                        binding.llSinglePackage.setVisibility(View.VISIBLE);
                        com.valmerix.datamodels.Package item = data.getBundleList().get(0);
                        binding.tvPackageTitle.setText(item.getBundleTitle());
                        String imageUri;
                        // The featured image is preferred; the bundle image is the fallback when
                        // it is empty.
                        if (!TextUtils.isEmpty(item.getFeaturedImage())) {
                            imageUri = item.getFeaturedImage();
                        } else {
                            imageUri = item.getBundleImage();
                        }
                        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(imageUri)) {
                            com.bumptech.glide.Glide.with(this).load(imageUri)
                                    .i()
                                    .V(R.mipmap.no_image_icon)
                                    .into(binding.ivPackageImage);
                        }
                        binding.llSinglePackage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                intent.putExtra("bundleId", item.getBundleId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        binding.rvStudyPackages.setLayoutManager(new LinearLayoutManager(SubscriptionPaymentActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        binding.rvStudyPackages.setAdapter(new BundleAdapter(SubscriptionPaymentActivity.this, data.getBundleList()));
                    }
                }
            } else {
                binding.llWhyCourse.setVisibility(View.GONE);
                binding.llAvailablePackage.setVisibility(View.GONE);
            }
        } else {
            // With no bundle, the page stands for Infinity on the category, so the title and icon
            // are replaced.
            if (!data.isHasBundle()) {
                binding.tvItemTitle.setText(String.format("ValmeRix Infinity for %s", data.getCatName()));
                binding.ivItemImage.setImageResource(R.mipmap.ic_infinity_newer);
            }
            // Category courses take precedence; bundle courses are used only when the category
            // list is null or empty, so the two never mix.
            if (data.getCatCourseElasticList() != null && data.getCatCourseElasticList().size() != 0) {
                courseList.addAll(data.getCatCourseElasticList());
            } else if (data.getBundleCourses() != null && data.getBundleCourses().size() != 0) {
                courseList.addAll(data.getBundleCourses());
            }
            if (courseList.size() != 0) {
                categoryCoursesLayout.setVisibility(View.VISIBLE);
                if (courseList.size() == 1) {
                    categoryText.setText(String.format("Unlocks 1 Course for %s with one plan", data.getCatName()));
                } else {
                    categoryText.setText(String.format("Unlocks %d Courses for %s with one plan", courseList.size(), data.getCatName()));
                }
                // Over five courses a grid shows at most nine. For example 14 courses show 9 with
                // "View 5 more"; 7 courses show all 7 and hide the view-all card.
                if (courseList.size() > 5) {
                    int i = 9;
                    if (courseList.size() <= 9) {
                        i = courseList.size();
                        cvViewAll.setVisibility(View.GONE);
                    } else {
                        reasonText.setText(String.format("View %s more", courseList.size() - 9));
                        cvViewAll.setVisibility(View.VISIBLE);
                    }
                    courseAdapter = new CourseListAdapter(courseList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            if (pos > -1 && pos < courseList.size()) {
                                analytics.logEvent("Sub_courses_for_you_click", null);
                            }
                        }
                    });
                    courseAdapter.setItemCount(i);
                    GridLayoutManager layoutManager = new GridLayoutManager(SubscriptionPaymentActivity.this, 3);
                    binding.rvCategoryCourses.setLayoutManager(layoutManager);
                    binding.rvCategoryCourses.setAdapter(courseAdapter);
                } else {
                    binding.rvCategoryCourses.setLayoutManager(new LinearLayoutManager(SubscriptionPaymentActivity.this));
                    binding.rvCategoryCourses.setAdapter(new TopCoursesAdapter(SubscriptionPaymentActivity.this, courseList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            if (pos > -1 && pos < courseList.size()) {
                                analytics.logEvent("Sub_courses_for_you_click", null);
                            }
                        }
                    }));
                }
            } else {
                categoryCoursesLayout.setVisibility(View.GONE);
            }
            // A category name of "0" is treated the same as no category.
            if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equalsIgnoreCase("0")) {
                try {
                    String catName = data.getCatName();
                    // The second word must be the class number: "Class 10" gives 10 and unlocks
                    // "Class 11". Only numbers up to 11 qualify, so the highest named class is 12.
                    // A second word that is not a number throws NumberFormatException, which hides
                    // the line in the catch.
                    if (catName.contains("Class") && catName.split(" ").length > 1) {
                        int num = Integer.parseInt(catName.split(" ")[1]);
                        if (num <= 11) {
                            couponCode2 = "Class " + (num + 1);
                            alsoIncludedText.setText(String.format("*Unlocks all Courses for %s as well", couponCode2));
                            alsoIncludedText.setOnClickListener(v -> openSearchCourses(v));
                        } else {
                            alsoIncludedText.setVisibility(View.GONE);
                        }
                    } else {
                        alsoIncludedText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alsoIncludedText.setVisibility(View.GONE);
                }
            } else {
                discountLabel.setText(R.string.unlock_all_message);
                timerLabel.setText(R.string.unlock_all_message);
            }
        }
        // The wallet is shown only for a non-empty, numeric balance other than "0"; that balance
        // is also saved in prefs for later screens.
        if (!TextUtils.isEmpty(data.getTotalEmoney()) && !data.getTotalEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(data.getTotalEmoney())) {
            prefs.edit().putString("total_emoney", data.getTotalEmoney()).apply();
            binding.llWallet.setVisibility(View.VISIBLE);
            binding.tvWalletAmount.setText(String.format("%s%s", currencySymbol, data.getTotalEmoney()));
            binding.tvWalletAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
            // Infinity bundles show the wallet balance a second time in their own section.
            if (subPayData.isInfinityBundle()) {
                binding.llWalletInfinity.setVisibility(View.VISIBLE);
                binding.tvWalletAmount3.setText(String.format("%s%s", currencySymbol, data.getTotalEmoney()));
                binding.tvWalletAmount3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
            }
        } else {
            binding.llWallet.setVisibility(View.GONE);
            binding.llWalletInfinity.setVisibility(View.GONE);
        }
        // Pricing is shown only when both the monthly and yearly amounts are nonzero; otherwise
        // the error view at the end is shown instead.
        if (data.getOneMonthAmount() != 0 && data.getOneYearAmount() != 0) {
            // A disabled flag of 0 means that plan is offered; any other value hides both copies
            // of it.
            if (data.getYearlyDisabled() == 0) {
                binding.llAnnual.setVisibility(View.VISIBLE);
                binding.llAnnual2.setVisibility(View.VISIBLE);
                // The "#.#" format drops a zero fraction and keeps at most one decimal: 1299.0
                // shows as "1299" and 1299.5 as "1299.5".
                binding.tvAnnualPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneYearAmount())));
                binding.tvAnnualPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneYearAmount())));
            } else {
                binding.llAnnual.setVisibility(View.GONE);
                binding.llAnnual2.setVisibility(View.GONE);
            }
            if (data.getMonthlyDisabled() == 0) {
                binding.llMonthly.setVisibility(View.VISIBLE);
                binding.llMonthly2.setVisibility(View.VISIBLE);
                binding.tvMonthlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneMonthAmount())));
                binding.tvMonthlyPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneMonthAmount())));
            } else {
                binding.llMonthly.setVisibility(View.GONE);
                binding.llMonthly2.setVisibility(View.GONE);
            }
            if (data.getBiyearlyDisabled() == 0) {
                biYearlyLayout.setVisibility(View.VISIBLE);
                biYearlyLayoutAlt.setVisibility(View.VISIBLE);
                biYearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getBiYearlySubscriptionAmount())));
                biYearlyPriceAlt.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getBiYearlySubscriptionAmount())));
            } else {
                biYearlyLayout.setVisibility(View.GONE);
                biYearlyLayoutAlt.setVisibility(View.GONE);
            }
            // A struck-through list price is shown only when it is set and higher than the actual
            // price, so no crossed-out price ever shows a smaller figure.
            if (data.getBiYearlySubscriptionShowingAmount() != 0
                    && data.getBiYearlySubscriptionShowingAmount() > data.getBiYearlySubscriptionAmount()) {
                final String crossedAmount = currencySymbol + priceFormat.format(data.getBiYearlySubscriptionShowingAmount());
                SpannableString spannableString = new SpannableString(crossedAmount);
                // The strike-through covers the whole string, currency symbol included.
                spannableString.setSpan(new StrikethroughSpan(), 0, crossedAmount.length(), 0);
                biennialCostPrice.setText(spannableString);
                biennialCostPrice2.setText(spannableString);
            }
            if (data.getOneMonthShowingAmount() != 0
                    && data.getOneMonthShowingAmount() > data.getOneMonthAmount()) {
                final String crossedAmount = currencySymbol + priceFormat.format(data.getOneMonthShowingAmount());
                SpannableString spannableString = new SpannableString(crossedAmount);
                spannableString.setSpan(new StrikethroughSpan(), 0, crossedAmount.length(), 0);
                crossedMonthlyPrice.setText(spannableString);
                biYearlyPlanPrice.setText(spannableString);
            }
            if (data.getOneYearShowingAmount() != 0
                    && data.getOneYearShowingAmount() > data.getOneYearAmount()) {
                final String crossedAmount = currencySymbol + priceFormat.format(data.getOneYearShowingAmount());
                SpannableString spannableString = new SpannableString(crossedAmount);
                spannableString.setSpan(new StrikethroughSpan(), 0, crossedAmount.length(), 0);
                annualCostPrice.setText(spannableString);
                annualCostPrice2.setText(spannableString);
            }
            if (!TextUtils.isEmpty(data.getMonthlyOffer())) {
                offerLabel.setText(data.getMonthlyOffer());
                offerLabel.setVisibility(View.VISIBLE);
                monthlyOffer2.setText(data.getMonthlyOffer());
                monthlyOffer2.setVisibility(View.VISIBLE);
            } else {
                offerLabel.setVisibility(View.GONE);
                monthlyOffer2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getMonthlySTypeMessage())) {
                monthlySTypeMessageText.setText(data.getMonthlySTypeMessage());
                monthlySTypeMessageAlt.setText(data.getMonthlySTypeMessage());
            }
            if (!TextUtils.isEmpty(data.getYearlySTypeMessage())) {
                annualShortMessage.setText(data.getYearlySTypeMessage());
                annualShortMessage2.setText(data.getYearlySTypeMessage());
            }
            if (!TextUtils.isEmpty(data.getBiyearlySTypeMessage())) {
                biYearlySTypeMessageText.setText(data.getBiyearlySTypeMessage());
                biYearlySTypeMessageAlt.setText(data.getBiyearlySTypeMessage());
            }
            if (!TextUtils.isEmpty(data.getMonthlyMessage())) {
                monthlyMessage.setText(data.getMonthlyMessage());
                monthlyMessage2.setText(data.getMonthlyMessage());
            }
            if (!TextUtils.isEmpty(data.getYearlyMessage())) {
                annualMessage.setText(data.getYearlyMessage());
                annualMessage2.setText(data.getYearlyMessage());
            }
            if (!TextUtils.isEmpty(data.getBiyearlyMessage())) {
                biYearlyMessageText.setText(String.format("%s", data.getBiyearlyMessage()));
                biYearlyMessageAlt.setText(String.format("%s", data.getBiyearlyMessage()));
            }
            // For "Class" categories the bi-yearly plan is selected by default, falling back to
            // annual and then the remaining plan. performClick runs the normal click handler, so
            // the selection state is set the same way as a tap.
            if (!TextUtils.isEmpty(data.getCatName()) && data.getCatName().contains("Class")) {
                if (biYearlyLayout.getVisibility() == View.VISIBLE) {
                    biYearlyLayout.performClick();
                } else if (annualLayout.getVisibility() == View.VISIBLE) {
                    annualLayout.performClick();
                } else {
                    infoLayout.performClick();
                }
                couponAmount.setText(String.format("Popular now among %s students", data.getCatName()));
                discountView.setText(String.format("Popular now among %s students", data.getCatName()));
                couponAmount.setVisibility(View.VISIBLE);
                discountView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getBiyearlyMessageLine2())) {
                    // The second line is appended after setText, so it always follows the "Popular
                    // now" text.
                    couponAmount.append(" ・  " + data.getBiyearlyMessageLine2());
                    discountView.append(" ・  " + data.getBiyearlyMessageLine2());
                }
            } else {
                couponAmount.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
                // Other categories prefer the annual plan first, then bi-yearly, then the
                // remaining plan.
                if (annualLayout.getVisibility() == View.VISIBLE) {
                    annualLayout.performClick();
                } else if (biYearlyLayout.getVisibility() == View.VISIBLE) {
                    biYearlyLayout.performClick();
                } else {
                    infoLayout.performClick();
                }
            }
            // End dates are kept in fields for use after this bind; bundleTitle receives the
            // yearly end date.
            monthlyEndDate = data.getMonthlyEndDate();
            bundleTitle = data.getYearlyEndDate();
            biYearlyEndDate = data.getBiYearlyEndDate();
        } else {
            // Reached when either the monthly or the yearly amount is zero; the error message is
            // shown in place of pricing.
            contentLayout2.setVisibility(View.VISIBLE);
            errorText.setText(R.string.something_went_wrong);
        }
    }

}
