/*
 * Starting ad_banner should attach one static bottom layout to the content view, holding a black
 * smart banner for the IDBANNER unit; setupAds adds a second child, and recreating the activity
 * moves the layout to the new content view with a single child again.
 */
package com.gardavan.guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
    @Test
    public void startPutsBannerAtBottomAndSetupAdsAddsAnother() {
        // The layout is static and outlives an activity, so it is cleared before the build.
        ad_banner.layout = null;
        ActivityController<ad_banner> controller = Robolectric.buildActivity(ad_banner.class).setup();
        Activity activity = controller.get();

        assertSame(activity.findViewById(android.R.id.content), ad_banner.layout.getParent());
        // The mask keeps only the vertical bits, so BOTTOM | CENTER_HORIZONTAL still equals
        // BOTTOM.
        assertEquals(Gravity.BOTTOM, ad_banner.layout.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        AdView banner = (AdView) ad_banner.layout.getChildAt(0);
        assertEquals(activity.getString(R.string.IDBANNER), banner.getAdUnitId());
        assertSame(AdSize.SMART_BANNER, banner.getAdSize());
        assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());

        ad_banner.setupAds();
        assertEquals(2, ad_banner.layout.getChildCount());

        Activity recreated = controller.recreate().get();
        assertSame(recreated.findViewById(android.R.id.content), ad_banner.layout.getParent());
        // A count of 1 shows that the child added by setupAds does not survive recreation.
        assertEquals(1, ad_banner.layout.getChildCount());
    }
}
