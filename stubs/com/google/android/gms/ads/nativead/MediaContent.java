/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads.nativead;

/** Stand-in: media of a native ad. */
public interface MediaContent {
}
