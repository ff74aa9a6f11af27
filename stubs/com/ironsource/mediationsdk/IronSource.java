// Stand-in for IronSource's SDK: its interstitial comes from AdServer, under AdServer.IRONSOURCE.
package com.ironsource.mediationsdk;

import adserver.AdServer;

public class IronSource {
    private static boolean ready;

    public static boolean isInterstitialReady() {
        return ready;
    }

    /**
     * Loads at once, unlike the SDK's asynchronous load.
     */
    public static void loadInterstitial() {
        ready = ready || AdServer.take(AdServer.IRONSOURCE) != null;
    }

    public static void showInterstitial() {
        if (ready) {
            ready = false;
            AdServer.shown.add(AdServer.IRONSOURCE);
        }
    }
}
