// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here): a network that
// always fills, so loadAd loads at once; a shown ad is used up and must be loaded again.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) { adUnitId = id; }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
    }

    public boolean isLoaded() { return loaded; }

    public int getShownCount() { return shown; }

    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
