/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

/** Stand-in: banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_50
}
