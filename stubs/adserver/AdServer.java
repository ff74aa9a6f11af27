// The stand-ins' own: plays the ad networks' servers. A test or the example puts ads in it for an ad unit id;
// a load takes the next one and answers on the main looper. It keeps the list of ads shown.
package adserver;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;

public class AdServer {
    /** the name IronSource's interstitials are put under */
    public static final String IRONSOURCE = "IronSource";
    /** ad unit ids (or IRONSOURCE) of the ads shown, in order */
    public static final List<String> shown = new ArrayList<>();
    private static final Map<String, Queue<Object>> ads = new HashMap<>();

    /** puts an interstitial or banner ad for the unit */
    public static void put(String unitId) {
        put(unitId, unitId);
    }

    /** puts an ad, such as a UnifiedNativeAd, for the unit */
    public static void put(String unitId, Object ad) {
        ads.computeIfAbsent(unitId, k -> new ArrayDeque<>()).add(ad);
    }

    /** the next ad put for the unit, or null */
    public static Object take(String unitId) {
        Queue<Object> queue = ads.get(unitId);
        return queue == null ? null : queue.poll();
    }

    public static void reset() {
        ads.clear();
        shown.clear();
    }

    /** answers a load on the main looper: the next ad for the unit to onAd, or no fill (3) to the listener */
    public static void load(String unitId, AdListener listener, Consumer<Object> onAd) {
        // Answers only when the main looper runs, even for a no fill; reset leaves IronSource's
        // ready flag untouched.
        post(() -> {
            Object ad = take(unitId);
            if (ad != null) {
                onAd.accept(ad);
            } else {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
