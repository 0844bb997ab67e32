/*
 * Tests of the messages the page sends through the bridge: plain links open in the browser, video
 * links open the built-in player and count toward content ads, image addresses are saved into
 * Pictures, and an alarm starts an installed clock. The link test also checks how the web view
 * client handles followed links: the site's own pages stay in the web view and other addresses go
 * to the browser.
 */
package com.norrodex.lessons1456953442;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.InterstitialAd;
import com.keyes.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class BridgeTest extends AppTest {

    @Test
    public void linkOpensInTheBrowser() {
        page.sendMessage("http://www.example.com/lesson");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.com/lesson", intent.getDataString());

        // a link followed in the page: the site's own pages stay, others go to the browser
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://www.example.com/other");
        assertEquals("http://www.example.com/other", started().getDataString());
        client.shouldOverrideUrlLoading(web, PageTest.PAGE);
        // The site's own page loads in the web view and starts no activity.
        assertEquals(PageTest.PAGE, loadedUrl());
        assertNull(started());
    }

    @Test
    public void youTubeVideoPlaysInTheBuiltInPlayerAndCountsTowardsTheContentAds() throws Exception {
        page.sendMessage("youtube://dQw4w9WgXcQ");
        Intent intent = started();
        assertEquals(OpenYouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The scheme is rewritten to ytv, and the video id is kept.
        assertEquals("ytv://dQw4w9WgXcQ", intent.getDataString());
        // The first video brings no ad.
        assertNull(activity.admobInterstitial);

        fromPage(() -> page.sendMessage("youtube://dQw4w9WgXcQ"));
        assertNull("ads are made on the UI thread", activity.admobInterstitial);
        idle(0);
        assertNotNull("the second video brings the first content ad", activity.admobInterstitial);

        // Once the ad delay has passed, the next two videos leave the ad object as it is, and the
        // third replaces it.
        idle(30);
        InterstitialAd first = activity.admobInterstitial.interstitialAd;
        page.sendMessage("youtube://a");
        page.sendMessage("youtube://b");
        assertSame(first, activity.admobInterstitial.interstitialAd);
        page.sendMessage("youtube://c");
        assertNotSame("then every third video", first, activity.admobInterstitial.interstitialAd);
    }

    @Test
    public void storedImageLandsInThePicturesFolder() throws Exception {
        File image = File.createTempFile("lesson", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);

        // The data address must go through without throwing before the file address is saved.
        page.storeImage("data:image/png;base64,iVBORw0KGgo=");
        // A file address is copied byte for byte into Pictures, under the temp file's own name,
        // which is the address's last path segment.
        page.storeImage(image.toURI().toString());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                image.getName());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void alarmStartsTheInstalledClock() {
        ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock");
        // The clock activity is registered first so that the package manager can resolve it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(clock);

        page.addAlarm("07:30");
        assertEquals(clock, started().getComponent());
    }
}
