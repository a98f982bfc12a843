/*
 * Centres its text both ways. setBtnTitle only replaces the text, so the background and all other
 * styling come from the attributes passed to the constructor.
 */
package dotc.function.cpucool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The cooler's action button: a title on the button background.
 */
public class ProgressButton extends TextView {

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setBtnTitle(String title) {
        setText(title);
    }
}
