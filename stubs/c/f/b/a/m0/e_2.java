// Stand-in for ExoPlayer's MappingTrackSelector, MappedTrackInfo and SelectionOverride under the shrunk names the app calls; hands on to exoplayer 2.19.1's DefaultTrackSelector, whose parameters hold the disabled renderers and overrides.
package c.f.b.a.m0;

import android.util.Pair;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.HashMap;
import java.util.Map;

public abstract class e_2 extends DefaultTrackSelector {

    /** Builds the selections of renderers with no override. */
    public final ExoTrackSelection.Factory trackSelectionFactory;
    private final RendererFactories rendererFactories;

    protected e_2(ExoTrackSelection.Factory trackSelectionFactory) {
        this(new RendererFactories(trackSelectionFactory));
    }

    private e_2(RendererFactories rendererFactories) {
        super(Parameters.DEFAULT_WITHOUT_CONTEXT, rendererFactories);
        this.rendererFactories = rendererFactories;
        this.trackSelectionFactory = rendererFactories.base;
    }

    /**
     * Builds each renderer's selection with the factory of its override while the override's
     * group is the one selected from, and with the base factory otherwise.
     */
    private static final class RendererFactories implements ExoTrackSelection.Factory {

        final ExoTrackSelection.Factory base;
        /** Per renderer, the group and the factory of the override that r() set. */
        final Map<Integer, Pair<TrackGroup, ExoTrackSelection.Factory>> overrides = new HashMap<>();

        RendererFactories(ExoTrackSelection.Factory base) {
            this.base = base;
        }

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions,
                                                         BandwidthMeter bandwidthMeter,
                                                         MediaSource.MediaPeriodId mediaPeriodId,
                                                         Timeline timeline) {
            ExoTrackSelection.Definition[] rest = definitions.clone();
            ExoTrackSelection[] overridden = new ExoTrackSelection[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                Pair<TrackGroup, ExoTrackSelection.Factory> override = overrides.get(i);
                if (override != null && definitions[i] != null && override.first.equals(definitions[i].group)) {
                    overridden[i] = override.second.createTrackSelections(
                            new ExoTrackSelection.Definition[]{definitions[i]},
                            bandwidthMeter, mediaPeriodId, timeline)[0];
                    rest[i] = null;
                }
            }
            ExoTrackSelection[] selections =
                    base.createTrackSelections(rest, bandwidthMeter, mediaPeriodId, timeline);
            for (int i = 0; i < selections.length; i++) {
                if (overridden[i] != null) {
                    selections[i] = overridden[i];
                }
            }
            return selections;
        }
    }

    /** getCurrentMappedTrackInfo: null until tracks have been selected. */
    public a_2 h() {
        MappingTrackSelector.MappedTrackInfo info = getCurrentMappedTrackInfo();
        return info == null ? null : new a_2(info);
    }

    /** setRendererDisabled */
    public void q(int rendererIndex, boolean disabled) {
        setParameters(buildUponParameters().setRendererDisabled(rendererIndex, disabled));
    }

    /** setSelectionOverride */
    public void r(int rendererIndex, TrackGroupArray groups, b_2 override) {
        rendererFactories.overrides.put(rendererIndex, Pair.create(groups.get(override.b), override.a));
        setParameters(buildUponParameters().setSelectionOverride(rendererIndex, groups,
                new SelectionOverride(override.b, override.c)));
    }

    /** clearSelectionOverrides */
    public void e(int rendererIndex) {
        rendererFactories.overrides.remove(rendererIndex);
        setParameters(buildUponParameters().clearSelectionOverrides(rendererIndex));
    }

    /** getRendererDisabled */
    public boolean k(int rendererIndex) {
        return getParameters().getRendererDisabled(rendererIndex);
    }

    /** getSelectionOverride, with the factory r() gave it. */
    public b_2 l(int rendererIndex, TrackGroupArray groups) {
        SelectionOverride override = getParameters().getSelectionOverride(rendererIndex, groups);
        if (override == null) {
            return null;
        }
        return new b_2(rendererFactories.overrides.get(rendererIndex).second, override.groupIndex, override.tracks);
    }

    /** MappedTrackInfo */
    public static final class a_2 {

        public final MappingTrackSelector.MappedTrackInfo info;
        /** renderer count */
        public final int a;

        public a_2(MappingTrackSelector.MappedTrackInfo info) {
            this.info = info;
            this.a = info.getRendererCount();
        }

        /** getTrackGroups */
        public TrackGroupArray d(int rendererIndex) {
            return info.getTrackGroups(rendererIndex);
        }

        /** getTrackFormatSupport: 4 means handled. */
        public int c(int rendererIndex, int groupIndex, int trackIndex) {
            return info.getTrackSupport(rendererIndex, groupIndex, trackIndex);
        }

        /** getAdaptiveSupport: 0 means not adaptive. */
        public int a(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            return info.getAdaptiveSupport(rendererIndex, groupIndex, includeCapabilitiesExceededTracks);
        }
    }

    /** SelectionOverride */
    public static final class b_2 {

        /** factory */
        public final ExoTrackSelection.Factory a;
        /** groupIndex */
        public final int b;
        /** tracks */
        public final int[] c;
        /** length */
        public final int d;

        public b_2(ExoTrackSelection.Factory factory, int groupIndex, int... tracks) {
            this.a = factory;
            this.b = groupIndex;
            this.c = tracks;
            this.d = tracks.length;
        }

        /** containsTrack */
        public boolean a(int track) {
            for (int t : c) {
                if (t == track) {
                    return true;
                }
            }
            return false;
        }
    }
}
