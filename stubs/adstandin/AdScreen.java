// The ad-service stand-ins' full-screen ad (no real service has it).
package adstandin;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A screen showing the word "Ad" that closes by itself after SHOW_MS (or on back): show reports it
 * shown, and then dismissed. network names the service that showed it.
 */
public class AdScreen extends Dialog {
    public static final long SHOW_MS = 5000;

    public final String network;

    private AdScreen(Context context, String network, Runnable dismissed) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.network = network;
        TextView text = new TextView(context);
        text.setText("Ad");
        setContentView(text);
        setOnDismissListener(dialog -> dismissed.run());
    }

    public static void show(Context context, String network, Runnable shown, Runnable dismissed) {
        StandIn.later(() -> {
            AdScreen screen = new AdScreen(context, network, dismissed);
            screen.show();
            shown.run();
            new Handler(Looper.getMainLooper()).postDelayed(screen::dismiss, SHOW_MS);
        });
    }
}
