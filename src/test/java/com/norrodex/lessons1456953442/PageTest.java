/*
 * Tests of the page's web view callbacks and of back handling: the loading screen over the page,
 * the injected post-load script, the error page, the progress bar, full-screen video, settings the
 * page changes through the bridge, and back keys that move back in the page while also timing
 * content ads.
 */
package com.norrodex.lessons1456953442;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.junit.Test;

public class PageTest extends AppTest {
    /**
     * An address on the site, which the link test also uses as a page that stays in the web view.
     */
    static final String PAGE = "http://www.norrodex.com/lessons/lesson.php";

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void loadingScreenCoversThePageUntilTheDelayAfterItsScriptIsInjected() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageStarted swaps the page frame for the loading frame.
        client.onPageStarted(web, PAGE, null);
        assertEquals(View.VISIBLE, visibility(R.id.frameLayoutLoading));
        assertEquals(View.GONE, visibility(R.id.frameLayout1));

        client.onPageFinished(web, PAGE);
        // Finishing the page injects a javascript: URL whose script loads the post-load script.
        assertTrue(loadedUrl().startsWith("javascript:"));
        assertTrue(loadedUrl().contains("s.src = 'http://www.norrodex.com/lessons/postload.js'"));
        // The loading frame is still up after one idle second and gone after two, so the delay
        // after injection is more than one second and at most two.
        idle(1);
        assertEquals(View.VISIBLE, visibility(R.id.frameLayoutLoading));
        idle(1);
        assertEquals(View.GONE, visibility(R.id.frameLayoutLoading));
        assertEquals(View.VISIBLE, visibility(R.id.frameLayout1));

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        // A load error replaces the page with a bundled missing page.
        assertEquals("file:///android_asset/missing.html", loadedUrl());
    }

    @Test
    public void progressBarFollowsThePageAndHidesAtTheEnd() {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ProgressBar bar = activity.findViewById(R.id.progressbar_Horizontal);
        chrome.onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(web, 100);
        // At 100 the bar is hidden rather than left showing full.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void videoGoesFullScreenAndBackReturnsToThePage() {
        View main = activity.findViewById(R.id.mainView);
        FrameLayout frame = new FrameLayout(activity);
        VideoView video = new VideoView(activity);
        frame.addView(video);
        // requestChildFocus makes the VideoView the frame's focused child.
        frame.requestChildFocus(video, video);
        boolean[] hidden = {false};

        // The custom view takes the main view's place as the content's first child, and the
        // callback records when the activity hides it.
        shadowOf(web).getWebChromeClient().onShowCustomView(frame, () -> hidden[0] = true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(frame, content.getChildAt(0));
        assertEquals(View.VISIBLE, frame.getVisibility());

        // Back while in full screen removes the video, puts the main view back and calls the hide
        // callback.
        activity.onBackPressed();
        assertSame(main, content.getChildAt(0));
        assertEquals(View.VISIBLE, main.getVisibility());
        assertTrue(hidden[0]);
    }

    @Test
    public void pageSetsTheUserAgentAndTheNextPostLoadScript() {
        page.setUserAgent("Lessons/2");
        assertEquals("Lessons/2", web.getSettings().getUserAgentString());

        // The new script address takes effect at the next page finish.
        page.setPostloadScriptURL("http://www.norrodex.com/lessons/other.js");
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        assertTrue(loadedUrl().contains("s.src = 'http://www.norrodex.com/lessons/other.js'"));
    }

    @Test
    public void backKeyGoesBackInThePageAndShowsTheContentAdOnItsTurn() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history to go back to, each back key goes back in the page and is consumed.
        shadowOf(web).setCanGoBack(true);
        page.adsPreload("admob");
        idle(0);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // After one back the preloaded ad is still waiting.
        assertTrue(activity.admobInterstitial.interstitialAd.isLoaded());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("first back ad shown at the second back", activity.admobInterstitial.interstitialAd.isLoaded());

        // Once the ad delay has passed, the count starts over: two backs preload a new ad, idle(0)
        // lets it load, and the third back shows it.
        idle(30);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(0);
        assertTrue("preloaded one back before it is due", activity.admobInterstitial.interstitialAd.isLoaded());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("then shown every third back", activity.admobInterstitial.interstitialAd.isLoaded());
        // Each of the five back keys also went back in the page, whether or not an ad came with
        // it.
        assertEquals(5, shadowOf(web).getGoBackInvocations());
    }
}
