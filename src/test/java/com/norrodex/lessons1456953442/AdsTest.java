/*
 * Robolectric tests of the ad flow as driven through the page's bridge: preloading and showing
 * full-screen ads on several networks, the delay that blocks a new ad after one is shown, banner
 * views added to the main layout and hidden when the network changes, which network names the
 * settings accept, and the exit path from a back press through the exit ad to the confirm dialog.
 * Simulated time is advanced with idle, so each check depends on how far the main looper has run.
 */
package com.norrodex.lessons1456953442;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTest {

    @Test
    public void interstitialIsLoadedThenShownAndTheDelayBlocksTheNext() {
        page.adsPreload("admob");
        // idle(0) runs the tasks already queued on the main looper, so the preload has finished
        // before isLoaded is checked.
        idle(0);
        assertTrue(activity.admobInterstitial.interstitialAd.isLoaded());
        page.adsDisplay("admob");
        InterstitialAd shown = activity.admobInterstitial.interstitialAd;
        // A cleared isLoaded is what these tests take as the sign that the ad was shown.
        assertFalse("shown", shown.isLoaded());

        page.adsDisplay("mopub");
        // Right after an ad is shown, a display request for another network creates no ad object
        // at all.
        assertNull("blocked by the ad delay", activity.mopubInterstitial);
        // Thirty idle seconds are, as this test expects, long enough for the ad delay to pass; the
        // next request then marks the ad pending and shows it once it loads.
        idle(30);
        page.adsDisplay("mopub");
        assertTrue("shown once loaded", activity.interstitialPending);
        idle(0);
        assertFalse("loaded, then shown", activity.mopubInterstitial.isReady());

        idle(30);
        page.adsPreload("startapp");
        // Preloading StartApp makes it the current full-screen network.
        assertEquals("startapp", activity.interstitialNetwork);
        page.adsDisplay("startapp");
        page.adsDisplay("admob");
        // The AdMob ad object is unchanged because showing the StartApp ad started a new delay,
        // which blocked the AdMob request.
        assertSame("StartApp starts the delay", shown, activity.admobInterstitial.interstitialAd);
        idle(30);
        page.adsDisplay("just_a_dummy_network");
        page.adsDisplay("admob");
        assertSame("the dummy network starts the delay too", shown, activity.admobInterstitial.interstitialAd);
    }

    /**
     * Views after the main layout's first four children are taken to be banners, in the order they
     * were added.
     */
    List<View> banners() {
        ViewGroup main = activity.findViewById(R.id.mainView);
        List<View> banners = new ArrayList<>();
        for (int i = 4; i < main.getChildCount(); i++) banners.add(main.getChildAt(i));
        return banners;
    }

    @Test
    public void bannerNetworksAddAndHideTheirBanners() {
        assertTrue(banners().isEmpty());
        idle(5);
        // The default banner appears only after five idle seconds, not at launch.
        assertEquals("default banner after the delay", 1, banners().size());
        assertSame(activity.bannerAdView, banners().get(0));

        page.adsSetBannerNetwork("mopub");
        // Switching networks hides the old banner instead of removing it, so the indexes of
        // earlier banners stay fixed.
        assertEquals(View.GONE, activity.bannerAdView.getVisibility());
        assertTrue(banners().get(1) instanceof MoPubView);
        assertEquals(View.VISIBLE, banners().get(1).getVisibility());

        page.adsSetBannerNetwork("startapp");
        page.adsSetBannerNetwork("startapp");
        assertEquals(View.GONE, banners().get(1).getVisibility());
        // The second StartApp request reuses the existing banner rather than adding another, which
        // leaves three views.
        assertEquals("one StartApp banner only", 3, banners().size());
        assertTrue(banners().get(2) instanceof Banner);

        // "none" adds no view and only hides the current banner.
        page.adsSetBannerNetwork("none");
        assertEquals(View.GONE, banners().get(2).getVisibility());
    }

    @Test
    public void pageChangesAdSettingsOnlyToKnownNetworks() {
        // Names outside the network lists are ignored, so the later call leaves the earlier
        // network in place.
        page.adsSetExit("mopub", false);
        page.adsSetExit("nowhere", false);
        assertEquals("mopub", activity.adConfig.exitNetwork);
        page.adsSetCloseContent("leadbolthtml");
        page.adsSetCloseContent("nowhere");
        assertEquals("leadbolthtml", activity.adConfig.closeContentNetwork);

        // Keywords are appended to the targeting string, so only its end is checked.
        page.adsSetKeywords(",level:beginner");
        assertTrue(activity.targetingParams.endsWith(",level:beginner"));

        page.adsSetNetworkId("admob", "ca-app-2", 1);
        page.adsSetNetworkId("mopub", "exit-2", 2);
        assertEquals("ca-app-2", activity.adConfig.admobInterstitialId);
        assertEquals("exit-2", activity.adConfig.mopubExitId);
        // Setting the MoPub exit id leaves AdMob's exit id at its resource value.
        assertEquals("admob-exit-id", activity.adConfig.admobExitId);
    }

    @Test
    public void networksAreResolvedByAdType() {
        AdConfig config = activity.adConfig;
        // For example, "mobilecore" with type 0 is not in the banner list, so the current "admob"
        // comes back, while with type 1 it is in the full-screen list and is returned itself.
        assertEquals("leadbolt", config.resolveNetwork("leadbolt", 0, "admob"));
        assertEquals("admob", config.resolveNetwork("mobilecore", 0, "admob"));
        assertEquals("mobilecore", config.resolveNetwork("mobilecore", 1, "admob"));
        assertEquals("admob", config.resolveNetwork("", 1, "admob"));
    }

    @Test
    public void exitShowsTheExitAdThenAsksAndYesFinishes() {
        // The back press shows the exit ad first; the question appears only once the main looper
        // runs, and its positive button finishes the activity.
        activity.onBackPressed();
        assertNull("the exit ad comes first", dialog());
        idle(0);
        assertEquals(activity.getString(R.string.areYouSure), shadowOf(dialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitBranches() throws Exception {
        // a preloaded MoPub exit ad is shown, then the question
        fromPage(() -> page.adsSetExit("mopub", true));
        // fromPage calls from another thread, so the MoPub exit ad is only made when idle(0) runs
        // the posted work.
        assertNull("ads are made on the UI thread", activity.mopubExitAd);
        idle(0);
        activity.onBackPressed();
        assertNull(dialog());
        idle(0);
        // A ready flag gone false shows that the exit ad was shown, and the close question follows
        // it.
        assertFalse(activity.mopubExitAd.isReady());
        AlertDialog asked = dialog();
        assertTrue(asked.isShowing());

        // no exit network left: asked at once
        asked.dismiss();
        activity.onBackPressed();
        // Comparing with the dismissed dialog proves that a new dialog was built, not the old one
        // shown again.
        assertTrue(dialog() != asked && dialog().isShowing());

        // LeadBolt leaves at once
        page.adsSetExit("leadbolt", false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
