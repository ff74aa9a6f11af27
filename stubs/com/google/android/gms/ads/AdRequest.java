// Stand-in for the Google Mobile Ads SDK's AdRequest: the stand-in server needs nothing from it.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The flags are dropped, unlike the SDK, which sends them with the request.
         */
        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
