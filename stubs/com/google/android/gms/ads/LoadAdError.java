/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

/** Stand-in: why a load failed; the stand-in only ever reports "no fill". */
public class LoadAdError {
    public static final LoadAdError NO_FILL = new LoadAdError();

    /** Reports no fill to the given action on the main thread, as the SDK calls back there. */
    public static void postNoFill(Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }
}
