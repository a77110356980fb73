/*
 * Drives account screens end to end under Robolectric: most tests sign in as the seeded user, open
 * a screen from the home navigation menu, fill fields or click, and then check dialogs, toasts,
 * started intents and the records that list returns. Asynchronous replies are waited out with
 * awaitUntil or by idling the main looper before any assertion. The last two tests query the app's
 * content providers directly through the application's ContentResolver, with no screen involved.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.valmerix.activity.ChangePasswordActivity;
import com.valmerix.activity.CreateCourseActivity;
import com.valmerix.activity.DownloadApkActivity;
import com.valmerix.activity.ForgotPasswordActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.gatemech.R;
import com.valmerix.sqlite.FeedContract;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Change password, apply to create a course, download an update, shared user data, feed cache. */
public class AccountScreensTest extends AppTestBase {

    /** The message of the latest message dialog that the screen shows, or null. */
    private static String latestMessage(Activity screen) {
        // Picks a shown dialog that holds the platform message view; when there is none the helper
        // returns null, so assertions compare against null instead of throwing.
        Dialog latest = shownDialog(screen, dialog -> dialog.findViewById(android.R.id.message) != null);
        return latest == null ? null : ((TextView) latest.findViewById(android.R.id.message)).getText().toString();
    }

    private ChangePasswordActivity openChangePassword() {
        // Every call signs in again and navigates from a fresh home screen, so the tests that use
        // it share no screen state.
        HomeActivity home = signInAsAsha();
        ContentTest.pickFromNavigationMenu(home, R.id.action_change_password);
        return follow(home, ChangePasswordActivity.class);
    }

