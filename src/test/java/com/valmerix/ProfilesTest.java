package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.activity.ContactChatActivity;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LevelActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.fragment.ProfileFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Profiles (issue 11): another user's profile, follow, share, message; my profile and its tabs. */
public class ProfilesTest extends AppTestBase {

    private void signIn(boolean mobileVerified, boolean subscribed) {
        server.tokens.put("t1", 1);
        UserData user = new Gson().fromJson("{\"userId\":1,\"name\":\"Asha Verma\",\"token\":\"t1\",\"isMobileVerified\":" + mobileVerified
                + ",\"isSubscribed\":" + subscribed + ",\"activeSubscriptions\":[]}", UserData.class);
        UserSession.getInstance(RuntimeEnvironment.getApplication()).createSession(user);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A profile as CourseNavigator.openProfile opens it, once its info is in. */
    private NewProfileActivity openProfile(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", userId);
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class, intent).setup().get();
        awaitUntil(() -> !text(profile, R.id.tvName).isEmpty());
        return profile;
    }

    /** Opens the overflow menu and taps the item at the position. */
    private static void tapMenu(Activity activity, int position) {
        activity.findViewById(R.id.ivMore).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(window.getContentView());
        assertNotNull(list);
        list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position, position);
    }

    private static ListView findList(View view) {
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
        signIn(true, false);
        NewProfileActivity profile = openProfile("2");
        assertEquals("Ravi Kumar", text(profile, R.id.tvName));
        assertEquals("Follow back", text(profile, R.id.tvFollow));
        ViewPager pager = profile.findViewById(R.id.viewPager);
        assertEquals("Courses", pager.getAdapter().getPageTitle(0));
        assertEquals("Timeline", pager.getAdapter().getPageTitle(1));
        awaitUntil(() -> profile.findViewById(R.id.llTeacherCounts).getVisibility() == View.VISIBLE);
        // Ravi's courses, as the merged seed data has them (other areas' seed files add to them).
        int courses = 0;
        for (com.google.gson.JsonElement course : server.data.getAsJsonArray("courses"))
            if (course.getAsJsonObject().get("teacherId").getAsInt() == 2)
                courses++;
        assertEquals(String.valueOf(courses), text(profile, R.id.tvCourseCount));

        profile.findViewById(R.id.tvFollow).performClick();
        awaitUntil(() -> text(profile, R.id.tvFollow).equals("Following"));
        assertTrue(server.data.getAsJsonArray("follows").toString().contains("{\"followerId\":1,\"followingId\":2}"));
        profile.findViewById(R.id.tvFollow).performClick();
        awaitUntil(() -> text(profile, R.id.tvFollow).equals("Follow back"));
        assertTrue(!server.data.getAsJsonArray("follows").toString().contains("{\"followerId\":1,\"followingId\":2}"));
    }

    @Test
    public void followingNeedsAVerifiedMobileNumber() {
        signIn(false, false);
        NewProfileActivity profile = openProfile("2");
        profile.findViewById(R.id.tvFollow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent verify = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.valmerix.activity.PhoneVerifyActivity", verify.getComponent().getClassName());
        assertEquals(1, server.data.getAsJsonArray("follows").size());
    }

    @Test
    public void messagingIsForSubscribersOthersAreOfferedTheUpgrade() {
        signIn(true, false);
        NewProfileActivity profile = openProfile("2");
        tapMenu(profile, 0);
        Intent upsell = shadowOf(profile).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals("Other Profile", upsell.getStringExtra("source"));

        signIn(true, true);
        NewProfileActivity again = openProfile("2");
        tapMenu(again, 0);
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(ContactChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Ravi Kumar", chat.getStringExtra("chat_user_name"));
        assertEquals("0", chat.getStringExtra("chat_block_setting"));
    }

    @Test
    public void sharingAProfileSendsItsLink() {
        signIn(true, false);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.share";
        info.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        NewProfileActivity profile = openProfile("2");
        tapMenu(profile, 1);
        awaitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check this user's profile on Learnly: https://learnly.example/l/6/2?ref=1&link=23", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNewIntentShowsTheOtherUserAndTheirCounts() {
        signIn(true, false);
        server.data.getAsJsonArray("attempts").add(JsonParser.parseString(
                "{\"userId\":1,\"quizId\":\"302\",\"answers\":{\"3021\":1,\"3022\":2},\"timeTaken\":180000,\"privacy\":1}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "2");
        ActivityController<NewProfileActivity> controller = Robolectric.buildActivity(NewProfileActivity.class, intent).setup();
        NewProfileActivity profile = controller.get();
        awaitUntil(() -> text(profile, R.id.tvName).equals("Ravi Kumar"));
        controller.newIntent(new Intent(profile, NewProfileActivity.class).putExtra("user_id", "1"));
        awaitUntil(() -> text(profile, R.id.tvName).equals("Asha Verma") && text(profile, R.id.tvLearningTime).equals("3m"));
        assertEquals("2", text(profile, R.id.tvCorrectAnswers));
        assertEquals(View.GONE, profile.findViewById(R.id.tvFollow).getVisibility());
        assertEquals("Analysis", ((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
    }

    /** Home, as the launcher opens it for a signed-in user, on its Profile tab. */
    private HomeActivity openMyProfile() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if ("Profile".contentEquals(pager.getAdapter().getPageTitle(i)))
                pager.setCurrentItem(i);
        awaitUntil(() -> home.findViewById(R.id.tvUserName) != null && text(home, R.id.tvUserName).equals("Asha Verma"));
        return home;
    }

    private static ViewPager profilePager(Activity home) {
        return home.findViewById(R.id.viewPager);
    }

    @Test
    public void myProfileTabShowsMyCountsAndItsTabs() {
        signIn(true, false);
        server.data.getAsJsonArray("attempts").add(JsonParser.parseString(
                "{\"userId\":1,\"quizId\":\"302\",\"answers\":{\"3021\":1,\"3022\":2},\"timeTaken\":180000,\"privacy\":1}"));
        HomeActivity home = openMyProfile();
        awaitUntil(() -> text(home, R.id.tvLearningMinutes).equals("3m"));
        ViewPager tabs = profilePager(home);
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("Stats", tabs.getAdapter().getPageTitle(0));
        assertEquals("Docs/Videos", tabs.getAdapter().getPageTitle(3));
        // The Stats tab's rows: looked up in the profile's tabs, as the Learn tab has an llContent of its own.
        awaitUntil(() -> tabs.findViewById(R.id.llContent) != null && ((android.view.ViewGroup) tabs.findViewById(R.id.llContent)).getChildCount() >= 6);
        TextView first = (TextView) ((android.view.ViewGroup) tabs.findViewById(R.id.llContent)).getChildAt(0);
        assertEquals("Tests attempted: 1", first.getText().toString());

        home.findViewById(R.id.llLevel).performClick();
        Intent level = shadowOf(home).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("1", level.getStringExtra("userId"));
        home.findViewById(R.id.llLearningMinutes).performClick();
        assertEquals(StreakDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tvUpgrade).performClick();
        Intent upgrade = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("My Profile Screen", upgrade.getStringExtra("source"));
    }

    @Test
    public void levelDetailsCountTheCorrectAnswersOfVisibleResults() {
        signIn(true, false);
        server.data.getAsJsonArray("attempts").add(JsonParser.parseString(
                "{\"userId\":2,\"quizId\":\"302\",\"answers\":{\"3021\":1,\"3022\":2},\"timeTaken\":1000,\"privacy\":2}"));
        server.data.getAsJsonArray("attempts").add(JsonParser.parseString(
                "{\"userId\":2,\"quizId\":\"301\",\"answers\":{\"3011\":1},\"timeTaken\":1000,\"privacy\":1}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class).putExtra("userId", "2").putExtra("isFromOtherProfile", true);
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class, intent).setup().get();
        android.view.ViewGroup rows = level.findViewById(R.id.llContent);
        awaitUntil(() -> rows.getChildCount() >= 6);
        assertEquals("Correct answers: 1", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals("Tests attempted: 1", ((TextView) rows.getChildAt(4)).getText().toString());
    }

    @Test
    public void myQuestionsAndDocumentsTabsListWhatIAskedViewedRatedAndSaved() {
        signIn(true, false);
        server.data.getAsJsonArray("savedItems").add(JsonParser.parseString("{\"userId\":1,\"conId\":5003}"));
        HomeActivity home = openMyProfile();
        ViewPager tabs = profilePager(home);
        tabs.setCurrentItem(2);
        awaitUntil(() -> home.findViewById(R.id.pagerQuestions) != null && ((ViewPager) home.findViewById(R.id.pagerQuestions)).getChildCount() > 0);
        ViewPager questions = home.findViewById(R.id.pagerQuestions);
        assertEquals("Asked", questions.getAdapter().getPageTitle(0));
        RecyclerView asked = ((android.view.ViewGroup) questions.getChildAt(0)).findViewById(R.id.mRecyclerView);
        awaitUntil(() -> asked.getAdapter().getItemCount() == 1 && asked.getChildCount() == 1);
        assertEquals("Why is entropy not conserved?", ((TextView) asked.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        tabs.setCurrentItem(3);
        awaitUntil(() -> home.findViewById(R.id.tvViewed) != null);
        RecyclerView list = (RecyclerView) ((android.view.View) home.findViewById(R.id.tvViewed).getParent().getParent()).findViewById(R.id.mRecyclerView);
        // Viewed: 5001 and 5002 from this area's seed, and 5003 that the Learn tab's seed adds.
        awaitUntil(() -> list.getAdapter().getItemCount() == 3);
        home.findViewById(R.id.tvRated).performClick();
        awaitUntil(() -> list.getAdapter().getItemCount() == 1);
        home.findViewById(R.id.tvSaved).performClick();
        awaitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Fourier's law", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void editingMyProfileSavesItAndUpdatesTheHeader() {
        signIn(true, false);
        HomeActivity home = openMyProfile();
        home.findViewById(R.id.tvEditProfile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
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
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("Asha V. Rao", user.get("name").getAsString());
        assertEquals("Heat transfer first", user.get("about").getAsString());
        awaitUntil(() -> text(home, R.id.tvUserName).equals("Asha V. Rao"));
        assertEquals("Heat transfer first", text(home, R.id.tvAbout));
    }

    @Test
    public void askedQuestionsArePagedAsTheListIsScrolled() {
        signIn(true, false);
        for (int i = 0; i < 11; i++)
            server.data.getAsJsonArray("forumPosts").add(JsonParser.parseString("{\"fId\":\"80" + i + "\",\"userId\":1,\"title\":\"Question "
                    + i + "\",\"post\":\"\",\"time\":\"2026-12-03 10:00:00\",\"upvotes\":[],\"answers\":[]}"));
        HomeActivity home = openMyProfile();
        profilePager(home).setCurrentItem(2);
        awaitUntil(() -> home.findViewById(R.id.pagerQuestions) != null && ((ViewPager) home.findViewById(R.id.pagerQuestions)).getChildCount() > 0);
        ViewPager questions = home.findViewById(R.id.pagerQuestions);
        RecyclerView asked = ((android.view.ViewGroup) questions.getChildAt(0)).findViewById(R.id.mRecyclerView);
        awaitUntil(() -> asked.getAdapter().getItemCount() == 10);
        asked.scrollToPosition(9);
        awaitUntil(() -> asked.getAdapter().getItemCount() == 12);
    }
}
