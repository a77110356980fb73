/*
 * Robolectric tests that drive the home screen's Learn tab against seeded server data. Each test
 * signs a user in through the launcher flow and waits for the dashboard's lists or texts to fill.
 * It then taps views and checks the screens started, the notifications raised, the rows in the
 * streak provider, the shared preferences and the records the server data gains. The private
 * helpers share one pattern: build or follow an activity, poll until a condition holds, then act,
 * since the screens fill in after setup returns. A test that needs a second screen builds it from
 * the exact intent the first one started, so extras pass through as on a device.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.constant.DateFormats;
import com.valmerix.gatemech.R;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.sqlite.StreakContract;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Date;

/** The Learn tab: the dashboard and its cards, streak, activation, rating, invite, banners, reminders. */
public class LearnTabTest extends AppTestBase {

    /** On a device the SDK's FacebookInitProvider does this; the course picker and the subscription page log to it. */
    @Before
    public void startFacebookSdk() {
        // Uses the application that Robolectric creates for each test, so the SDK is ready before
        // any activity in the test is built.
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    /** Asha signs in from the launcher; returns the home screen, once the Learn tab has her courses. */
    private static HomeActivity startAsAsha() {
        // signInAsAsha comes from the base class; awaitCourses then blocks until the
        // enrolled-course list has at least one row, so callers can read rows without waiting
        // again.
        return awaitCourses(signInAsAsha());
    }

    /**
     * Polls until the enrolled-course ListView has an adapter with at least one row, and returns
     * the same activity so calls can be chained. The null check comes first because the adapter
     * can still be unset while the list loads.
     */
    private static HomeActivity awaitCourses(HomeActivity home) {
        ListView courses = home.findViewById(R.id.lvEnrolledCourses);
        awaitUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        return home;
    }

    /**
     * Starts the app from the launcher once more (with the session); returns the home screen it
     * opens, passing over the course picker that an earlier Learn tab may have started.
     */
    private static HomeActivity launch() {
        // setup() takes a new splash screen through create, start and resume; TakeTestTest.follow
        // then walks the screens it starts until it reaches a HomeActivity.
        return TakeTestTest.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
    }

    /** Ravi (a subscriber) signs in, the first launch, and starts the app again up to the given launch. */
    private static HomeActivity ravisLaunch(int count) {
        // The sign-in is the first launch, which is why the loop below starts counting at 2.
        signIn("ravi@example.com", "ravi-pass");
        // Builds count minus 2 splash screens and never follows them. With count 15 that is
        // launches 2 to 14, and launch() below makes the fifteenth; with count 14, launch() makes
        // the fourteenth.
        for (int launch = 2; launch < count; launch++)
            Robolectric.buildActivity(SplashActivity.class).setup();
        return launch();
    }

    /**
     * Ravi, who has no courses, signs in: the Learn tab sends him to the course picker, where he
     * joins the exam; returns the home screen that joining opens, once the Learn tab has his courses.
     */
    private static HomeActivity ravisHomeAfterJoining(String exam) {
        // The first home screen is not waited on for courses, because this account has none and
        // its Learn tab starts the picker instead.
        HomeActivity first = signIn("ravi@example.com", "ravi-pass");
        // awaitStarted returns the intent the home screen started, and the picker is built from it
        // so that its extras are the ones the home screen set.
        JoinNewCourseActivity picker = Robolectric.buildActivity(JoinNewCourseActivity.class, awaitStarted(first, JoinNewCourseActivity.class)).setup().get();
        // tap waits until the exam's name is shown, so the picker's list has loaded before the
        // click.
        tap(picker, exam);
        JoinNewCourseActivity2 confirm = Robolectric.buildActivity(JoinNewCourseActivity2.class, awaitStarted(picker, JoinNewCourseActivity2.class)).setup().get();
        // cvProceed confirms the choice; the HomeActivity it starts is built from its intent, and
        // awaitCourses waits for the newly joined course to appear.
        confirm.findViewById(R.id.cvProceed).performClick();
        return awaitCourses(Robolectric.buildActivity(HomeActivity.class, awaitStarted(confirm, HomeActivity.class)).setup().get());
    }

    /** Waits, letting the clock run, until the activity has started the screen; returns its intent. */
    private static Intent awaitStarted(Activity from, Class<?> expected) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the intent it finds.
        Intent[] found = new Intent[1];
        awaitUntil(() -> {
            // Advances the main looper's clock by 50 ms on each poll, so that posts delayed on the
            // main thread get the chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next;
            // getNextStartedActivity removes each intent from the shadow's queue, so intents for
            // other screens are dropped as they are passed. Once found[0] is set the loop stops
            // taking intents, and any started later stay queued.
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null)
                if (next.getComponent().getClassName().equals(expected.getName()))
                    found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search for a shown TextView whose text equals the string exactly, returning null
     * when none does. contentEquals compares with the view's CharSequence, so styled text matches
     * too. isShown also needs every ancestor to be visible, so text on hidden screens or sections
     * is passed over.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        TextView found = null;
        // The condition stops at the first match in child order, so the earliest match in the tree
        // wins; a view that is not a ViewGroup ends the loop at once.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found = find(((ViewGroup) view).getChildAt(i), text);
        return found;
    }

    /** Waits for a shown text and taps it where a finger would: its nearest view that listens for taps. */
    private static void tap(Activity activity, String text) {
        // Searching from the decor view covers the whole window, not only the content view.
        View root = activity.getWindow().getDecorView();
        awaitUntil(() -> find(root, text) != null);
        // Found a second time because the wait does not keep the view it saw.
        View view = find(root, text);
        // Climbs to the nearest ancestor that has a click listener, such as a list row whose title
        // TextView has none; the climb ends at the topmost View, which is clicked even without a
        // listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    private static void awaitText(TextView view, String text) {
        // Uses contains rather than equals, so text around the expected words still matches; tests
        // that care about the whole text assert it afterwards.
        awaitUntil(() -> view.getText().toString().contains(text));
    }

    private static Intent nextStarted(HomeActivity home) {
        // Taking the intent removes it from the queue, so two calls in a row return two different
        // starts, and the assertion fails when nothing was started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** A day of reading as the stand-in records it: the content's view and its time spent. */
    private void addView(int userId, long conId, String date, int seconds) {
        // Both records share userId, conId and date; only the copy under timeSpent carries the
        // seconds. Both arrays must already exist in the seeded data, since getAsJsonArray yields
        // null for a missing key.
        JsonObject view = new JsonObject();
        view.addProperty("userId", userId);
        view.addProperty("conId", conId);
        view.addProperty("date", date);
        server.data.getAsJsonArray("contentViews").add(view);
        // deepCopy keeps the seconds off the contentViews record; adding it to the same object
        // would put it in both arrays.
        JsonObject spent = view.deepCopy();
        spent.addProperty("seconds", seconds);
        server.data.getAsJsonArray("timeSpent").add(spent);
    }

    /** Lays a list out, so that its rows can be tapped. */
    private static void layOut(RecyclerView list) {
        // A RecyclerView makes its child views only during layout. An exact 1000 by 1000 pixel
        // measure gives the first rows room, so getChildAt(0) is the first item afterwards.
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
    }

    // ---- one test per job ----

    @Test
    public void dashboardShowsTheEnrolledCoursesAndOpensOne() {
        HomeActivity home = startAsAsha();
        ListView courses = home.findViewById(R.id.lvEnrolledCourses);
        assertEquals(1, courses.getAdapter().getCount());
        // The row is built straight from the adapter, since the ListView itself is never laid out.
        // The click below works because the row view carries its own listener.
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals("Thermodynamics", ((TextView) row.findViewById(R.id.tvItemTitle)).getText().toString());
        row.performClick();
        Intent open = nextStarted(home);
        assertEquals("com.valmerix.activity.CourseActivity", open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("courseId"));
    }

    @Test
    public void recommendedContentSkipsWhatWasReadAndOpensTheContentPage() {
        HomeActivity home = startAsAsha();
        RecyclerView recommended = home.findViewById(R.id.rvRecommendedContent);
        awaitUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0);
        // Asha joined Thermodynamics and has read 5001, so only its video is left to recommend,
        // followed by the "see all" tile.
        assertEquals(2, recommended.getAdapter().getItemCount());
        RecyclerView recent = home.findViewById(R.id.rvRecentlyViewed);
        // Both items Asha read, newest first, then the "see all" tile.
        awaitUntil(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 3);
        layOut(recommended);
        recommended.getChildAt(0).performClick();
        Intent open = nextStarted(home);
        assertEquals("com.valmerix.activity.ContentPageActivity", open.getComponent().getClassName());
        // The id is read as a long; 0 is only the default for a missing extra, and it cannot match
        // 5002.
        assertEquals(5002L, open.getLongExtra("conId", 0));
    }

    @Test
    public void recommendedCoursesOpenInTheirListAndACourseOpensItsPage() {
        HomeActivity home = startAsAsha();
        RecyclerView recommended = home.findViewById(R.id.rvRecommendedCourses);
        awaitUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.cvExploreAllCourses).performClick();
        Intent list = nextStarted(home);
        assertEquals(RecommendedCourseActivity.class.getName(), list.getComponent().getClassName());
        // The list screen gets its courses as a JSON string extra. The test parses the same string
        // to learn how many rows to expect and which course id the first row must open.
        JsonArray sent = JsonParser.parseString(list.getStringExtra("recommended_course")).getAsJsonArray();
        RecommendedCourseActivity courses = Robolectric.buildActivity(RecommendedCourseActivity.class, list).setup().get();
        RecyclerView rows = courses.findViewById(R.id.rvRecommendedCourses);
        assertEquals(sent.size(), rows.getAdapter().getItemCount());
        layOut(rows);
        rows.getChildAt(0).performClick();
        // The list screen is its own activity, so what it starts is read from its own shadow, not
        // from the home screen's.
        Intent open = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(sent.get(0).getAsJsonObject().get("courseId").getAsString(), open.getStringExtra("courseId"));
    }

