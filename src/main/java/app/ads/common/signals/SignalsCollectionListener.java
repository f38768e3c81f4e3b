package app.ads.common.signals;

/**
 * Told the collected signals (a JSON object of ad unit to query), or why none were collected.
 */
public interface SignalsCollectionListener {

    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
