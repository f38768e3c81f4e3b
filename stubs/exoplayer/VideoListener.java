// Stand-in for the older ExoPlayer's VideoListener, which 2.19.1 lacks.
package exoplayer;

public interface VideoListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                            float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
