// Stand-in for ExoPlayer's VideoListener under the shrunk name the app calls.
package c.f.b.a.q0;

public interface g {

    /** onVideoSizeChanged */
    void b(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /** onRenderedFirstFrame */
    void i();
}
