package com.norrodex.lessons1456953442;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Ad settings: the ids of each network's ad units and which network serves each kind of ad.
 */
public class AdConfig {

    // networks this app handles for banners (ad type 0) and full-screen ads (ad type 1)
    private static final List<String> BANNER_NETWORKS = Arrays.asList("admob", "mopub", "startapp", "leadbolt");
    /**
     * Full-screen ads accept every banner network plus three more. resolveNetwork treats any ad
     * type other than 0 as full-screen.
     */
    private static final List<String> FULLSCREEN_NETWORKS = Arrays.asList("admob", "mopub", "startapp", "leadbolt",
            "leadbolthtml", "mobilecore", "just_a_dummy_network");

    public String admobBannerId, admobInterstitialId, admobExitId;
    public String mopubBannerUnitId, mopubInterstitialId, mopubExitId;
    public String startAppDevId, startAppAppId;
    public String initialNetwork, defaultBannerNetwork, exitNetwork, closeContentNetwork;
    public int adDelayMs;

    /**
     * read each setting from the string resource of the same name
     * @param context context for the resources
     */
    public void init(Context context) {
        admobBannerId = context.getString(R.string.admobBannerId);
        admobInterstitialId = context.getString(R.string.admobInterstitialId);
        admobExitId = context.getString(R.string.admobExitId);
        mopubBannerUnitId = context.getString(R.string.mopubBannerUnitId);
        mopubInterstitialId = context.getString(R.string.mopubInterstitialId);
        mopubExitId = context.getString(R.string.mopubExitId);
        startAppDevId = context.getString(R.string.startAppDevId);
        startAppAppId = context.getString(R.string.startAppAppId);
        initialNetwork = context.getString(R.string.initialNetwork);
        defaultBannerNetwork = context.getString(R.string.defaultBannerNetwork);
        exitNetwork = context.getString(R.string.exitNetwork);
        closeContentNetwork = context.getString(R.string.closeContentNetwork);
        // This throws NumberFormatException unless the resource holds a plain integer, and every
        // field above is already set by then.
        adDelayMs = Integer.parseInt(context.getString(R.string.adDelayMs));
    }

    /**
     * @param name network asked for
     * @param adType 0 banner, 1 full-screen ad
     * @param current network in use
     * @return name if this app handles it for that ad type, else current
     */
    public String resolveNetwork(String name, int adType, String current) {
        // Any ad type but 0 picks the full-screen list. For example, (mobilecore, 0, admob) gives
        // admob, but (mobilecore, 1, admob) gives mobilecore.
        List<String> known = adType == 0 ? BANNER_NETWORKS : FULLSCREEN_NETWORKS;
        // A null or empty name is in neither list, so the current network stays.
        return known.contains(name) ? name : current;
    }

    /**
     * set a network's ad unit id
     * @param network admob or mopub
     * @param id ad unit id
     * @param adType 0 banner, 1 interstitial, 2 exit
     */
    public void setNetworkId(String network, String id, int adType) {
        // Other networks, and ad types outside 0 to 2, change nothing. A null network throws
        // NullPointerException.
        if (network.equals("admob")) {
            if (adType == 0) admobBannerId = id;
            else if (adType == 1) admobInterstitialId = id;
            else if (adType == 2) admobExitId = id;
        } else if (network.equals("mopub")) {
            if (adType == 0) mopubBannerUnitId = id;
            else if (adType == 1) mopubInterstitialId = id;
            else if (adType == 2) mopubExitId = id;
        }
    }
}
