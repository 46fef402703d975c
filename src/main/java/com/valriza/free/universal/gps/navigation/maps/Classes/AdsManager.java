/*
 * Keeps one AdMob interstitial for the whole app: loadAdmobInterstitialAds creates and requests
 * it, and AdShow displays it once it is loaded and then requests a fresh one.
 */
package com.valriza.free.universal.gps.navigation.maps.Classes;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valriza.free.universal.gps.navigation.maps.R;

/**
 * The AdMob interstitial, shared by all screens.
 */
public class AdsManager {
    private static AdsManager instance;
    private InterstitialAd mInterstitialAd;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void loadAdmobInterstitialAds(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admobInterstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when one is loaded, then loads the next.
     */
    public void AdShow(Context context) {
        // The null check covers AdShow before any load; an interstitial shows once, so the next
        // one is requested right away.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            loadAdmobInterstitialAds(context);
        }
    }
}
