/*
 * Draws three dots in a row that pulse in size one after another; each of three animators writes
 * its own dot's scale and triggers a redraw.
 */
package ui.loading.dots;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import ui.loading.AnimatedIndicatorDrawable;

public class DotsDrawable extends AnimatedIndicatorDrawable
{

    public float[] scales = {1.0F, 1.0F, 1.0F};

    @Override
    public void drawIndicator(Canvas canvas, Paint paint)
    {

        float circleSpacing = 4.0F;
        // Three diameters plus two gaps span the smaller side: for 100x100, radius = (100 - 8) / 6
        // ≈ 15.33, giving centers near 15.33, 50 and 84.67, so the outer dots touch both edges.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2.0F) / 6.0F;

        // getWidth() / 2 is integer division, so a width of 101 still puts the middle dot at 50.
        float cx = getWidth() / 2 - radius * 2.0F - circleSpacing;
        float cy = getHeight() / 2;

        for (int i = 0; i < 3; ++i)
        {
            canvas.save();
            float translateX = cx + radius * 2.0F * i + circleSpacing * i;

            canvas.translate(translateX, cy);

            canvas.scale(this.scales[i], this.scales[i]);
            canvas.drawCircle(0.0F, 0.0F, radius, paint);

            canvas.restore();
        }

    }

    @Override
    public ArrayList<ValueAnimator> createAnimators()
    {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The staggered delays make the dots start in sequence; ValueAnimator applies a start
        // delay only before the first cycle, not before each repeat.
        int[] delays = {120, 240, 360};

        for (int i = 0; i < 3; ++i)
        {
            // Copied into a final local so each listener writes only its own dot's slot.
            final int index = i;
            // Each dot shrinks to 30% and back over a 750 ms cycle, repeated indefinitely.
            final ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
            scaleAnim.setDuration(750L);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[index]);

            setUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener()
            {
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    DotsDrawable.this.scales[index] = (Float) animation.getAnimatedValue();
                    DotsDrawable.this.refresh();
                }
            });

            animators.add(scaleAnim);
        }

        return animators;
    }

}
