// Stand-in for Google Mobile Ads InterstitialAd: loading marks it ready, showing only counts, nothing is displayed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) {
    }

    // As in the real library, the unit id can be set only once.
    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null)
            throw new IllegalStateException("The ad unit ID can only be set once.");
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // A shown ad is used up, so it has to be loaded again.
    public void show() {
        if (loaded) {
            loaded = false;
            shownCount++;
        }
    }

    public int getShownCount() {
        return shownCount;
    }
}
