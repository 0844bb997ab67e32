// Stand-in for MoPub's MoPubInterstitial (its obfuscated letters kept): every request is filled with a blank
// ad, which the user closes at once when shown; callbacks come through the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        // clicked
        void a(MoPubInterstitial interstitial);

        // shown
        void b(MoPubInterstitial interstitial);

        // dismissed
        void c(MoPubInterstitial interstitial);

        // loaded
        void d(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setKeywords(String keywords) {
    }

    public void setInterstitialAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    // loads
    public void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.d(MoPubInterstitial.this);
            }
        });
    }

    // loads again
    public void f() {
        e();
    }

    // is ready
    public boolean g() {
        return ready;
    }

    // shows
    public void i() {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.b(MoPubInterstitial.this);
                listener.c(MoPubInterstitial.this);
            }
        });
    }

    // destroys
    public void n() {
        listener = null;
    }
}
