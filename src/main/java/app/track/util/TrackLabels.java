package app.track.util;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The text of a track row: language, then size (video) or channels (audio), then bitrate, joined
 * with ", ". Example: "eng, 1280x720, 1.50 Mbit".
 */
public final class TrackLabels {

    private TrackLabels() {
    }

    public static String buildLabel(Format format) {
        List<String> parts = new ArrayList<>();
        if (format.language != null && !"und".equals(format.language)) {
            parts.add(format.language);
        }
        if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            parts.add(format.width + "x" + format.height);
        } else if (format.channelCount != Format.NO_VALUE) {
            parts.add(format.channelCount + "ch");
        }
        if (format.bitrate != Format.NO_VALUE) {
            parts.add(String.format(Locale.US, "%.2f Mbit", format.bitrate / 1000000f));
        }
        return parts.isEmpty() ? "unknown" : String.join(", ", parts);
    }
}
