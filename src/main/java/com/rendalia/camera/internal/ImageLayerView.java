/*
 * Shows an image layer by decoding the file at its ImageContent path, downsampled to roughly the
 * layer size, and stretching it over the layer's bounds. setSize stores the bounds and content and
 * decodes the bitmap. It must run before measure and draw, and onDraw draws nothing when decoding
 * returned null.
 */
package com.rendalia.camera.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

import com.rendalia.camera.complex.model.Layer;

@SuppressLint("AppCompatCustomView")
public class ImageLayerView extends ImageView implements SizeAware {
    private Paint paint;
    private Rect frameRect;
    private Point size;
    private Bitmap bitmap;
    private ImageContent imageContent;

    public ImageLayerView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
    }


    @Override
    public void setSize(Layer layer) {
        frameRect = layer.bounds;
        size = new Point(frameRect.width(), frameRect.height());
        // The content must be an ImageContent, otherwise this cast throws ClassCastException.
        imageContent = (ImageContent) layer.content;
        bitmap = getBitmap();
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // The source is the whole bitmap and the destination is the full layer size, so the
            // image is stretched without keeping its aspect ratio.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, size.x, size.y), paint);
        }
    }


    private Bitmap getBitmap() {
        String path = imageContent.path;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        float scaleX = originalWidth * 1.0f / size.x;
        float scaleY = originalHeight * 1.0f / size.y;
        // The larger ratio picks the side that needs the most reduction. For example, 4000x3000
        // into 1000x1000 gives 4.0 and 3.0, so inSampleSize is 4 and the result is 1000x750. The
        // int cast truncates 2.9 to 2. The decoder treats values of 1 or less as 1 and rounds
        // others down to a power of two.
        float scale = Math.max(scaleX, scaleY);
        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
