/*
 * Shows a configured web site in a WebView and lets the page, through a JavaScript bridge named
 * "Android", choose, preload and show banner and full-screen ads, share text, ask for a rating and
 * play videos. The start address gets language, version, device and targeting query parameters
 * added in onCreate. Ad state lives in shared fields: the network name loaded in each slot,
 * pending and failure flags, and the back-press and content counters that decide when a content ad
 * is due. loadNetworkAd preloads a slot and showNetworkAd displays it and clears the slot name.
 * The MoPub listener callbacks finish shows requested before loading ended, and onBackPressed
 * routes leaving the app through an exit ad or a confirm dialog.
 */
package com.norrodex.lessons1456953442;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.rating.prompt.RatePrompt;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own MoPub interstitial listener, so the normal and the exit interstitial
 * report to the same callbacks below, which tell them apart by comparing the reference with
 * mopubInterstitial or mopubExitAd.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity
        implements MoPubInterstitial.InterstitialAdListener
{

    /**
     * Holds the network ids and the chosen exit, close-content, initial and default banner
     * networks; it is created and initialised in onCreate before the connection check, so it
     * exists even when setup stops early.
     */
    AdConfig adConfig;
    private MoPubView mopubView;
    /**
     * Content-ad schedule, read in onCreate only when content ads are enabled and otherwise left
     * at 0. A First value is the count at which a one-off ad is due and is set to 0 once used; a
     * Cadence value shows an ad every N counts, and 0 turns the cadence off.
     */
    private int contentAdFirst, backAdFirst, contentAdCadence, backAdCadence;
    boolean debugMode;
    String currentUrl;
    private WebView mainWebView, loadingWebView;
    private WebSettings webSettings;
    private VideoView videoView;
    private LinearLayout mainLayout;
    private FrameLayout fullscreenLayout;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    StartAppBanner startAppBanner;
    MoPubBannerLoader mopubLoader;
    MoPubInterstitial mopubInterstitial, mopubExitAd;
    AdView bannerAdView;
    public AdmobInterstitial admobInterstitial, admobExitAd;
    Context activityContext;
    ProgressBar loadingProgress, pageProgress;
    /**
     * Name of the network currently loaded in each slot, empty for none. loadNetworkAd sets the
     * interstitial and exit names, and showNetworkAd clears them after showing, so the next
     * request loads a fresh ad.
     */
    public String bannerNetwork = "", interstitialNetwork = "", exitNetwork = "";
    public String targetingParams = "", keywords = "";
    /**
     * exitPending is set while leaving the app waits on an exit ad; the MoPub callbacks read it to
     * open the closing dialog after dismissal or failure. interstitialPending marks a MoPub
     * interstitial requested before it was ready, which onInterstitialLoaded then shows.
     * interstitialFailed, set by onInterstitialFailed, makes the next request refresh the ad.
     */
    public boolean exitPending = false, interstitialPending = false, exitAdPending = false, exitAdFailed = false,
            interstitialFailed = false;
    /**
     * Test switches handed to the AdMob wrapper's load call; testAdsLoad and testAdsExit are
     * passed only on the reload paths inside showNetworkAd.
     */
    static boolean testAds = true, testAdsLoad = false, testAdsExit = true, testAdsBanner = false;
    /**
     * Network of a content ad that has come due. onKeyDown, onBackPressed and playYouTubeVideo
     * fill it; the last two show it and set it back to empty. Empty means nothing is due.
     */
    public String pendingAdNetwork = "";
    private boolean contentAdsEnabled = false;
    /**
     * Counted against the schedule fields; showNetworkAd sets both back to 0 after every show, so
     * cadence always counts from the most recent ad.
     */
    private int contentNavCount = 0;
    private int backPressCount = 0;
    /**
     * Set to false by showNetworkAd for adConfig.adDelayMs after an ad and back to true by a
     * delayed task; while false, showNetworkAd shows nothing and onBackPressed skips the exit ad.
     */
    private boolean canShowAds = true;
    /**
     * Built together with the activity as a field initializer; onResume forwards to it, and
     * showNetworkAd shows it and then loads the next one.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Address of a script that PageTimeoutClient injects after each page load; while it is empty,
     * both the injection and the loading-screen timing are skipped.
     */
    String postLoadScript = "";
    /**
     * Starts true, so the first btnSearch press calls showMenu on the page.
     */
    boolean menuHidden = true;
    /**
     * Set in PageTimeoutClient.onPageStarted to the address of the page that began loading, only
     * while a post-load script is set.
     */
    String lastPageUrl = "";

    /**
     * Preloads an ad from the named network into a slot: network "exit" selects the exit slot, any
     * other value the normal interstitial slot. Nothing happens when that slot already holds the
     * same name, or when the name is the dummy network, so repeated preload calls from the page
     * load only once. After a load it records the name in exitNetwork or interstitialNetwork,
     * which showNetworkAd reads and clears. A name matching none of the branches leaves both slots
     * as they were. Example: loadNetworkAd("admob", "exit") twice in a row starts one load.
     */
    public void loadNetworkAd(String name, String network) {
        // load only if the network is not the one already loaded and not the dummy network
        if ((network.equals("exit") ? !exitNetwork.equals(name) : !interstitialNetwork.equals(name)) && !name.equals(
                "just_a_dummy_network")) {
            // admob
            if (name.equals("admob")) {
                if (network.equals("exit")) {
                    // The AdMob wrapper is created once and kept; each call to load asks it for a
                    // new ad with the exit unit id.
                    if (admobExitAd == null) admobExitAd = new AdmobInterstitial();
                    admobExitAd.load(this,
                            adConfig.admobExitId,
                            testAds,
                            testAdsBanner);
                    exitNetwork = "admob";
                } else {
                    // Same reuse for the normal slot, loading with the interstitial unit id.
                    if (admobInterstitial == null) admobInterstitial = new AdmobInterstitial();
                    admobInterstitial.load(this,
                            adConfig.admobInterstitialId,
                            testAds,
                            testAdsBanner);
                    interstitialNetwork = "admob";
                }
            } else if (name.equals("startapp")) {
                // Creating the banner helper also calls StartAppAd.init with the configured ids,
                // which the full-screen StartApp ad relies on; the full-screen ad itself is shown
                // and reloaded in showNetworkAd.
                if (startAppBanner == null) startAppBanner = new StartAppBanner();
                // startApp - no preloader needed
                if (network.equals("exit"))
                    exitNetwork = "startapp";
                else
                    interstitialNetwork = "startapp";
            }
            // MoPub
            else if (name.equals("mopub")) {
                if (network.equals("exit")) {
                    if (mopubExitAd == null) {
                        // The exit interstitial object is kept across calls; only its keywords and
                        // listener are set again before each load.
                        mopubExitAd = new MoPubInterstitial(this,
                                adConfig.mopubExitId);
                    }

                    // Keywords are the comma-separated targeting string from buildTargeting; if
                    // that has not run yet, the string is empty.
                    mopubExitAd.setKeywords(targetingParams);
                    mopubExitAd.setInterstitialAdListener(this);
                    mopubExitAd.load();
                    exitNetwork = "mopub";
                } else {
                    // The normal interstitial object is replaced on every load, so the reference
                    // check in onInterstitialLoaded matches only the newest one.
                    mopubInterstitial = new MoPubInterstitial(this,
                            adConfig.mopubInterstitialId);

                    mopubInterstitial.setKeywords(targetingParams);
                    mopubInterstitial.setInterstitialAdListener(this);
                    mopubInterstitial.load();
                    interstitialNetwork = "mopub";
                }
            }
            // LeadBolt
            else if (name.equals("leadbolt")) {
                interstitialNetwork = "leadbolt";
                if (network.equals("exit"))
                    exitNetwork = "leadbolt";
                else
                    interstitialNetwork = "leadbolt";
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The base class setup has to run first, before the window feature request and the content
        // view below.
        super.onCreate(savedInstanceState);

        // read the debug flag from resources
        debugMode = getString(R.string.debug).equalsIgnoreCase("true");

        // read the post-load script URL
        postLoadScript = getString(R.string.postLoadScript);

        // load AdConfig
        adConfig = new AdConfig();
        // init receives this activity, so it can read resources here; adConfig has to exist before
        // showAdAfterDelay and the bridge methods read it.
        adConfig.init(this);

        // MoPub banner loader
        mopubLoader = new MoPubBannerLoader();

        // layout name comes from resources
        String layoutId = getString(R.string.defaultLayout);

        // show the launcher icon in the title bar
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        // The layout resource is looked up by the name stored in R.string.defaultLayout.
        // requestWindowFeature must come before setContentView, because the window rejects feature
        // requests once content is set.
        this.setContentView(getResources().getIdentifier(layoutId, "layout", getPackageName()));
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

        // save context for dialogs and others
        activityContext = this;

        try {
            // check for internet connection
            if (!isNetworkAvailable()) {
                // Returning here ends onCreate, so the progress bar, chrome client, content-ad
                // settings and rating prompt below are not set up, and mainWebView stays null.
                DialogHelper.showMessage(activityContext, "", getString(R.string.internetConnection));
                return;
            }

            // display default ads after delay
            showAdAfterDelay(Integer.valueOf(getString(R.string.secondsToLoadDefaultAds)) * 1000);

            // domain and subDir fill the placeholders of the webUrl format string; btnHome,
            // btnPrint, btnOptions and btnPictures fill theirs the same way.
            String domain = getString(R.string.domain);
            String subDir = getString(R.string.subDir);
            // getPackageInfo declares NameNotFoundException, one of the checked failures this try
            // block catches.
            int versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            String webExtrasQuery = getString(R.string.webExtrasUrl);
            String webExtrasUrl;

            // get the language needed - check if forced to specific language first
            if (getString(R.string.forceLanguage).length() > 0) {
                // Both branches build the same base address; only the lang value differs, and a
                // forced language takes priority over the device locale.
                currentUrl = getString(R.string.webUrl, domain, subDir);
                webExtrasUrl = "lang=" + getString(R.string.forceLanguage) + "&v=" + versionCode;
            } else {
                currentUrl = getString(R.string.webUrl, domain, subDir);
                webExtrasUrl = "lang=" + Locale.getDefault().getLanguage() + "&v=" + versionCode;
            }

            // add Android version
            webExtrasUrl += "&sdk=" + Build.VERSION.RELEASE;

            // add framework version
            webExtrasUrl += "&framework=" + getString(R.string.frameworkVersion);

            // add the new flag used for YouTube
            webExtrasUrl += "&ytube=1";

            // add the new flag used for Others
            webExtrasUrl += "&otube=1";

            // build targeting parameters
            if (targetingParams.length() == 0)
                buildTargeting();

            // add targeting info as query parameters
            webExtrasUrl += "&" + targetingParams.replace(",", "&").replace(":", "=");

            // prepend extra query parameters
            if (!webExtrasQuery.isEmpty()) {
                // By this point the targeting string has been rewritten to query form:
                // "wifi:no,package:p,mcc:310,mnc:260" becomes "wifi=no&package=p&mcc=310&mnc=260".
                // Extra query text from resources then goes in front, joined by "&".
                webExtrasUrl = webExtrasQuery + "&" + webExtrasUrl;
            }

            // add install id
            InstallTracker installTracker = new InstallTracker();
            // The install id comes from InstallTracker, given this activity as context, and is the
            // last parameter added.
            webExtrasUrl += "&install=" + installTracker.getInstallId(this);

            // add params to URL, starting the query if it has none yet
            if (!currentUrl.contains("?")) {
                // With no "?" in the base, the query is started; otherwise the parameters are
                // joined with "&" so the base's own query is kept. Example: "base/path" becomes
                // "base/path?lang=en&v=5&sdk=…", while "base/path?a=1" becomes
                // "base/path?a=1&lang=en…".
                currentUrl += "?";
                currentUrl += webExtrasUrl;
            } else
                currentUrl += "&" + webExtrasUrl;


            // load loading page
            loadLoadingPage();

            // load main page
            loadMainPage(currentUrl);

            // Change the default useragent if needed.
            String useragent = getString(R.string.defaultUserAgent);
            if (useragent.length() > 0) {
                // Only the main WebView gets this user agent; the loading page keeps its default.
                // The page can change it later through the bridge's setUserAgent.
                mainWebView.getSettings().setUserAgentString(useragent);
            }

            // Load any specified ads when loading page appears
            if (adConfig.initialNetwork != null && adConfig.initialNetwork.length() > 0) {
                // Goes through the normal slot, so showNetworkAd loads the network first when it
                // is not already loaded.
                showNetworkAd(
                        adConfig.initialNetwork,
                        "normal");
            }
        } catch (Exception e) {
            // Any exception in the block above ends here with a message dialog, and execution then
            // continues with the steps below.
            DialogHelper.showMessage(
                    activityContext,
                    "Ooops!",
                    "Something failed. Please restart the application."
            );
        }


        // Setup page progress bar
        pageProgress = (ProgressBar) findViewById(R.id.progressbar_Horizontal);


        // Setup chrome client and video playback
        mainWebView.setWebChromeClient(new VideoChromeClient());


        // check if content navigation ads are enabled.
        contentAdsEnabled = getString(R.string.adsContentSet).equals("1");
        // if so, collect settings
        if (contentAdsEnabled) {

            // parseInt throws NumberFormatException when any of these strings is not a whole
            // number; they are parsed only when content ads are on.
            contentAdFirst = Integer.parseInt(getString(R.string.adsAftercontentFirst));
            contentAdCadence = Integer.parseInt(getString(R.string.adsAftercontentCadency));
            backAdFirst = Integer.parseInt(getString(R.string.adsAfterbackFirst));
            backAdCadence = Integer.parseInt(getString(R.string.adsAfterbackCadency));
        }

        // rating prompt dialog
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setMessage(getString(R.string.myCustomMessage))
                .setIcon(R.drawable.ic_launcher)
                .setTitle(getString(R.string.voteTitleMessage))
                .setPositiveButton(getString(R.string.positiveButton), null)
                .setNegativeButton(getString(R.string.negativeButton), null)
                .setNeutralButton(getString(R.string.neutralButton), null);

        // schedule the rating prompt after the configured number of launches
        new RatePrompt(this)
                .setCustomDialog(alertDialog)
                .setInitialDelay(0L)
                .setLaunchesBeforePrompt(Integer.parseInt(getString(R.string.launchesToFirstAppRate)))
                .init();

    }

    /**
     * Shows an ad from the named network in the slot chosen by network: "exit" or any other value
     * for a normal interstitial. When the slot holds a different name, it first loads through
     * loadNetworkAd. An ad that is not ready yet is either marked to show when loading finishes or
     * refreshed after a failure. For AdMob and MoPub the slot name is cleared afterward. Any call
     * made while ads are allowed resets both navigation counters, even for the dummy network. If
     * adConfig.adDelayMs is positive, ads are then blocked for that many milliseconds, during
     * which an exit request only shows the closing dialog.
     */
    public void showNetworkAd(String name, String network) {
        if (adConfig != null) {
            // ads are paused: on exit just show the closing dialog
            if (!canShowAds && network.equals("exit"))
                showCloseDialog();
            // Tested separately rather than as an else of the line above, but neither branch
            // changes canShowAds, so only one of the two ever acts.
            if (canShowAds) {
                // load the network if it is not already loaded
                if (network.equals("exit")) {
                    if (!this.exitNetwork.equals(name))
                        loadNetworkAd(name, "exit");
                } else
                {
                    if (!interstitialNetwork.equals(name))
                        loadNetworkAd(name, "normal");
                }

                // display the selected ad only if it isn't a dummy network
                if (!name.equals("just_a_dummy_network")) {
                    if (name.equals("admob")) {
                        if (network.equals("exit")) {
                            // exiting the application.
                            if (admobExitAd.interstitialAd.isLoaded()) {
                                admobExitAd.interstitialAd.show();
                            } else if (!admobExitAd.loaded) {
                                admobExitAd.showOnLoadExit = true;
                            } else {
                                // reload in case of an error
                                admobExitAd.load(
                                        this,
                                        adConfig.admobInterstitialId,
                                        testAdsLoad,
                                        testAdsExit);
                            }
                            // Clearing the slot name makes the next exit request run loadNetworkAd
                            // again instead of reusing an ad that was already shown.
                            exitNetwork = "";
                        } else {
                            if (admobInterstitial.interstitialAd.isLoaded()) {
                                admobInterstitial.interstitialAd.show();
                            } else if (!admobInterstitial.loaded) {
                                admobInterstitial.showOnLoad = false;
                            } else
                                admobInterstitial.load(
                                        this,
                                        adConfig.admobInterstitialId,
                                        testAdsLoad,
                                        testAdsBanner);
                            interstitialNetwork = "";
                        }
                    } else if (name.equals("mopub")) {
                        if (network.equals("exit")) {
                            exitNetwork = "";
                        } else {

                            // When the ad is not ready, the request is kept in
                            // interstitialPending, and onInterstitialLoaded shows it once the load
                            // callback arrives.
                            if (mopubInterstitial.isReady()) {
                                mopubInterstitial.show();
                                interstitialPending = false;
                                interstitialFailed = false;
                            } else {
                                // not ready yet: show when loaded, retry if the last load failed
                                interstitialPending = true;
                                if (interstitialFailed) {
                                    // forceRefresh asks the same MoPub object for a new ad; this
                                    // happens only after onInterstitialFailed has set
                                    // interstitialFailed.
                                    mopubInterstitial.forceRefresh();
                                }

                            }

                            interstitialNetwork = "";
                        }
                    } else if (name.equals("startapp")) {
                        // display full screen ad
                        startAppAd.showAd();
                        // The shown StartApp ad is used up, so the next one is requested right
                        // away for a later call.
                        startAppAd.loadAd();

                        // if it was initiated from exit, then display the closing dialog
                        if (network.equals("exit")) {
                            showCloseDialog();
                        }
                    }
                    // anything but LeadBolt
                    else if (!name.equals("leadbolt")) {
                        // unknown network: on exit, display the closing dialog
                        if (network.equals("exit")) {
                            // Names with no display branch here still let an exit request end in
                            // the closing dialog, so the user can always leave.
                            showCloseDialog();
                        }
                    }
                }
                // Both counters restart after any show, so the back-press and content cadences
                // count from the most recent ad.
                backPressCount = 0;
                contentNavCount = 0;

                // check if ads are delayed
                if (adConfig.adDelayMs > 0) {
                    // temporarily block showing ads
                    canShowAds = false;

                    // enable ads back after the delay
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The Handler was created on the thread that called
                                    // showNetworkAd, which for every caller shown here is the UI
                                    // thread, so the flag is written there. Example: with
                                    // adDelayMs 30000, any ad request in the following 30 seconds
                                    // shows nothing.
                                    canShowAds = true;
                                }
                            },
                            adConfig.adDelayMs);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the StartApp full-screen ad object.
        startAppAd.onResume();
    }

    /**
     * Replaces the configured exit network with what adConfig.resolveNetwork returns for the name,
     * the value 1 and the current setting. An empty name, or a missing adConfig, leaves the
     * setting unchanged.
     */
    public void setExitNetwork(String name) {
        if (adConfig != null) {
            if (name.length() == 0)
                return;

            adConfig.exitNetwork = adConfig.resolveNetwork(
                    name,
                    1,
                    adConfig.exitNetwork);
        }
    }

    /**
     * An empty name resolves the current close-content network again instead of a new one; the
     * result becomes the network used by content ads and the bridge's no-argument adsDisplay.
     */
    public void setCloseContentNetwork(String name) {
        // If not set the network name as parameter then use the network name from the adConfig
        String network = name.length() == 0 ? adConfig.closeContentNetwork : name;

        adConfig.closeContentNetwork = adConfig.resolveNetwork(
                network,
                1,
                adConfig.closeContentNetwork);
    }

    /**
     * Finishes the activity only when the name is "leadbolt"; every other value, "mobilecore"
     * included, leaves the activity running.
     */
    public void exitIfLeadbolt(String network) {
        if (!network.equals("mobilecore")) {
            if (network.equals("leadbolt")) {
                finish();
            }
        }
    }

    /**
     * Switches the banner to the named network, unloading the current one first. An empty name
     * uses adConfig.defaultBannerNetwork, but only while no banner has been chosen; "none" unloads
     * the current banner; the dummy name, and AdMob or MoPub when already current, change nothing.
     * The new name is stored in bannerNetwork, which unloadBannerNetwork, onKeyDown and
     * showExitConfirmBack read.
     */
    public void loadBannerNetwork(String name) {
        if (adConfig != null) {
            // no network given and no banner shown yet: load the default banner network if any
            if (name.length() == 0 && bannerNetwork.length() == 0 && adConfig.defaultBannerNetwork.length() > 0) {
                // The recursion ends after one step, because the non-empty default name sends the
                // next call to one of the other branches.
                loadBannerNetwork(adConfig.defaultBannerNetwork);
            }
            // hide the banner
            else if (name.equals("none")) {
                unloadBannerNetwork(bannerNetwork);
            }
            else if (!name.equals("just_a_dummy_network")) {
                // admob
                if (name.equals("admob") && !bannerNetwork.equals("admob")) {
                    unloadBannerNetwork(bannerNetwork);
                    bannerNetwork = name;

                    // A new AdView is built on each switch to AdMob and appended to the end of the
                    // mainView layout; the previous one was destroyed by unloadBannerNetwork.
                    bannerAdView = new AdView(this);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(adConfig.admobBannerId);
                    LinearLayout mainView = (LinearLayout) findViewById(R.id.mainView);
                    mainView.addView(bannerAdView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                }
                // MoPub
                else if (name.equals("mopub") && !bannerNetwork.equals("mopub")) {
                    unloadBannerNetwork(bannerNetwork);

                    // ensure targeting parameters has been defined.
                    if (targetingParams.length() == 0)
                        buildTargeting();

                    // The MoPub banner layout is inflated into mainView only once; later switches
                    // find the view again by R.id.adview, make it visible and load it.
                    if (!mopubLoader.loaded) {
                        mopubLoader.createMoPubBanner();
                    }

                    bannerNetwork = name;
                    mopubView = (MoPubView) findViewById(R.id.adview);
                    mopubView.setVisibility(View.VISIBLE);
                    // Targeting was built just above if it was empty, so the banner gets wifi,
                    // package and operator keywords.
                    mopubView.setKeywords(targetingParams);
                    mopubView.setAdUnitId(adConfig.mopubBannerUnitId);
                    mopubView.loadAd();
                }
                // StartApp
                else if (name.equals("startapp")) {
                    unloadBannerNetwork(bannerNetwork);
                    bannerNetwork = name;

                    if (startAppBanner == null)
                        startAppBanner = new StartAppBanner();

                    // addBanner runs only the first time; later switches to StartApp keep the
                    // banner view that was already added.
                    if (!startAppBanner.initialized)
                        startAppBanner.addBanner(this);
                }
                // LeadBolt
                else if (name.equals("leadbolt") && !bannerNetwork.equals("leadbolt")) {
                }
            }
        }
    }

    /**
     * Hides and releases the banner of the named network; an empty name does nothing.
     * bannerNetwork is not changed here, so callers set it themselves. The AdMob and MoPub views
     * are destroyed, while the StartApp banner is only hidden, which lets addBanner's single view
     * be kept.
     */
    public void unloadBannerNetwork(String name) {
        if (name.length() != 0) {
            // Admob
            if (name.equals("admob")) {
                // hide the view
                bannerAdView.setEnabled(false);
                bannerAdView.setVisibility(View.GONE);
                bannerAdView.destroy();
            }
            // MoPub
            else if (name.equals("mopub")) {
                mopubView = (MoPubView) findViewById(R.id.adview);
                mopubView.setVisibility(View.GONE);
                mopubView.destroy();

            }
            // Start app
            else if (name.equals("startapp")) {
                if (startAppBanner != null)
                    startAppBanner.banner.setVisibility(View.GONE);
                customView = null;
            }

        }


    }

    /**
     * A click during an exit clears exitPending, so the following dismissal does not open the
     * closing dialog.
     */
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        if ( exitPending == true ) {
            exitPending = false;
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    /**
     * The closing dialog follows only when the user was leaving; after a normal interstitial the
     * user returns to the page.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // show the "Are you sure" dialog if we were exiting
        if ( exitPending == true ) { showCloseDialog(); }
    }


    /**
     * The loaded object is matched by reference. The current normal interstitial is shown if a
     * show was requested before it was ready, and the exit ad if an exit is in progress or an exit
     * show is pending.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if ( interstitial.isReady() )  {
            // If the interstitial was requested before it was ready then show it now
            if ( interstitial == mopubInterstitial && interstitialPending  == true ) {
                interstitial.show();
                // Clearing the slot name makes the next request load a fresh normal interstitial.
                interstitialNetwork = "";
            }

            // If we are on exit or an exit ad is pending, then show the exit ad.
            if ( interstitial == mopubExitAd && ( exitPending == true || exitAdPending == true )) {
                interstitial.show();
            }
        }
    }

    /**
     * A failed ad during an exit still opens the closing dialog, so the user can leave.
     * interstitialFailed makes the next showNetworkAd call refresh the normal interstitial.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode error) {
        if (exitPending == true) {
            showCloseDialog();
        }

        if (interstitial == mopubInterstitial) {
            Log.d("myApp", "LISTENED: Interstitial Ad Failed to fetch ad or timeout.");
            interstitialFailed = true;
        }

        if ( interstitial == mopubExitAd) {
            Log.d("myApp", "LISTENED: Exit Ad Failed to fetch ad or timeout.");
            exitAdFailed = true;
        }
    }

    /**
     * Posts a task that loads the banner and preloads the exit ad. The value is passed straight to
     * postDelayed, so it is in milliseconds; onCreate passes the resource seconds times 1000.
     * Example: a resource value of 0 loads the banner at once and preloads the exit ad after 5000
     * ms; a value of 3 does both after 3000 ms.
     */
    public void showAdAfterDelay(int seconds) {
        // without a delay, load the banner right away
        if (seconds == 0)
            loadBannerNetwork("");

        // use 5 seconds if no delay was specified
        int delay = seconds == 0 ? 5000 : seconds;

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // With a zero delay the banner was already loaded above, so it is not
                        // loaded a second time here.
                        if (adConfig != null && seconds != 0) {
                            loadBannerNetwork("");
                        }

                        // preload the exit ad if none is loaded yet
                        if (exitNetwork.length() == 0) {
                            // Preloads only while no exit ad has been loaded yet; loadNetworkAd
                            // also skips the dummy network and a name it already holds.
                            loadNetworkAd(adConfig.exitNetwork, "exit");
                        }
                    }
                },
                delay);
    }

    /**
     * Rebuilds targetingParams from scratch as comma-separated key:value pairs: wifi state,
     * package name, then mobile country and network codes when the operator string has at least
     * three characters, then keywords. Keywords are appended with no separator of their own, so a
     * caller passes its own leading comma, such as ",age:30". Example: wifi off, operator "310260"
     * and no keywords give "wifi:no,package:<name>,mcc:310,mnc:260". MoPub receives the string as
     * keywords, and onCreate turns it into query parameters.
     */
    public void buildTargeting() {
        targetingParams = "";

        // get operator info
        String operatorInfo = ((TelephonyManager) getSystemService(
                Context.TELEPHONY_SERVICE)).getNetworkOperator();

        // get wifi connection info
        if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnected()) {
            targetingParams += "wifi:yes";
        } else {
            targetingParams += "wifi:no";
        }

        targetingParams += ",package:" + getApplicationContext().getPackageName();

        // add operator info
        if (operatorInfo != null && operatorInfo.length() > 2) {
            // The first three digits are the country code and the rest the network code; parseInt
            // drops leading zeros, so "310010" gives mcc 310 and mnc 10. A three-digit operator
            // string gives mnc 999.
            int MCC = Integer.parseInt(operatorInfo.substring(0, 3));
            int MNC = operatorInfo.length() > 3 ? Integer.parseInt(operatorInfo.substring(3)) : 999;

            // add country and operator codes to the custom parameter
            targetingParams += ",mcc:" + MCC + ",mnc:" + MNC;
        }

        // add custom keywords
        if (keywords.length() > 0) {
            targetingParams += keywords;
        }
    }

    /**
     * Stores the page's keywords and rebuilds targeting at once, so they reach the next MoPub load
     * or banner; the start address already built in onCreate does not change.
     */
    public void setKeywords(String words) {
        this.keywords = words;

        buildTargeting();
    }

    @Override
    protected void onDestroy() {
        // Each ad object is null-checked before destroy because it is created lazily, only when
        // its network is first used.
        Log.d("App", "OnDestroy Method.");


        if ( mopubView != null ) { mopubView.destroy(); }
        if ( mopubInterstitial != null ) { mopubInterstitial.destroy(); }
        if ( mopubExitAd != null ) { mopubExitAd.destroy(); }

        if ( admobExitAd != null ) { admobExitAd.destroy(); }
        if ( admobInterstitial != null) { admobInterstitial.destroy(); }
        if ( bannerAdView != null) { bannerAdView.destroy();  }

        super.onDestroy();
    }

    /**
     * Inflates the MoPub banner layout once and appends it to mainView; loaded tells
     * loadBannerNetwork not to inflate it again. It also builds targeting if that has not happened
     * yet.
     */
    private class MoPubBannerLoader {
        public boolean loaded = false;

        void createMoPubBanner() {
            MoPubView moPubView = (MoPubView)
                    ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            R.layout.mopub,
                            null);
            LinearLayout layout = (LinearLayout) findViewById(R.id.mainView);
            layout.addView(moPubView);
            loaded = true;
            // ensure targeting parameters has been defined.
            if (targetingParams.length() == 0)
                buildTargeting();
        }
    }

    /**
     * Constructing the helper initialises the StartApp SDK with the configured developer and app
     * ids, so it has to be created after adConfig.init. addBanner then adds one Banner view to
     * mainView, with centre-horizontal and bottom rules in its layout parameters, and sets
     * initialized.
     */
    private class StartAppBanner {
        public boolean initialized = false;

        public StartAppBanner() {
            StartAppAd.init(
                    activityContext,
                    adConfig.startAppDevId,
                    adConfig.startAppAppId);
        }

        private Banner banner;

        void addBanner(Context context) {
            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainView);
            banner = new Banner(context);
            RelativeLayout.LayoutParams
                    bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainLayout.addView(banner, bannerParameters);
            initialized = true;
        }
    }

    public class JavaScriptBridge {
        Context context;

        JavaScriptBridge(Context c) {
            context = c;
        }

        /**
         * Shows the named network as a normal interstitial, loading it first if needed.
         */
        @JavascriptInterface
        public void adsDisplay(final String name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).showNetworkAd(name, "normal");
                }
            });

        }

        /**
         * With no name, the configured close-content network is shown.
         */
        @JavascriptInterface
        public void adsDisplay() {
            if ( adConfig != null ) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).showNetworkAd(adConfig.closeContentNetwork, "normal");
                    }
                });
            }
        }

        /**
         * Only preloads; the page calls adsDisplay later to show the ad.
         */
        @JavascriptInterface
        public void adsPreload(final String name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).loadNetworkAd(name, "normal");
                }
            });
        }

        @JavascriptInterface
        public void adsPreload() {
            if ( adConfig != null ) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).loadNetworkAd(adConfig.closeContentNetwork, "normal");
                    }
                });
            }
        }

        /**
         * Preloading before storing the name lets a later exit find its slot already filled;
         * setExitNetwork then records the network that onBackPressed will use.
         */
        @JavascriptInterface
        public void adsSetExit(final String name, final boolean exitPreloaded) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // if exit should be preloaded call load method
                    if (exitPreloaded) {
                        ((MainActivity) context).loadNetworkAd(name, "exit");
                    }

                    ((MainActivity) context).setExitNetwork(name);
                }
            });
        }

        /**
         * Runs directly on the bridge thread, unlike most methods here, and only updates adConfig.
         */
        @JavascriptInterface
        public void adsSetCloseContent(String name) {
            ((MainActivity) context).setCloseContentNetwork(name);
        }

        @JavascriptInterface
        public void adsSetCloseContent() {
            ((MainActivity) context).setCloseContentNetwork("");
        }

        /**
         * Saves the named image through ImageSaver, using the activity context; the call runs on
         * the bridge thread.
         */
        @JavascriptInterface
        public void storeImage(String name) {
            ImageSaver save = new ImageSaver(activityContext);
            save.saveImage(name);
        }

        /**
         * Rebuilds targeting on the bridge thread, so a MoPub load that is already running keeps
         * its old keywords.
         */
        @JavascriptInterface
        public void adsSetKeywords(String words) {
            ((MainActivity) context).setKeywords(words);
        }

        /**
         * Passes the three values unchanged to adConfig.setNetworkId on the UI thread.
         */
        @JavascriptInterface
        public void adsSetNetworkId(final String first, final String second, final int third) {
            if (adConfig != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).adConfig.setNetworkId(first,
                                second,
                                third);
                    }
                });
            }
        }

        @JavascriptInterface
        public void adsSetBannerNetwork(final String name) {
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Same switching rules as loadBannerNetwork; "none" hides the banner
                            // and an empty name uses the default only if no banner is shown yet.
                            loadBannerNetwork(name);
                        }
                    });
        }

        @JavascriptInterface
        public void addAlarm(String time) {
            // The time argument is not passed on; the call only launches whichever clock app
            // openAlarmClock finds.
            openAlarmClock();
        }

        @JavascriptInterface
        public void setPostloadScriptURL(final String url) {
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Affects page loads from now on; an empty string turns off both the
                            // injection and the loading-screen timing in PageTimeoutClient.
                            postLoadScript = url;
                        }
                    });
        }

        @JavascriptInterface
        public void setUserAgent(final String useragent) {
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            mainWebView.getSettings().setUserAgentString(useragent);
                        }
                    }
            );
        }

        @JavascriptInterface
        public void sendMessage(String data) {
            try {
                // The URL object serves only as a check: its constructor throws
                // MalformedURLException for strings with no known protocol, which sends the
                // command strings to the catch block.
                URL url = new URL(data);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                startActivity(intent);
            } catch (MalformedURLException e) {
                if (data.startsWith("youtube://")) {
                    // replaceAll takes a regular expression, but this prefix has no special
                    // characters, so it acts as a plain removal of every occurrence.
                    final String video = data.replaceAll("youtube://", "");


                    // the video may bring a content ad: on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // playYouTubeVideo starts activities and may show a content ad, so it
                            // runs on the UI thread.
                            playYouTubeVideo(video);
                        }
                    });
                }


                if (data.equals("email")) {
                    btnEmail(mainWebView);
                }

                if (data.equals("rate")) {
                    btnRating(mainWebView);
                } else if (data.startsWith("rate://")) {
                    String rateText = data.replaceAll("rate://", "");

                    if (rateText != null && rateText.length() > 0) {
                        rateWithText(mainWebView, rateText);
                    } else {
                        btnRating(mainWebView);
                    }
                }

                if (data.equals("share")) {
                    btnShare(mainWebView);
                }

                if (data.startsWith("share://")) {
                    // shareText splits on "##data##": "A##data##B" shares "A" as the data and "B -
                    // A " as the message.
                    String shareData = data.replaceAll("share://", "");
                    shareText(mainWebView, shareData);
                }

            }
        }
    }

    /**
     * A Back press with page history steps the page back and counts toward a content ad. The ad is
     * shown when the count is a multiple of backAdCadence, or equals backAdFirst, which is then
     * cleared, and the pending network is preloaded one press earlier. Example with cadence 3 and
     * first 0: press 2 preloads, press 3 shows and showNetworkAd resets the count to 0, so press 5
     * preloads again. Every other key, and Back with no history, goes to the base handler, which
     * for Back leads to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean ret = true;
        if ((KeyCode == KeyEvent.KEYCODE_BACK) && mainWebView != null && mainWebView.canGoBack()) {
            if (contentAdsEnabled) {
                backPressCount++;
                if ((backAdCadence != 0 && backPressCount % backAdCadence == 0)) {
                    pendingAdNetwork = adConfig.closeContentNetwork;

                    showNetworkAd(pendingAdNetwork, "normal");
                    backAdFirst = 0;
                } else if (backAdFirst == backPressCount) {
                    pendingAdNetwork = adConfig.closeContentNetwork;
                    showNetworkAd(pendingAdNetwork, "normal");
                    backAdFirst = 0;
                } else if (backAdCadence != 0 && backPressCount % backAdCadence == backAdCadence - 1) {
                    // preload the ad one step before it is due
                    loadNetworkAd(
                            pendingAdNetwork,
                            "normal");
                }
            }
            mainWebView.goBack();
        } else {
            // Keys not handled above first refresh the MoPub banner when it is the current banner.
            if (bannerNetwork.equals("mopub")) {
                mopubView.forceRefresh();
            }
            ret = super.onKeyDown(KeyCode, event);
        }
        return ret;
    }


    /**
     * Keeps pages on the configured domain inside the WebView and sends other links to an external
     * app. When a post-load script is set, it injects the script after each load and shows the
     * loading frame from page start until resultDelaySeconds after the page finishes. The pending
     * hide task is kept in fields, so the start of a new page can cancel it.
     */
    private class PageTimeoutClient extends WebViewClient {
        Runnable timeoutTask = null;
        Handler timeoutHandler = null;
        /**
         * Read once per client; loadMainPage makes a new client on each call. A value of 0 keeps
         * the loading frame from being shown at page start, and the hide still runs right after
         * the page finishes.
         */
        int resultDelaySeconds = Integer.valueOf(getString(R.string.secondsBeforeShowResult));

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // only the site's own pages get the bridge: others open in the browser
            if (getString(R.string.domain).equalsIgnoreCase(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can open the address, the tap is ignored; returning true stops the
                    // WebView from loading it in either case.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            // Skipped when no script is set or when URLUtil does not accept the address.
            if ((postLoadScript.length() > 0) && URLUtil.isValidUrl(url)) {
                // a new page started: cancel the pending hide of the loading screen
                if (timeoutTask != null && timeoutHandler != null) {
                    // Without this, a hide scheduled for the previous page could fire while the
                    // new one is still loading and show the main frame too early.
                    timeoutHandler.removeCallbacks(timeoutTask);
                }

                // show loading page if delay is greater than 0
                if (resultDelaySeconds > 0) {
                   showLoadingScreen();
                }

                // remember the address
                lastPageUrl = url;
            }
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);

            if ((postLoadScript.length() > 0) && URLUtil.isValidUrl(url)) {
                // attach the javascript script
                view.loadUrl("javascript:var s = document.createElement('script');"
                        + "s.src = '"
                        + postLoadScript
                        + "';"
                        + "s.async = false;document.documentElement.appendChild (s);");

                // hide loading after timeout occurs
                timeoutHandler = new Handler();
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingScreen(url);
                    }
                };
                // Example: with secondsBeforeShowResult 3, the loading frame is hidden 3000 ms
                // after this page finishes, unless another page starts first and cancels the task.
                timeoutHandler.postDelayed(timeoutTask, resultDelaySeconds * 1000);
            }

            // hide the main page progress bar
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the content with the bundled missing.html asset.
            view.loadUrl("file:///android_asset/missing.html");
        }
    }

    /**
     * Handles Back in three stages. It first leaves a full-screen video and counts that as a
     * content navigation, then steps back in page history, and only at the top of history starts
     * leaving. Leaving shows the plain confirm dialog when no exit network is set or ads are
     * paused; otherwise the first press sets exitPending and shows the exit ad, after which the
     * MoPub callbacks or showNetworkAd bring up the closing dialog. For most networks
     * adConfig.exitNetwork is then cleared, so a later press goes straight to the dialog.
     */
    @Override
    public void onBackPressed() {

        // check if video playing (in full screen mode)
        if (fullscreenLayout != null) {
            // A full-screen view without a tracked VideoView only needs its marker cleared, which
            // lets the next Back press reach page history.
            if (videoView == null) {
                fullscreenLayout = null;
                return;
            }

            videoView.stopPlayback();
            fullscreenLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            fullscreenLayout.removeView(videoView);

            videoView = null;
            fullscreenLayout.setVisibility(View.GONE);
            // Tells the WebView the custom view is gone, so the page leaves its own full-screen
            // state.
            customViewCallback.onCustomViewHidden();

            // mainLayout was saved in onShowCustomView before the video replaced the content view,
            // so setting it back restores the page together with its banners.
            setContentView(mainLayout);
            mainLayout.setVisibility(View.VISIBLE);
            fullscreenLayout = null;

            if (contentAdsEnabled) {
                // Example with contentAdCadence 2: the first return from a video makes the count 1
                // and shows no ad; the second makes it 2 and shows the close-content ad, and
                // showNetworkAd resets the count to 0.
                contentNavCount++;
                if ((contentAdCadence != 0 && contentNavCount % contentAdCadence == 0)) {
                    pendingAdNetwork = adConfig.closeContentNetwork;
                } else {
                    if (contentAdFirst == contentNavCount) {
                        pendingAdNetwork = adConfig.closeContentNetwork;
                        contentAdFirst = 0;
                    }

                }
            }

            // pendingAdNetwork may also still hold a value set by onKeyDown, which is shown here
            // too and then cleared.
            if (pendingAdNetwork.length() > 0) {
                showNetworkAd(pendingAdNetwork, "normal");
                pendingAdNetwork = "";
            }

            return;
        }

        // move back in page history (there is none when the start found no internet)
        if (mainWebView != null && mainWebView.canGoBack()) {
            // Back walks page history before any exit flow; mainWebView is null when onCreate
            // stopped at the connection check.
            mainWebView.goBack();
            return;
        }

        // if no ad is set then just show the 'are you sure..' dialog box
        boolean hasAd = adConfig.exitNetwork.length() > 0;

        // The plain dialog covers both no configured exit network and ads paused by the delay
        // after the last ad.
        if (!hasAd || !canShowAds) {
            // don't show an ad
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.closingActivity))
                    .setMessage(getString(R.string.areYouSure))
                    .setPositiveButton(getString(R.string.yesButtonText),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Activity) activityContext).finish();
                                }
                            })
                    .setNegativeButton(getString(R.string.noButtonText), null)
                    .show();
        } else {
            // mobilecore and leadbolt exit ads are handled separately
            if (adConfig.exitNetwork.equals("mobilecore") ||
                    adConfig.exitNetwork.equals("leadbolt")) {
                // exitPending stops a second press from starting another exit flow while the first
                // is running; for these two names the activity finishes at once only through
                // exitIfLeadbolt.
                if (!exitPending) {

                    exitPending = true;

                    exitIfLeadbolt(adConfig.exitNetwork);
                }
            } else if (exitPending && adConfig.exitNetwork.equals("leadbolthtml")) {
                // A second press while an exit is pending with this network shows the three-button
                // dialog, whose Back button restores the main frame.
                showExitConfirmBack();
            } else if (!exitPending) {
                exitPending = true;

                if ( adConfig.exitNetwork.equals("admob")) {
                   // A preloaded AdMob exit ad is shown directly; otherwise showNetworkAd loads it
                   // through the exit slot.
                   if ( admobExitAd != null  && admobExitAd.interstitialAd != null && admobExitAd.interstitialAd.isLoaded() ) {
                       // ad is preloaded, so no need to load
                       admobExitAd.showOnLoadExit = true;
                       admobExitAd.interstitialAd.show();
                   } else {
                       // no preloaded ad - load and display if there is any fill
                       showNetworkAd(adConfig.exitNetwork, "exit");
                   }
                } else {
                    // Every other network uses the MoPub exit object when it is ready; because
                    // exitPending is set, its dismissal or failure then opens the closing dialog.
                    if ( mopubExitAd != null && mopubExitAd.isReady() ) {
                        mopubExitAd.show();
                    } else {
                        showNetworkAd(adConfig.exitNetwork, "exit");
                    }
                }

                adConfig.exitNetwork = "";
            }
        }
    }

    /**
     * Clears exitPending and asks for confirmation: Yes finishes the activity, while No only
     * closes the dialog and the app keeps running.
     */
    public void showCloseDialog() {
        exitPending = false;
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.closingActivity))
                .setMessage(getString(R.string.areYouSure))
                .setPositiveButton(getString(R.string.yesButtonText),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity) activityContext).finish();
                            }
                        })
                .setNegativeButton(getString(R.string.noButtonText), null)
                .show();
    }

    /**
     * Has the signature that a layout's android:onClick attribute needs; it finishes without
     * asking.
     */
    public void justExit(View view) {
        finish();
    }

    /**
     * Three-button form of the closing dialog. Back hides the exit frame, shows the main frame and
     * reloads the last banner. bannerNetwork is blanked first because loadBannerNetwork skips
     * AdMob and MoPub when the name is unchanged.
     */
    public void showExitConfirmBack() {
        exitPending = false;

        // "Back" hides the exit frame and restores the banner.
        new AlertDialog.Builder(MainActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.closingActivity))
                .setMessage(getString(R.string.areYouSure))
                .setPositiveButton(getString(R.string.yesButtonText),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity) activityContext).finish();
                            }
                        })
                .setNeutralButton(getString(R.string.noButtonText), null)
                .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        exitPending = false;
                        FrameLayout exitFrame = (FrameLayout) findViewById(R.id.frameLayoutExit);
                        FrameLayout mainFrame = (FrameLayout) findViewById(R.id.frameLayout1);
                        exitFrame.setVisibility(View.GONE);
                        String lastBanner = bannerNetwork;

                        bannerNetwork = "";
                        loadBannerNetwork(lastBanner);
                        mainFrame.setVisibility(View.VISIBLE);
                    }
                })
                .show();
    }

    /**
     * Tries a fixed table of vendor clock activities in order and launches the first one the
     * package manager knows; if none is installed, nothing happens. getActivityInfo serves only as
     * an existence test: it throws NameNotFoundException for a missing component, which moves the
     * loop to the next row.
     */
    private void openAlarmClock() {
        boolean found = false;
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final String[][] clockImpls = new String[][]{
                {"HTC", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                {"Standard", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"Froyo", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Motorola", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                {"Sony Ericsson", "com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm"},
                {"Samsung", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
        };

        for (int i = 0; i < clockImpls.length; i++) {
            final String vendor = clockImpls[i][0];
            final String packageName = clockImpls[i][1];
            final String className = clockImpls[i][2];
            try {
                ComponentName cn = new ComponentName(packageName, className);
                packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                intent.setComponent(cn);
                found = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("ALARM", "Alarm clock " + vendor + " not found");
            }
        }

        if (found) {
            // NEW_TASK starts the clock app in a task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Load main page
     * @param url page to load
     */
    private void loadMainPage(final String url) {
        loadingProgress = (ProgressBar) findViewById(R.id.progressBar12);
        // Display main page progress
        loadingProgress.setVisibility(View.VISIBLE);
        // Each call sets up the main WebView again, with a new bridge object and a new
        // PageTimeoutClient, so btnHome, btnPrint, btnOptions and btnPictures reuse it to load
        // other pages.
        mainWebView = (WebView) findViewById(R.id.fbwebView);

        // Colour 0 is fully transparent, so the layout behind shows through until the page draws.
        mainWebView.setBackgroundColor(0);
        mainWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge appears to page scripts as window.Android; addJavascriptInterface takes
        // effect from the next page load, which the loadUrl below starts.
        mainWebView.addJavascriptInterface(new JavaScriptBridge(this), "Android");
        mainWebView.getSettings().setDomStorageEnabled(true);
        mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webSettings = mainWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);
        mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mainWebView.loadUrl(url);
        mainWebView.setWebViewClient(new PageTimeoutClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadLoadingPage() {
        // Shows the bundled loading.html in its own WebView, with JavaScript on but no bridge; the
        // webSettings field then points to this WebView's settings until loadMainPage sets it
        // again.
        loadingWebView = (WebView)findViewById(R.id.loadingWebview);
        loadingWebView.getSettings().setJavaScriptEnabled(true);
        webSettings = loadingWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);
        loadingWebView.loadUrl("file:///android_asset/loading.html");
        loadingWebView.setWebViewClient(new PageLoadClient());

    }

    private void hideLoadingScreen(String url) {
        // Reverses showLoadingScreen; it is called by the timeout task in PageTimeoutClient.
        FrameLayout loadingFrame = (FrameLayout) findViewById(R.id.frameLayoutLoading);
        FrameLayout mainFrame = (FrameLayout) findViewById(R.id.frameLayout1);

        // show main frame and hide loading when done.
        mainFrame.setVisibility(View.VISIBLE);
        loadingFrame.setVisibility(View.GONE);
    }

    /**
     * Show the loading screen
     */
    private void showLoadingScreen() {
        // Both frames are looked up by id on every call, so the swap only takes effect while
        // mainLayout is the content view, not during full-screen video.
        FrameLayout loadingFrame = (FrameLayout) findViewById(R.id.frameLayoutLoading);
        FrameLayout mainFrame = (FrameLayout) findViewById(R.id.frameLayout1);

        // show loading frame and hide main until we are done loading.
        mainFrame.setVisibility(View.GONE);
        loadingFrame.setVisibility(View.VISIBLE);
    }


    /**
     * Loads every link inside the loading WebView itself, whatever its host; onPageFinished only
     * runs the default.
     */
    private class PageLoadClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Drives the horizontal page progress bar and plays HTML5 video full screen. onShowCustomView
     * swaps the content view to the WebView's full-screen frame and starts its VideoView.
     * Completion, error, onHideCustomView and onBackPressed bring mainLayout back. The client also
     * listens to the VideoView, so the end of playback returns to the page.
     */
    private class VideoChromeClient extends WebChromeClient
            implements
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pageProgress.setProgress(newProgress);

            // The bar is hidden at 100 and shown again for any lower value, so each new load makes
            // it reappear.
            if (newProgress == 100) {
                pageProgress.setVisibility(View.GONE);
            } else {
                pageProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(
                View view,
                WebChromeClient.CustomViewCallback callback) {
            // Only a FrameLayout whose focused child is a VideoView is played full screen. Any
            // other FrameLayout still sets fullscreenLayout, which the next Back press only
            // clears.
            if (view instanceof FrameLayout) {
                // A video wants to be shown
                mainWebView = (WebView) findViewById(R.id.fbwebView);
                fullscreenLayout = (FrameLayout) view;
                customViewCallback = callback;

                // Save your current main layout
                mainLayout = (LinearLayout) findViewById(R.id.mainView);

                // Check if the focused view is a VideoView
                if (fullscreenLayout.getFocusedChild() instanceof VideoView) {
                    // preload the ad one step before it is due
                    if (contentAdsEnabled) {
                        // Preloads one step early: a Back return from this video adds one to
                        // contentNavCount, so a count one short of the cadence means the ad will
                        // be due then. Example with cadence 3: count 2 preloads now, and the
                        // return makes it 3 and shows the ad.
                        if ((contentAdCadence != 0 && contentNavCount % contentAdCadence == contentAdCadence - 1)) {
                            loadNetworkAd(adConfig.closeContentNetwork, "normal");
                        }
                    }

                    // Save your current VideoView
                    videoView = (VideoView) fullscreenLayout.getFocusedChild();
                    // Hide your main layout
                    mainLayout.setVisibility(View.GONE);

                    fullscreenLayout.setVisibility(View.VISIBLE);
                    // Replacing the content view detaches mainLayout from the window; the field
                    // keeps it so it can be restored.
                    setContentView(fullscreenLayout);

                    // Start your VideoView
                    videoView.setOnCompletionListener(this);
                    videoView.setOnErrorListener(this);
                    videoView.start();
                }
            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no video is tracked, for example after onBackPressed has already
            // restored the page.
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
                fullscreenLayout.removeView(videoView);
                videoView = null;
                fullscreenLayout.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                mainLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Stops the player, hides the frame, lets onHideCustomView release the video, then
            // puts the page layout back.
            mp.stop();
            fullscreenLayout.setVisibility(View.GONE);
            onHideCustomView();
            setContentView(mainLayout);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true tells MediaPlayer the error is handled, so the completion listener is
            // not called afterward.
            setContentView(mainLayout);
            return true;
        }
    }

    /**
     * Button Search
     * @param view clicked view
     */
    public void btnSearch(View view) {
        // search button
        try {
            // Calls the page's showMenu or hideMenu function through a javascript: address and
            // records which one ran last in menuHidden.
            if (menuHidden) {
                mainWebView.loadUrl("javascript:(showMenu())");

                menuHidden = false;
            } else {
                mainWebView.loadUrl("javascript:(hideMenu())");
                menuHidden = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Button Rating
     *
     * @param view clicked view
     */
    public void btnRating(View view) {

        try {
            // Opens the rating dialog with the default message; any exception while building it is
            // swallowed.
            showRatingDialog(null, null);
        } catch (Exception e) {
        }
    }

    public void rateWithText(View view, String rateText) {
        try {
            showRatingDialog(null, rateText);
        } catch (Exception e) {
        }
    }

    /**
     * show rating dialog
     *
     * @param title unused
     * @param userMsg message to show, or null for the default one
     */
    protected void showRatingDialog(final String title, final String userMsg) {
        // The alert prompting user to rate ...
        final String message;

        // A message from the page replaces the default vote text; the dialog cannot be cancelled
        // with Back, only through its buttons.
        if (userMsg != null) {
            message = userMsg;
        } else {
            message = getString(R.string.voteMsg);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setCancelable(false)
                .setTitle(R.string.voteTitleMessage)
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton(getString(R.string.voteUs),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String url;
                                if (isGooglePlayInstalled(activityContext) == true) {
                                    try {
                                        // The market: address opens this package's store page;
                                        // NO_HISTORY and CLEAR_WHEN_TASK_RESET keep that page out
                                        // of this app's back stack.
                                        Intent rateIntent = new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + getPackageName()));
                                        rateIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                        startActivity(rateIntent);
                                    } finally {
                                        dialog.cancel();
                                    }
                                } else {
                                    dialog.cancel();
                                }

                                // The address joins the store prefix and the package name, both
                                // from resources.
                                url = getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet);
                                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(playStoreIntent);
                                dialog.cancel();
                            }
                        })
                .setNegativeButton(getString(R.string.laterMsg),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Choosing later also clears exitPending, so an exit flow that was
                                // waiting ends here.
                                exitPending = false;
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * check if there is google play application into device
     *
     * @param context context for the package manager
     * @return boolean
     */
    public static boolean isGooglePlayInstalled(Context context) {
        // Looks up the store package by name. It counts as installed when its label loads and is
        // not exactly "Market"; a missing package throws NameNotFoundException and gives false.
        boolean installed;
        String appName;
        PackageManager pkgManager = context.getPackageManager();
        try {
            appName = (String) pkgManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES).applicationInfo.loadLabel(
                    pkgManager);
            if ((appName != null) && !appName.equals("Market")) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * sharing
     *
     * @param view view whose context lists the share targets
     * @param shareData text to share
     */
    public void shareText(View view, String shareData) {
        // Builds one ACTION_SEND intent per app that accepts plain text, so each app can get its
        // own text, and shows them all in one chooser. Empty data gives the app name, the e-mail
        // details and the package name; "A##data##B" gives "B - A "; any other data gives the app
        // name, " - " and the data. Packages whose name contains the word tested in the loop get
        // the bare data, or the store address when the data is empty.
        List<Intent> targets;
        String shareMessage;

        targets = new ArrayList<>();

        Intent share = new Intent(Intent.ACTION_SEND);  // used to list the apps that can share text
        share.setType("text/plain");

        if (shareData.length() == 0) {
            // no data text
            shareMessage = getString(R.string.app_name) + " - " + getString(R.string.eMailDetails) + getString(R.string.nomPaquet) + " ";
        } else if (shareData.contains("##data##")) {
            // message && data text
            String[] parts = shareData.split("##data##");
            shareData = parts[0];
            shareMessage = parts[1] + " - " + shareData + " ";

        } else {
            // data text only
            shareMessage = getString(R.string.app_name) + " - " + shareData + " ";

        }


        // The generic intent is used only to list the apps that can receive plain text; it is
        // never started itself.
        List<ResolveInfo> resInfo = view.getContext().getPackageManager().queryIntentActivities(share, 0);   //get a list of the providers
        for (ResolveInfo resolveInfo : resInfo) {   //create an intent for each of them
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetedShare = new Intent(Intent.ACTION_SEND);
            targetedShare.setType("text/plain");
            if (packageName.contains("facebook")) {
                if (shareData.length() == 0) {
                    targetedShare.putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet));
                } else {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, shareData);
                }
            } else {
                targetedShare.putExtra(Intent.EXTRA_TEXT, shareMessage);
            }

            targetedShare.setPackage(packageName);
            targets.add(targetedShare);
        }

        String shareDialogStr = getString(R.string.shareBy);
        // The first per-app intent becomes the chooser's main target and the rest go in
        // EXTRA_INITIAL_INTENTS, so every listed app still appears.
        Intent chooserIntent = Intent.createChooser(targets.remove(0), shareDialogStr);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /**
     * Button Share
     * @param view clicked view
     */
    public void btnShare(View view) {
        // Empty data selects the default message built from the app name, e-mail details and
        // package.
        shareText(view, "");
    }

    /**
     * Button Home
     * @param view clicked view
     */
    public void btnHome(View view) {
        // Reloads the base site address without the language, version and targeting parameters
        // that onCreate adds.
        try {
            String domain = getString(R.string.domain);
            String subDir = getString(R.string.subDir);

            loadingProgress = (ProgressBar) findViewById(R.id.progressBar12);

            String url = getString(R.string.webUrl, domain, subDir);
            loadMainPage(url);
        } catch (Exception e) {
        }
    }

    /**
     * Button Pictures
     * @param view clicked view
     */
    public void btnPictures(View view) {
        // Opens the urlSend address, with a lang parameter added, in an external app; since lang
        // is joined with "&", the resource string must already contain a query. currentUrl is
        // overwritten, so it no longer holds the start address built in onCreate. If starting the
        // activity throws, that same address is loaded into the main WebView instead.
        try {
            String domain = getString(R.string.domain);
            String subDir = getString(R.string.subDir);
            if (getString(R.string.forceLanguage).length() > 0) {
                currentUrl = getString(R.string.urlSend, domain, subDir) + "&lang=" + getString(R.string.forceLanguage);
            } else {
                currentUrl = getString(R.string.urlSend, domain, subDir) + "&lang=" + Locale.getDefault().getLanguage();
            }

            Intent intentPictures = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
            startActivity(intentPictures);

        } catch (Exception e) {
            loadMainPage(currentUrl);
        }
    }

    /**
     * button email suggest
     * @param view clicked view
     */
    public void btnEmailSuggest(View view) {
        // Lets the user pick a mail app for a suggestion with an empty recipient; the
        // message/rfc822 type limits the chooser to apps that handle mail.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.eMailDetails) + getString(R.string.nomPaquet));
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, getString(R.string.emailClient)));
    }

    /**
     * button email
     * @param view clicked view
     */
    public void btnEmail(View view) {
        // Addressed to the companyEmail resource; when no app can send mail, a toast shows the
        // emailClient text instead.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.companyEmail)});
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
        email.putExtra(Intent.EXTRA_TEXT, getString(R.string.bodyEmail));

        try {
            startActivity(Intent.createChooser(email, getString(R.string.sendEmail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, getString(R.string.emailClient), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * button back: restart the activity
     * @param view clicked view
     */
    public void btnBack(View view) {
        // Finishing and then starting the launch intent again gives a fresh onCreate, and so a
        // fresh start address and ad state.
        finish();
        startActivity(getIntent());
    }

    /**
     * button print
     * @param view clicked view
     */
    public void btnPrint(View view) {
        try {
            String domain = getString(R.string.domain);
            String subDir = getString(R.string.subDir);

            loadingProgress = (ProgressBar) findViewById(R.id.progressBar12);

            // Loads the printer address into the main WebView; any failure, such as a format
            // string that does not fit, is ignored.
            String url = getString(R.string.urlPrinter, domain, subDir);
            loadMainPage(url);
        } catch (Exception e) {
        }
    }

    /**
     * Btn Options
     * @param view clicked view
     */
    public void btnOptions(View view) {
        try {
            String domain = getString(R.string.domain);
            String subDir = getString(R.string.subDir);
            // Same pattern as btnPrint with the options address.
            String url = getString(R.string.urlOptions, domain, subDir);
            loadMainPage(url);
        } catch (Exception e) {
        }
    }


    /**
     * Check Internet Connection
     * @return true if a network is connected or connecting
     */
    public boolean isNetworkAvailable() {
        // A network that is still connecting counts as available; with no active network the
        // result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void playYouTubeVideo(String url) {
        String videoId = "";
        try {
            new URL(url);

            Uri ytVideoURI = Uri.parse(url);
            // Example: an address ending in "?v=abc" gives "abc", while an address with no v
            // parameter gives null.
            videoId = ytVideoURI.getQueryParameter("v");
        } catch (MalformedURLException e) {
            // not a URL: treat it as the video id
            videoId = url;

        }

        // Build and launch YouTube details
        String API_KEY = getResources().getString(R.string.youTubeApiID);

        if ( API_KEY != null && !API_KEY.isEmpty() )
        {
            // After the id come the start time of 0 ms, autoplay on and lightbox mode off.
            Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, API_KEY, videoId, 0, true, false);
            if ( intent != null ) {
                // canHandleIntent checks that an installed app resolves the intent, so
                // startActivityForResult is called only when some activity can take it.
                if (canHandleIntent(intent)) {
                    startActivityForResult(intent, 1);
                } else {
                    // Could not resolve the intent - fall back to the built-in player.
                    startActivity(new Intent(null, Uri.parse("ytv://" + videoId), this, OpenYouTubePlayerActivity.class));
                }
            }
        }
        else
        {
            startActivity(new Intent(null, Uri.parse("ytv://" + videoId), this, OpenYouTubePlayerActivity.class));
        }

        // Auto check pending ad
        if ( contentAdsEnabled ) {
            // Example with contentAdCadence 0 and contentAdFirst 2: the second video sets
            // pendingAdNetwork and clears contentAdFirst, so later videos never match that rule
            // again.
            contentNavCount++;

            if ((contentAdCadence != 0 && contentNavCount % contentAdCadence == 0)) {
                pendingAdNetwork = adConfig.closeContentNetwork;

            } else {
                if (contentAdFirst == contentNavCount) {
                    pendingAdNetwork = adConfig.closeContentNetwork;
                    contentAdFirst = 0;
                }
            }
        }

        // If there is an ad waiting, display it
        if (pendingAdNetwork.length() > 0)
        {
            showNetworkAd(pendingAdNetwork, "normal");
            pendingAdNetwork = "";
        }

    }

    /**
     * True when at least one activity resolves the intent; a null or empty list gives false.
     */
    private boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfo == null || resolveInfo.isEmpty()) {
            return false;
        }
        return true;
    }
}
