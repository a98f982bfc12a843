/*
 * Builds a poster from a template. setPuzzleInfo drops the previous views, sorts the template's
 * layers by zOrder and adds one child per layer, sized and placed by the layer's bounds as width,
 * height and top-left margins. Colour, image and text layers get their own view types, and every
 * other layer type becomes a PhotoLayer that takes the next unused path from the photo list.
 * onMeasure then pins the whole canvas to the template's width and height.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rendalia.camera.complex.model.Layer;
import com.rendalia.camera.internal.ColorLayerView;
import com.rendalia.camera.internal.ImageLayerView;
import com.rendalia.camera.internal.PuzzleInfo;
import com.rendalia.camera.internal.SizeAware;
import com.rendalia.camera.internal.TextLayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The poster canvas: a template's layers (colours, images, texts and photo frames) at their
 * places, lowest order first; the picked photos fill the photo frames in turn.
 */
public class MyComplexLayout extends FrameLayout {

    /** A photo frame of the template. */
    public static class PhotoLayer extends ImageView {
        /**
         * Centre crop fills the frame completely and cuts off whatever overflows, rather than
         * leaving empty bands.
         */
        public PhotoLayer(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
        }

        public void setUri(String path) {
            Glide.with(getContext()).load(new File(path)).dontAnimate().into(this);
        }
    }

    public View selectionView;
    public View operationView;
    public final List<View> selectedViews = new ArrayList<>();
    public View currentView;
    public final List<PhotoLayer> photoViews = new ArrayList<>();
    private PuzzleInfo puzzleInfo;

    public MyComplexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPuzzleInfo(PuzzleInfo info, List<String> photos) {
        puzzleInfo = info;
        removeAllViews();
        photoViews.clear();
        List<Layer> layers = new ArrayList<>(info.layers);
        // The sort is ascending by zOrder, and children added later draw on top, so a layer with
        // zOrder 1 lies under one with zOrder 2.
        Collections.sort(layers, new Comparator<Layer>() {
            @Override
            public int compare(Layer a, Layer b) {
                return a.zOrder - b.zOrder;
            }
        });
        for (Layer layer : layers) {
            View view;
            switch (layer.layerType) {
                case LAYER_COLOR:
                    view = new ColorLayerView(getContext());
                    break;
                case LAYER_IMAGE:
                    view = new ImageLayerView(getContext());
                    break;
                case LAYER_TEXT:
                    view = new TextLayerView(getContext());
                    break;
                default:
                    // Photos go to frames in sorted order: with three photo frames and two paths,
                    // the first two frames get the photos and the third stays empty, yet all three
                    // are kept in photoViews.
                    PhotoLayer photo = new PhotoLayer(getContext());
                    if (photoViews.size() < photos.size()) {
                        photo.setUri(photos.get(photoViews.size()));
                    }
                    photoViews.add(photo);
                    view = photo;
                    break;
            }
            // Only views that implement SizeAware receive the layer's data.
            if (view instanceof SizeAware) {
                ((SizeAware) view).setSize(layer);
            }
            LayoutParams params = new LayoutParams(layer.bounds.width(), layer.bounds.height());
            params.leftMargin = layer.bounds.left;
            params.topMargin = layer.bounds.top;
            addView(view, params);
        }
        requestLayout();
    }

    /** The template's own size, whatever the parent offers, so the saved poster keeps it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (puzzleInfo == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // EXACTLY overrides the parent's limits: a template 1080 wide is measured at 1080 even
        // inside a parent 720 wide.
        int width = MeasureSpec.makeMeasureSpec(puzzleInfo.width, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(puzzleInfo.height, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
