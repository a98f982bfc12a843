/*
 * Runs the text tool on a ToolGroup whose cells are, in order, text input, four built-in fonts,
 * the font store and then colour. The chosen typeface and colour are held in fields and handed
 * over with each non-blank text the input popup returns. A store font arrives as a local broadcast
 * carrying the item id, and useStoreFont loads the first TrueType or OpenType file from that
 * item's folder. The receiver is registered only while the view is attached to a window.
 */
package com.rendalia.camera.widgets.customgroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.store.StoreFontDetailActivity;
import com.rendalia.camera.adapters.store.StoreFontListActivity;
import com.rendalia.camera.internal.GraffitiColorPopWindow;
import com.rendalia.camera.internal.TextInputPopWindow;
import com.rendalia.camera.widgets.RainbowView;
import com.rendalia.camera.widgets.StickerHorizontalGroup;
import com.rendalia.camera.widgets.ToolGroup;
import com.rendalia.camera.widgets.popwindow.GraffiticolorPopGroup;
import com.rendalia.graffiti.GraffitiView;

import java.io.File;

/**
 * The text tool: add a text, choose its font and its colour. Typed text is reported with them;
 * an empty text is not. A store cell opens the font store, whose font comes back by broadcast.
 */
public class TextHorizontalGroup extends ToolGroup implements ToolGroup.OnToolClickListener,
        TextInputPopWindow.OnTextInputCompleteListener, GraffiticolorPopGroup.OnColorItemClickerListener {
    /**
     * This order fixes the cell mapping: cell 1 uses FONTS[0] and cell 4 uses FONTS[3].
     */
    private static final Typeface[] FONTS = {Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};

    public interface OnTextCompleteListener {
        void onTextComplete(String text, Typeface typeface, int color, boolean alreadyEdited);
    }

    private TextInputPopWindow mInputPopWindow;
    private GraffitiColorPopWindow mColorPopWindow;
    private OnTextCompleteListener mListener;
    private Typeface mTypeface = FONTS[0];
    private int mColor = Color.WHITE;
    /** Whether this input already gave a text; the popup's own flag also counts refused texts. */
    private boolean mEdited;
    private final BroadcastReceiver mFontReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives "0", so the lookup goes to a folder named 0.
            useStoreFont(intent.getIntExtra("download_item_id", 0) + "");
        }
    };

    public TextHorizontalGroup(Context context, AttributeSet attrs) {
        super(context, attrs, R.array.text_tool_names);
        setOnToolClickListener(this);
        // Highlights the first font cell to match the initial SANS_SERIF typeface.
        select(1);
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public void onToolClick(int index) {
        // With four fonts, index 0 opens the input, 1 to 4 pick a font (2 gives SERIF), 5 opens
        // the font store and any higher index opens the colour popup.
        if (index == 0) {
            showInput();
        } else if (index <= FONTS.length) {
            mTypeface = FONTS[index - 1];
            select(index);
        } else if (index == FONTS.length + 1) {
            // A font used there comes back as ACTION_EDIT_FONT.
            StoreFontListActivity.startForResult(getContext(), StickerHorizontalGroup.FROM_EDITOR);
        } else {
            // Made anew each time, so colours unlocked in the store meanwhile are offered.
            mColorPopWindow = new GraffitiColorPopWindow(getContext(), RainbowView.RainbowViewType.MODE_FUNCTION_TEXT);
            mColorPopWindow.setOnColorClickListener(this);
            mColorPopWindow.showAtBottom();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so a detached view stops receiving
        // fonts.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mFontReceiver,
                new IntentFilter(StoreFontDetailActivity.ACTION_EDIT_FONT));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mFontReceiver);
    }

    /**
     * A font taken from the font store (unpacked under Constants.Paths.recordDir/<id>/) becomes
     * the text's font.
     */
    public void useStoreFont(String id) {
        File[] files = TextUtils.isEmpty(id) ? null : new File(Constants.Paths.recordDir, id).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // The extension match ignores case, so Font.TTF counts; only the first matching file
            // is used.
            if (files[i].getName().matches("(?i).+\\.(ttf|otf)")) {
                mTypeface = Typeface.createFromFile(files[i]);
                // Clears the built-in font highlight, since none of those cells is in use now.
                select(-1);
                return;
            }
        }
    }

    public void showInput() {
        // Created once and reused; each call resets the text to the default string and mEdited to
        // false, so the first text of a new input is reported as not yet edited.
        if (mInputPopWindow == null) {
            mInputPopWindow = new TextInputPopWindow(getContext());
            mInputPopWindow.setOnCompleteListener(this);
        }
        mInputPopWindow.setText(getResources().getString(R.string.edit_photo_func_text_default));
        mEdited = false;
        mInputPopWindow.showInput(false);
        mInputPopWindow.showKeyboard();
    }

    @Override
    public void onTextComplete(String text, boolean alreadyEdited) {
        // Blank or whitespace-only text, or a missing listener, ends here without hiding the
        // keyboard or setting mEdited.
        if (TextUtils.isEmpty(text.trim()) || mListener == null) {
            return;
        }
        mInputPopWindow.hideKeyboard();
        mListener.onTextComplete(text, mTypeface, mColor, mEdited);
        // Set after the report, so a second text from the same input is reported with
        // alreadyEdited true.
        mEdited = true;
    }

    @Override
    public void onColorItemClick(int color) {
        // The colour applies to texts reported from now on, not to ones already handed over.
        mColor = color;
        mColorPopWindow.dismiss();
    }

    /**
     * Text has no shapes, so shape picks are ignored.
     */
    @Override
    public void onShapeItemClick(GraffitiView.Shape shape) {
    }
}
