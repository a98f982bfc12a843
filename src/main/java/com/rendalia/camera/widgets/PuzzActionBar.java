/*
 * A LinearLayout with no behaviour of its own; its children and orientation come from the layout
 * that uses it.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The collage's bar of actions on the chosen cell.
 */
public class PuzzActionBar extends LinearLayout {

    public PuzzActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
