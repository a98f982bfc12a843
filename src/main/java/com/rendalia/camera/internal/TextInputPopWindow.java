/*
 * Text entry popup shown near the bottom of the screen, with a complete button that hands the
 * typed text back to the caller. showInput records whether the text was edited before and shows
 * the window. setText preloads the field, blanking it when it matches the default placeholder
 * string. On a complete click the listener gets the text and that flag, and the flag then becomes
 * true. The keyboard is shown and hidden through InputMethodManager using the edit field.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.popwindow.TextInputWidget;

public class TextInputPopWindow extends BasePopupWindow {
    private final Context context;
    private final TextInputWidget inputWidget;
    private final RelativeLayout completeLayout;
    private final EditText editText;
    /**
     * Passed to the listener on complete; set by showInput and turned true after each complete
     * click.
     */
    private boolean alreadyEdited;

    public interface OnTextInputCompleteListener{
        void onTextComplete(String text, boolean alreadyEdited);
    }

    public TextInputPopWindow(Context context) {
        super(context);
        inputWidget = new TextInputWidget(context);
        completeLayout = (RelativeLayout) inputWidget.findViewById(R.id.rl_text_input_complete);
        editText = (EditText) inputWidget.findViewById(R.id.et_text_edit);

        this.context = context;
        setContentView(inputWidget);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setHeight(GraphicsUtil.dpToPx(context, 50));
        setOutsideTouchable(true);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_input_bg));
    }

    public void setOnCompleteListener(final OnTextInputCompleteListener listener){
        // Without a complete button or a listener no click handler is installed, so any earlier
        // handler stays.
        if(completeLayout != null && listener != null){
            completeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        if(editText != null){
                            // The flag is sent before it is set, so the first complete after
                            // showInput(false) reports false and later ones report true.
                            listener.onTextComplete(editText.getText().toString(),alreadyEdited);
                            alreadyEdited = true;
                        }
                    }
                }
            });
        }
    }

    public void setText(String text){
        // Null or empty text becomes "" before the comparison and the cursor placement below.
        if(TextUtils.isEmpty(text)){
            text = "";
        }
        // The default placeholder string, matched ignoring case, is never put into the field, so
        // the user starts from a blank field.
        if(text.equalsIgnoreCase(context.getResources().getString(R.string.edit_photo_func_text_default))){
            text = "";
        }
        editText.setText(text);
        // Places the cursor after the last character.
        editText.setSelection(text.length());
    }

    public void showInput(boolean alreadyEdited){
        this.alreadyEdited = alreadyEdited;
        try {
            // Anchored to the bottom with a y offset from GraphicsUtil.dpToPx(context, 65); a
            // failure to show is printed and swallowed.
            showAtLocation(getContentView(), Gravity.BOTTOM, 0, GraphicsUtil.dpToPx(context, 65));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTextWatcher(TextWatcher watcher){
        if(editText != null && watcher != null){
            editText.addTextChangedListener(watcher);
        }

    }

    public void showKeyboard(){
        InputMethodManager imeManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so calling this while the keyboard
        // is already open closes it.
        imeManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideKeyboard(){
        InputMethodManager imeManager =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so it only has an effect while the field is attached
        // to a window.
        imeManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }


}
