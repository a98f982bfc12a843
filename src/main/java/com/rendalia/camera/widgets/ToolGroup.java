/*
 * Builds one equally wide cell for each string in the given array. A tap reports the cell's array
 * index to a single listener, and select highlights one cell by index.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.camera.R;

/**
 * A row of named cells, one per entry of a string array, that reports the index of a tapped cell
 * and marks the chosen one.
 */
public class ToolGroup extends LinearLayout {

    public interface OnToolClickListener {
        void onToolClick(int index);
    }

    private OnToolClickListener mListener;

    public ToolGroup(Context context, AttributeSet attrs, int namesRes) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = getResources().getStringArray(namesRes);
        for (int i = 0; i < names.length; i++) {
            // Each cell is inflated from edit_tool_item and cast, so that layout's root must be a
            // TextView.
            TextView cell = (TextView) inflate(context, R.layout.edit_tool_item, null);
            cell.setText(names[i]);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onToolClick(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, so four cells each take a quarter.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnToolClickListener(OnToolClickListener listener) {
        mListener = listener;
    }

    /**
     * An index outside the cells, such as -1, clears every highlight.
     */
    public void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
