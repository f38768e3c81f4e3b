package app.track.player.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the touches on a view into swipes. A swipe takes the direction of its first move past the
 * touch slop and keeps it until the finger lifts; a touch that never got that far is a tap.
 */
public abstract class SwipeGestureListener implements View.OnTouchListener {

    public enum Direction {
        LEFT, RIGHT, UP, DOWN
    }

    /** Where the current touch went down, in the view's coordinates. */
    public float touchX;
    public float touchY;
    private Direction direction;

    public abstract void onGestureStart(Direction d);

    /** amount: distance from the touch-down point along the swipe's direction, in px. */
    public abstract void onGestureScroll(Direction d, float amount);

    public abstract void onGestureEnd();

    public abstract void onSingleTap();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float dx = event.getX() - touchX;
        float dy = event.getY() - touchY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                direction = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (direction == null) {
                    if (Math.hypot(dx, dy) <= ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        return true;
                    }
                    if (Math.abs(dx) > Math.abs(dy)) {
                        direction = dx > 0 ? Direction.RIGHT : Direction.LEFT;
                    } else {
                        direction = dy > 0 ? Direction.DOWN : Direction.UP;
                    }
                    onGestureStart(direction);
                }
                boolean horizontal = direction == Direction.LEFT || direction == Direction.RIGHT;
                onGestureScroll(direction, Math.abs(horizontal ? dx : dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != null) {
                    direction = null;
                    onGestureEnd();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onSingleTap();
                }
                return true;
            default:
                return false;
        }
    }
}
