// Stand-in for the older ExoPlayer's TextOutput, whose list-of-cues shape 2.19.1 keeps only beside a CueGroup one.
package exoplayer;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface TextOutput {

    void onCues(List<Cue> cues);
}
