/*
 * Exercises the native-ad exit dialog helper on a freshly started ad_banner. Native ads are queued
 * in AdServer under NATIVE, and the helper requests one once its listeners are set. The main
 * looper is then idled so that AdServer's posted answer reaches the helper. Each test then drives
 * the dialog through CallInterstitial, button clicks, back presses, closeAdmobNative and looper
 * time, and checks view visibility, the close LiveData, isShowed and isLoading. startGame clears
 * AdServer and the static layout before each test, because both are static and shared across
 * tests.
 */
package com.gardavan.guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.gardavan.guns.exitdialog.AdMobNativeExitDialogHelper;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    /**
     * Key under which tests queue native ads; the tests pass only if the helper loads from this
     * unit.
     */
    static final String NATIVE = "ca-app-pub-0000000000000000/0000000003";
    ad_banner activity;
    AdMobNativeExitDialogHelper helper;
    LiveData<Boolean> closed;
    /**
     * Counts OnNativeOpened calls from the listener set in load.
     */
    int opened;

    @Before
    public void startGame() {
        AdServer.reset();
        ad_banner.layout = null;
        activity = Robolectric.buildActivity(ad_banner.class).setup().get();
        helper = new AdMobNativeExitDialogHelper(activity);
    }

    private void load(UnifiedNativeAd ad) {
        // A null ad queues nothing, so AdServer answers the load with no fill (error 3).
        if (ad != null) {
            AdServer.put(NATIVE, ad);
        }
        helper.LoadAllInterstititalsOnStart();
        closed = helper.setCloseListener();
        helper.setInterstitialHelperInterface(new AdMobNativeExitDialogHelper.InterstitialHelperInterface() {
            @Override
            public void OnNativeOpened() {
                opened++;
            }

            @Override
            public void ImageUseInterstitialFinished() {
            }

            @Override
            public void InterstitialClosed() {
            }
        });
        // AdServer answers loads through a Handler post on the main looper, so nothing is filled
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void loadAndShow() {
        load(new UnifiedNativeAd("Tank Wars", "Build your army", "Install", new ColorDrawable(Color.RED)));
        assertTrue(helper.CallInterstitial(activity, "exit"));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void assertClosed() {
        assertEquals(View.GONE, view(R.id.native_exit_dialog).getVisibility());
        assertTrue(closed.getValue());
        assertFalse(helper.isShowed());
    }

    @Test
    public void loadFillsDialogWithTheAd() {
        load(new UnifiedNativeAd("Tank Wars", "Build your army", "Install", new ColorDrawable(Color.RED)));
        assertFalse(helper.isLoading());
        assertEquals("Tank Wars", text(R.id.ad_headline));
        assertEquals("Build your army", text(R.id.ad_body));
        assertEquals("Install", text(R.id.ad_call_to_action));
        assertEquals(View.VISIBLE, view(R.id.ad_icon).getVisibility());
        assertNotNull(((ImageView) view(R.id.ad_icon)).getDrawable());
        assertSame(view(R.id.media_view), ((UnifiedNativeAdView) view(R.id.native_unified_ad_wrap)).getMediaView());
        assertEquals(View.GONE, view(R.id.native_exit_dialog).getVisibility());
        // The value must already be false; an unset LiveData gives null, which unboxing would turn
        // into a NullPointerException.
        assertFalse(closed.getValue());
    }

    @Test
    public void iconHiddenForAnAdWithout() {
        load(new UnifiedNativeAd("Tank Wars", "Build your army", "Install", null));
        assertEquals(View.GONE, view(R.id.ad_icon).getVisibility());
    }

    @Test
    public void noFillLeavesNotLoadingAndCallStartsALoad() {
        load(null);
        assertFalse(helper.isLoading());
        // With nothing loaded, the call returns false and is expected to start a new load, as
        // isLoading shows next.
        assertFalse(helper.CallInterstitial(activity, "exit"));
        assertTrue(helper.isLoading());
        assertFalse(helper.isShowed());
    }

    @Test
    public void callShowsLoadedDialogAndCancelAndXCloseIt() {
        loadAndShow();
        assertEquals(View.VISIBLE, view(R.id.native_exit_dialog).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tap_to_continue_label).getVisibility());
        assertTrue(helper.isShowed());
        // The wrapper must consume the down event, returning true from dispatchTouchEvent.
        assertTrue(view(R.id.main_view_wrapper).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        view(R.id.cancel_btn).performClick();
        assertClosed();

        // Only one ad was queued and the looper is not idled, so this true shows that the loaded
        // ad is reused after Cancel rather than spent.
        assertTrue(helper.CallInterstitial(activity, "exit"));
        view(R.id.tap_to_continue_label).performClick();
        assertClosed();
    }

    @Test
    public void backClosesOnlyAVisibleDialog() {
        loadAndShow();
        assertTrue(helper.onBackPressed());
        assertClosed();
        // With the dialog hidden, back returns false and is left to the caller.
        assertFalse(helper.onBackPressed());

        assertTrue(helper.CallInterstitial(activity, "exit"));
        helper.closeAdmobNative();
        assertClosed();
    }

    @Test
    public void exitFinishesTheActivity() {
        loadAndShow();
        view(R.id.exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensTheStoreOrElseTheWebStore() {
        loadAndShow();
        view(R.id.more_btn).performClick();
        assertEquals("market://developer?id=ExampleStudio", shadowOf(activity).getNextStartedActivity().getDataString());
        assertClosed();

        String web = "https://play.google.com/store/search?q=pub:ExampleStudio";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // checkActivities(true) makes startActivity throw for any intent that nothing resolves, so
        // the market intent now fails and the web URL registered above is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(helper.CallInterstitial(activity, "exit"));
        view(R.id.more_btn).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapOnTheAdIsHeard() {
        loadAndShow();
        view(R.id.ad_call_to_action).performClick();
        // The stub view routes the call-to-action click to the ad's AdListener.onAdOpened, and the
        // count shows it reaches OnNativeOpened exactly once.
        assertEquals(1, opened);
    }

    @Test
    public void adExpiresAfter59MinutesUnlessShown() {
        load(new UnifiedNativeAd("Old", "Build your army", "Install", null));
        // After 59 minutes the unshown ad counts as expired: the next call returns false and loads
        // the Fresh ad queued below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        AdServer.put(NATIVE, new UnifiedNativeAd("Fresh", "Build your army", "Install", null));
        assertFalse(helper.CallInterstitial(activity, "exit"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fresh", text(R.id.ad_headline));

        assertTrue(helper.CallInterstitial(activity, "exit"));
        // Here the dialog stays shown while 59 minutes pass, and it can still be called again
        // after closing, so a shown ad is not expired by that timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        helper.closeAdmobNative();
        assertTrue(helper.CallInterstitial(activity, "exit"));
    }
}
