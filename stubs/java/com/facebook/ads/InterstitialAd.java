// Stand-in for the Facebook Audience Network SDK, an ad service: the interstitial never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void setAdListener(AbstractAdListener listener) {
    }

    public void show() {
    }
}