    @Test
    public void dailyStreakIsShownStoredByDateAndOpensItsDetails() {
        // Formatted with the same DateFormats pattern that names the provider's rows, so the URI
        // below points at the row for today.
        String today = DateFormats.DATE_FORMAT.format(new Date());
        // Six minutes on a recommended video today, then a new launch.
        HomeActivity first = startAsAsha();
        RecyclerView recommended = first.findViewById(R.id.rvRecommendedContent);
        awaitUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0);
        layOut(recommended);
        recommended.getChildAt(0).performClick();
        org.robolectric.android.controller.ActivityController<com.valmerix.activity.ContentPageActivity> page =
                Robolectric.buildActivity(com.valmerix.activity.ContentPageActivity.class, nextStarted(first)).setup();
        // Waits for the placeholder to be hidden, so the page shows its content before the clock
        // is moved on.
        awaitUntil(() -> page.get().findViewById(R.id.tvPlaceholder).getVisibility() == View.GONE);
        // Moves the main looper's clock on by 360 seconds, which is six minutes on the page;
        // pausing then has the page report the time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(360));
        page.pause();
        // Three records: the two seeded ones plus the one sent when the page paused, so index 2 is
        // the new one.
        awaitUntil(() -> list("timeSpent").size() == 3);
        long seconds = list("timeSpent").get(2).getAsJsonObject().get("seconds").getAsLong();
        assertTrue("seconds " + seconds, seconds >= 360);
        HomeActivity home = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        TextView streak = home.findViewById(R.id.tvStreakText);
        awaitText(streak, "Day Streak");
        assertEquals("1 Day Streak", streak.getText().toString());
        // The cached duration must equal the seconds the page sent, which shows today's time was
        // read; -1 is the default when the key is unset and matches no duration.
        awaitUntil(() -> home.getSharedPreferences("pref_streak_cache", 0).getLong("streak_duration", -1) == seconds);
        // Today's row was stored by the first launch; the provider keeps a date's first row.
        Uri row = Uri.withAppendedPath(StreakContract.DailyStreaks.DAILY_STREAKS_URI, today);
        // The date appended to the URI selects one row. moveToFirst returning true is the whole
        // check: the requested columns are not read, and try-with-resources closes the cursor.
        try (Cursor cursor = home.getContentResolver().query(row, new String[]{"duration", "streak_count"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
        }
        streak.performClick();
        assertEquals("com.valmerix.activity.StreakDetailsActivity", nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void activationChecklistOffersItsStepsAndTheBackSheetAsksToStay() {
        HomeActivity home = startAsAsha();
        TextView heading = home.findViewById(R.id.headingText);
        // Asha's course has four tests (the tests area's seed adds three), so attempting a test is
        // a step too: attempt a test, take a dynamic test, explore a course.
        awaitText(heading, "3 Steps to activate");
        // The dynamic test step has its own screen.
        home.findViewById(R.id.stepLabel2).performClick();
        // actionButton acts on the step selected by the label clicked just before it, here the
        // second step.
        home.findViewById(R.id.actionButton).performClick();
        assertEquals("com.valmerix.activity.DynamicPopularTestActivity", nextStarted(home).getComponent().getClassName());
        // The last step, exploring a course, offers her courses in a pick-list.
        home.findViewById(R.id.stepLabel3).performClick();
        home.findViewById(R.id.actionButton).performClick();
        // awaitDialog waits for a dialog matching the predicate; the recycler view is what marks
        // the pick-list.
        Dialog pickList = awaitDialog(home, shown -> shown.findViewById(R.id.rvRecommendedList) != null);
        RecyclerView list = pickList.findViewById(R.id.rvRecommendedList);
        assertEquals(1, list.getAdapter().getItemCount());
        // Dismissed so that the next dialog looked for is the back-press sheet; the predicate
        // below also rules the pick-list out by identity.
        pickList.dismiss();

        home.onBackPressed();
        Dialog sheet = shownDialog(home, shown -> shown != pickList && shown.findViewById(R.id.tvTitle) != null);
        assertNotNull("no sheet", sheet);
        assertEquals("Leaving so soon?", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        // The sheet replaces the default back action, so the home screen must not be finishing.
        assertFalse(home.isFinishing());
    }

    @Test
    public void recommendScaleShowsOnTheFifteenthLaunchAndSendsTheRating() {
        // The fourteenth launch still hides the scale; the launch() on the next line is the
        // fifteenth.
        assertEquals(View.GONE, ravisLaunch(14).findViewById(R.id.recommend_scale).getVisibility());
        HomeActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.recommend_scale).getVisibility());
        ((RadioButton) home.findViewById(R.id.rbNine)).setChecked(true);
        // Checking the radio button alone sends the rating; no submit is clicked, and a 9 asks for
        // no comment.
        awaitUntil(() -> list("feedback").size() == 1);
        JsonObject rating = list("feedback").get(0).getAsJsonObject();
        // The second account has userId 2 in the seeded data.
        assertEquals(2, rating.get("userId").getAsInt());
        assertEquals(9, rating.get("rating").getAsInt());
    }

    @Test
    public void shareCodeIsShownAndAFriendsCodeCreditsBoth() {
        HomeActivity home = startAsAsha();
        awaitText(home.findViewById(R.id.tvShareCode), "ASHA1");
        ((EditText) home.findViewById(R.id.etCoupon)).setText("RAVI2");
        // A code applied successfully hides the coupon entry, so the wait below marks the end of
        // the request.
        home.findViewById(R.id.tvApplyCoupon).performClick();
        View entry = home.findViewById(R.id.applyCouponContainer);
        awaitUntil(() -> entry.getVisibility() == View.GONE);
        // The first two users in the server data each end with 50 eMoney, so the owner of the code
        // and the learner who applied it are both credited.
        assertEquals(50, list("users").get(0).getAsJsonObject().get("eMoney").getAsInt());
        assertEquals(50, list("users").get(1).getAsJsonObject().get("eMoney").getAsInt());

        home.findViewById(R.id.tvInviteGoogle).performClick();
        assertEquals("com.valmerix.activity.FriendsActivity2", nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.tvInvite).performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT; that inner intent's text
        // must be the invite_link string resource.
        assertEquals(home.getString(R.string.invite_link),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Sharing hides the invite card at once and records demo_invite in the show_demo
        // preferences.
        assertEquals(View.GONE, home.findViewById(R.id.inviteLayout).getVisibility());
        assertTrue(home.getSharedPreferences("show_demo", 0).getBoolean("demo_invite", false));
    }

    @Test
    public void premiumBannerShowsItsImageAndOpensTheSubscriptionPageWithItsCoupon() {
        HomeActivity home = startAsAsha();
        // The expired banner is left out; the other shows its image.
        awaitUntil(() -> home.findViewById(R.id.llBannerAd).getVisibility() == View.VISIBLE
                && ((RecyclerView) home.findViewById(R.id.rvBannerAd)).getAdapter().getItemCount() == 1);
        // Laid out so that the single slide exists as a child view and can be clicked.
        RecyclerView slides = home.findViewById(R.id.rvBannerAd);
        layOut(slides);
        View slide = slides.getChildAt(0);
        // Glide keeps its request on the view under its custom view target tag. The request's
        // string form includes the URL it loads, which lets the test check the image without
        // loading it.
        Object image = slide.findViewById(R.id.ivBannerAd).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(image).contains("https://img.example/infinity-offer.png"));
        slide.performClick();
        Intent open = nextStarted(home);
        assertEquals(SubscriptionPaymentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("catId"));
        assertEquals("Mechanical Engineering", open.getStringExtra("catName"));
        // The page applies the banner's coupon to the plans of Asha's exam.
        SubscriptionPaymentActivity page = Robolectric.buildActivity(SubscriptionPaymentActivity.class, open).setup().get();
        awaitUntil(() -> ((TextView) page.findViewById(R.id.tvAnnualPrice)).getText().toString().equals("\u20b92649"));
        // The coupon the page accepted is kept in the default shared preferences, where the test
        // reads it back.
        assertEquals("SAVE200", androidx.preference.PreferenceManager.getDefaultSharedPreferences(home).getString("valid_coupon_code", ""));

        // The premium card is a second way in: it opens the same page, naming the Learn tab ad as
        // its source.
        home.findViewById(R.id.infinityCard).performClick();
        open = nextStarted(home);
        assertEquals("Learn Tab Ad", open.getStringExtra("source"));
        assertEquals("1", open.getStringExtra("catId"));
        // The PayU details are fetched once in the background; the PayU stand-in has no options.
        awaitUntil(() -> androidx.preference.PreferenceManager.getDefaultSharedPreferences(home)
                .getBoolean("payu_date_fetched", false));
    }

    @Test
    public void premiumRemindersOpenThePageForTheLearnersExam() {
        HomeActivity home = startAsAsha();
        // Reminders are found on the shadow of the app's AlarmManager, so no time has to pass for
        // them to fire.
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        Intent[] fired = new Intent[1];
        // Polls the scheduled alarms for the one whose PendingIntent was made with request code
        // 373, keeping its saved intent. Alarms without a PendingIntent are skipped, since
        // shadowOf needs one.
        awaitUntil(() -> {
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
                if (alarm.operation != null && shadowOf(alarm.operation).getRequestCode() == 373)
                    fired[0] = shadowOf(alarm.operation).getSavedIntent();
            return fired[0] != null;
        });
        // Calls the receiver directly with the saved intent, as the alarm would, instead of moving
        // the clock on to the trigger time.
        new MyNotificationPublisher().onReceive(home, fired[0]);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted; the receiver above is the only thing in this test
        // that posts one.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(shown).getContentText().toString().contains("Mechanical Engineering"));
        // The notification's content intent is rebuilt into the screen it opens, so a tap is
        // checked without a launcher.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        SubscriptionPaymentActivity page = Robolectric.buildActivity(SubscriptionPaymentActivity.class, open).setup().get();
        assertFalse(page.isFinishing());
        // Mechanical Engineering's plans, less Asha's wallet money; the monthly plan names itself.
        awaitUntil(() -> ((TextView) page.findViewById(R.id.tvAnnualPrice)).getText().toString().equals("\u20b92849"));
        // Choosing the monthly plan relabels the pay button at once, so no wait is needed before
        // the assertion.
        page.findViewById(R.id.llMonthly).performClick();
        assertEquals("For 1 Month plan", ((TextView) page.findViewById(R.id.tvPayNowText)).getText().toString());
    }

    @Test
    public void weakTopicsShowTheChapterOfATestScoredUnderHalf() {
        HomeActivity home = startAsAsha();
        // Before any attempt the server has no weak topics for her.
        awaitUntil(() -> home.findViewById(R.id.llWeakTopics).getVisibility() == View.GONE);
        // Asha takes the First Law practice from her recommended tests, and answers wrongly.
        RecyclerView tests = home.findViewById(R.id.rvRecommendedTests);
        // Only the adapter is awaited; the list is laid out next, and its first row is the First
        // Law practice.
        awaitUntil(() -> tests.getAdapter() != null);
        layOut(tests);
        tests.getChildAt(0).performClick();
        // Each next screen is built from the intent its predecessor started, which carries the
        // chosen test through instructions to the test itself.
        TestInstructionsActivity instructions = Robolectric.buildActivity(TestInstructionsActivity.class, awaitStarted(home, TestInstructionsActivity.class)).setup().get();
        TestActivity test = Robolectric.buildActivity(TestActivity.class, awaitStarted(instructions, TestActivity.class)).setup().get();
        ViewPager pager = test.findViewById(R.id.viewPager);
        awaitUntil(() -> pager.getAdapter() != null);
        // Idling lets the pager create its pages, so the first page's options exist as child
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        // Option B is the wrong answer for the first question, which keeps the score under half.
        pager.getChildAt(0).findViewById(R.id.llOptionBLayout).performClick();
        // Jumps to the third page without animation. A ViewPager keeps only nearby pages as
        // children, so the loop below clicks whichever attached page shows its submit button
        // instead of using an index.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(R.id.cvSubmit).getVisibility() == View.VISIBLE)
                pager.getChildAt(i).findViewById(R.id.cvSubmit).performClick();
        // The result screen starting marks the attempt as submitted and scored.
        awaitStarted(test, TestResultActivity.class);

        // A fresh launch makes the Learn tab ask the server for weak topics again, now that the
        // attempt exists.
        HomeActivity next = launch();
        RecyclerView topics = next.findViewById(R.id.rvWeakTopics);
        // The section shows from the start; its rows come with the server's answer.
        awaitUntil(() -> next.findViewById(R.id.llWeakTopics).getVisibility() == View.VISIBLE && topics.getAdapter().getItemCount() > 0);
        layOut(topics);
        assertEquals(1, topics.getAdapter().getItemCount());
        assertEquals("First Law", ((TextView) topics.getChildAt(0).findViewById(R.id.tvItemTitle)).getText().toString());
    }

    @Test
    public void theJoinedExamStaysTheLearnersAndShowsItsCourses() {
        HomeActivity home = ravisHomeAfterJoining("Civil Engineering");
        // The Learn tab keeps the exam he joined, not the topic of his course (Structures).
        assertEquals("Get Started with Civil Engineering", ((TextView) home.findViewById(R.id.tvGetStarted)).getText().toString());
        // The change-of-exam screen, as the profile opens it, leads to that exam's courses.
        LeaveCategoryActivity change = Robolectric.buildActivity(LeaveCategoryActivity.class).setup().get();
        // tap clicks the nearest view with a listener around the shown text, which is how the
        // exam's course link is reached.
        tap(change, "View courses of Civil Engineering");
        Intent list = awaitStarted(change, CategoryCourseActivity.class);
        // Category ids travel as strings; "2" is the joined exam's id in the seeded data.
        assertEquals("2", list.getStringExtra("catId"));
        CategoryCourseActivity courses = Robolectric.buildActivity(CategoryCourseActivity.class, list).setup().get();
        tap(courses, "Structural Analysis");
        // The course list screen starts the course from its own shadow, which is read here
        // directly.
        assertEquals("201", shadowOf(courses).getNextStartedActivity().getStringExtra("courseId"));
    }

    @Test
    public void offlineRemindersAreScheduledRaisedAndChained() {
        HomeActivity home = startAsAsha();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // The reminder is scheduled after the home screen loads, so the test polls until an alarm
        // for OfflineNotificationPublisher exists.
        awaitUntil(() -> findOfflineAlarm(alarms) != null);
        ShadowAlarmManager.ScheduledAlarm alarm = findOfflineAlarm(alarms);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("Revise the First Law today", fired.getStringExtra("title"));

        // Clears the alarms the shadow holds, so the offline alarm found after the receiver runs
        // can only be one the receiver itself set.
        shadowOf(alarms).getScheduledAlarms().clear();
        new OfflineNotificationPublisher().onReceive(home, fired);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts under id 600, which is how the notification is looked up.
        Notification shown = shadowOf(notifications).getNotification(600);
        assertEquals("Revise the First Law today", shadowOf(shown).getContentTitle().toString());
        // The next reminder of the stored list is set for its own time.
        Intent next = shadowOf(findOfflineAlarm(alarms).operation).getSavedIntent();
        assertEquals("New structures test", next.getStringExtra("title"));
    }

    @Test
    public void aNewLearnersFirstCoursesAreRemindedAndOpenTheCourse() {
        HomeActivity home = ravisHomeAfterJoining("Mechanical Engineering");
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // No polling: the reminder must already be scheduled by the time ravisHomeAfterJoining
        // returns. If several alarms carry request code 3464, the last one in the list is kept.
        Intent first = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (alarm.operation != null && shadowOf(alarm.operation).getRequestCode() == 3464)
                first = shadowOf(alarm.operation).getSavedIntent();
        assertNotNull("no first-course reminder", first);
        new MyNotificationPublisher().onReceive(home, first);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's text is the course title, and its content intent opens that course by
        // id.
        assertEquals("Thermodynamics", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.valmerix.activity.CourseActivity", open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("courseId"));
    }

    // ---- rules and error paths ----

    @Test
    public void anEmptyCourseListIsAskedForAgainThenOpensTheCoursePicker() {
        // The picker opens only on the second empty answer in a row.
        HomeActivity home = signIn("ravi@example.com", "ravi-pass");
        // peekNextStartedActivity leaves the intent queued, so nextStarted below can still take
        // it. endsWith matches the picker's class and not JoinNewCourseActivity2, whose name ends
        // in 2.
        awaitUntil(() -> shadowOf(home).peekNextStartedActivity() != null
                && shadowOf(home).peekNextStartedActivity().getComponent().getClassName().endsWith("JoinNewCourseActivity"));
        Intent picker = nextStarted(home);
        // Both defaults are true, so each assertion fails unless the extra is present and false.
        assertFalse(picker.getBooleanExtra("default_selection", true));
        assertFalse(picker.getBooleanExtra("show_all_courses", true));
        // With no courses the enrolled-course section stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.llEnrolledCourses).getVisibility());
    }

    @Test
    public void couponCodesCannotBeOwnOrAppliedTwice() {
        HomeActivity home = startAsAsha();
        EditText code = home.findViewById(R.id.etCoupon);
        View apply = home.findViewById(R.id.tvApplyCoupon);
        code.setText("ASHA1");
        apply.performClick();
        // An own code is refused with a message dialog, and the entry stays visible for another
        // try.
        assertEquals("You can't apply your own code.", awaitDialogMessage(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.applyCouponContainer).getVisibility());

        code.setText("RAVI2");
        apply.performClick();
        awaitUntil(() -> home.findViewById(R.id.applyCouponContainer).getVisibility() == View.GONE);
        // The answer's own message is closed, so that the next one read is the next answer's.
        awaitDialogMessage(home);
        code.setText("RAVI2");
        apply.performClick();
        assertEquals("You have already applied a referral code.", awaitDialogMessage(home));
        // Still 50: applying a second code credited nothing more.
        assertEquals(50, list("users").get(0).getAsJsonObject().get("eMoney").getAsInt());
    }

    /** The message of the message dialog that home shows, which is then closed. */
    private static String awaitDialogMessage(HomeActivity home) {
        // android.R.id.message is what marks a plain message dialog among those the home screen
        // shows.
        Dialog shown = awaitDialog(home, dialog -> dialog.findViewById(android.R.id.message) != null);
        String message = ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
        // Dismissed so that a later call waits for a new dialog instead of finding this one again.
        shown.dismiss();
        return message;
    }

    @Test
    public void aLowRecommendationAsksForACommentAndSendsBoth() {
        // Goes straight to the fifteenth launch, where the scale is shown.
        HomeActivity home = ravisLaunch(15);
        ((RadioButton) home.findViewById(R.id.rbThree)).setChecked(true);
        // A low rating swaps the rating card for the comment prompt and sends nothing yet; the
        // feedback list is still empty.
        assertEquals(View.GONE, home.findViewById(R.id.recommendRatingCard).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvRatingPrompt).getVisibility());
        assertEquals(0, list("feedback").size());
        ((EditText) home.findViewById(R.id.etComment)).setText("  More mock tests please  ");
        // Submitting the comment hides the whole scale at once and sends the rating with the
        // comment.
        home.findViewById(R.id.tvCommentSubmit).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.recommend_scale).getVisibility());
        awaitUntil(() -> list("feedback").size() == 1);
        JsonObject rating = list("feedback").get(0).getAsJsonObject();
        assertEquals(3, rating.get("rating").getAsInt());
        // The comment arrives without its leading and trailing spaces.
        assertEquals("More mock tests please", rating.get("message").getAsString());
    }

