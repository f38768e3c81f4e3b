package app.ads.query;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the latest signal of each ad unit.
 */
public class SignalStore {

    private final Map<String, QuerySignal> signals = new HashMap<>();

    public void put(String adUnit, QuerySignal signal) {
        signals.put(adUnit, signal);
    }

    public Map<String, QuerySignal> getSignals() {
        return signals;
    }
}
