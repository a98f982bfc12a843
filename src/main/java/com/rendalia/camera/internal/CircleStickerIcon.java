/*
 * Sticker control icon that draws a filled circle behind its drawable and forwards touch callbacks
 * to an optional listener. Callers set the circle's center and radius, and the parent class draws
 * the drawable after the circle so that it sits on top. The int type given at construction lets
 * callers tell icons apart. Down, move and up events reach the listener only when one has been
 * set; otherwise they are ignored.
 */
package com.rendalia.camera.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.rendalia.sticker.StickerIconEvent;
import com.rendalia.sticker.StickerView;

public class CircleStickerIcon extends DrawableStickerIcon implements StickerIconEvent {
    private float centerX;
    private float centerY;
    /**
     * Default circle radius, used until setRadius is called.
     */
    private float radius = 23f;
    private float iconPadding = 10;
    private StickerIconEvent eventListener;
    /**
     * 贴纸icon 的种类
     */
    private int type = 0;

    public CircleStickerIcon(Drawable d, int type) {
        super(d);
        this.type = type;
    }

    public void drawIcon(Canvas canvas, Paint paint) {
        // The circle goes first so that the icon image drawn by super.draw is layered over it,
        // both using the caller's paint for the circle.
        canvas.drawCircle(centerX, centerY, radius, paint);
        super.draw(canvas);
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (eventListener != null) {
            eventListener.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (eventListener != null) {
            eventListener.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (eventListener != null) {
            eventListener.onActionUp(stickerView, event);
        }
    }

    public void setEventListener(StickerIconEvent stickerIconEvent) {
        this.eventListener = stickerIconEvent;
    }


    public int getType() {
        return type;
    }
}
