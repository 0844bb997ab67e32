/*
 * Tests of launch: the page address built from language, system version, feature flags, network
 * state, package and install id; the loading page; the offline path; that the install id persists;
 * and the rating prompt on the third launch.
 */
package com.norrodex.lessons1456953442;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

public class LaunchTest extends AppTest {

    @Test
    public void launchLoadsTheSiteWithItsParametersAndTheLoadingPage() {
        // This is the same id the activity used, because getInstallId returns the stored id once
        // one exists.
        String install = new InstallTracker().getInstallId(activity);
        assertEquals("http://www.norrodex.com/lessons/index.php?lang=" + Locale.getDefault().getLanguage()
                + "&v=1&sdk=" + Build.VERSION.RELEASE + "&framework=1&ytube=1&otube=1&wifi=no"
                + "&package=com.norrodex.lessons1456953442&install=" + install, loadedUrl());
        assertNotNull(page);

        WebView loading = activity.findViewById(R.id.loadingWebview);
        assertEquals("file:///android_asset/loading.html", shadowOf(loading).getLastLoadedUrl());
    }

    @Test
    public void launchOfflineSaysSoAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, create alone shows the connection message and loads no page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Only create runs, so the activity never reaches start or resume.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals(offline.getString(R.string.internetConnection), shadowOf(dialog()).getMessage());
        assertNull(shadowOf((WebView) offline.findViewById(R.id.fbwebView)).getLastLoadedUrl());
        offline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        offline.onBackPressed();
        // The back key and the back press come first, and the dialog is still there to be clicked
        // afterwards; only its OK finishes the activity.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void installIdStaysTheSameOnEveryLaunch() {
        String first = loadedUrl();
        // launch builds a second activity in the same test, and the shared preferences survive, so
        // the whole address, install id included, is unchanged.
        launch();
        assertEquals(first, loadedUrl());
        // A UUID string is 36 characters of hex digits and hyphens, and here it ends the address.
        assertTrue(first.matches(".*&install=[0-9a-f-]{36}$"));
    }

    @Test
    public void ratingPromptComesAtTheThirdLaunchAndVoteOpensPlay() {
        // The launch before each test counts as the first; the second shows no prompt and the
        // third does.
        launch();
        assertNull(dialog());
        launch();
        assertEquals(activity.getString(R.string.myCustomMessage), shadowOf(dialog()).getMessage());

        click(AlertDialog.BUTTON_POSITIVE);
        // The prompt's positive button opens the store through a market: address.
        assertEquals("market://details?id=com.norrodex.lessons1456953442", started().getDataString());
    }
}
