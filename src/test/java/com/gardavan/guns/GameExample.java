/*
 * Runs the game's ad calls in order and prints what each one does, without asserting anything. It
 * queues one banner, two start interstitials, one DFP interstitial, one IronSource interstitial
 * and one native ad in AdServer. After each call it idles the main looper, so that posted loads
 * and closes have run, and then prints AdServer.shown. It ends by pressing back through the
 * exit-dialog helper, which shows the dialog, and then clicking Cancel.
 */
package com.gardavan.guns;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.gardavan.guns.exitdialog.AdMobNativeExitDialogHelper;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServer;

/** Starts ad_banner as Android would, then makes the calls that the game's scripts make. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        // Sends android.util.Log output to standard output, so the app's log lines appear among
        // the prints.
        ShadowLog.stream = System.out;
        AdServer.put(RuntimeEnvironment.getApplication().getString(R.string.IDBANNER));
        // Two start ads are queued: one for the first load and one for the reload that follows
        // closing it.
        AdServer.put(ad_018_sep.IDINTERSTITIAL_START);
        AdServer.put(ad_018_sep.IDINTERSTITIAL_START);
        AdServer.put(ad_018_sep.A4G_DFP_IDINTERSTITIAL);
        AdServer.put(AdServer.IRONSOURCE);
        AdServer.put("ca-app-pub-0000000000000000/0000000003",
                new UnifiedNativeAd("Tank Wars", "Build your army", "Install", null));

        ad_banner activity = Robolectric.buildActivity(ad_banner.class).setup().get();
        shown("ad_banner started: banner " + ad_banner.mAdView.getAdUnitId() + " " + ad_banner.mAdView.getAdSize()
                + ", " + ad_banner.layout.getChildCount() + " in the bottom layout");
        ad_018_sep.Init_ADS(activity);
        // A stored 0 is what lets the start interstitial show once, as InterstitialsTest checks.
        ad_018_sep.write("0", "INT_ON_START");
        idle();
        shown("Init_ADS with INT_ON_START 0, now " + ad_018_sep.read("INT_ON_START"));
        ad_018_sep.show_AdMob_Int(0);
        shown("show_AdMob_Int");
        // IronSource is not ready yet, so this first call only loads it; the second call shows it.
        ad_018_sep.show_AdMob_Int_NoAdmob(0);
        shown("show_AdMob_Int_NoAdmob (IronSource loads)");
        ad_018_sep.show_AdMob_Int_NoAdmob(0);
        shown("show_AdMob_Int_NoAdmob");
        // By now the AdMob and IronSource ads have been spent, so only the DFP ad is left to show.
        ad_018_sep.show_AdMob_Int(0);
        shown("show_AdMob_Int with AdMob and IronSource used up");

        AdMobNativeExitDialogHelper helper = new AdMobNativeExitDialogHelper(activity);
        helper.LoadAllInterstititalsOnStart();
        helper.setCloseListener().observeForever(closed -> System.out.println("exit dialog closed: " + closed));
        helper.setInterstitialHelperInterface(new AdMobNativeExitDialogHelper.InterstitialHelperInterface() {
            @Override
            public void OnNativeOpened() {
                System.out.println("native ad opened");
            }

            @Override
            public void ImageUseInterstitialFinished() {
            }

            @Override
            public void InterstitialClosed() {
            }
        });
        idle();
        // back returns false while no dialog is shown, and only then is the exit dialog called up,
        // as a back key would.
        if (!helper.onBackPressed()) {
            helper.CallInterstitial(activity, "exit");
        }
        System.out.println("back key: exit dialog showed=" + helper.isShowed() + ": " + text(activity, R.id.exit_title)
                + " | " + text(activity, R.id.ad_headline) + " | " + text(activity, R.id.ad_body)
                + " | [" + text(activity, R.id.ad_call_to_action) + "]");
        activity.findViewById(R.id.cancel_btn).performClick();
        System.out.println("Cancel: exit dialog showed=" + helper.isShowed());
    }

    private static String text(ad_banner activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shown(String call) {
        // Idling first lets every posted load answer and close callback run before the list is
        // printed.
        idle();
        System.out.println(call + " -> ads shown: " + AdServer.shown);
    }
}
