/*
 * Gathers query-info signals for interstitial and rewarded ad units and reports them as one JSON
 * string. collectSignals calls enter on a TaskGroup once per unit, loadQueryInfo puts a new
 * QuerySignal in the shared static store and starts generation, and each AdQueryCallback fills its
 * holder and calls leave. SignalCollectionTask, passed to whenDone, reads every stored holder into
 * the static signal map and notifies the listener.
 */
package app.ads.query;

import android.content.Context;

import app.ads.common.TaskGroup;
import app.ads.common.signals.SignalCollector;
import app.ads.common.signals.SignalsCollectionListener;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignalProvider implements SignalCollector
{

    /**
     * Static, so every instance sees the same map, and each collection run replaces it.
     */
    public static Map<String, String> signalMap;
    /**
     * Static but assigned by each constructor, so a newer SignalProvider changes where all
     * instances store holders.
     */
    public static SignalStore signalStore;

    public SignalProvider(SignalStore holders)
    {
        signalStore = holders;
    }

    public static Map getSignalMap()
    {
        return signalMap;
    }

    public static Map setSignalMap(Map map)
    {
        signalMap = map;
        return signalMap;
    }

    public static SignalStore getSignalStore()
    {
        return signalStore;
    }


    @Override
    public void collectSignals(Context context, String[] interstitialAdUnits, String[] rewardedAdUnits, final SignalsCollectionListener success)
    {

        final TaskGroup collector = new TaskGroup();

        // With two interstitial units and one rewarded unit, enter runs three times, three holders
        // are stored and three generate requests start, each answered by one leave.
        for (String adUnit : interstitialAdUnits)
        {
            collector.enter();
            loadQueryInfo(context, adUnit, AdFormat.INTERSTITIAL, collector);
        }

        for (String adUnit : rewardedAdUnits)
        {
            collector.enter();
            loadQueryInfo(context, adUnit, AdFormat.REWARDED, collector);
        }

        collector.whenDone(new SignalCollectionTask(success));

    }

    public class SignalCollectionTask implements Runnable
    {

        public SignalsCollectionListener listener;

        public SignalCollectionTask(SignalsCollectionListener success)
        {
            listener = success;
        }

        @Override
        public void run()
        {
            // A new map each run; a unit whose generation failed still gets an entry, with a null
            // query.
            setSignalMap(new HashMap<>());
            String error = null;

            for (Map.Entry<String, QuerySignal> entry : getSignalStore().getSignals().entrySet()) {
                QuerySignal holder = entry.getValue();
                getSignalMap().put(holder.getAdUnit(), holder.getQuery());
                // When several holders failed, the error kept is the one the store's iteration
                // yields last.
                if (holder.getError() != null) error = holder.getError();
            }

            if (getSignalMap().size() > 0) {
                JSONObject signalJson = new JSONObject(getSignalMap());
                listener.onSignalsCollected(signalJson.toString());
            } else if (error == null) {
                // with no error message, just return empty.
                listener.onSignalsCollected("");
            } else {
                // there is some error message
                listener.onSignalsCollectionFailed(error);
            }
        }

    }

    public final void loadQueryInfo(Context context, String adUnit, AdFormat adFormat, TaskGroup collector)
    {
        AdRequest request = new AdRequest.Builder().build();
        QuerySignal holder = new QuerySignal(adUnit);
        AdQueryCallback callback = new AdQueryCallback(holder, collector);

        // Stored before generate starts, so the holder is already in the store when its callback
        // fires.
        signalStore.put(adUnit, holder);

        QueryInfo.generate(context, adFormat, request, callback);
    }

}
