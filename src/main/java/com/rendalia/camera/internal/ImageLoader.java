package com.rendalia.camera.internal;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image loading: Glide, plus the release of its memory the camera screen asks for.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    public void release() {
        Glide.get(context).clearMemory();
    }
}
