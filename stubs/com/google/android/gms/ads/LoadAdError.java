/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

/** Stand-in: why a load failed; the stand-in only ever reports "no fill" (code 3). */
public class LoadAdError {
    public static final LoadAdError NO_FILL = new LoadAdError();

    public int getCode() {
        return 3;
    }

    public String getMessage() {
        return "No fill.";
    }

    /** Reports no fill to the given action on the main thread, as the SDK calls back there. */
    static void postNoFill(Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }
}
