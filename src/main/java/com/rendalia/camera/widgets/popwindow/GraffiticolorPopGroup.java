package com.rendalia.camera.widgets.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.RainbowView;
import com.rendalia.camera.widgets.ToolGroup;
import com.rendalia.graffiti.GraffitiView;

/**
 * The colour choice of the doodle and text tools; the doodle tool also chooses its shape here.
 */
public class GraffiticolorPopGroup extends LinearLayout {

    public interface OnColorItemClickerListener {
        void onColorItemClick(int color);

        void onShapeItemClick(GraffitiView.Shape shape);
    }

    private OnColorItemClickerListener mListener;

    public GraffiticolorPopGroup(Context context, RainbowView.RainbowViewType type) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.graffiti_color_pop_group, this);
        ViewGroup colorRow = findViewById(R.id.ll_color_row);
        int[] colors = getResources().getIntArray(R.array.graffiti_colors);
        for (final int color : colors) {
            View cell = inflate(context, R.layout.graffiti_color_item, null);
            cell.findViewById(R.id.view_color).setBackgroundColor(color);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onColorItemClick(color);
                    }
                }
            });
            colorRow.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (type != RainbowView.RainbowViewType.MODE_FUNCTION_GRAFFITI) {
            return;
        }
        final ToolGroup shapes = new ToolGroup(context, null, R.array.graffiti_shape_names);
        addView(shapes, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        shapes.setOnToolClickListener(new ToolGroup.OnToolClickListener() {
            @Override
            public void onToolClick(int index) {
                shapes.select(index);
                if (mListener != null) {
                    mListener.onShapeItemClick(GraffitiView.Shape.values()[index]);
                }
            }
        });
    }

    public void setOnColorItemClickerListener(OnColorItemClickerListener listener) {
        mListener = listener;
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void restore() {
        setVisibility(VISIBLE);
    }
}
