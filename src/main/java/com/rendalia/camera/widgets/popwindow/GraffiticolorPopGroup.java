/*
 * Builds the colour panel from the graffiti_colors array, with each cell reporting its colour to
 * one listener. In any mode but graffiti it also puts a store cell first, appends every colour of
 * the store's usable colour items, and then stops. Only graffiti mode gets the shape row, whose
 * taps report a GraffitiView.Shape, and hide and restore only toggle visibility.
 */
package com.rendalia.camera.widgets.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.store.StoreColorListActivity;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.store.ColorItemBean;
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
        for (int color : getResources().getIntArray(R.array.graffiti_colors)) {
            addColor(colorRow, color);
        }
        if (type != RainbowView.RainbowViewType.MODE_FUNCTION_GRAFFITI) {
            // Texts may also take the colours the colour store counts as usable; the first cell
            // opens that store.
            TextView store = (TextView) inflate(context, R.layout.edit_tool_item, null);
            store.setText(R.string.sticker_more);
            store.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreColorListActivity.start(getContext());
                }
            });
            // Index 0 puts the store cell before the colours added above.
            colorRow.addView(store, 0, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            for (ColorItemBean item : AppConfig.getConfig(context).getColorItemBeanList()) {
                // Items that are not usable or have no colour list add nothing.
                for (int i = 0; item.isUsable() && item.colors != null && i < item.colors.size(); i++) {
                    // Color.parseColor accepts forms such as #RRGGBB and throws
                    // IllegalArgumentException on a string it cannot parse.
                    addColor(colorRow, Color.parseColor(item.colors.get(i).color));
                }
            }
            return;
        }
        // Height 0 with weight 1 lets the shapes take the space left below the colour row.
        final ToolGroup shapes = new ToolGroup(context, null, R.array.graffiti_shape_names);
        addView(shapes, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        shapes.setOnToolClickListener(new ToolGroup.OnToolClickListener() {
            @Override
            public void onToolClick(int index) {
                shapes.select(index);
                if (mListener != null) {
                    // The cell index is used as the enum ordinal, so graffiti_shape_names must
                    // list the shapes in Shape's declaration order and have no more entries than
                    // it has.
                    mListener.onShapeItemClick(GraffitiView.Shape.values()[index]);
                }
            }
        });
    }

    /**
     * Each colour cell is inflated from graffiti_color_item and shows its colour on the view_color
     * child; the listener is read at tap time, so setting it after construction still works.
     */
    private void addColor(ViewGroup colorRow, final int color) {
        View cell = inflate(getContext(), R.layout.graffiti_color_item, null);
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

    public void setOnColorItemClickerListener(OnColorItemClickerListener listener) {
        mListener = listener;
    }

    public void hide() {
        // INVISIBLE keeps the panel's space in the layout, unlike GONE.
        setVisibility(INVISIBLE);
    }

    public void restore() {
        setVisibility(VISIBLE);
    }
}
