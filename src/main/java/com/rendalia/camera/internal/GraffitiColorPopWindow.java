/*
 * Bottom popup that hosts a color-picker group for the RainbowViewType passed in. The constructor
 * builds the group, wires its cancel button to dismiss, sizes the window full width and 600 px
 * high, and picks one of two translucent backgrounds by mode. Color clicks reach the caller
 * through setOnColorClickListener. hideGroup and restoreGroup pass straight through to the group.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.RainbowView;
import com.rendalia.camera.widgets.popwindow.GraffiticolorPopGroup;

public class GraffitiColorPopWindow extends BasePopupWindow {
    private GraffiticolorPopGroup colorPopGroup;
    private RelativeLayout cancelButton;

    public GraffitiColorPopWindow(Context context, RainbowView.RainbowViewType type) {
        super(context);
        colorPopGroup = new GraffiticolorPopGroup(context, type);
        cancelButton = (RelativeLayout) colorPopGroup.findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Focusable plus outside-touchable, together with the background set below, lets a tap
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(colorPopGroup);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(600);
        Drawable[] drawables = {colorPopGroup.getResources().getDrawable(R.drawable.doodle_font_pop_bg_custom),
                colorPopGroup.getResources().getDrawable(R.drawable.font_pop_bg_custom)};
        // mutate() gives each drawable its own state, so the 245 alpha does not change other
        // drawables loaded from the same resource.
        drawables[0].mutate().setAlpha(245);
        drawables[1].mutate().setAlpha(245);
        // Index 0 is the graffiti-mode background; every other mode gets index 1.
        int tag = type == RainbowView.RainbowViewType.MODE_FUNCTION_GRAFFITI ? 0 : 1;
        setBackgroundDrawable(drawables[tag]);

        // release

        if (drawables[0] != null) {
            drawables[0].setCallback(null);
        }
        if (drawables[1] != null) {
            drawables[1].setCallback(null);
        }

    }

    public void setOnColorClickListener(GraffiticolorPopGroup.OnColorItemClickerListener colorItemClickerListener) {
        // The listener is forwarded only when it is non-null and the cancel button was found.
        if (colorItemClickerListener != null && cancelButton != null) {
            colorPopGroup.setOnColorItemClickerListener(colorItemClickerListener);
        }
    }

    public void hideGroup() {
        if (colorPopGroup != null) {
            colorPopGroup.hide();
        }
    }

    public void restoreGroup() {
        if (colorPopGroup != null) {
            colorPopGroup.restore();
        }
    }
}
