/*
 * Builds and runs a dialog for choosing which tracks one renderer plays. showSelectionDialog
 * copies the renderer's track groups, adaptive flags, disabled flag and current override from the
 * track selector into fields, then calls buildView, which makes one checkable row per track plus
 * Disabled, Default and random-adaptation rows. Each row click goes through onClick(View), which
 * edits only the disabled flag and selectionOverride and then redraws the checks through
 * updateViewStates. Nothing reaches the track selector until the OK button calls
 * onClick(DialogInterface, int), which writes both values back; Cancel applies nothing.
 */
package app.track.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;

import exoplayer.FixedTrackSelection;
import exoplayer.MappingTrackSelector;

import java.util.Arrays;

import video.mxtech.ad.videoplayer.R;

/** Dialog to select tracks. */
@SuppressWarnings("unused")
public final class TrackSelectionDialog
        implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Shared by all dialogs. setOverride uses fixedFactory for any single-track override, and
     * updateViewStates treats an override as random only when its factory is a
     * RandomTrackSelection.Factory, as randomFactory is.
     */
    public static final ExoTrackSelection.Factory fixedFactory =
            new FixedTrackSelection.Factory();
    public static final ExoTrackSelection.Factory randomFactory =
            new RandomTrackSelection.Factory();

    /**
     * Read by showSelectionDialog for the renderer's current state and written only from
     * onClick(DialogInterface, int).
     */
    public final MappingTrackSelector trackSelector;
    /**
     * May be null; showSelectionDialog then marks no group adaptive, so every track row is
     * single-choice and multi-track overrides are never built.
     */
    public final ExoTrackSelection.Factory defaultFactory;

    /**
     * The fields from here to selectionOverride are set by showSelectionDialog before buildView
     * runs; buildView reads trackGroups, adaptiveSupported and mappedTrackInfo.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * Index of the renderer whose groups are listed; it is passed to every mappedTrackInfo and
     * trackSelector call.
     */
    public int rendererIndex;
    public TrackGroupArray trackGroups;
    public boolean[] adaptiveSupported;
    /**
     * Mirrors the Disabled row; onClick(DialogInterface, int) hands it to setRendererDisabled.
     */
    public boolean disabled;
    /**
     * Null stands for the Default row: no override, so OK clears any overrides for the renderer.
     */
    public MappingTrackSelector.SelectionOverride selectionOverride;

    /**
     * Row views made by buildView; randomOption stays null when no group is adaptive, which
     * updateViewStates checks.
     */
    public CheckedTextView disabledOption;
    public CheckedTextView defaultOption;
    public CheckedTextView randomOption;
    /**
     * Indexed [group][track] in the same order as trackGroups, so updateViewStates can match a row
     * against selectionOverride.groupIndex and containsTrack by its indices alone.
     */
    public CheckedTextView[][] trackViews;

    /**
     * @param trackSelector The track selector.
     */
    public TrackSelectionDialog(MappingTrackSelector trackSelector,
                                ExoTrackSelection.Factory defaultFactory) {
        this.trackSelector = trackSelector;
        this.defaultFactory = defaultFactory;
    }


    /**
     * Returns a new array, one longer than override.tracks, with trackIndex at the end;
     * override.tracks itself is left as is. Example: {0, 2} and trackIndex 3 give {0, 2, 3}.
     * There is no duplicate check; onClick calls this only for an unchecked row.
     */
    public static int[] appendTrack(MappingTrackSelector.SelectionOverride override,
                                    int trackIndex) {
        int[] tracks = override.tracks;
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = trackIndex;
        return tracks;
    }

    /**
     * Builds an array of override.length - 1 entries holding every entry of override.tracks
     * except trackIndex. Example: {0, 2, 3}, length 3 and trackIndex 2 give {0, 3}. onClick
     * calls this only for a checked row.
     */
    public static int[] removeTrack(MappingTrackSelector.SelectionOverride override,
                                    int trackIndex) {
        int[] tracks = override.tracks;
        int removeCount = 0;
        // The array is sized for exactly one removal, so trackIndex must appear once in
        // override.tracks.
        int[] newTracks = new int[override.length - 1];
        // Walks all override.length old entries, shifting later ones left past the removed slot.
        // Trace for {0, 2, 3} without 2: i=0 stores 0 at 0; i=1 sees 2 and sets removeCount to 1;
        // i=2 stores 3 at 1.
        for (int i = 0; i < newTracks.length + 1; i++) {
            int track = tracks[i];
            if (track == trackIndex) {
                removeCount++;
            } else {
                newTracks[i - removeCount] = track;
            }
        }
        return newTracks;
    }

    /**
     * Row order is Disabled, divider, Default, then for each group a divider and its tracks, then
     * a divider and the random option if any group is adaptive. Call showSelectionDialog first.
     */
    @SuppressLint("InflateParams")
    public final View buildView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.tik_video_track_selection_dialog, null);
        ViewGroup root = rootView.findViewById(R.id.root);

        // Resolves the theme's selectableItemBackground so rows show touch feedback; getResourceId
        // falls back to 0 if the attribute is missing, and the TypedArray must be recycled after
        // the read.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.selectableItemBackground
        });
        int selectableItemBackground = attributeArray.getResourceId(0, 0);
        attributeArray.recycle();

        // Inflating against root without attaching gives the row LayoutParams from root; addView
        // then places it, so rows appear in the order they are added.
        disabledOption = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, root, false);
        disabledOption.setBackgroundResource(selectableItemBackground);
        disabledOption.setText("Disabled");
        disabledOption.setFocusable(true);
        disabledOption.setOnClickListener(this);
        root.addView(disabledOption);

        defaultOption = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, root, false);
        defaultOption.setBackgroundResource(selectableItemBackground);
        defaultOption.setText("Default");
        defaultOption.setFocusable(true);
        defaultOption.setOnClickListener(this);
        root.addView(inflater.inflate(R.layout.tik_video_list_fagiya, root, false));
        root.addView(defaultOption);

        boolean haveLeveledTracks = false;
        // One inner array per group, sized to that group's track count and filled by the loop
        // below.
        trackViews = new CheckedTextView[trackGroups.length][];
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup group = trackGroups.get(groupIndex);

            boolean adaptiveSupported = this.adaptiveSupported[groupIndex];
            // Any adaptive group sets haveLeveledTracks, which decides whether the random row is
            // built.
            haveLeveledTracks |= adaptiveSupported;
            trackViews[groupIndex] = new CheckedTextView[group.length];
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {

                // A tik_video_list_fagiya row is added only ahead of a group's first track, so a
                // group with zero tracks adds nothing at all.
                if (trackIndex == 0) {
                    root.addView(inflater.inflate(R.layout.tik_video_list_fagiya, root, false));
                }
                // Adaptive groups use multiple-choice rows because onClick can hold several of
                // their tracks; other groups use single-choice rows. Example: a group of 3 tracks
                // with adaptiveSupported true gives 3 multiple-choice rows.
                int trackViewLayoutId = adaptiveSupported
                        ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice;
                CheckedTextView trackView =
                        (CheckedTextView) inflater.inflate(trackViewLayoutId, root, false);
                trackView.setBackgroundResource(selectableItemBackground);
                trackView.setText(TrackLabels.buildLabel(group.getFormat(trackIndex)));
                // Only rows the renderer handles get a tag and a click listener. The others are
                // disabled, so onClick never sees a track row without a tag.
                if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                        == C.FORMAT_HANDLED) {
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(groupIndex, trackIndex));
                    trackView.setOnClickListener(this);
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                trackViews[groupIndex][trackIndex] = trackView;
                root.addView(trackView);
            }
        }

        if (haveLeveledTracks) {
            randomOption = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, root, false);
            randomOption.setBackgroundResource(selectableItemBackground);
            randomOption.setText("Enable random adaptation");
            randomOption.setOnClickListener(this);
            root.addView(inflater.inflate(R.layout.tik_video_list_fagiya, root, false));
            root.addView(randomOption);
        }

        // Sets the first checked states from the values showSelectionDialog loaded.
        updateViewStates();
        return rootView;
    }

    /**
     * Derives every row's checked state from disabled and selectionOverride, so onClick only has
     * to change those two fields and call this. Example: disabled false and an override on group 1
     * with tracks {0, 2} checks rows [1][0] and [1][2] and leaves Disabled and Default unchecked.
     */
    public final void updateViewStates() {
        disabledOption.setChecked(disabled);
        defaultOption.setChecked(!disabled && selectionOverride == null);
        for (int i = 0; i < trackViews.length; i++) {
            for (int j = 0; j < trackViews[i].length; j++) {
                trackViews[i][j]
                        .setChecked(
                                selectionOverride != null
                                        && selectionOverride.groupIndex == i
                                        && selectionOverride.containsTrack(j));
            }
        }
        if (randomOption != null) {
            // The random row is enabled only for an override of more than one track. While it is
            // off, its checked state is left unchanged.
            boolean enableRandomAdaptation =
                    !disabled && selectionOverride != null && selectionOverride.length > 1;
            randomOption.setEnabled(enableRandomAdaptation);
            randomOption.setFocusable(enableRandomAdaptation);
            if (enableRandomAdaptation) {
                randomOption.setChecked(
                        !disabled && selectionOverride.factory instanceof RandomTrackSelection.Factory);
            }
        }
    }

    /**
     * Chooses the factory by track count: one track gives fixedFactory, otherwise randomFactory
     * when enableRandomAdaptation is true, else defaultFactory. Example: {0, 2} with false uses
     * defaultFactory, while {3} uses fixedFactory whatever the flag.
     */
    public final void setOverride(int group, int[] tracks, boolean enableRandomAdaptation) {
        ExoTrackSelection.Factory factory =
                tracks.length == 1 ? fixedFactory : (enableRandomAdaptation ? randomFactory : defaultFactory);
        selectionOverride = new MappingTrackSelector.SelectionOverride(factory, group, tracks);
    }

    // DialogInterface.OnClickListener

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for the OK button only, since showSelectionDialog passes this as the positive
        // listener and null for Cancel. The disabled flag is written first, then the override is
        // set or cleared for the same renderer.
        trackSelector.setRendererDisabled(rendererIndex, disabled);
        if (selectionOverride != null) {
            trackSelector.setSelectionOverride(
                    rendererIndex, trackGroups, selectionOverride);
        } else {
            trackSelector.clearSelectionOverrides(rendererIndex);
        }
    }

    // View.OnClickListener

    @Override
    public void onClick(View view) {
        // Disabled and Default both drop the override; they differ only in the disabled flag.
        if (view == disabledOption) {
            disabled = true;
            selectionOverride = null;
        } else if (view == defaultOption) {
            disabled = false;
            selectionOverride = null;
        } else if (view == randomOption) {
            // Flips random adaptation by rebuilding the same group and tracks with the opposite of
            // the row's current check; setOverride still picks fixedFactory for a single track.
            setOverride(
                    selectionOverride.groupIndex,
                    selectionOverride.tracks,
                    !randomOption.isChecked());
        } else {
            // Any other click comes from a track row; buildView gave each clickable one its
            // (group, track) pair as the tag.
            disabled = false;
            @SuppressWarnings("unchecked")
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
            int group = tag.first;
            int track = tag.second;
            // True only when the group is adaptive and already holds the override. That also means
            // an adaptive group exists, so buildView created randomOption and the branches below
            // can read it.
            boolean isCurrentlySelected =
                    adaptiveSupported[group] && selectionOverride != null
                            && selectionOverride.groupIndex == group;
            // A row in a non-adaptive group, or in a group other than the current override's,
            // replaces the override with this one track. Example: an override on group 0 with {1,
            // 2}, then a click on group 1 track 0, gives a fixed override of {0} on group 1.
            if (!isCurrentlySelected) {
                // Start new fixed selection override.
                selectionOverride = new MappingTrackSelector.SelectionOverride(fixedFactory, group, track);
            } else {
                // The row's check still shows the state before this click, because
                // updateViewStates runs only at the end.
                boolean isCurrentlyEnabled = ((CheckedTextView) view).isChecked();
                int trackCount = selectionOverride.length;
                if (!isCurrentlyEnabled) {
                    // Add to the current fixed selection override.
                    setOverride(
                            group,
                            appendTrack(selectionOverride, track),
                            randomOption.isChecked());
                } else if (trackCount == 1) {
                    // Remove the last track, meaning the override will be removed.
                    selectionOverride = null;
                    // Unchecking the only selected track turns the renderer off rather than going
                    // back to Default.
                    disabled = true;
                } else {
                    // Remove a track from the current fixed selection override.
                    setOverride(
                            group,
                            removeTrack(selectionOverride, track),
                            randomOption.isChecked());
                }
            }
        }

        // Update view checked states.
        updateViewStates();
    }

    /**
     * Must run before buildView reads its fields; it calls buildView itself once they are set.
     */
    public void showSelectionDialog(Activity activity,
                                 CharSequence title,
                                 MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                                 int rendererIndex) {

        this.mappedTrackInfo = mappedTrackInfo;
        this.rendererIndex = rendererIndex;
        // Only this renderer's groups are listed.
        this.trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        this.adaptiveSupported = new boolean[trackGroups.length];

        for (int i = 0; i < trackGroups.length; i++) {
            // A group counts as adaptive only with a default factory, a nonzero adaptive support,
            // and more than one track.
            this.adaptiveSupported[i] =
                    defaultFactory != null
                            && mappedTrackInfo.getAdaptiveSupport(rendererIndex, i, false) != 0
                            && trackGroups.get(i).length > 1;
        }
        // Seeds the dialog with the selector's current state, so the rows open checked as things
        // stand now.
        this.disabled = trackSelector.getRendererDisabled(rendererIndex);
        this.selectionOverride = trackSelector.getSelectionOverride(rendererIndex, trackGroups);
        // The builder's themed context is used for inflation so the rows take their attributes
        // from the dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        builder.setTitle(title)
                .setView(buildView(builder.getContext()))
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }
}
