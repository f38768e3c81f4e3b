/*
 * Draws a seek bar for a media position and turns drags across it into scrub callbacks. The
 * setters store the position, buffered position and duration, then redraw. onTouchEvent maps each
 * touch x to a time through positionAt and reports start, move and stop to the listener. While a
 * scrub is going on, onDraw draws the scrub position instead of the stored one.
 */
package app.track.player.base.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The time bar view: a horizontal bar with the buffered and played parts and a scrubber. A drag
 * on it scrubs; the position follows the finger's x over the bar's width.
 */
public class DefaultTimeBar extends View implements TimeBar {

    /**
     * One paint is shared by every shape, and its colour is set again before each draw call.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used for the bar thickness, the default height and the scrubber radius.
     */
    private final float density;
    private OnScrubListener listener;
    private long position;
    private long bufferedPosition;
    private long duration;
    /**
     * True from a down until the following up or cancel; scrubPosition holds the time under the
     * finger meanwhile.
     */
    private boolean scrubbing;
    private long scrubPosition;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setListener(OnScrubListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or with no known duration leaves the touch to the parent.
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        long touchPosition = positionAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                scrubPosition = touchPosition;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it has begun here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onScrubStart(this, scrubPosition);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move or up that did not follow a down on this bar is not consumed.
                if (!scrubbing) {
                    return false;
                }
                scrubPosition = touchPosition;
                if (listener != null) {
                    listener.onScrubMove(this, scrubPosition);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scrubbing) {
                    return false;
                }
                scrubbing = false;
                // A cancel keeps the last moved-to scrub position, leaves position unchanged and
                // reports canceled as true.
                boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                if (!canceled) {
                    scrubPosition = touchPosition;
                    position = touchPosition;
                }
                if (listener != null) {
                    listener.onScrubStop(this, scrubPosition, canceled);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private long positionAt(float x) {
        int barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 200 with 10 px padding on each side gives a bar of 180; x = 100 gives
        // 90/180 = 0.5, which is 30000 of a 60000 duration, and an x left of the padding clamps to
        // 0.
        float fraction = barWidth <= 0 ? 0 : (x - getPaddingLeft()) / barWidth;
        return (long) (Math.max(0f, Math.min(1f, fraction)) * duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height is kept; otherwise the bar asks for 24 dp, and the width is always taken
        // from the spec.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (24 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float half = 2 * density;
        // Example: fraction 0.25 on a bar from 10 to 190 puts the played end at 10 + 180 × 0.25 =
        // 55.
        float played = left + (right - left) * fraction(scrubbing ? scrubPosition : position);
        float buffered = left + (right - left) * fraction(bufferedPosition);
        // The track is drawn fainter when disabled, then the buffered and played parts are drawn
        // over it, each 4 dp tall.
        paint.setColor(isEnabled() ? 0x33FFFFFF : 0x1AFFFFFF);
        canvas.drawRect(left, centerY - half, right, centerY + half, paint);
        paint.setColor(0xCCFFFFFF);
        canvas.drawRect(left, centerY - half, Math.max(left, buffered), centerY + half, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(left, centerY - half, played, centerY + half, paint);
        if (isEnabled()) {
            // The scrubber grows from 6 dp to 8 dp while dragging and is not drawn when disabled.
            canvas.drawCircle(played, centerY, (scrubbing ? 8 : 6) * density, paint);
        }
    }

    private float fraction(long time) {
        // Clamped to 0..1, so a position past the duration draws a full bar; for example, 90000 of
        // 60000 gives 1.
        return duration <= 0 ? 0 : Math.max(0f, Math.min(1f, (float) time / duration));
    }
}
