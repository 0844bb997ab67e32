package com.norrodex.lessons1456953442;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsTheSiteWithItsParametersAndTheLoadingPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        WebView main = activity.findViewById(R.id.fbwebView);
        String url = shadowOf(main).getLastLoadedUrl();
        String install = new InstallTracker().getInstallId(activity);
        assertEquals("http://www.norrodex.com/lessons/index.php?lang=" + Locale.getDefault().getLanguage()
                + "&v=1&sdk=" + Build.VERSION.RELEASE + "&framework=1&ytube=1&otube=1&wifi=no"
                + "&package=com.norrodex.lessons1456953442&install=" + install, url);
        assertTrue(install.length() > 0);
        assertNotNull(shadowOf(main).getJavascriptInterface("Android"));

        WebView loading = activity.findViewById(R.id.loadingWebview);
        assertEquals("file:///android_asset/loading.html", shadowOf(loading).getLastLoadedUrl());
    }
}
