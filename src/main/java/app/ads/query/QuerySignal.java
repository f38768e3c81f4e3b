/*
 * Holds the outcome for one ad unit: a QueryInfo on success or an error string on failure, each
 * null until the callback sets it.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;

public class QuerySignal {

    public String adUnit;

    public QueryInfo queryInfo;
    public String error;

    public QuerySignal(String adUnit) {
        this.adUnit = adUnit;
    }

    public String getError() {
        return error;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    /**
     * Returns null while no QueryInfo has been set, which includes the case where generation
     * failed.
     */
    public String getQuery() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

}
