/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

/** Stand-in: a load error; the stand-in only reports "No Fill". */
public class AdError {
    public static final AdError NO_FILL = new AdError();

    /** Reports no fill for the ad to the listener on the main thread, as the SDK calls back there. */
    static void postNoFill(Ad ad, AdListener listener) {
        if (listener != null)
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onError(ad, NO_FILL));
    }
}
