/*
 * Shows an AdMob unified native ad inside a full-screen exit dialog with cancel, exit and "more"
 * buttons; the overlay stays hidden until ShowInterstitial. LoadNativeAd starts an AdLoader. When
 * an ad arrives, UnifiedNativeAdLoadedListener stores it and populateNativeUnifiedAdView binds it,
 * marks it loaded, notifies the registered AdMobNativeFullScreenInterface and starts a timer that
 * later clears the loaded flag. CloseInterstititial hides the view and pushes true into isClosed.
 * The interface must be set before any ad callback or close, and isClosed before the first close,
 * because both are used without null checks.
 */
package com.gardavan.guns.exitdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.guns.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdMobNativeExitDialog extends RelativeLayout {

    private View main_view_wrapper;
    private UnifiedNativeAdView native_unified_ad_wrap;
    View ad_content_wrap;
    TextView ad_headline;
    TextView ad_body;
    TextView ad_call_to_action;
    ImageView ad_icon;
    View dialog_x;
    MediaView mediaView;
    public static long interstitialBlockTime = 2000;
    private String nativeAdID;
    private UnifiedNativeAd nativeUnifiedAd;

    AdLoader.Builder builder;
    AdLoader adLoader;
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    public MutableLiveData<Boolean> isClosed;


    Context context;

    /**
     * True between ShowInterstitial and CloseInterstititial; AdMobNativeExitDialogHelper.isShowed
     * reads it directly.
     */
    boolean showed = false;

    /**
     * Set when an ad is bound and cleared only by the expiry runnable; closing the dialog does not
     * clear it.
     */
    boolean adLoaded = false;
    Handler handlerForAdmobInvalidation = new Handler();
    /**
     * Posted after timeForAdmobInvalidation (59 × 60 × 1000 = 3,540,000 ms) to mark the bound ad
     * as no longer usable.
     */
    Runnable runnableForAdmobInvalidation = new AdmobInvalidationRunnable();
    long timeForAdmobInvalidation = 3540000;  //59 minutes


    /**
     * The dialog raises onInterstitialLoaded after binding an ad, onInterstitialFailedToLoad on a
     * load error, OnNativeOpened when the ad opens, and onInterstitalShown on both show and close.
     */
    public interface AdMobNativeFullScreenInterface {
        void onInterstitialFailedToLoad();

        void onInterstitialLoaded();

        void onInterstitialClosed();

        void onInterstitalShown();

        void OnNativeOpened();
    }


    private Activity activity;

    /**
     * Every constructor goes through init, so the layout is inflated however the view is created,
     * including from XML.
     */
    public AdMobNativeExitDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdMobNativeExitDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdMobNativeExitDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Removing any pending runnable first keeps at most one expiry queued and restarts the
     * 59-minute countdown.
     */
    private void StartInvalidationHandler() {

        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);

    }

    private void StopInvalidationHandler() {
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    /**
     * Destroys the previous ad before building a new loader; with a null activity nothing loads,
     * but the old ad is still destroyed. Video ads start muted.
     */
    public void LoadNativeAd(Activity activity, String nativeAdID) {
        destroyAds();
        if (activity != null) {
            this.activity = activity;
            this.nativeAdID = nativeAdID;
            builder = new AdLoader.Builder(activity, nativeAdID);
            builder.forUnifiedNativeAd(new UnifiedNativeAdLoadedListener());
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build())
                    .build();
            builder.withNativeAdOptions(adOptions);
            AdListener adListener = new NativeAdListener();
            adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder()
                    .tagForChildDirectedTreatment(false)
                    .setIsDesignedForFamilies(false)
                    .build()
            );

            // Cancels the previous ad's expiry timer; a new timer starts only once the new ad is
            // bound.
            StopInvalidationHandler();
        }
    }

    /**
     * Inflates the layout into this view, wires the buttons, applies fixed colours and leaves the
     * overlay hidden.
     */
    private void init() {
        View view = View.inflate(context, R.layout.admob_native_exit_dialog, this);
        main_view_wrapper = view.findViewById(R.id.main_view_wrapper);
        // Consuming every touch on the wrapper stops taps from reaching the game view underneath
        // while the dialog is open.
        main_view_wrapper.setOnTouchListener(new TouchBlocker());

        native_unified_ad_wrap = view.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = view.findViewById(R.id.ad_headline);
        ad_headline.setSelected(true);
        ad_body = view.findViewById(R.id.ad_body);
        ad_body.setSelected(true);
        ad_call_to_action = view.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);
        ad_icon = view.findViewById(R.id.ad_icon);
        mediaView = view.findViewById(R.id.media_view);
        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x = findViewById(R.id.tap_to_continue_label);
        dialog_x.setOnClickListener(new DialogXClickListener());
        setVisibility(GONE);


        Button cancel_btn = findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseInterstititial();
            }
        });

        Button exit_btn = findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // activity is only set by LoadNativeAd, so it can still be null here.
                if (activity != null)
                    activity.finish();
            }
        });

        Button more_btn = findViewById(R.id.more_btn);
        more_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tries the store app's developer page first; if starting it throws, for example
                // when no app handles market: links, it falls back to a web store search. The
                // dialog is hidden either way.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=" + "ExampleStudio"));
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/search?q=pub:" + "ExampleStudio"));
                    activity.startActivity(i);
                }

                CloseInterstititial();

            }
        });


        ConstraintLayout background = findViewById(R.id.native_exit_background);
        background.setBackgroundColor(Color.parseColor("#0E1B11"));

        CardView card_background = findViewById(R.id.native_exit_card_background);
        card_background.setCardBackgroundColor(Color.parseColor("#ffffff"));

        TextView exit_title = findViewById(R.id.exit_title);
        exit_title.setTextColor(Color.parseColor("#0E1B11"));

        cancel_btn.setTextColor(Color.parseColor("#ffffff"));
        exit_btn.setTextColor(Color.parseColor("#ffffff"));
        more_btn.setTextColor(Color.parseColor("#ffffff"));

        Log.e("interstitialTest123", "onInterstitialClosed: ");
    }

    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }

    /**
     * Requires nativeUnifiedAd and the interface to be set. The asset views are registered on the
     * ad view before setNativeAd, so the SDK links clicks and impressions to them.
     */
    private void populateNativeUnifiedAdView() {


        nativeUnifiedAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener());
        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);
        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());
        NativeAd.Image icon = nativeUnifiedAd.getIcon();
        // An ad without an icon hides the icon view instead of leaving an empty slot.
        if (icon != null) {
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(View.VISIBLE);
        } else {
            ad_icon.setVisibility(View.GONE);
        }


        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);


        adLoaded = true;
        adMobNativeFullScreenInterface.onInterstitialLoaded();

        StartInvalidationHandler();


    }

    class DialogXClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            CloseInterstititial();

        }
    }

    /**
     * Returning true marks every touch as handled.
     */
    class TouchBlocker implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    class UnifiedNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

            nativeUnifiedAd = unifiedNativeAd;

            populateNativeUnifiedAdView();
        }

    }

    class AdmobInvalidationRunnable implements Runnable {
        @Override
        public void run() {
            adLoaded = false;
        }
    }

    class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();

        }
    }

    /**
     * The helper uses this to decide between showing the dialog and starting a new load.
     */
    public boolean isNativeAdLoaded() {
        return adLoaded;
    }


    /**
     * Releases the current ad's resources; the field keeps its reference until the next loaded ad
     * replaces it.
     */
    private void destroyAds() {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }


    class NativeAdListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int i) {

            Log.e("!!!!", "onAdFailedToLoad: " + i);
            // Lets the helper clear its isLoading flag; the int is the SDK error code and is only
            // logged.
            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
        }


        public void onAdClosed() {
            super.onAdClosed();

            // Hides the dialog when the SDK reports that the ad closed.
            CloseInterstititial();

        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();

        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();

            // Forwarded to the helper, which passes it on to its own InterstitialHelperInterface.
            adMobNativeFullScreenInterface.OnNativeOpened();

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

        }
    }

    /**
     * Hides the overlay and X label and sets isClosed to true. The expiry timer is cancelled here
     * as well as in ShowInterstitial, so once an ad has been shown it stays marked as loaded.
     */
    public void CloseInterstititial() {

        StopInvalidationHandler();

        dialog_x.setVisibility(GONE);
        adMobNativeFullScreenInterface.onInterstitalShown();

        setVisibility(GONE);
        showed = false;
        isClosed.setValue(true);

    }

    /**
     * Makes the overlay and X label visible. Because the expiry timer is cancelled here,
     * isNativeAdLoaded stays true after this ad is shown and closed.
     */
    public void ShowInterstitial() {
        StopInvalidationHandler();

        dialog_x.setVisibility(VISIBLE);
        adMobNativeFullScreenInterface.onInterstitalShown();

        setVisibility(VISIBLE);
        showed = true;

    }

    /**
     * Read by the helper's onBackPressed to decide whether a back press should close the dialog.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
