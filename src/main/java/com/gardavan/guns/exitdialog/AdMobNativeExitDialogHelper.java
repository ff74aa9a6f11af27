/*
 * Drives the exit dialog that ad_banner adds to the activity: it finds the dialog by id, registers
 * callbacks on it, loads a native ad into it and shows it on request. CallInterstitial shows the
 * dialog when its ad is loaded; otherwise it starts a load and returns false, so a call made
 * before any ad has arrived only starts loading. isLoading is set before each load and cleared by
 * the dialog's loaded or failed callback. onBackPressed closes a visible dialog and reports
 * whether it did.
 */
package com.gardavan.guns.exitdialog;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.guns.R;

public class AdMobNativeExitDialogHelper {

    public boolean isLoading() {
        return isLoading;
    }

    public Activity activityInstance = null;
    public boolean isLoading = false;
    AdMobNativeExitDialog adMobNativeFullScreenInterstitial;
    public interface InterstitialHelperInterface {
        void OnNativeOpened();
        void ImageUseInterstitialFinished();
        void InterstitialClosed();

    }

    InterstitialHelperInterface interstitialHelperInterface;

    public AdMobNativeExitDialogHelper(Activity activityInstance) {
        this.activityInstance = activityInstance;
    }


    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }

    /**
     * Returns true only when an ad was already loaded and the dialog is now being shown.
     */
    public boolean CallInterstitial(Activity activity, String placement) {

        if (CustomNativeInterstitialReadyAnPlayed()) {
            return true;
        }

        return false;
    }

    public void closeAdmobNative(){
        if(adMobNativeFullScreenInterstitial!=null){
            adMobNativeFullScreenInterstitial.CloseInterstititial();
        }
    }
    private void loadNativeFullScreenInterstitial() {
        if (activityInstance != null) {
            // The dialog is looked up and its callbacks registered only once; later calls reuse it
            // and just issue a new load.
            if(adMobNativeFullScreenInterstitial==null) {
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_exit_dialog);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeExitDialog.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialFailedToLoad() {
                        isLoading = false;
                        Log.e("!!!!!", "onInterstitialFailedToLoad: ");

                    }

                    @Override
                    public void onInterstitialLoaded() {
                        isLoading = false;
                    }

                    @Override
                    public void onInterstitialClosed() {
                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        adMobNativeFullScreenInterstitial = null;
                        Log.e("interstitialTest123", "onInterstitialClosed: ");


                    }

                    @Override
                    public void OnNativeOpened() {
                        // Requires setInterstitialHelperInterface to have been called before the
                        // ad opens.
                        interstitialHelperInterface.OnNativeOpened();
                    }
                    @Override
                    public void onInterstitalShown() {


                    }
                });
            }
            // Set before the request; the loaded and failed callbacks above reset it.
            isLoading=true;
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, "ca-app-pub-0000000000000000/0000000003");
        }

    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {

        if (adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        }else{
            // A miss starts a fresh load, so a later call made after the ad arrives will show it.
            loadNativeFullScreenInterstitial();
        }

        return false;
    }

    /**
     * Returns true when it handled the back press by closing a visible dialog, so the caller can
     * skip its own back handling.
     */
    public boolean onBackPressed() {
        if(adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isVisible()){
            adMobNativeFullScreenInterstitial.CloseInterstititial();
            return true;
        }else {
            return false;
        }
    }
    MutableLiveData<Boolean> isClosed;
    /**
     * Requires the dialog to have been found already, for example by LoadAllInterstititalsOnStart.
     * Each call gives the dialog a new LiveData that starts at false and turns true on the next
     * close.
     */
    public LiveData<Boolean> setCloseListener(){
        isClosed = new MutableLiveData<>();
        isClosed.setValue(false);
        adMobNativeFullScreenInterstitial.isClosed = isClosed;
        return isClosed;
    }
    /**
     * Returns false until a dialog has been found.
     */
    public boolean isShowed(){
        if(adMobNativeFullScreenInterstitial!=null){
            return adMobNativeFullScreenInterstitial.showed;
        }else {
            return false;
        }
    }

    public void closeAd(){

    }



}
