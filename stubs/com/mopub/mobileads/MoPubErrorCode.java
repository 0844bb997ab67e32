// Stand-in for MoPub's MoPubErrorCode: why an ad failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Only NO_FILL, unlike MoPub.
     */
    NO_FILL
}
