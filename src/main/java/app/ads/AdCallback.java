package app.ads;

/**
 * Steps of one ad placement on one network: loading, shown, dismissed or failed (failed moves the
 * network order on).
 */
public interface AdCallback {
    void onAdShown();

    void onAdDismissed();

    void onAdLoading();

    void onAdFailed();
}
