package app.ads;

/**
 * Told when an ad flow is over (the ad closed, was skipped or none could show), so the caller goes on.
 */
public interface AdCloseCallback {
    void onAdClosed();
}
