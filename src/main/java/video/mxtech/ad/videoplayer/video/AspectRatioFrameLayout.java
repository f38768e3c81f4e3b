/*
 * Measures the layout normally, then re-measures it with its width or height adjusted to a set
 * aspect ratio, unless the resize mode is 3. setAspectRatio and setResizeMode request a new layout
 * only when the value actually changes, and getNextResizeMode steps through the modes.
 */
package video.mxtech.ad.videoplayer.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.track.Styleable;

/**
 * A FrameLayout that resizes itself to match a given aspect ratio, according to its resize mode.
 */
public final class AspectRatioFrameLayout extends FrameLayout {

    public int resizeMode = 0;
    public float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without XML attributes the resize mode stays 0.
        if (attrs == null) {
            return;
        }
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, Styleable.AspectRatioFrameLayout, 0, 0);
        try {
            // Reads the first styleable attribute with default 0, and the finally block recycles
            // the TypedArray even if reading fails.
            resizeMode = obtainStyledAttributes.getInt(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Cycles 0, 1, 2, 3, 4 and back to 0, and any value outside that range also returns 0.
     */
    public int getNextResizeMode() {
        int curResizeMode = getResizeMode();
        if (curResizeMode == 0) {
            return 1;
        } else if (curResizeMode == 1) {
            return 2;
        } else if (curResizeMode == 2) {
            return 3;
        } else if (curResizeMode == 3) {
            return 4;
        } else {
            return 0;
        }
    }

    public int getResizeMode() {
        return this.resizeMode;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An aspect ratio of 0, the initial value, or mode 3 keeps the plain measurement.
        if (this.resizeMode != 3 && this.aspectRatio > 0.0f) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            float targetRatio = this.aspectRatio;
            float viewWidth = measuredWidth;
            float viewHeight = measuredHeight;
            // Relative difference between the wanted and the measured aspect ratio
            float aspectDeformation = (targetRatio / (viewWidth / viewHeight)) - 1.0f;
            // Differences of 1 percent or less leave the measurement as is; for example, ratio
            // 16/9 in a 1080 by 1080 box gives 1.778 / 1 - 1 = 0.778, which is adjusted.
            if (Math.abs(aspectDeformation) > 0.01f) {
                int mode = this.resizeMode;
                // Mode 1 keeps the width and derives the height, mode 2 keeps the height and
                // derives the width, mode 4 enlarges one side, and any other mode shrinks one side
                // to fit; in the 1080 by 1080 example mode 0 gives height 607 and mode 4 gives
                // width 1920.
                if (mode != 1) {
                    if (mode != 2) {
                        if (mode != 4) {
                            if (aspectDeformation > 0.0f) {
                                measuredHeight = (int) (viewWidth / this.aspectRatio);
                            } else {
                                measuredWidth = (int) (viewHeight * this.aspectRatio);
                            }
                        } else if (aspectDeformation <= 0.0f) {
                            measuredHeight = (int) (viewWidth / this.aspectRatio);
                        } else {
                            measuredWidth = (int) (viewHeight * this.aspectRatio);
                        }
                    } else {
                        measuredWidth = (int) (viewHeight * this.aspectRatio);
                    }
                } else {
                    measuredHeight = (int) (viewWidth / this.aspectRatio);
                }
                // Children are measured again at the adjusted width and height.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824));
            }
        }
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }
}
