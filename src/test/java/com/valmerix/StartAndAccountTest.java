/*
 * Runs the launcher and account flows from SplashActivity: starting with and without a stored
 * session, sign up, email sign in with a wrong and then a right password, Google sign in on a
 * device without Google services, and a server that no longer knows the app's token. startApp
 * builds the splash and idles the main looper so its start-up choice runs. awaitHome waits until a
 * screen has queued a HomeActivity start and peeks rather than takes it, so follow can still pick
 * the intent up. UserSession holds the session that each test checks.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;


import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.NewSignUpActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ReplacementServer;
import com.valmerix.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start and the account jobs: sign-in choice, sign up, sign in, Google, session expiry. */
public class StartAndAccountTest extends AppTestBase {

    private SplashActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs what the splash posted on start, for example the check that starts home for a
        // signed-in user.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void awaitHome(Activity from) {
        awaitUntil(() -> {
            // Peek leaves the intent queued, so a later follow on the same screen still finds it.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
    }

    @Test
    public void startWithoutSessionShowsTheSignInChoice() {
        SplashActivity splash = startApp();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvSignUp).getVisibility());
        // isShown also needs every parent to be visible, so this checks that the choice is really
        // on screen.
        assertTrue(splash.findViewById(R.id.tvAlready).isShown());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startWithSessionOpensHome() {
        // Signing in leaves a stored session, so the splash below finishes at once and starts
        // home.
        signInAsAsha();
        SplashActivity splash = startApp();
        assertTrue(splash.isFinishing());
        HomeActivity home = follow(splash, HomeActivity.class);
        assertTrue(home.findViewById(R.id.tabs).isShown());
    }

    @Test
    public void signUpWithEmailStoresTheSessionAndOpensHome() {
        SplashActivity splash = startApp();
        splash.findViewById(R.id.tvSignUp).performClick();
        NewSignUpActivity signUp = follow(splash, NewSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.etName)).setText("Meera Iyer");
        ((EditText) signUp.findViewById(R.id.etEmail)).setText("meera@example.com");
        ((EditText) signUp.findViewById(R.id.etPassword)).setText("meera-pass");
        signUp.findViewById(R.id.btnSignUp).performClick();
        // Sign up succeeds only once the home start is queued, so the session checks below run
        // after the server's answer.
        awaitHome(signUp);
        UserSession session = UserSession.getInstance(signUp);
        assertTrue(session.isLoggedIn());
        assertEquals("Meera Iyer", session.getName());
        // The third account created, after the two users already present.
        assertEquals(3, session.getUserId());
        // The token kept on the device maps to the new user's id in the server's token table.
        assertEquals(Integer.valueOf(3), server.tokens.get(session.getToken()));
    }

    @Test
    public void signInWithEmailOpensHomeAndAWrongPasswordShowsTheServerMessage() {
        SplashActivity splash = startApp();
        splash.findViewById(R.id.tvAlready).performClick();
        // Tapping the sign-in choice records "login" as the home method before LoginActivity
        // starts.
        assertEquals("login", PreferenceManager.getDefaultSharedPreferences(splash).getString("home_method", null));
        LoginActivity login = follow(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password shows the server's message in an AlertDialog, and no session is stored.
        android.app.AlertDialog error = (android.app.AlertDialog) awaitDialog(login, dialog -> dialog instanceof android.app.AlertDialog);
        assertEquals("The email or password is incorrect.", shadowOf(error).getMessage().toString());
        assertFalse(UserSession.getInstance(login).isLoggedIn());

        ((EditText) login.findViewById(R.id.etPassword)).setText("asha-pass");
        login.findViewById(R.id.btnLogin).performClick();
        // The same screen retried with the right password reaches home as user 1.
        awaitHome(login);
        assertEquals(1, UserSession.getInstance(login).getUserId());
    }

    @Test
    public void googleSignInWithoutGoogleServicesEndsInAMessage() {
        SplashActivity splash = startApp();
        // No Google Play services here: the button is hidden, so no client is used.
        assertEquals(View.GONE, splash.findViewById(R.id.cvGoogleButton).getVisibility());
        // Google Play services are absent, so the test starts the sign-in intent by hand and
        // answers it with RESULT_CANCELED and no data.
        Intent signIn = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        splash.startActivityForResult(signIn, 810);
        shadowOf(splash).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // A canceled sign-in ends in the error toast, and the splash stays open for another
        // choice.
        assertEquals(splash.getString(R.string.error_google_sign_in), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aRejectedTokenEndsTheSessionAndRestartsAtTheLauncher() throws Exception {
        signInAsAsha();
        // Home's own requests are answered first, so none of them meets the restarted server.
        awaitRequests();
        // The server restarts and forgets its sessions: the token the app keeps is refused.
        server.stop();
        server = ReplacementServer.start();
        // RestClient reads its base URL from this property, so later requests reach the new
        // server, which has no sessions.
        System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
        HomeActivity home = follow(startApp(), HomeActivity.class);
        // Home's first request is refused and home finishes itself.
        awaitUntil(home::isFinishing);
        assertFalse(UserSession.getInstance(home).isLoggedIn());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The splash restarts with FLAG_ACTIVITY_CLEAR_TASK, so no screen of the ended session
        // stays on the back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowToast.showedToast(home.getString(R.string.error_session_expired)));
    }
}
