/*
 * Drives the app's profile screens end to end under Robolectric against the seeded server data,
 * reading server state back through serverData. Each test signs a seed user in and reaches a
 * profile in one of two ways: through the Discuss tab's popular-people list, which is another
 * user's NewProfileActivity, or through the Home activity's Profile tab, which is the user's own.
 * It then clicks views and asserts on the text shown, the intents the screens start and the server
 * records they change. The helpers chain: popularUser yields the start intent, openProfile builds
 * the activity from it and waits for its name, and tapMenu finds the overflow popup's list with
 * findList. Several expected values are counts taken from the seed data, so they shift if seed
 * records are added or reordered.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valmerix.activity.ContactChatActivity;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LevelActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.fragment.ProfileFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Profiles: another user's profile, follow, share, message; my profile and its tabs. */
// A phone's height: Robolectric's default 470dp leaves the profile's lists no room below its header.
@Config(qualifiers = "h740dp")
public class ProfilesTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // the id is not in the current layout, so callers that may run before a view is inflated
        // check for null first.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The Discuss tab's first popular user (the other seed user), opened from its list. */
    private static Intent popularUser(HomeActivity home) {
        DiscussTest.showTab(home, "Discuss");
        // The recommended-people list sits inside the Discuss list's row whose text holds "
        // points". getChildAt(0) is null until the list has laid out a row, which the click below
        // needs.
        ListView people = DiscussTest.row(home, R.id.rvRecentQuestions, " points").findViewById(R.id.lvRecommendedPeople);
        people.performItemClick(people.getChildAt(0), 0, 0);
        // Robolectric records a started activity instead of launching it, so the returned intent
        // is what callers hand to buildActivity.
        return TakeTestTest.nextStarted(home);
    }

    /** That profile, once its info is in. */
    private static NewProfileActivity openProfile(HomeActivity home) {
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class, popularUser(home)).setup().get();
        // setup only runs the lifecycle; the name arrives from a server call afterwards, so an
        // empty name means the info is not in yet.
        awaitUntil(() -> !text(profile, R.id.tvName).isEmpty());
        return profile;
    }

    /** Opens the overflow menu and taps the item at the position. */
    private static void tapMenu(Activity activity, int position) {
        activity.findViewById(R.id.ivMore).performClick();
        // The overflow menu shows as a popup window, and its list may be nested in the content
        // view, hence the recursive search.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(window.getContentView());
        assertNotNull(list);
        // If the popup has not laid out enough rows, a null view is passed; performItemClick still
        // reports the position to the listener, with the id equal to the position.
        list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position, position);
    }

    private static ListView findList(View view) {
        // Depth-first, in child order: the first ListView found wins, and null means the tree has
        // none.
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null)
                    return list;
            }
        return null;
    }

    @Test
    public void anotherUsersProfileShowsTheirCountsTabsAndFollowsThem() {
        NewProfileActivity profile = openProfile(signInAsAsha());
        assertEquals("Ravi Kumar", text(profile, R.id.tvName));
        // The follow label before any click; the unfollow below must bring it back to this text.
        assertEquals("Follow back", text(profile, R.id.tvFollow));
        ViewPager pager = profile.findViewById(R.id.viewPager);
        // Another user's pager starts with Courses; the user's own profile starts with Analysis
        // instead (see the new-intent test).
        assertEquals("Courses", pager.getAdapter().getPageTitle(0));
        assertEquals("Timeline", pager.getAdapter().getPageTitle(1));
        // His timeline's rows open their items: his first question opens its page.
        pager.setCurrentItem(1);
        // Looked up inside the pager so that only the timeline page's llContent can match; its two
        // rows are the viewed user's items.
        android.view.ViewGroup timeline = pager.findViewById(R.id.llContent);
        awaitUntil(() -> timeline.getChildCount() == 2);
        ((TextView) timeline.getChildAt(0)).performClick();
        Intent question = TakeTestTest.nextStarted(profile);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7002", question.getStringExtra("forum_id"));
        // Ravi's courses, as the merged seed data has them (other areas' seed files add to them),
        // once his teacher counts are in. (Which panel shows depends on which of the two counts
        // calls answers last: the student counts' answer hides the teacher panel.)
        int courses = serverData(data -> {
            int count = 0;
            for (com.google.gson.JsonElement course : data.getAsJsonArray("courses"))
                if (course.getAsJsonObject().get("teacherId").getAsInt() == 2)
                    count++;
            return count;
        });
        // The count text starts empty and fills only when the counts calls answer, so comparing
        // any earlier would fail.
        awaitUntil(() -> !text(profile, R.id.tvCourseCount).isEmpty());
        assertEquals(String.valueOf(courses), text(profile, R.id.tvCourseCount));

        profile.findViewById(R.id.tvFollow).performClick();
        awaitUntil(() -> text(profile, R.id.tvFollow).equals("Following"));
        // Compared as JSON text, so the stored record must keep followerId before followingId for
        // contains to match.
        assertTrue(serverData(data -> data.getAsJsonArray("follows").toString()).contains("{\"followerId\":1,\"followingId\":2}"));
        profile.findViewById(R.id.tvFollow).performClick();
        awaitUntil(() -> text(profile, R.id.tvFollow).equals("Follow back"));
        // Clicking again unfollows: the same record must be gone from the server's follows.
        assertTrue(!serverData(data -> data.getAsJsonArray("follows").toString()).contains("{\"followerId\":1,\"followingId\":2}"));

        // Messaging is for subscribers: Asha, without a plan, is offered the upgrade.
        tapMenu(profile, 0);
        Intent upsell = TakeTestTest.nextStarted(profile);
        assertEquals(SubscriptionPaymentActivity.class.getName(), upsell.getComponent().getClassName());
        // The source extra names the screen the upgrade was offered from; the user's own profile
        // sends a different value.
        assertEquals("Other Profile", upsell.getStringExtra("source"));
    }

    @Test
    public void followingNeedsAVerifiedMobileNumber() {
        // A new user has no verified mobile number.
        NewProfileActivity profile = openProfile(signUp("Meera Iyer", "meera@example.com", "meera-pass"));
        // For a user without a verified number, the click shows a dialog instead of calling the
        // server.
        profile.findViewById(R.id.tvFollow).performClick();
        // The profile's dialog, not one of the Learn tab behind it.
        AlertDialog dialog = (AlertDialog) TakeTestTest.dialogOf(profile, android.R.id.message);
        assertTrue(dialog.isShowing());
        // The positive button leads to number verification; idling the main looper runs the posted
        // work so that the start gets recorded.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Past the course picker that the Learn tab opens for a new user without courses.
        Intent verify = TakeTestTest.nextStarted(profile);
        assertEquals("com.valmerix.activity.PhoneVerifyActivity", verify.getComponent().getClassName());
        // Still only the one follow record of the seed, so the click stored nothing.
        assertEquals(1, (int) serverData(data -> data.getAsJsonArray("follows").size()));
    }

    @Test
    public void aSubscriberMessagesAnotherUser() {
        // Ravi has a plan; Asha is his Discuss tab's popular user.
        NewProfileActivity profile = openProfile(signIn("ravi@example.com", "ravi-pass"));
        // A subscriber's first menu item opens the chat directly instead of the upgrade offer.
        tapMenu(profile, 0);
        Intent chat = TakeTestTest.nextStarted(profile);
        assertEquals(ContactChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Asha Verma", chat.getStringExtra("chat_user_name"));
        // The block setting arrives as the string "0", not as an int extra.
        assertEquals("0", chat.getStringExtra("chat_block_setting"));
    }

    @Test
    public void sharingAProfileSendsItsLink() {
        HomeActivity home = signInAsAsha();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.share";
        info.activityInfo.name = "Share";
        // Robolectric's package manager resolves no activities by default; registering a handler
        // for a plain-text send gives the share a target to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        NewProfileActivity profile = openProfile(home);
        tapMenu(profile, 1);
        // The share is started wrapped in a chooser, whose EXTRA_INTENT carries the actual send
        // intent with its text.
        Intent share = TakeTestTest.awaitStarted(profile).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check this user's profile on Learnly: https://learnly.example/l/6/2?ref=1&link=23", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNewIntentShowsTheOtherUserAndTheirCounts() {
        // Asha takes Conduction Test, both answers right, in under a minute (the player times it by the clock).
        HomeActivity home = signInAsAsha();
        // Quiz 302 of course 102, answered in 0 seconds with A and B, both right.
        TakeTestTest.takeTest(home, "302", "102", 0, "A", "B");
        // The controller is kept so that a later intent can be delivered to this same activity
        // instance.
        ActivityController<NewProfileActivity> controller = Robolectric.buildActivity(NewProfileActivity.class, popularUser(home)).setup();
        NewProfileActivity profile = controller.get();
        awaitUntil(() -> text(profile, R.id.tvName).equals("Ravi Kumar"));
        // Opening user "1"'s profile from inside the profile records a start; newIntent hands that
        // intent to the existing activity, which must then reload for the new user.
        CourseNavigator.openProfile(profile, "1");
        controller.newIntent(TakeTestTest.nextStarted(profile));
        // Waiting on both fields, since the name and the counts arrive from separate calls.
        awaitUntil(() -> text(profile, R.id.tvName).equals("Asha Verma") && text(profile, R.id.tvCorrectAnswers).equals("2"));
        // Under a minute of test time shows as "0m"; the 60-second run in the next test gives
        // "1m".
        assertEquals("0m", text(profile, R.id.tvLearningTime));
        // There is no follow button on the user's own profile.
        assertEquals(View.GONE, profile.findViewById(R.id.tvFollow).getVisibility());
        assertEquals("Analysis", ((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
    }

    /** Home on its Profile tab, once it shows the user. */
    private static HomeActivity openMyProfile(HomeActivity home) {
        DiscussTest.showTab(home, "Profile");
        // The Profile tab's views may not exist yet, and text() would throw on a missing view,
        // hence the null check first.
        awaitUntil(() -> home.findViewById(R.id.tvUserName) != null && text(home, R.id.tvUserName).equals("Asha Verma"));
        return home;
    }

    private static ViewPager profilePager(Activity home) {
        return home.findViewById(R.id.viewPager);
    }

    @Test
    public void myProfileTabShowsMyCountsAndItsTabs() {
        // A test taken in the player over a minute (timed by the clock): learning time 1m.
        HomeActivity home = signInAsAsha();
        // 60 seconds of answering counts as one learning minute, which the level intent below also
        // carries.
        TakeTestTest.takeTest(home, "302", "102", 60, "A", "B");
        openMyProfile(home);
        awaitUntil(() -> text(home, R.id.tvLearningMinutes).equals("1m"));
        // The Learn tab takes the Profile tab's view down; back on it, its tabs are there again.
        DiscussTest.showTab(home, "Learn");
        DiscussTest.showTab(home, "Profile");
        ViewPager tabs = profilePager(home);
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("Stats", tabs.getAdapter().getPageTitle(0));
        assertEquals("Docs/Videos", tabs.getAdapter().getPageTitle(3));
        // The Stats tab's rows: looked up in the profile's tabs, as the Learn tab has an llContent of its own.
        awaitUntil(() -> tabs.findViewById(R.id.llContent) != null && ((android.view.ViewGroup) tabs.findViewById(R.id.llContent)).getChildCount() >= 6);
        TextView first = (TextView) ((android.view.ViewGroup) tabs.findViewById(R.id.llContent)).getChildAt(0);
        assertEquals("Tests attempted: 1", first.getText().toString());

        home.findViewById(R.id.llLevel).performClick();
        Intent level = TakeTestTest.nextStarted(home);
        assertEquals(LevelActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("1", level.getStringExtra("userId"));
        // The minutes travel as a long extra, so getLongExtra is needed to read them.
        assertEquals(1, level.getLongExtra("LearningMinutes", 0));
        home.findViewById(R.id.llLearningMinutes).performClick();
        assertEquals(StreakDetailsActivity.class.getName(), TakeTestTest.nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.tvUpgrade).performClick();
        Intent upgrade = TakeTestTest.nextStarted(home);
        assertEquals(SubscriptionPaymentActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("My Profile Screen", upgrade.getStringExtra("source"));
        // The Tests tab's row opens the test's instructions.
        DiscussTest.row(home, R.id.rvAttemptedTests, "Conduction Test").performClick();
        Intent test = TakeTestTest.nextStarted(home);
        assertEquals(TestInstructionsActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("302", test.getStringExtra("quizId"));
    }

    @Test
    public void aSubscribersUpgradeLinkListsThePlansCoursesWhichOpenTheirPages() {
        HomeActivity home = signIn("ravi@example.com", "ravi-pass");
        DiscussTest.showTab(home, "Profile");
        awaitUntil(() -> home.findViewById(R.id.tvUserName) != null && text(home, R.id.tvUserName).equals("Ravi Kumar"));
        // For a subscriber the upgrade link opens the purchases screen rather than the payment
        // screen.
        home.findViewById(R.id.tvUpgrade).performClick();
        com.valmerix.activity.MyPurchasesActivity purchases = TakeTestTest.follow(home, com.valmerix.activity.MyPurchasesActivity.class);
        android.view.ViewGroup rows = purchases.findViewById(R.id.llContent);
        // Three rows, one for each course of the subscriber's plan in the seed.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent course = TakeTestTest.nextStarted(purchases);
        assertEquals(com.valmerix.activity.CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("courseId"));
    }

    @Test
    public void levelDetailsCountTheCorrectAnswersOfVisibleResults() {
        // Ravi gets both answers of Conduction Test right and hides that result; one right in the practice test.
        HomeActivity ravi = signIn("ravi@example.com", "ravi-pass");
        TestResultActivity hidden = TakeTestTest.takeTest(ravi, "302", "102", 0, "A", "B");
        awaitUntil(() -> hidden.findViewById(R.id.mScroll).getVisibility() == View.VISIBLE);
        // Marks the result private; the wait confirms the server stored privacy 2 before going on.
        hidden.findViewById(R.id.cvResultPrivate).performClick();
        awaitUntil(() -> list("attempts").toString().contains("\"privacy\":2"));
        // Practice quiz 301 of course 101: one answer given right, two left blank.
        TestResultActivity practice = TakeTestTest.takeTest(ravi, "301", "101", 0, "A", "", "");
        // Asha signs in next and opens his profile, once his scorecard's calls have gone out with his session.
        awaitUntil(() -> practice.findViewById(R.id.mScroll).getVisibility() == View.VISIBLE);
        // Clears the stored session so that the next sign-in starts fresh as the other user.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
        NewProfileActivity profile = openProfile(signInAsAsha());
        profile.findViewById(R.id.llLevel).performClick();
        LevelActivity level = TakeTestTest.follow(profile, LevelActivity.class);
        android.view.ViewGroup rows = level.findViewById(R.id.llContent);
        awaitUntil(() -> rows.getChildCount() >= 6);
        // Only the practice test's one right answer counts; the two of the hidden result are left
        // out.
        assertEquals("Correct answers: 1", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals("Tests attempted: 1", ((TextView) rows.getChildAt(4)).getText().toString());
    }

    @Test
    public void myQuestionsAndDocumentsTabsListWhatIAskedUpvotedViewedRatedAndSaved() {
        // On the Discuss tab, Asha upvotes the Carnot question's answer and saves the document card.
        HomeActivity home = DiscussTest.showTab(signInAsAsha(), "Discuss");
        // A one-element array, because the anonymous receiver can only capture an effectively
        // final local.
        boolean[] heard = {false};
        // Registered before the upvote click so that the broadcast cannot be missed.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = true;
            }
        }, new IntentFilter("upvote_updated"));
        DiscussTest.row(home, R.id.rvRecentQuestions, "Carnot engine").findViewById(R.id.llUpvote).performClick();
        // The last content in the server data is the document card; it is deep-copied so that
        // later server changes leave the expected values alone.
        JsonObject document = serverData(data -> data.getAsJsonArray("contents").get(data.getAsJsonArray("contents").size() - 1).getAsJsonObject().deepCopy());
        DiscussTest.row(home, R.id.rvRecentQuestions, document.get("title").getAsString()).findViewById(R.id.llSave).performClick();
        // Waits for both the upvote broadcast and the saved item, so that the profile reads the
        // updated state.
        awaitUntil(() -> heard[0] && serverData(data -> data.getAsJsonArray("savedItems").size()) == 1);

        openMyProfile(home);
        ViewPager tabs = profilePager(home);
        // Tab index 2 is the questions tab; 3 is documents and videos.
        tabs.setCurrentItem(2);
        // Two children means both inner pages, Asked and Upvoted, have been built.
        awaitUntil(() -> home.findViewById(R.id.pagerQuestions) != null && ((ViewPager) home.findViewById(R.id.pagerQuestions)).getChildCount() == 2);
        ViewPager questions = home.findViewById(R.id.pagerQuestions);
        assertEquals("Asked", questions.getAdapter().getPageTitle(0));
        RecyclerView asked = ((android.view.ViewGroup) questions.getChildAt(0)).findViewById(R.id.mRecyclerView);
        // Waits for the adapter's item and also for the laid-out row, since getChildAt reads the
        // rows on screen.
        awaitUntil(() -> asked.getAdapter().getItemCount() == 1 && asked.getLayoutManager().getChildCount() == 1);
        assertEquals("Why is entropy not conserved?", ((TextView) asked.getLayoutManager().getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The first row carries her name, which opens her profile; the row opens its question.
        TextView header = asked.getLayoutManager().getChildAt(0).findViewById(R.id.tvHeader);
        assertEquals("Asha Verma", header.getText().toString());
        header.performClick();
        // The header's click opens the user's own profile, by user_id "1".
        assertEquals("1", TakeTestTest.nextStarted(home).getStringExtra("user_id"));
        asked.getLayoutManager().getChildAt(0).performClick();
        Intent question = TakeTestTest.nextStarted(home);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7001", question.getStringExtra("forum_id"));
        // Upvoted: the question whose answer she upvoted in the seed, and the one she just upvoted.
        questions.setCurrentItem(1);
        RecyclerView upvoted = ((android.view.ViewGroup) questions.getChildAt(1)).findViewById(R.id.mRecyclerView);
        // Two upvoted items: the question from the seed and the one just upvoted; the new one is
        // the second row.
        awaitUntil(() -> upvoted.getAdapter().getItemCount() == 2 && upvoted.getLayoutManager().getChildCount() == 2);
        assertEquals("Carnot efficiency limit", ((TextView) upvoted.getLayoutManager().getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        tabs.setCurrentItem(3);
        awaitUntil(() -> home.findViewById(R.id.tvViewed) != null);
        // The filter labels and the list share an ancestor two levels above tvViewed, which scopes
        // the recycler lookup to this tab.
        RecyclerView list = (RecyclerView) ((android.view.View) home.findViewById(R.id.tvViewed).getParent().getParent()).findViewById(R.id.mRecyclerView);
        // Viewed: 5001 and 5003 from the Learn tab's seed.
        awaitUntil(() -> list.getAdapter().getItemCount() == 2);
        home.findViewById(R.id.tvRated).performClick();
        awaitUntil(() -> list.getAdapter().getItemCount() == 1);
        home.findViewById(R.id.tvSaved).performClick();
        awaitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getLayoutManager().getChildCount() == 1);
        assertEquals(document.get("title").getAsString(), ((TextView) list.getLayoutManager().getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        list.getLayoutManager().getChildAt(0).performClick();
        Intent content = TakeTestTest.nextStarted(home);
        assertEquals(ContentPageActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(document.get("conId").getAsLong(), content.getLongExtra("conId", 0));
        // The content type extra is "v" for a video and "t" for any other type.
        assertEquals("video".equals(document.get("type").getAsString()) ? "v" : "t", content.getStringExtra("contentType"));
    }

    @Test
    public void editingMyProfileSavesItAndUpdatesTheHeader() {
        HomeActivity home = openMyProfile(signInAsAsha());
        home.findViewById(R.id.tvEditProfile).performClick();
        Intent intent = TakeTestTest.nextStarted(home);
        assertEquals(EditProfileActivity.class.getName(), intent.getComponent().getClassName());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        assertEquals("Asha Verma", text(edit, R.id.etName));
        ((TextView) edit.findViewById(R.id.etName)).setText("");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter your name", ((android.widget.EditText) edit.findViewById(R.id.etName)).getError().toString());

        ((TextView) edit.findViewById(R.id.etName)).setText("Asha V. Rao");
        ((TextView) edit.findViewById(R.id.etAbout)).setText("Heat transfer first");
        edit.findViewById(R.id.btnSave).performClick();
        awaitUntil(edit::isFinishing);
        // The edit screen finishes with RESULT_OK, which lets the Profile tab reload its header.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Users index 0 is the signed-in user, whose stored fields must hold the new values.
        JsonObject user = serverData(data -> data.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy());
        assertEquals("Asha V. Rao", user.get("name").getAsString());
        assertEquals("Heat transfer first", user.get("about").getAsString());
        awaitUntil(() -> text(home, R.id.tvUserName).equals("Asha V. Rao"));
        assertEquals("Heat transfer first", text(home, R.id.tvAbout));
    }

    @Test
    public void askedQuestionsArePagedAsTheListIsScrolled() {
        // Asha asks eleven questions from the Discuss tab's header, then opens the app again.
        HomeActivity discuss = DiscussTest.showTab(signInAsAsha(), "Discuss");
        // Eleven new questions plus the one asked in the seed makes twelve in all, more than one
        // page of ten.
        for (int i = 0; i < 11; i++) {
            DiscussTest.row(discuss, R.id.rvRecentQuestions, "Study groups").findViewById(R.id.llAskQuestion).performClick();
            ForumActivity1 ask = TakeTestTest.follow(discuss, ForumActivity1.class);
            ((TextView) ask.findViewById(R.id.etQuestion)).setText("Question " + i);
            ask.findViewById(R.id.btnPostQuestion).performClick();
            awaitUntil(ask::isFinishing);
        }
        // Relaunching from the splash screen makes the profile load the questions afresh from the
        // server.
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HomeActivity home = openMyProfile(TakeTestTest.follow(launcher, HomeActivity.class));
        profilePager(home).setCurrentItem(2);
        awaitUntil(() -> home.findViewById(R.id.pagerQuestions) != null && ((ViewPager) home.findViewById(R.id.pagerQuestions)).getChildCount() > 0);
        ViewPager questions = home.findViewById(R.id.pagerQuestions);
        RecyclerView asked = ((android.view.ViewGroup) questions.getChildAt(0)).findViewById(R.id.mRecyclerView);
        // The first page holds ten of the twelve questions.
        awaitUntil(() -> asked.getAdapter().getItemCount() == 10);
        asked.scrollToPosition(9);
        // Scrolling to the last row loads the next page, with the remaining two: 10 + 2 = 12.
        awaitUntil(() -> asked.getAdapter().getItemCount() == 12);
    }
}
