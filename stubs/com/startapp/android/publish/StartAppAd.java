// Stand-in for StartApp's StartAppAd: full-screen ads that are blank.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void init(Context context, String devId, String appId) {
    }

    public void loadAd() {
    }

    /**
     * Never displays anything.
     */
    public void showAd() {
    }

    public void onResume() {
    }
}
