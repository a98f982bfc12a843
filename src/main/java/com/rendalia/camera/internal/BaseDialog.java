/*
 * Holds the listener and text fields shared by prompt dialogs. It copies them from a Builder whose
 * create method always produces a PromptDialog.
 */
package com.rendalia.camera.internal;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    protected LoadListener listener;
    protected String title;
    protected String buttonText;
    protected String message;

    /**
     * Values are copied from the builder at construction. Calling builder setters later does not
     * change a dialog that already exists.
     */
    public BaseDialog(Context context, int theme, Builder builder) {
        super(context, theme);
        this.listener = builder.listener;
        this.title = builder.title;
        this.buttonText = builder.buttonText;
        this.message = builder.message;

    }

    /**
     * Only the button text and the listener have setters here, so title and message reach the
     * dialog as whatever the builder fields hold.
     */
    public static class Builder {
        private LoadListener listener;
        private String title;
        private String message;
        private String buttonText;

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setListener(LoadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Passes this builder to PromptDialog, which applies its own theme and gravity.
         */
        public PromptDialog create(Context context) {
            return new PromptDialog(context, this);
        }
    }
}
