/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

/** Stand-in: load events of a Facebook ad. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
