/*
 * Confirms and performs enrollment in a category passed through the intent extras catId, catName
 * and mainCatName. On creation it shows the category, picks an image by main category name and
 * schedules an exact alarm to AutoEnrollReceiver three minutes ahead. Pressing Proceed sends the
 * enroll request while chained handler tasks swap loading messages. A success cancels that alarm
 * and the notification alarm, stores the category in default preferences, and after a second
 * clears the enrolled-courses cache and restarts HomeActivity as a new task. A failure retries
 * once on its own, then offers a manual retry dialog.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.valmerix.adapter.CourseCardAdapter;
import com.valmerix.asynctask.PostEnrollTask;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.gatemech.R;

public class JoinNewCourseActivity2 extends BaseActivity {

    private String catId;

    private String catName;

    private String mainCatName;

    private String clickedLink;

    /**
     * Created in onCreate on the main thread; it runs the staged messages and the navigation after
     * success.
     */
    private Handler handler;

    /**
     * Separate handler for the slow-progress message, so its 12-second timer is cancelled apart
     * from the staged chain on handler.
     */
    private Handler timeoutHandler;

    /**
     * The three staged tasks form a chain in which each posts the next 2000 ms later, so their
     * messages appear at 2, 4 and 6 s after the request. Only one is pending at a time, which is
     * why both outcomes remove all three.
     */
    private Runnable accountSetupTask;

    private Runnable profileSetupTask;

    private Runnable coursesSetupTask;

    private Runnable slowProgressTask;

    private UserSession userSession;

    private FirebaseAnalytics analytics;

    private SharedPreferences preferences;

    /**
     * Counts enroll attempts in the current cycle: 1 for the first request and 2 after the single
     * automatic retry. The dialog's retry resets it to 1.
     */
    private int attemptCount = 1;

    @Override
    public void onBackPressed() {
        analytics.logEvent("ChooseCatLast_exit", null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        AppUtils.setStatusBarTheme(this);
        setContentView(com.valmerix.gatemech.R.layout.activity_join_new_course2);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A link saved before this screen opened; if it is non-empty, it is opened after
        // enrollment and then removed.
        clickedLink = preferences.getString("clicked_link", "");
        handler = new Handler();
        timeoutHandler = new Handler();
        accountSetupTask = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Setting up account...");
                handler.postDelayed(profileSetupTask, 2000L);
            }
        };

        profileSetupTask = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Creating Your Profile..");
                handler.postDelayed(coursesSetupTask, 2000L);
            }
        };

        coursesSetupTask = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Adding your Courses.");
            }
        };

        slowProgressTask = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        ImageView backButton = findViewById(com.valmerix.gatemech.R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("ChooseCatLast_back_btn", null);
                finish();
            }
        });
        ((TextView) findViewById(com.valmerix.gatemech.R.id.tvTitle)).setVisibility(View.GONE);

        // Missing keys fall back to empty strings.
        catId = getIntent().getExtras().getString("catId", "");
        catName = getIntent().getExtras().getString("catName", "");
        mainCatName = getIntent().getExtras().getString("mainCatName", "");
        ((TextView) findViewById(com.valmerix.gatemech.R.id.tvCategory)).setText(catName);
        ImageView categoryImage = findViewById(com.valmerix.gatemech.R.id.ivCategoryImage);
        // The main category name is matched case-insensitively to pick an icon. An unmatched name
        // hides the image, while an empty name shows the class 1 to 12 icon.
        if (!TextUtils.isEmpty(mainCatName)) {
            if (mainCatName.equalsIgnoreCase("Entrance Exams")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_all_exams);
            } else if (mainCatName.equalsIgnoreCase("Class 5 - Class 12") || mainCatName.equalsIgnoreCase("Class 1 - Class 12")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_1to12_without_text);
            } else if (mainCatName.equalsIgnoreCase("Graduation")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_graduation_48dp);
            } else if (mainCatName.equalsIgnoreCase("Finance and Business")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_finance_48dp);
            } else if (mainCatName.equalsIgnoreCase("Foreign Languages")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_foreign_languages_48dp);
            } else if (mainCatName.equalsIgnoreCase("Programming")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_programming_48dp);
            } else if (mainCatName.equalsIgnoreCase("Skill Development")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_skill_development_48dp);
            } else if (mainCatName.equalsIgnoreCase("Learn Other Topics")) {
                categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_miscellaneous_70dp);
            } else {
                categoryImage.setVisibility(View.GONE);
            }
        } else {
            categoryImage.setVisibility(View.VISIBLE);
            categoryImage.setImageResource(com.valmerix.gatemech.R.drawable.ic_1to12_without_text);
        }

        ((TextView) findViewById(com.valmerix.gatemech.R.id.tvEnrollStatement)).setText(String.format("You have selected %s\n\nClick on the 'Proceed' button below to confirm", catName));

        CardView proceed = findViewById(com.valmerix.gatemech.R.id.cvProceed);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("CatName", catName);
                analytics.logEvent("ChooseCatLast_proceed_btn", bundle);
                AppEventsLogger logger = AppEventsLogger.newLogger(JoinNewCourseActivity2.this);
                logger.logEvent("Category Selected", bundle);
                // The category is logged to both analytics services before enrollment starts.
                enrollInCategory("Setting up your courses...");
            }
        });
        // Schedules AutoEnrollReceiver to fire three minutes from now.
        Intent intent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
        intent.putExtra("catName", catName);
        intent.putExtra("catId", catId);
        intent.putExtra("token", userSession.getToken());
        try {
            // The receiver class and request code 786 identify this PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one. The success handler
            // rebuilds the same identity to cancel it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                // Any earlier alarm for this intent is dropped before the new time is set: now
                // plus 3 * 60 * 1000 = 180000 ms.
                am.cancel(pendingIntent);
                am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 60 * 1000, pendingIntent);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Sends one enroll request for catId, showing the given message. Failure calls it again, so
     * each call re-posts the message timers.
     */
    private void enrollInCategory(String str) {
        LoadingDialog.show(this, str);

        final CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", catId)
                .build();
        // Staged progress messages while the request is running.
        handler.postDelayed(accountSetupTask, 2000);
        // If no answer arrives within 12000 ms, the slow-progress message replaces whichever
        // staged one is showing.
        timeoutHandler.postDelayed(slowProgressTask, 12000);

        // Both callbacks below first remove every pending message task, so no later message
        // overwrites their own dialog.
        RestClient.getNewApiInterface().enrollCategoryCourses(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "Enroll_CategoryCourses", params.toString()) {

            @Override
            public void success(StatusMessage statusMessage) {
                Intent alarmIntent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
                // Rebuilt with the same receiver class and request code so it matches the alarm
                // set in onCreate. Extras take no part in that match, so cancel finds it even
                // without them.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                    am.cancel(pendingIntent);
                }
                Intent i = new Intent(JoinNewCourseActivity2.this, MyNotificationPublisher.class);
                // Also cancels any alarm registered for MyNotificationPublisher under request code
                // 687.
                PendingIntent pendingIntent1 = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 687, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (am != null) {
                    am.cancel(pendingIntent1);
                }

                handler.removeCallbacks(accountSetupTask);
                handler.removeCallbacks(profileSetupTask);
                handler.removeCallbacks(coursesSetupTask);
                timeoutHandler.removeCallbacks(slowProgressTask);

                new PostEnrollTask(JoinNewCourseActivity2.this).execute();
                // The joined category becomes the learner's category, which the other screens read.
                preferences.edit().putString("catId", catId).putString("catName", catName).apply();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LoadingDialog.isShowing()) {
                            LoadingDialog.dismiss();
                        }
                        // Deletes the cached rows under the enrolled_courses path, and the card
                        // count is reset to 0 to go with it.
                        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, "enrolled_courses");
                        getContentResolver().delete(uri, null, null);
                        CourseCardAdapter.updateCount(0);
                        finish();
                        Intent newIntent = new Intent(JoinNewCourseActivity2.this, HomeActivity.class);
                        newIntent.putExtra("showInfinityPopup", false);
                        // NEW_TASK together with CLEAR_TASK removes every existing activity in the
                        // task, so HomeActivity becomes its root.
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(newIntent);
                        // The saved link is handled after HomeActivity starts and is then removed,
                        // so it opens only once.
                        if (!TextUtils.isEmpty(clickedLink)) {
                            AppUtils.handleDeepLink(Uri.parse(clickedLink), JoinNewCourseActivity2.this, "Explore Course");
                            preferences.edit().remove("clicked_link").apply();
                        }
                    }
                }, 1000);
            }

            @Override
            public void failure(APIError error) {
                handler.removeCallbacks(accountSetupTask);
                handler.removeCallbacks(profileSetupTask);
                handler.removeCallbacks(coursesSetupTask);
                timeoutHandler.removeCallbacks(slowProgressTask);

                // Trace: a first failure with attemptCount 1 sets it to 2 and retries with a new
                // message. A second failure closes the loading dialog and shows the error dialog.
                // Choosing retry there resets the count to 1, so each cycle allows exactly one
                // automatic retry.
                if (attemptCount < 2) {
                    // The retry runs on the main thread, where LoadingDialog and the handlers are
                    // used.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            attemptCount++;
                            enrollInCategory("This is taking a bit longer, please wait...");
                        }
                    });
                } else if (attemptCount == 2) {
                    LoadingDialog.dismiss();
                    CommonDialog2.getInstance(JoinNewCourseActivity2.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.CommonDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    attemptCount = 1;
                                    enrollInCategory("Setting up your courses...");
                                }
                            });
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
            }
        });
    }
}
