// Stand-in for the Google Mobile Ads SDK's DFP request.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

/**
 * Unlike the SDK's, this class extends AdRequest.
 */
public class PublisherAdRequest extends AdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
