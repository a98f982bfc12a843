/*
 * Maps the undo, redo and clear flags onto the enabled state of the first three cells of a
 * ToolGroup built from edit_action_names.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.rendalia.camera.R;
import com.rendalia.camera.internal.OnStateChangeListener;

/**
 * Undo, redo and clear for the doodle layer; each is enabled only while it can act.
 */
public class PhotoActionBar extends ToolGroup implements OnStateChangeListener {

    public PhotoActionBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.array.edit_action_names);
    }

    @Override
    public void onStateChanged(boolean canUndo, boolean canRedo, boolean canClear) {
        // Child order follows the string array, so the array needs at least three entries, in
        // undo, redo, clear order.
        getChildAt(0).setEnabled(canUndo);
        getChildAt(1).setEnabled(canRedo);
        getChildAt(2).setEnabled(canClear);
    }
}
