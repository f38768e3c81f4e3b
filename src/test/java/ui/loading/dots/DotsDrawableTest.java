/*
 * Checks DotsDrawable's animation lifecycle and drawing. start builds three animators with
 * staggered delays and reuses them on later starts, stop ends them, and the running animators
 * shrink each dot's scale. draw must place three circles inside the drawable's bounds.
 */
package ui.loading.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DotsDrawableTest {
    final DotsDrawable dots = new DotsDrawable();

    @Test
    public void startsStaggeredAnimatorsOnceAndStopEndsThem() {
        assertFalse(dots.isRunning());
        dots.start();
        List<ValueAnimator> animators = dots.animators;
        assertEquals(3, animators.size());
        for (int i = 0; i < 3; i++) {
            // Start delays step by 120 ms: 120, 240 and 360 for dots 0, 1 and 2.
            assertEquals(120L * (i + 1), animators.get(i).getStartDelay());
            assertTrue(animators.get(i).isStarted());
        }
        // A second start while running keeps the same animator list.
        dots.start();
        assertSame(animators, dots.animators);
        dots.stop();
        assertFalse(dots.isRunning());
        for (ValueAnimator a : animators) assertFalse(a.isStarted());

        // Restarting after stop reuses the list rather than building new animators.
        dots.start();
        assertSame(animators, dots.animators);
        float[] min = {1, 1, 1};
        boolean[] running = {false};
        for (int i = 0; i < 3; i++) {
            int dot = i;
            // Each listener records its dot's lowest scale and whether isRunning reported true
            // during any update.
            animators.get(i).addUpdateListener(a -> {
                min[dot] = Math.min(min[dot], dots.scales[dot]);
                running[0] |= dots.isRunning();
            });
        }
        // Idling the main looper drives the animators, and every dot must dip below 0.9 at some
        // frame.
        ShadowLooper.idleMainLooper();
        assertTrue(running[0]);
        for (int i = 0; i < 3; i++) assertTrue("dot " + i, min[i] < 0.9f);
    }

    @Test
    public void drawsThreeCirclesInBounds() {
        dots.setBounds(0, 0, 100, 40);
        List<RectF> circles = new ArrayList<>();
        // The fake canvas tracks only translation and scale, and restore resets both instead of
        // popping a save stack. drawCircle maps each circle through that transform, using the x
        // factor for both axes and the radius, and records its bounding box.
        dots.draw(new Canvas() {
            float dx, dy, s = 1;
            @Override public void translate(float x, float y) { dx += x; dy += y; }
            @Override public void scale(float x, float y) { s *= x; }
            @Override public void restore() { dx = dy = 0; s = 1; }
            @Override public void drawCircle(float cx, float cy, float r, Paint paint) {
                float x = dx + cx * s, y = dy + cy * s, rr = r * s;
                circles.add(new RectF(x - rr, y - rr, x + rr, y + rr));
            }
        });
        assertEquals(3, circles.size());
        for (RectF c : circles) assertTrue(c + "", new RectF(0, 0, 100, 40).contains(c));
    }
}
