// Stand-in for the older ExoPlayer's MappingTrackSelector and SelectionOverride, with the renderer and override calls the app makes; hands on to exoplayer 2.19.1's DefaultTrackSelector, whose parameters hold the disabled renderers and overrides.
package exoplayer;

import android.util.Pair;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends 2.19.1's DefaultTrackSelector, starting from its context-free default parameters, and
 * keeps disabled renderers and overrides in those parameters, but each override also carries a
 * factory, stored per renderer index beside its track group. When selections are built, a renderer
 * whose definition's group equals that stored group gets its selection from the override's
 * factory, and every other renderer gets one from the base factory. Clearing overrides drops both
 * the stored pair and the parameter entry, and getSelectionOverride pairs the stored factory with
 * the parameters' group index and tracks.
 */
public abstract class MappingTrackSelector
        extends com.google.android.exoplayer2.trackselection.DefaultTrackSelector {

    /** Builds the selections of renderers with no override. */
    public final ExoTrackSelection.Factory trackSelectionFactory;
    private final RendererFactories rendererFactories;

    protected MappingTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        this(new RendererFactories(trackSelectionFactory));
    }

    private MappingTrackSelector(RendererFactories rendererFactories) {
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
        /** Per renderer, the group and the factory of the override that setSelectionOverride set. */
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

    public void setRendererDisabled(int rendererIndex, boolean disabled) {
        setParameters(buildUponParameters().setRendererDisabled(rendererIndex, disabled));
    }

    public void setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                                     SelectionOverride override) {
        rendererFactories.overrides.put(rendererIndex, Pair.create(groups.get(override.groupIndex), override.factory));
        setParameters(buildUponParameters().setSelectionOverride(rendererIndex, groups,
                new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride(
                        override.groupIndex, override.tracks)));
    }

    public void clearSelectionOverrides(int rendererIndex) {
        rendererFactories.overrides.remove(rendererIndex);
        setParameters(buildUponParameters().clearSelectionOverrides(rendererIndex));
    }

    public boolean getRendererDisabled(int rendererIndex) {
        return getParameters().getRendererDisabled(rendererIndex);
    }

    /** The override, with the factory setSelectionOverride gave it. */
    public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride override =
                getParameters().getSelectionOverride(rendererIndex, groups);
        if (override == null) {
            return null;
        }
        return new SelectionOverride(rendererFactories.overrides.get(rendererIndex).second,
                override.groupIndex, override.tracks);
    }

    public static final class SelectionOverride {

        public final ExoTrackSelection.Factory factory;
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(ExoTrackSelection.Factory factory, int groupIndex, int... tracks) {
            this.factory = factory;
            this.groupIndex = groupIndex;
            this.tracks = tracks;
            this.length = tracks.length;
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) {
                    return true;
                }
            }
            return false;
        }
    }
}
