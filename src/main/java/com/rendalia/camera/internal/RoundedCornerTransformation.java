/*
 * A Glide transformation that redraws a bitmap with rounded corners whose radius is given in dp.
 * The constructor converts dp to pixels using the display density. transform draws the source
 * through a clamped BitmapShader onto a same-sized ARGB_8888 bitmap, taken from the pool when one
 * is available. getId gives Glide a cache key that includes the rounded radius.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation{
    private float radius=0f;
    public RoundedCornerTransformation(Context context, int dp) {
        super(context);
        // For example, 8 dp on a display with density 2.0 gives a radius of 16 px.
        radius=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight){
        // outWidth and outHeight are ignored, so the result keeps the source bitmap's size.
        return roundBitmap(pool,toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool,Bitmap ori){
        if(ori==null) return  null;
        Bitmap out=pool.get(ori.getWidth(), ori.getHeight(), Bitmap.Config.ARGB_8888);
        if(out==null){
            out=Bitmap.createBitmap(ori.getWidth(),ori.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas=new Canvas(out);
        Paint paint=new Paint();
        paint.setShader(new BitmapShader(ori, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF=new RectF(0f,0f,ori.getWidth(),ori.getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);
        return out;
    }

    @Override
    public String getId() {
        // Radii that round to the same pixel count share cached results; for example, 15.6 and
        // 16.4 both give 16.
        return getClass().getName() + Math.round(radius);
    }

}