    private static void fill(ChangePasswordActivity screen, String old, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText(confirm);
        // All three fields are set before the click, so validation sees exactly these values;
        // idling the looper afterwards lets the resulting dialog or callbacks post.
        screen.findViewById(R.id.btnChangePassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changingThePasswordFromTheHomeMenuStoresTheNewOne() {
        ChangePasswordActivity screen = openChangePassword();
        fill(screen, "asha-pass", "new-secret", "new-secret");
        // The screen finishes only after the change is accepted, so the toast and the stored
        // password are checked after that point.
        awaitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("Your password has been changed."));
        // The first users record is the signed-in user, whose stored password must now be the new
        // one.
        assertEquals("new-secret", list("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void thePasswordRulesStopAtTheFirstFailureAndTheServerChecksTheOldPassword() {
        ChangePasswordActivity screen = openChangePassword();
        // Each fill breaks one rule while the earlier ones pass, which proves the order: old
        // password present, length ("short" has 5 characters and fails), confirmation present,
        // confirmation equal.
        fill(screen, "", "new-secret", "new-secret");
        assertEquals(screen.getString(R.string.please_enter_old_password), latestMessage(screen));
        fill(screen, "asha-pass", "short", "short");
        assertEquals(screen.getString(R.string.must_be_greater_than_5_character), latestMessage(screen));
        fill(screen, "asha-pass", "new-secret", "");
        assertEquals(screen.getString(R.string.please_re_enter_new_password), latestMessage(screen));
        fill(screen, "asha-pass", "new-secret", "new-secrets");
        assertEquals(screen.getString(R.string.password_mismatch), latestMessage(screen));
        // Spaces cannot be typed into a password field.
        ((EditText) screen.findViewById(R.id.etPassword)).setText("new secret");
        // A whitespace-dropping filter on the field removes the space as the text is set, so "new
        // secret" is stored as "newsecret".
        assertEquals("newsecret", ((EditText) screen.findViewById(R.id.etPassword)).getText().toString());

        fill(screen, "wrong-pass", "new-secret", "new-secret");
        // Every local rule passes here, so only the server's answer can produce this message.
        awaitUntil(() -> "The old password is incorrect.".equals(latestMessage(screen)));
        assertFalse(screen.isFinishing());
        // After the rejection the screen stays open and the stored password is still the old one.
        assertEquals("asha-pass", list("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void changingItByEmailSendsAResetLinkToTheSignedInAddress() {
        ChangePasswordActivity screen = openChangePassword();
        screen.findViewById(R.id.tvChangePasswordEmail).performClick();
        // Tapping the email option closes this screen and opens the forgot-password screen with
        // the signed-in address already filled in.
        assertTrue(screen.isFinishing());
        ForgotPasswordActivity forgot = follow(screen, ForgotPasswordActivity.class);
        assertEquals("asha@example.com", ((EditText) forgot.findViewById(R.id.etEmail)).getText().toString());
        forgot.findViewById(R.id.btnSendLink).performClick();
        TextView status = forgot.findViewById(R.id.tvStatus);
        // The status stays empty until the reply arrives, so its first non-empty text is the
        // result.
        awaitUntil(() -> status.getText().length() > 0);
        assertEquals("We have sent a link to reset your password to asha@example.com.", status.getText().toString());
        // Exactly one reset record exists after a single send.
        assertEquals(1, list("passwordResets").size());
    }

    @Test
    public void applyingToCreateACourseNeedsARoleAndValidFieldsThenOffersTheGuideCourse() {
        HomeActivity home = signInAsAsha();
        ContentTest.pickFromNavigationMenu(home, R.id.action_create_course);
        CreateCourseActivity screen = follow(home, CreateCourseActivity.class);
        assertEquals(screen.getString(R.string.create_a_course), ((TextView) screen.findViewById(R.id.toolbarTitle)).getText().toString());
        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The role is checked before any field, so with nothing filled in this message comes
        // first.
        assertEquals("Please select whether you a student or a teacher", latestMessage(screen));

        ((RadioButton) screen.findViewById(R.id.rbTeacher)).setChecked(true);
        ((EditText) screen.findViewById(R.id.etName)).setText("Ravi Kumar");
        EditText phone = screen.findViewById(R.id.etPhone);
        // "12345" has 5 digits, below the 10 to 13 that the phone rule accepts, so submission
        // stops here and no application is stored.
        phone.setText("12345");
        ((EditText) screen.findViewById(R.id.etEmail)).setText("ravi@example.com");
        ((EditText) screen.findViewById(R.id.etTitle)).setText("Thermodynamics in 30 days");
        ((EditText) screen.findViewById(R.id.etQualification)).setText("M.Tech");
        ((EditText) screen.findViewById(R.id.etMessage)).setText("Daily lessons and tests");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(screen.getString(R.string.error_invalid_phone_number), phone.getError().toString());
        assertEquals(0, list("courseApplications").size());

        // "9876543210" has exactly 10 digits, the fewest the rule accepts, so this submission goes
        // through.
        phone.setText("9876543210");
        screen.findViewById(R.id.btnSubmit).performClick();
        // Waits for the thank-you dialog, found by its card view; it is a platform AlertDialog,
        // not the AppCompat one.
        android.app.AlertDialog thanks = (android.app.AlertDialog) awaitDialog(screen, dialog -> dialog.findViewById(R.id.mCardView) != null);
        JsonObject application = list("courseApplications").get(0).getAsJsonObject();
        // The stored message is "Title: " plus the title, a line break, the message text, a line
        // break followed by a space and the role, then a line break and the qualification.
        assertEquals("Title: Thermodynamics in 30 days\nDaily lessons and tests\n Teacher\nM.Tech", application.get("message").getAsString());
        assertEquals("9876543210", application.get("contactNumber").getAsString());

        assertEquals("Thank you", shadowOf(thanks).getTitle().toString());
        thanks.findViewById(R.id.mCardView).performClick();
        com.valmerix.activity.CourseActivity course = follow(screen, com.valmerix.activity.CourseActivity.class);
        // Tapping the card opens the guide course by id 12945, and its title appears only after it
        // has loaded.
        assertEquals("12945", course.getIntent().getStringExtra("courseId"));
        awaitUntil(() -> "How to Create a Course".contentEquals(((TextView) course.findViewById(R.id.tvCourseTitle)).getText()));
        assertTrue(screen.isFinishing());
    }

    private DownloadApkActivity openDownload() {
        HomeActivity home = signInAsAsha();
        ContentTest.pickFromNavigationMenu(home, R.id.action_update_app);
        DownloadApkActivity screen = follow(home, DownloadApkActivity.class);
        // The screen asks for storage permissions as soon as it opens; the write permission is the
        // second entry of that request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[1]);
        return screen;
    }

    @Test
    public void anUpdateIsDownloadedAndHandedToTheInstallerThroughTheFileProvider() throws Exception {
        DownloadApkActivity screen = openDownload();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Both results are 0, PERMISSION_GRANTED, returned under request code 17.
        screen.onRequestPermissionsResult(17, permissions, new int[]{0, 0});
        TextView progress = screen.findViewById(R.id.tvProgress);
        awaitUntil(() -> screen.getString(R.string.download_completed).equals(progress.getText().toString()));
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        // The apk reaches the installer through the app's FileProvider authority, not as a raw
        // file path.
        assertEquals("com.valmerix.gatemech.fileprovider", install.getData().getAuthority());
        // The read grant lets the installer open the content Uri it receives.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(Environment.getExternalStorageDirectory(), "download/gatemech320.apk");
        assertEquals(100, ((android.widget.ProgressBar) screen.findViewById(R.id.pb)).getProgress());
        // The file must hold at least 48 * 1024 = 49152 bytes, and the progress bar must end at
        // 100.
        assertTrue(apk.length() >= 48 * 1024);
    }

    @Test
    public void deniedStoragePermissionOffersTheSettingsAndAFailedDownloadIsNotInstalled() {
        DownloadApkActivity screen = openDownload();
        // -1 is PERMISSION_DENIED, which makes the screen show a dialog that offers the settings.
        screen.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog denied = (AlertDialog) shownDialog(screen, dialog -> dialog instanceof AlertDialog);
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The positive button opens this package's app details page in the system settings.
        assertEquals("package:com.valmerix.gatemech", settings.getDataString());

        // With the server stopped, the next download cannot succeed and the screen must report a
        // failure.
        server.stop();
        screen.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        TextView progress = screen.findViewById(R.id.tvProgress);
        awaitUntil(() -> screen.getString(R.string.download_failed).equals(progress.getText().toString()));
        // Drains every started activity and checks that none of them is an install request.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; )
            assertFalse("android.intent.action.INSTALL_PACKAGE".equals(next.getAction()));
    }

    @Test
    public void theUserDataProviderAnswersWithWhatSignInStored() {
        signInAsAsha();
        Uri uri = Uri.parse("content://com.valmerix.gatemech.userdata/user_data");
        // The userdata provider answers with the data that sign-in saved, held as JSON in the
        // data_saved column.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            JsonObject user = com.google.gson.JsonParser.parseString(cursor.getString(cursor.getColumnIndex("data_saved"))).getAsJsonObject();
            assertEquals("Asha Verma", user.get("name").getAsString());
            assertEquals("asha@example.com", user.get("email").getAsString());
        }
    }

    @Test
    public void theFeedCacheKeepsRowsPerListAndAddressesOneById() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("doc_video_data", "[{\"conId\":5001}]");
        // The insert returns the new row's own Uri, which the queries and the delete below
        // address.
        Uri row = resolver.insert(FeedContract.TimelineDocVideo.TIMELINE_DOC_VIDEO_URI, values);
        values.put("doc_video_data", "[{\"conId\":5002}]");
        resolver.insert(FeedContract.TimelineDocVideo.TIMELINE_DOC_VIDEO_URI, values);
        ContentValues feed = new ContentValues();
        feed.put("feed_data", "[]");
        resolver.insert(FeedContract.ActivityFeedOffline.ACTIVITY_FEED_OFFLINE_URI, feed);

        // Querying by the row Uri returns only that row, with the first payload.
        try (Cursor cursor = resolver.query(row, new String[]{"doc_video_data"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("[{\"conId\":5001}]", cursor.getString(0));
        }
        // Deleting by id removes exactly one row and leaves the second doc-video row.
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(FeedContract.TimelineDocVideo.TIMELINE_DOC_VIDEO_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        // Inserts into the doc-video and activity-feed lists leave the question list empty, so
        // each list keeps its own rows.
        try (Cursor cursor = resolver.query(FeedContract.TimelineQuestion.TIMELINE_QUESTION_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
