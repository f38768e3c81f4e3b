package ads.nativecontent;

/**
 * The callback an ad helper finishes through once its ad is over (or skipped). Callers override
 * onDisplay and call super.onDisplay() first.
 */
public class AdDisplayBase {
    public void onDisplay() {
    }
}
