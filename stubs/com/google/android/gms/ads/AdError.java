/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

/** Stand-in: an error when showing an ad. */
public class AdError {
}
