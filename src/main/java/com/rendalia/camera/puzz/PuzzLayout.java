/*
 * Draws a square collage: onMeasure sets the height equal to the given width, setPhotos decodes
 * each path once at about screen-width resolution, and every setter invalidates the view so onDraw
 * repaints. onDraw splits the view into cells by mode, crops each photo from its centre to fill
 * its cell, and leaves gap pixels of the background colour around the cells. getResultBitmap
 * renders the same drawing into a new bitmap.
 */
package com.rendalia.camera.puzz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage canvas: the photos side by side in a grid, in rows, or in columns (the mode), with
 * a gap of the background's colour between them.
 */
public class PuzzLayout extends View {
    public static final int MODE_GRID = 0;
    public static final int MODE_ROWS = 1;
    public static final int MODE_COLUMNS = 2;

    /**
     * Holds the decoded bitmaps in path order. Paths that fail to decode are left out, so an index
     * here may not match the same index in the given path list.
     */
    private final List<Bitmap> photos = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int mode = MODE_GRID;
    private int gap = 8;
    private int background = 0xffffffff;

    public PuzzLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhotos(List<String> paths) {
        photos.clear();
        for (String path : paths) {
            // Decoding runs on the calling thread, so a long list of large photos blocks that
            // thread until it is done.
            Bitmap bitmap = decodeSampled(path);
            if (bitmap != null) {
                photos.add(bitmap);
            }
        }
        invalidate();
    }

    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Doubles the sample while both sides would still be at least screen width after halving
        // again. Example: a 4000x3000 photo on a 1080-pixel screen passes at 2000x1500 but fails
        // at 1000x750, so the sample is 2.
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        // The first decode only filled outWidth and outHeight; this second decode reads the pixels
        // at the chosen sample.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setGap(int gap) {
        this.gap = gap;
        invalidate();
    }

    public void setBackgroundColour(int colour) {
        background = colour;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(background);
        int n = photos.size();
        if (n == 0) {
            return;
        }
        // Grid mode uses ceil(sqrt(n)) columns: 5 photos give 3 columns and (5 + 2) / 3 = 2 rows.
        int cols = mode == MODE_ROWS ? 1 : mode == MODE_COLUMNS ? n : (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols;
        // One gap is taken from the total before dividing, and each cell is inset by gap on its
        // left and top, which leaves a gap on every side. Example: width 1000, gap 8 and 2 columns
        // give cellW 496 and cells spanning 8–496 and 504–992.
        float cellW = (getWidth() - gap) / (float) cols;
        float cellH = (getHeight() - gap) / (float) rows;
        for (int i = 0; i < n; i++) {
            Bitmap photo = photos.get(i);
            RectF cell = new RectF(gap + (i % cols) * cellW, gap + (i / cols) * cellH,
                    (i % cols + 1) * cellW, (i / cols + 1) * cellH);
            // The larger scale makes the photo cover the whole cell. The source rectangle is the
            // centred part of the photo with the cell's aspect ratio, so the excess is cropped
            // rather than letterboxed.
            float scale = Math.max(cell.width() / photo.getWidth(), cell.height() / photo.getHeight());
            int srcW = (int) (cell.width() / scale);
            int srcH = (int) (cell.height() / scale);
            int left = (photo.getWidth() - srcW) / 2;
            int top = (photo.getHeight() - srcH) / 2;
            canvas.drawBitmap(photo, new Rect(left, top, left + srcW, top + srcH), cell, paint);
        }
    }

    /** The collage as a picture of the canvas's size. */
    public Bitmap getResultBitmap() {
        // Math.max(1, ...) keeps createBitmap from getting a zero size before layout; draw() then
        // runs onDraw onto the new bitmap.
        Bitmap result = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(result));
        return result;
    }
}
