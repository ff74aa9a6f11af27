// Stand-in for the Google Mobile Ads SDK's VideoController: the stand-in ads have no video to play.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Callbacks are dropped here, so onVideoEnd never fires.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
