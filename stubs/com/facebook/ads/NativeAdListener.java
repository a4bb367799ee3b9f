/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

/** Stand-in: events of a Facebook native ad. */
public interface NativeAdListener extends AdListener {
}
