/*
 * Base for drawables whose look is driven by ValueAnimators. A subclass supplies createAnimators,
 * registering each animator's update listener through setUpdateListener, and drawIndicator, which
 * paints with the shared Paint. start builds the animators once, attaches the registered listeners
 * and starts them; the listeners change subclass state and call refresh, which invalidates, so
 * draw calls drawIndicator again. stop ends the started animators and strips their listeners, and
 * the next start adds them back from the map.
 */
package ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AnimatedIndicatorDrawable extends Drawable implements Animatable
{
    public Paint paint;
    /**
     * Starts as the shared empty Rect, so width and height read 0 until onBoundsChange supplies
     * real bounds.
     */
    public Rect bounds = EMPTY_BOUNDS;
    public int alpha = 255;
    public ArrayList<ValueAnimator> animators;
    /**
     * Kept apart from the animators so the listeners survive stop, which removes them, and can be
     * attached again by the next start.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    public boolean initialized;
    public static final Rect EMPTY_BOUNDS = new Rect();

    public AnimatedIndicatorDrawable()
    {
        this.paint = new Paint();
        // -1 is 0xFFFFFFFF, opaque white.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    public void setUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener)
    {
        this.updateListeners.put(animator, updateListener);
    }

    /**
     * Only the first animator is checked, and an empty list counts as not started; animators must
     * be non-null, which start ensures.
     */
    public final boolean isAnimatorStarted()
    {
        Iterator iterator = this.animators.iterator();
        return iterator.hasNext() && ((ValueAnimator) iterator.next()).isStarted();
    }

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    public int getAlpha()
    {
        return this.alpha;
    }

    public int getHeight()
    {
        return this.bounds.height();
    }

    public int getWidth()
    {
        return this.bounds.width();
    }

    public final void ensureAnimators()
    {
        if (!this.initialized)
        {
            // Runs at most once; if createAnimators returns null, initialized is still set and
            // start returns early from then on.
            this.animators = createAnimators();
            this.initialized = true;
        }
    }

    /**
     * As in isAnimatorStarted, the first animator stands for all of them. Before the first start
     * there are none, so nothing runs.
     */
    public boolean isRunning()
    {
        if (this.animators == null)
        {
            return false;
        }
        Iterator iterator = this.animators.iterator();
        return iterator.hasNext() && ((ValueAnimator) iterator.next()).isRunning();
    }

    public void refresh()
    {
        invalidateSelf();
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
        // A later setIndicatorColor replaces the paint's alpha with the color's own alpha, while
        // this field keeps the old value.
        this.paint.setAlpha(alpha);
    }

    public void setIndicatorColor(int color)
    {
        this.paint.setColor(color);
    }

    public void setIndicatorBounds(int left, int top, int right, int bottom)
    {
        // A new Rect each time, so the shared EMPTY_BOUNDS is never modified.
        this.bounds = new Rect(left, top, right, bottom);
    }

    public void applyBounds(Rect bounds)
    {
        setIndicatorBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public final void startAnimators()
    {
        for (int i = 0; i < this.animators.size(); i++)
        {
            ValueAnimator animator = (ValueAnimator) this.animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = (ValueAnimator.AnimatorUpdateListener) this.updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    public final void stopAnimators()
    {
        if (this.animators != null)
        {
            Iterator iterator = this.animators.iterator();
            while (iterator.hasNext())
            {
                ValueAnimator animator = (ValueAnimator) iterator.next();
                if ((animator != null) && (animator.isStarted()))
                {
                    animator.removeAllUpdateListeners();
                    // Update listeners are removed before end, so the jump to the final value does
                    // not reach the subclass state.
                    animator.end();
                }
            }
        }
    }

    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, this.paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyBounds(bounds);
    }

    @Override
    public void start() {
        ensureAnimators();

        if (this.animators == null)
        {
            return;
        }

        if (isAnimatorStarted())
        {
            return;
        }

        startAnimators();
        // Invalidates once so a frame is drawn even before the first update arrives.
        invalidateSelf();
    }
}