    @Test
    public void subscribersGetNoBannerAdsOrPremiumCards() {
        HomeActivity home = ravisHomeAfterJoining("Mechanical Engineering");
        TextView share = home.findViewById(R.id.tvShareCode);
        // The share code is shown once the profile has loaded, so the checks below run on a filled
        // Learn tab.
        awaitText(share, "RAVI2");
        // The banner list answers empty for him.
        awaitUntil(() -> home.findViewById(R.id.llBannerAd).getVisibility() == View.GONE);
        // Both premium cards stay hidden for a subscriber.
        assertEquals(View.GONE, home.findViewById(R.id.infinity).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cvValmeRixPricing).getVisibility());
    }

    @Test
    public void aFirstOpenBuildsTheStreakFromYesterdaysRow() {
        // 24 * 3600 is 86,400 as an int, and multiplying by 1000L makes the day 86,400,000 ms as a
        // long.
        long day = 24 * 3600 * 1000L;
        Date now = new Date();
        String yesterday = DateFormats.DATE_FORMAT.format(new Date(now.getTime() - day));
        // Gson's asList gives a view backed by the array, so clearing it empties the seeded
        // records before the test adds its own.
        server.data.getAsJsonArray("contentViews").asList().clear();
        server.data.getAsJsonArray("timeSpent").asList().clear();
        // Two days in a row, 600 seconds two days ago and 120 seconds yesterday, with nothing
        // today; a first open then counts a streak of 2 ending yesterday.
        addView(1, 5001, DateFormats.DATE_FORMAT.format(new Date(now.getTime() - 2 * day)), 600);
        addView(1, 5003, yesterday, 120);
        HomeActivity home = startAsAsha();
        awaitText(home.findViewById(R.id.tvStreakText), "2 Day Streak");
        Uri row = Uri.withAppendedPath(StreakContract.DailyStreaks.DAILY_STREAKS_URI, yesterday);
        // Polls yesterday's provider row until its duration is 120 and its streak_count is 2; the
        // cursor is closed on every poll.
        awaitUntil(() -> {
            try (Cursor cursor = home.getContentResolver().query(row, new String[]{"duration", "streak_count"}, null, null, null)) {
                return cursor.moveToFirst() && cursor.getLong(0) == 120 && cursor.getInt(1) == 2;
            }
        });
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets OfflineNotificationPublisher,
     * or null when there is none.
     */
    private static ShadowAlarmManager.ScheduledAlarm findOfflineAlarm(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation == null)
                continue;
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            // The null check skips saved intents that name no component, which would otherwise
            // throw on getClassName.
            if (pending.getSavedIntent().getComponent() != null && pending.getSavedIntent().getComponent().getClassName()
                    .equals(OfflineNotificationPublisher.class.getName()))
                return alarm;
        }
        return null;
    }
}
