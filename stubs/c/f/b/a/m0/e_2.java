// Stand-in for ExoPlayer's MappingTrackSelector, MappedTrackInfo and SelectionOverride under the shrunk names the app calls; hands on to exoplayer 2.19.1's DefaultTrackSelector, whose parameters hold the disabled renderers and overrides.
package c.f.b.a.m0;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import c.f.b.a.k0.n;

public abstract class e_2 extends DefaultTrackSelector {

    /** Builds the selections of overrides with more than one track. */
    public final g.a_2 trackSelectionFactory;

    protected e_2(g.a_2 trackSelectionFactory) {
        super(Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
        this.trackSelectionFactory = trackSelectionFactory;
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
    public void r(int rendererIndex, n groups, b_2 override) {
        setParameters(buildUponParameters().setSelectionOverride(rendererIndex, groups.groups,
                new SelectionOverride(override.b, override.c)));
    }

    /** clearSelectionOverrides */
    public void e(int rendererIndex) {
        setParameters(buildUponParameters().clearSelectionOverrides(rendererIndex));
    }

    /** getRendererDisabled */
    public boolean k(int rendererIndex) {
        return getParameters().getRendererDisabled(rendererIndex);
    }

    /**
     * getSelectionOverride, with the factory the selector builds it with: one track is a fixed
     * selection, more use this selector's factory.
     */
    public b_2 l(int rendererIndex, n groups) {
        SelectionOverride override = getParameters().getSelectionOverride(rendererIndex, groups.groups);
        if (override == null) {
            return null;
        }
        g.a_2 factory = override.length == 1 ? new d_2.a_2() : trackSelectionFactory;
        return new b_2(factory, override.groupIndex, override.tracks);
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
        public n d(int rendererIndex) {
            return new n(info.getTrackGroups(rendererIndex));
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
        public final g.a_2 a;
        /** groupIndex */
        public final int b;
        /** tracks */
        public final int[] c;
        /** length */
        public final int d;

        public b_2(g.a_2 factory, int groupIndex, int... tracks) {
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
