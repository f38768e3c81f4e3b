// Stand-in for androidx.browser's CustomTabsIntent under the shrunk name the app calls; hands on to browser 1.2.0.
package b.d.b;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class c_2 {
    public final CustomTabsIntent intent;

    public c_2(CustomTabsIntent intent) {
        this.intent = intent;
    }

    /** launchUrl */
    public void a(Context context, Uri url) {
        intent.launchUrl(context, url);
    }

    /** CustomTabsIntent.Builder */
    public static class a_2 {
        public final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        /** build */
        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
