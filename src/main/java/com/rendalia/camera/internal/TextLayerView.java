/*
 * Shows a text layer by copying the TextContent size, color, alignment, text and bold flag into
 * this TextView in setSize. Unlike the other layer views, it does not override measuring, so its
 * size comes from normal TextView layout.
 */
package com.rendalia.camera.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rendalia.camera.complex.model.Layer;

@SuppressLint("AppCompatCustomView")
public class TextLayerView extends TextView implements SizeAware {

    private TextContent textContent;

    public TextLayerView(Context context) {
        super(context);
    }


    @Override
    public void setSize(Layer layer) {
        textContent = (TextContent) layer.content;
        // setTextSize(float) uses scaled pixels, so the default 12 becomes 12sp.
        setTextSize(textContent.fontSize);
        setTextColor(textContent.fontColor);
        setTextGravity(textContent.align);
        setText(textContent.text);
        // Fake bold thickens strokes in the paint without a bold typeface. The font field is not
        // applied here.
        getPaint().setFakeBoldText(textContent.bold);
        invalidate();
    }

    private void setTextGravity(int align) {
        // 0 centers and 1 aligns right. -1 and every other value, such as 5, fall back to left.
        switch (align) {
            case -1:
                setGravity(Gravity.LEFT);
                break;
            case 0:
                setGravity(Gravity.CENTER);
                break;
            case 1:
                setGravity(Gravity.RIGHT);
                break;
            default:
                setGravity(Gravity.LEFT);
                break;
        }


    }
}
