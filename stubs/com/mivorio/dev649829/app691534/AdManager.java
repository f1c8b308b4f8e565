package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads and leaves the ad
 * layouts empty.
 */
final class AdManager {
    static void initialize(Context context) {
    }

    static void setupAds(Activity activity, LinearLayout adLayout) {
    }

    static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }

    static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    static void onActivityCreated() {
    }

    static void onInterstitialFinished() {
    }
}
