/*
 * Inflates one item of the picked-photo strip into this frame and exposes its image view and its
 * delete area. The caller fills the image and attaches the delete action.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendalia.camera.R;

/**
 * A picked photo in the picker's strip, with a delete mark over its corner.
 */
public class ImageViewDelete extends FrameLayout {
    private final ImageView imageView;
    private final View rlDelete;

    public ImageViewDelete(Context context) {
        super(context);
        // The layout is inflated with this frame as its parent, so the two lookups that follow
        // find their views in it.
        LayoutInflater.from(context).inflate(R.layout.photoselect_item_delete, this);
        imageView = findViewById(R.id.iv_selected_photo);
        rlDelete = findViewById(R.id.rl_delete);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The caller attaches its removal handler to this view.
     */
    public View getRlDelete() {
        return rlDelete;
    }
}
