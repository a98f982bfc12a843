/*
 * Custom view that draws a circular progress ring: a translucent full track, plus an arc that
 * grows clockwise from the top as progress goes from 0 to 100. Each progress change redraws the
 * view and is forwarded to an optional listener.
 */
package dotc.suposecurity.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rendalia.camera.internal.ProcessChangeListener;
import com.yellow.security.entity.info.VirusEntity;

/**
 * The scan's ring: a faint full circle with an arc for the progress (0 to 100) in the level's
 * colour.
 */
public class ScanProgressView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ProcessChangeListener listener;
    private float progress;
    private VirusEntity.SecurityLevel level = VirusEntity.SecurityLevel.SAFETY;

    public ScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        // White at an alpha of 0x40 out of 0xFF, roughly a quarter opacity.
        track.setColor(0x40FFFFFF);
        arc.setStyle(Paint.Style.STROKE);
        arc.setColor(Color.WHITE);
    }

    public void setiProcessChange(ProcessChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChange(progress);
        }
    }

    public void setColor(int color) {
        // Does not invalidate, so the new colour appears only at the next redraw.
        arc.setColor(color);
    }

    public void setSecurityLevel(VirusEntity.SecurityLevel level) {
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke scales with the width (240 px wide gives a 10 px stroke), and the oval is
        // inset by one stroke on each side.
        float stroke = getWidth() / 24f;
        track.setStrokeWidth(stroke);
        arc.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(oval, track);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per unit, so 50 gives 180 degrees
        // and 100 a full circle.
        canvas.drawArc(oval, -90, 3.6f * progress, false, arc);
    }
}
