/*
 * Records the outcome of one query-info generation in its QuerySignal, then calls leave on the
 * TaskGroup that collectSignals entered for this request.
 */
package app.ads.query;

import app.ads.common.TaskGroup;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class AdQueryCallback extends QueryInfoGenerationCallback {

    public TaskGroup collector;
    public QuerySignal holder;

    public AdQueryCallback(QuerySignal signal, TaskGroup collector) {
        this.collector = collector;
        this.holder = signal;
    }

    @Override
    public void onFailure(String error) {
        holder.setError(error);
        // The holder is filled before leave, so anything triggered by leave already sees the
        // error.
        collector.leave();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        holder.setQueryInfo(queryInfo);
        collector.leave();
    }

}
