package com.norrodex.lessons1456953442;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An AdMob full-screen ad: loads it, shows it when asked to on load, and ends the exit flow.
 */
public class AdmobInterstitial {
    public InterstitialAd interstitialAd;
    // true once the last request has ended, filled or not
    public boolean loaded = false;
    public boolean showOnLoad = false, showOnLoadExit = false;

    public void load(final MainActivity activity, String adUnitId, boolean testAds, boolean testDevice) {
        // Reset first: a new ad object is made on every call, so the flag must describe this
        // request and not the last one.
        loaded = false;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                // Either flag shows the ad as soon as it arrives.
                if (showOnLoad || showOnLoadExit) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = true;
                // the user is leaving: ask at once
                if (showOnLoadExit) {
                    activity.showCloseDialog();
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the exit ad leads to the close question, which ends the exit flow.
                if (showOnLoadExit) {
                    activity.showCloseDialog();
                }
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        if (testAds || testDevice) {
            builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        }
        interstitialAd.loadAd(builder.build());
    }

    public void destroy() {
        if (interstitialAd != null) {
            // Detaching the listener keeps late callbacks from reaching the activity.
            interstitialAd.setAdListener(null);
        }
    }
}
