package video.mxtech.ad.videoplayer.video;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.accessibility.CaptioningManager;
import android.widget.TextView;

import com.google.android.exoplayer2.text.Cue;

import exoplayer.CaptionStyleCompat;

import java.util.List;

/**
 * Shows the text of the current cues at the bottom centre, in a caption style.
 */
public final class SubtitleView extends TextView {

    /** Text height as a fraction of the view's height, before the user's caption scale. */
    public static final float DEFAULT_TEXT_SIZE_FRACTION = 0.0533f;

    private float textSizeFraction = DEFAULT_TEXT_SIZE_FRACTION;
    private int cueBackgroundColor;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private CaptioningManager captioningManager() {
        return (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
    }

    /** The caption style set in the system settings. */
    public void setUserDefaultStyle() {
        CaptioningManager.CaptionStyle style = captioningManager().getUserStyle();
        setStyle(new CaptionStyleCompat(style.foregroundColor, style.backgroundColor,
                style.windowColor, style.edgeType, style.edgeColor, style.getTypeface()));
    }

    /** The default size times the caption font scale of the settings. */
    public void setUserDefaultTextSize() {
        textSizeFraction = DEFAULT_TEXT_SIZE_FRACTION * captioningManager().getFontScale();
        applyTextSize(getHeight());
    }

    /**
     * Text in the foreground colour and typeface, on the background colour; the window colour
     * fills the view; any edge type draws a shadow in the edge colour (offset for drop shadows).
     */
    public void setStyle(CaptionStyleCompat style) {
        setTextColor(style.foregroundColor);
        cueBackgroundColor = style.backgroundColor;
        setBackgroundColor(style.windowColor);
        float radius = 2 * getResources().getDisplayMetrics().density;
        if (style.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_NONE) {
            setShadowLayer(0, 0, 0, 0);
        } else {
            float offset = style.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW ? radius : 0;
            setShadowLayer(radius, offset, offset, style.edgeColor);
        }
        setTypeface(style.typeface);
    }

    /** The cues' text, one cue a line. */
    public void onCues(List<Cue> cues) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Cue cue : cues) {
            if (cue.text != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(cue.text);
            }
        }
        text.setSpan(new BackgroundColorSpan(cueBackgroundColor), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyTextSize(h);
    }

    private void applyTextSize(int height) {
        if (height > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFraction * height);
        }
    }
}
