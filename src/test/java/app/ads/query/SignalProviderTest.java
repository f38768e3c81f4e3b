/*
 * Checks how SignalProvider gathers one query per ad unit into a single JSON report keyed by unit
 * id. The report reaches a SignalsCollectionListener after the main looper runs, or at once when
 * there are no units.
 */
package app.ads.query;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.ads.common.signals.SignalsCollectionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignalProviderTest {
    /**
     * Every callback is stored in arrival order, and failures carry a "failed " prefix, so
     * comparing whole strings also catches a failure report.
     */
    final List<String> reports = new ArrayList<>();
    final SignalsCollectionListener listener = new SignalsCollectionListener() {
        public void onSignalsCollected(String s) { reports.add(s); }
        public void onSignalsCollectionFailed(String e) { reports.add("failed " + e); }
    };

    /**
     * Each call builds a fresh provider and store, so no query state carries over between tests.
     */
    void collect(String[] inter, String[] rewarded) {
        new SignalProvider(new SignalStore())
                .collectSignals(RuntimeEnvironment.getApplication(), inter, rewarded, listener);
    }

    @Test
    public void reportsEachUnitsQueryOnceAllAnswered() throws Exception {
        collect(new String[] {"inter-1", ""}, new String[] {"rew-1", ""});
        // Nothing is reported synchronously; the report only arrives once main-looper tasks have
        // run.
        assertTrue(reports.isEmpty());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(1, reports.size());
        JSONObject json = new JSONObject(reports.get(0));
        // Both empty units share the key "", which keeps the later, rewarded query.
        assertEquals(3, json.length());
        assertTrue(json.getString("inter-1").startsWith("interstitial:"));
        assertTrue(json.getString("rew-1").startsWith("rewarded:"));
        assertTrue(json.getString("").startsWith("rewarded:"));
        assertNotEquals(json.getString("rew-1"), json.getString(""));
    }

    @Test
    public void reportsEmptyAtOnceWithNoUnits() {
        collect(new String[0], new String[0]);
        // With no units the report is the empty string, delivered without idling the looper.
        assertEquals(List.of(""), reports);
    }
}
