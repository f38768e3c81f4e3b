/*
 * Inflates activity_next and finds its two buttons, failing at once if either id is absent.
 * inflate builds the view tree with no parent and hands it to bind. bind looks up each id in turn
 * inside a labeled block; breaking out of the block skips the constructor and throws with the
 * resource name of the id looked up last.
 */
package base.mxtech.ad.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import video.mxtech.ad.videoplayer.R;

/**
 * View binding of activity_next, written the way the view-binding generator writes it.
 */
public final class ActivityNextBinding {
    private final LinearLayout rootView;

    public final Button nextButton;

    public final Button privacyButton;

    private ActivityNextBinding(LinearLayout rootView, Button nextButton, Button privacyButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.privacyButton = privacyButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNextBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root is not attached and its layout
        // params are not resolved against any parent.
        View root = inflater.inflate(R.layout.activity_next, null, false);
        return bind(root);
    }

    private static ActivityNextBinding bind(View rootView) {
        int id;
        // id always holds the id being checked, so the exception names the first view that could
        // not be found.
        missingId: {
            id = R.id.nextButton;
            Button nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.privacyButton;
            Button privacyButton = rootView.findViewById(id);
            if (privacyButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws.
            return new ActivityNextBinding((LinearLayout) rootView, nextButton, privacyButton);
        }
        // getResourceName gives the "package:id/entry" form, for example "…:id/privacyButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
