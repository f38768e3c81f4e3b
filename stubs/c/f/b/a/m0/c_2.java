// Stand-in for ExoPlayer's DefaultTrackSelector under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.m0;

public class c_2 extends e_2 {

    public c_2(g.a_2 trackSelectionFactory) {
        super(trackSelectionFactory);
    }
}
