package app.ads.common.signals;

import android.content.Context;

/**
 * Collects the query signals of the given ad units and reports them to the listener.
 */
public interface SignalCollector {

    void collectSignals(Context context, String[] interstitialAdUnits, String[] rewardedAdUnits,
                        SignalsCollectionListener listener);
}
