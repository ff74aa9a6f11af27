/*
 * Runs the Unity player and, on creation, adds a bottom banner and then a full-screen native exit
 * dialog over the game view. setupAds works on UnityPlayer.currentActivity through static fields.
 * It builds the container layout once per activity but adds a new AdView on every call. onDestroy
 * clears the static layout so the next activity builds its own.
 */
package com.gardavan.guns;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardavan.guns.exitdialog.AdMobNativeExitDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class ad_banner extends UnityPlayerActivity {
    public static AdView mAdView;
    public static LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("AdMobTest", "onCreate");
        super.onCreate(savedInstanceState);
        setupAds();
        // Added after the banner so it draws above it; the id lets AdMobNativeExitDialogHelper
        // find this view with findViewById.
        AdMobNativeExitDialog exitDialog = new AdMobNativeExitDialog(this);
        exitDialog.setId(R.id.native_exit_dialog);
        addContentView(exitDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        // Without this, a later setupAds would add banners to a layout that belongs to the
        // destroyed activity.
        layout = null;
        super.onDestroy();
    }

    /**
     * sets up the AdMob banner ad
     */
    public static void setupAds() {
        // View changes must run on the UI thread, and taking the activity from UnityPlayer lets
        // this method be static.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (layout==null) {
                    layout = new LinearLayout(UnityPlayer.currentActivity.getApplicationContext());
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.BOTTOM);
                    UnityPlayer.currentActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                mAdView = new AdView(UnityPlayer.currentActivity);
                mAdView.setAdUnitId(UnityPlayer.currentActivity.getApplicationContext().getResources().getString(R.string.IDBANNER));
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.loadAd(new AdRequest.Builder().build());
                layout.addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mAdView.setBackgroundColor(Color.BLACK);
            }
        });
    }

}
