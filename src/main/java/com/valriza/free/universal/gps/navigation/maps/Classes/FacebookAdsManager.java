package com.valriza.free.universal.gps.navigation.maps.Classes;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.valriza.free.universal.gps.navigation.maps.R;

/**
 * The Facebook interstitial, shared by all screens. The caller of AdShow loads the next one once
 * the shown one is dismissed.
 */
public class FacebookAdsManager {
    private static FacebookAdsManager instance;
    private InterstitialAd mInterstitialAd;

    public static FacebookAdsManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdsManager();
        }
        return instance;
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    public void loadAdmobInterstitialAds(Context context) {
        mInterstitialAd = new InterstitialAd(context, context.getString(R.string.facebookInterstitial));
        mInterstitialAd.loadAd();
    }

    public void AdShow(Context context) {
        if (mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
        }
    }
}
