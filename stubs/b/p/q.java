// Stand-in for androidx's MethodCallsLogger under its shrunk name; hands on to the real one.
package b.p;

import androidx.lifecycle.MethodCallsLogger;

public class q extends MethodCallsLogger {
    public boolean a(String name, int type) {
        return approveCall(name, type);
    }
}
