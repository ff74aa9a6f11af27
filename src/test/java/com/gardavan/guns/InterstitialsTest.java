/*
 * Checks ad_018_sep's interstitials against the ads queued in AdServer. Covered are the start ad
 * gated by the INT_ON_START value, the waterfall in show_AdMob_Int, IronSource's load-then-show in
 * show_AdMob_Int_NoAdmob, and saved values. Each test begins from a fresh activity passed to
 * Init_ADS, after the static IronSource, AdServer and layout state has been cleared. Tests idle
 * the main looper wherever AdServer's posted answers must arrive.
 */
package com.gardavan.guns;

import static com.gardavan.guns.ad_018_sep.A4G_DFP_IDINTERSTITIAL;
import static com.gardavan.guns.ad_018_sep.IDINTERSTITIAL_START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {
    @Before
    public void startGame() {
        IronSource.showInterstitial(); // uses up an IronSource ad left ready by an earlier test
        AdServer.reset();
        ad_banner.layout = null;
        ad_018_sep.Init_ADS(Robolectric.buildActivity(ad_banner.class).setup().get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAdShownOnceWhenFileHolds0() {
        AdServer.put(IDINTERSTITIAL_START);
        AdServer.put(IDINTERSTITIAL_START);
        ad_018_sep.write("0", "INT_ON_START");
        // Idling delivers the queued load; the ad shows because 0 was stored, and its close posts
        // a reload that takes the second queued ad.
        idle();
        assertEquals(List.of(IDINTERSTITIAL_START), AdServer.shown);
        assertEquals("1", ad_018_sep.read("INT_ON_START"));
        assertTrue("closing it loaded the next", ad_018_sep.IDINTERSTITIAL_START_AD.isLoaded());
    }

    @Test
    public void startAdNotShownWhenFileHolds1() {
        AdServer.put(IDINTERSTITIAL_START);
        ad_018_sep.write("1", "INT_ON_START");
        idle();
        assertEquals(List.of(), AdServer.shown);
        assertTrue(ad_018_sep.IDINTERSTITIAL_START_AD.isLoaded());
    }

    @Test
    public void waterfallShowsAdMobThenIronSourceThenDfp() {
        AdServer.put(IDINTERSTITIAL_START);
        AdServer.put(A4G_DFP_IDINTERSTITIAL);
        // This answers the loads that Init_ADS requested, so the AdMob and DFP ads are both ready
        // before the first show.
        idle();
        ad_018_sep.show_AdMob_Int(0);
        assertEquals(List.of(IDINTERSTITIAL_START), AdServer.shown);

        AdServer.put(AdServer.IRONSOURCE);
        // IronSource is not ready yet, so this call only loads it; the next show_AdMob_Int then
        // picks it ahead of DFP.
        ad_018_sep.show_AdMob_Int_NoAdmob(0);
        ad_018_sep.show_AdMob_Int(0);
        assertEquals(List.of(IDINTERSTITIAL_START, AdServer.IRONSOURCE), AdServer.shown);

        ad_018_sep.show_AdMob_Int(0);
        assertEquals(List.of(IDINTERSTITIAL_START, AdServer.IRONSOURCE, A4G_DFP_IDINTERSTITIAL), AdServer.shown);
    }

    @Test
    public void waterfallWithNothingLoadedAsksAllThree() {
        // Idling before anything is queued makes every load from Init_ADS fail with no fill, so
        // the waterfall starts with nothing ready.
        idle();
        AdServer.put(IDINTERSTITIAL_START);
        AdServer.put(A4G_DFP_IDINTERSTITIAL);
        AdServer.put(AdServer.IRONSOURCE);
        ad_018_sep.show_AdMob_Int(0);
        idle();
        assertEquals(List.of(), AdServer.shown);
        assertTrue(ad_018_sep.IDINTERSTITIAL_START_AD.isLoaded());
        assertTrue(ad_018_sep.A4G_DFP_interstitialAd.isLoaded());
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void ironSourceOnlyLoadsWhenNotReadyAndShowsWhenReady() {
        AdServer.put(AdServer.IRONSOURCE);
        ad_018_sep.show_AdMob_Int_NoAdmob(0);
        assertEquals(List.of(), AdServer.shown);
        ad_018_sep.show_AdMob_Int_NoAdmob(0);
        assertEquals(List.of(AdServer.IRONSOURCE), AdServer.shown);
    }

    @Test
    public void savedValuesReadBack() {
        ad_018_sep.write("level 7", "SAVE");
        assertEquals("level 7", ad_018_sep.read("SAVE"));
        assertEquals("", ad_018_sep.read("NEVER_WRITTEN"));
    }
}
