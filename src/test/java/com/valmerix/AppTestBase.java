package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.NewSignUpActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Runs each test against a fresh server stand-in that the app's RestClient points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric gives every test new storage directories, but FileProvider keeps the roots
        // it read for an authority in a static cache: cleared, so this test's directories count.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // LocalBroadcastManager is a static singleton too: a new one, so the receivers that earlier
        // tests' screens registered hear nothing of this test.
        java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the field null, the next getInstance creates a fresh manager.
        broadcasts.set(null, null);
        server = ReplacementServer.start();
        System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The screens finish the frames they scheduled, so none is left over for the next test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        server.stop();
    }

    /** Reads the stand-in's state under its lock, as its threads change it while the app's calls run. */
    protected <T> T serverData(java.util.function.Function<com.google.gson.JsonObject, T> read) {
        synchronized (server) {
            return read.apply(server.data);
        }
    }

    /** A copy of the stand-in's list (empty while it has none), taken under its lock. */
    protected com.google.gson.JsonArray list(String name) {
        return serverData(data -> data.has(name) ? data.getAsJsonArray(name).deepCopy() : new com.google.gson.JsonArray());
    }

    /** Runs the main looper until the condition holds, failing after twenty seconds. */
    public static void awaitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // The condition is tested first, so one that already holds returns at once without
            // idling.
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until none of the app's requests is running or waiting and their answers are handled. */
    public static void awaitRequests() {
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) RestClient.getRetrofitBuilder().callFactory()).dispatcher();
        // The idle looper is required too, because an answer is handled only once its callback has
        // run on the main looper.
        awaitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * The latest dialog that the screen shows and that matches, or null: the dialog a test means,
     * not whichever dialog (a background screen's, say) showed last.
     */
    public static Dialog shownDialog(Activity screen, Predicate<Dialog> match) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps wrappers, such as a themed context, down to the owning activity. A context
            // that reaches no activity never matches.
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper)
                owner = ((ContextWrapper) owner).getBaseContext();
            // Later matches replace earlier ones, so the last one shown wins, and dismissed
            // dialogs are skipped.
            if (owner == screen && dialog.isShowing() && match.test(dialog))
                found = dialog;
        }
        return found;
    }

    /** Waits until the screen shows a dialog that matches, and returns it. */
    public static Dialog awaitDialog(Activity screen, Predicate<Dialog> match) {
        Dialog[] found = new Dialog[1];
        // The array cell lets the lambda hand out the dialog it found.
        awaitUntil(() -> (found[0] = shownDialog(screen, match)) != null);
        return found[0];
    }

    /** Opens the screen that a screen started last, checking that it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup takes the new screen to resumed with the same intent, extras included.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Signs in from the launcher as a user does (the sign-in choice, "Already have an account",
     * email and password) and returns the home screen that sign-in opens.
     */
    public static HomeActivity signIn(String email, String password) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash finish its start-up work before its sign-in choice is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.tvAlready).performClick();
        LoginActivity login = follow(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // This waits with peek, not get, so the intent stays for follow to take.
        awaitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, HomeActivity.class);
    }

    /** Asha (user 1 of the seed) signs in. */
    public static HomeActivity signInAsAsha() {
        return signIn("asha@example.com", "asha-pass");
    }

    /**
     * A new user (no courses, no wallet, phone not verified) signs up from the launcher's
     * sign-in choice and gets the home screen that sign-up opens.
     */
    public static HomeActivity signUp(String name, String email, String password) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.tvSignUp).performClick();
        NewSignUpActivity signUp = follow(splash, NewSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.etName)).setText(name);
        ((EditText) signUp.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signUp.findViewById(R.id.etPassword)).setText(password);
        signUp.findViewById(R.id.btnSignUp).performClick();
        awaitUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        return follow(signUp, HomeActivity.class);
    }
}
