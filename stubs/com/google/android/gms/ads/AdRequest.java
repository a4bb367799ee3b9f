/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

/** Stand-in: an ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
