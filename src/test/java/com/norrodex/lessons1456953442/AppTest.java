/*
 * Base for the app's Robolectric tests: before each test it builds MainActivity through its full
 * start-up lifecycle, then fetches the page WebView and the bridge object registered on it under
 * the name "Android". The static helpers advance the main looper by simulated time, read what the
 * web view loaded or the activity started, and press buttons on the latest alert dialog.
 */
package com.norrodex.lessons1456953442;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Starts MainActivity as the launcher does, with the page's bridge at hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity activity;
    WebView web;
    MainActivity.JavaScriptBridge page;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.fbwebView);
        page = (MainActivity.JavaScriptBridge) shadowOf(web).getJavascriptInterface("Android");
    }

    static void idle(int seconds) {
        // idleFor runs every main-looper task due within that many simulated seconds; zero runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    String loadedUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** calls the page's bridge as the page does, from a thread of its own */
    static void fromPage(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        // join waits for the call itself to end, but any work it posts to the UI thread still
        // waits for the next idle.
        bridge.join();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // idle runs what the click posted, such as finishing or starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
