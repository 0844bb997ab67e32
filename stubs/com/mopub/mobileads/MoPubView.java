// Stand-in for MoPub's MoPubView: a banner view, inflatable from XML, that stays blank.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeywords(String keywords) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never requests an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }

    public void forceRefresh() {
    }
}
