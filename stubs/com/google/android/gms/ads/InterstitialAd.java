// Stand-in for the Google Mobile Ads SDK's InterstitialAd, served by AdServer. Showing one plays a user who
// closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

import adserver.AdServer;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdServer.load(adUnitId, adListener, ad -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            AdServer.shown.add(adUnitId);
            adListener.onAdOpened();
            // Closes on the next looper turn; the SDK waits for the user.
            AdServer.post(adListener::onAdClosed);
        }
    }
}
