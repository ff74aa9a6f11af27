/*
 * Holds app-wide interstitial state in static fields and picks which ad network to show when
 * asked. Init_ADS must run first: it stores the application context that read and write use, and
 * it creates the AdMob interstitial and the Ad Manager interstitial, each of which requests a new
 * ad after it closes. show_AdMob_Int tries AdMob, then IronSource, then the Ad Manager ad. It
 * shows at most one of them and sends a load request to each network it passes over. The AdMob ad
 * can also show itself as soon as it loads, controlled by a flag kept in a private file.
 */
package com.gardavan.guns;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ad_018_sep {
    /**
     * Set by Init_ADS; read and write open files through it, so they can only work after Init_ADS
     * has run.
     */
    public static Context appCon;
    public static Activity appActivity;
    public static String A4G_DFP_IDINTERSTITIAL ="ca-mb-app-pub-0000000000000000/0000000001";
    public static PublisherInterstitialAd A4G_DFP_interstitialAd;
    public static String IDINTERSTITIAL_START = "ca-app-pub-0000000000000000/0000000002";
    public static InterstitialAd IDINTERSTITIAL_START_AD;

    /**
     * Each network that is not ready gets a load request before the code moves on, so a later call
     * can find it ready. For example, if AdMob and IronSource are not ready but the Ad Manager ad
     * is, the first two get load requests and the Ad Manager ad is shown.
     */
    public static void show_AdMob_Int(int tehoc_nen) {
        if (IDINTERSTITIAL_START_AD.isLoaded()) {
            Log.e("admob", "ad_018_mar -> Show");
            IDINTERSTITIAL_START_AD.show();
        } else {
            Log.e("admob", "default -> Request");
            // Requests a fresh AdMob ad, then continues to IronSource within the same call.
            IDINTERSTITIAL_START_AD.loadAd(new AdRequest.Builder().build());

            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                IronSource.loadInterstitial();

                if (A4G_DFP_interstitialAd.isLoaded()) {
                    Log.e("A4G_DFP_interstitialAd", "dfp -> Show");
                    A4G_DFP_interstitialAd.show();
                } else {
                    if (A4G_DFP_interstitialAd != null) {
                        A4G_DFP_interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                        Log.e("NEMA_A4G_DFP_int", "a4g_dfp -> Wont_Show");
                    }
                }
            }
        }
    }


public static void show_AdMob_Int_NoAdmob(int tehoc_nen) {

        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            IronSource.loadInterstitial();
        }
}


    public static void Init_ADS(Context context) {
        // The application context outlives any single Activity, so keeping it in a static field
        // does not hold on to the caller.
        appCon = context.getApplicationContext();
        IDINTERSTITIAL_START_AD = new InterstitialAd(appCon);
        IDINTERSTITIAL_START_AD.setAdUnitId(IDINTERSTITIAL_START);
        IDINTERSTITIAL_START_AD.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admob", "AdMobInt_START -> Loaded");
                FlurryAgent.logEvent("AdMobInt_START -> Loaded");
                // read returns the file's text, or "" when the file does not exist, so the ad only
                // shows here when the file already holds exactly "0". Writing "1" before showing
                // keeps later loads from showing it again.
                if (read("INT_ON_START").equals("0")) {
                    write("1", "INT_ON_START");
                    FlurryAgent.logEvent("AdMobInt_START -> Show");
                    Log.e("admob", "AdMobInt_START -> Show");
                    IDINTERSTITIAL_START_AD.show();
                } else {
                    Log.e("admob", "AdMobInt_START -> Shown before");
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("admob", "AdMobInt_START -> FailedToLoad");
                FlurryAgent.logEvent("AdMobInt_START -> FailToLoad");
            }

            @Override
            public void onAdClosed() {
                Log.e("admob", "AdMobInt_START -> Closed");
                FlurryAgent.logEvent("AdMobInt_START -> Closed");
                // Requesting a new ad on close lets the next show_AdMob_Int call find one already
                // loaded.
                IDINTERSTITIAL_START_AD.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("admob", "AdMobInt_START -> Clicked");
                FlurryAgent.logEvent("AdMobInt_START -> Clicked");
            }
        });
        if (IDINTERSTITIAL_START_AD != null) {
            try {
                IDINTERSTITIAL_START_AD.loadAd(new AdRequest.Builder().build());
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        A4G_DFP_interstitialAd = new PublisherInterstitialAd(appCon);
        A4G_DFP_interstitialAd.setAdUnitId(A4G_DFP_IDINTERSTITIAL);
        A4G_DFP_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                // Same reload-on-close step as the AdMob ad, so the Ad Manager fallback is ready
                // next time.
                A4G_DFP_interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
        if (A4G_DFP_interstitialAd != null) {
            try {
                A4G_DFP_interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the whole file in app-private storage with the string's bytes in the platform
     * default charset. Errors are only printed, so callers get no signal that the write failed.
     */
    public static void write(String str, String nameFile) { //Ghi file txt
        try {
            FileOutputStream f = appCon.openFileOutput(nameFile, Context.MODE_PRIVATE);
            f.write(str.getBytes());
            f.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file contents decoded with the default charset, or "" when the file is missing
     * or reading fails.
     */
    public static String read(String nameFile) { //Đọc file txt
        String data = "";
        try {
            FileInputStream fis = appCon.openFileInput(nameFile);
            // For a local file, available() reports the bytes remaining, so the buffer is sized to
            // hold the whole file; the loop keeps reading until end of stream.
            byte[] buffer = new byte[fis.available()];
            while (fis.read(buffer) != -1) {
            }
            data += new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
}
