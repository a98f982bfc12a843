/*
 * Keeps an ordered list of stickers, each a drawable placed by its own matrix, and draws them in
 * list order, so later ones sit on top. A touch-down first checks the action icons around the
 * selected sticker, then hit-tests stickers from the top down; the one hit becomes current and
 * takes the following moves. One finger moves it by the change since the last event; with two
 * fingers, the change in their distance and angle scales and turns it about its centre. The icons
 * are placed at the frame's corners in onDraw, so hit-testing uses where they were last drawn.
 */
package com.rendalia.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rendalia.camera.internal.CircleStickerIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of stickers over the photo. A touch selects the sticker under it; one finger moves it,
 * two fingers scale and turn it; the selected sticker's icons act on it (remove on release).
 */
public class StickerView extends BackgroundPhotoView {

    /** One placed sticker: its drawable and where it stands. */
    public static class Sticker {
        public Drawable drawable;
        /**
         * Maps the drawable's own bounds, set once to its intrinsic size, onto the view; every
         * move, scale and turn is posted onto it.
         */
        public final Matrix matrix = new Matrix();

        Sticker(Drawable drawable) {
            this.drawable = drawable;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        /**
         * The view-space box around the sticker. For a turned sticker this is the upright
         * rectangle enclosing it, so hit-testing and the frame use that larger box.
         */
        RectF mappedBounds() {
            RectF r = new RectF(drawable.getBounds());
            matrix.mapRect(r);
            return r;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<CircleStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private CircleStickerIcon currentIcon;
    private OnStickerEditStateChangeListener editStateChangeListener;
    /**
     * Pointer position, finger distance and finger angle from the previous event; moves work from
     * the difference to these.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        iconPaint.setColor(Color.WHITE);
    }

    public void setIcons(List<CircleStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
    }

    public void setOnStickerEditStateChangeListener(OnStickerEditStateChangeListener listener) {
        editStateChangeListener = listener;
    }

    /**
     * Places the drawable in the middle of the view, at most half its width, and selects it.
     */
    public void addSticker(Drawable drawable) {
        Sticker sticker = new Sticker(drawable);
        // Sizes below 1, such as a drawable with no intrinsic size (-1), count as 1, so the scale
        // below never divides by zero.
        float w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        // Example: in a 1080-wide view, an 800-wide drawable gets scale min(1, 540/800) = 0.675; a
        // 300-wide drawable keeps scale 1.
        float scale = Math.min(1f, getWidth() / 2f / w);
        sticker.matrix.postScale(scale, scale);
        // Posted after the scale, so it is in view pixels: in that example the scaled width is
        // 540, giving (1080 - 540) / 2 = 270 from the left.
        sticker.matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public List<Sticker> getStickers() {
        // Returns the live list, not a copy, so changes callers make to it affect what is drawn.
        return stickers;
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            stickers.remove(currentSticker);
            currentSticker = null;
            invalidate();
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
        if (currentSticker == null) {
            return;
        }
        RectF r = currentSticker.mappedBounds();
        canvas.drawRect(r, borderPaint);
        // Icon slots in order: icons 0 top-left, 1 bottom-right, 2 top-right, 3 bottom-left; icons
        // past the fourth are not placed here.
        float[][] corners = {{r.left, r.top}, {r.right, r.bottom}, {r.right, r.top}, {r.left, r.bottom}};
        for (int i = 0; i < icons.size() && i < corners.length; i++) {
            CircleStickerIcon icon = icons.get(i);
            icon.setCenterX(corners[i][0]);
            icon.setCenterY(corners[i][1]);
            int radius = (int) icon.getRadius();
            // The icon's drawable bounds are a square of twice the radius centred on the corner.
            icon.getDrawable().setBounds((int) corners[i][0] - radius, (int) corners[i][1] - radius,
                    (int) corners[i][0] + radius, (int) corners[i][1] + radius);
            icon.drawIcon(canvas, iconPaint);
        }
    }

    /**
     * Draws the stickers alone, without the selection frame and icons.
     */
    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            // concat lets the drawable draw in its own coordinates while the sticker's matrix maps
            // them onto the view.
            canvas.concat(sticker.matrix);
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    currentIcon.onActionDown(this, event);
                    return true;
                }
                // Tests from the end of the list, so the topmost sticker under the finger wins
                // where stickers overlap.
                currentSticker = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).mappedBounds().contains(x, y)) {
                        currentSticker = stickers.get(i);
                        break;
                    }
                }
                if (currentSticker == null) {
                    invalidate();
                    // With nothing hit, the selection is dropped and false is returned, so this
                    // gesture's later events are not sent to this view.
                    return false;
                }
                if (editStateChangeListener != null) {
                    editStateChangeListener.onStartEdit();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from the one that stays: if finger 0
                // lifts, finger 1's position is stored, so the next move doesn't jump by the gap
                // between the fingers.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(keep);
                y = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else if (currentSticker != null && event.getPointerCount() > 1) {
                    RectF r = currentSticker.mappedBounds();
                    float d = distance(event), a = angle(event);
                    // Works from ratios and differences to the last event: fingers going from 200
                    // to 300 px apart scale by 1.5, and the centre of the box stays put.
                    currentSticker.matrix.postScale(d / lastDistance, d / lastDistance, r.centerX(), r.centerY());
                    currentSticker.matrix.postRotate(a - lastAngle, r.centerX(), r.centerY());
                    lastDistance = d;
                    lastAngle = a;
                } else if (currentSticker != null) {
                    currentSticker.matrix.postTranslate(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onActionUp(this, event);
                    currentIcon = null;
                }
                break;
            default:
                break;
        }
        // Stored after every event, down and pointer-up included, so each move's delta starts from
        // the previous event's position.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private CircleStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        for (CircleStickerIcon icon : icons) {
            // A touch counts within twice the icon's radius of its centre, a larger target than
            // the drawn icon; the first icon in list order wins.
            if (Math.hypot(x - icon.getCenterX(), y - icon.getCenterY()) <= icon.getRadius() * 2) {
                return icon;
            }
        }
        return null;
    }

    private static float distance(MotionEvent e) {
        // At least 1, so the ratio d / lastDistance never divides by zero when the fingers meet.
        return Math.max(1f, (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)));
    }

    private static float angle(MotionEvent e) {
        // Angle in degrees of the line from finger 1 to finger 0; only differences between calls
        // are used.
        return (float) Math.toDegrees(Math.atan2(e.getY(0) - e.getY(1), e.getX(0) - e.getX(1)));
    }
}
