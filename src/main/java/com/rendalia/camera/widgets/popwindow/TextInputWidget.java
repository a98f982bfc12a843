/*
 * Builds a text entry row by inflating the text_input_widget layout into this LinearLayout, which
 * becomes the parent of the inflated views.
 */
package com.rendalia.camera.widgets.popwindow;

import android.content.Context;
import android.widget.LinearLayout;

import com.rendalia.camera.R;

/**
 * The text entry line: an edit field and a done button.
 */
public class TextInputWidget extends LinearLayout {

    public TextInputWidget(Context context) {
        super(context);
        inflate(context, R.layout.text_input_widget, this);
    }
}
