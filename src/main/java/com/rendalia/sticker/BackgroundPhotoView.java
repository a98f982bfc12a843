/*
 * Image view that adds no behaviour to AppCompatImageView; every constructor funnels into the
 * three-argument one.
 */
package com.rendalia.sticker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BackgroundPhotoView extends AppCompatImageView {

    public BackgroundPhotoView(Context context) {
        this(context, null);
    }

    public BackgroundPhotoView(Context context, @Nullable AttributeSet attrs) {
        // A default style attribute of 0 means no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public BackgroundPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

}
