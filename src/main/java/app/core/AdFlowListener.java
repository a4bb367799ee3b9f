package app.core;

/**
 * Told when the splash ad flow ends without a cross-promo message (AdManager.fallbackHandler).
 */
public interface AdFlowListener {
    void onFlowFinished();
}
