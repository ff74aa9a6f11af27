// Stand-in for the Google Mobile Ads SDK's banner view: loadAd shows the banner AdServer has for its unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adserver.AdServer;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
        // A no fill is dropped, because this stub has no setAdListener, unlike the SDK's AdView.
        AdServer.load(adUnitId, new AdListener() {
        }, ad -> AdServer.shown.add(adUnitId));
    }
}
