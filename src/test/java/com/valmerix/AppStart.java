package com.valmerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.activity.SplashActivity;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The start command: starts the server stand-in, launches the launcher activity under
 * Robolectric, follows the screens it opens, lets the requests they start answer, prints the texts
 * of the screen shown and saves it as target/screenshot.png. It runs in a JVM of its own (the
 * pom's exec:exec@start) and exits with 0 when the launch worked, 1 when it failed.
 */
public class AppStart {

    public static void main(String[] args) {
        // With this false, Robolectric instruments the Android jars at load time instead of using
        // pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore drives the Robolectric runner, so the app gets its simulated Android
        // environment from a plain main method.
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        // Robolectric's main-looper thread and the HTTP clients' threads would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            ReplacementServer server = ReplacementServer.start();
            System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
            try {
                Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next;
                // The chain is followed only while a screen finishes after starting the next. It
                // stops at the first screen that stays open.
                while ((next = shadowOf(activity).getNextStartedActivity()) != null && activity.isFinishing())
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                awaitAnswers();
                View root = activity.getWindow().getDecorView();
                // The view is measured and laid out at exactly the bitmap's 1080 by 1920 pixels,
                // so the printed texts and the screenshot show the same layout.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                System.out.println("Screen: " + activity.getClass().getSimpleName());
                printTexts(root);
                Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File("target/screenshot.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + file.getAbsolutePath());
            } finally {
                // The server is stopped on every path, failed launches included.
                server.stop();
            }
        }

        /**
         * Runs the main looper until no request of the app is running or waiting and the answers
         * are handled (new requests that they start included), for twenty seconds at the most.
         */
        private static void awaitAnswers() throws InterruptedException {
            Dispatcher dispatcher = ((OkHttpClient) RestClient.getRetrofitBuilder().callFactory()).dispatcher();
            long deadline = System.currentTimeMillis() + 20_000;
            // quiet counts idle checks in a row. Five of them, about 250 ms at 50 ms each, mean
            // the app has settled. Any running or queued call resets the count, since an answer
            // can start new calls.
            int quiet = 0;
            while (quiet < 5 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
                Thread.sleep(50);
            }
            // The frames that lay the answers out.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        private static void printTexts(View view) {
            // Hidden views and their subtrees are skipped, so only what the screen shows is
            // printed.
            if (!view.isShown())
                return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                System.out.println("  " + ((TextView) view).getText());
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
