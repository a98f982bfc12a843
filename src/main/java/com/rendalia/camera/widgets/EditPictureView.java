/*
 * Runs the photo editor over the shared StickerFragment.sourceBitmap. The tool strip switches
 * among five panels: adjust, filter, doodle, sticker and text. Filter and adjustment choices are
 * folded into one colour matrix that drives the live preview and the saved render. Doodles and
 * stickers are drawn in an overlay sized to the photo as it appears on screen, and renderPicture
 * scales them back up to the photo's resolution. init must run before the tools respond, and crop
 * or sticker-manager results come back through handleActivityResult, which reloads the picture.
 */
package com.rendalia.camera.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixnono.magicfilter.widget.EditMagicImageView;
import com.ixnono.magicfilter.widget.MagicBaseView;
import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.ShareActivity;
import com.rendalia.camera.activity.StickerManagerActivity;
import com.rendalia.camera.fragment.BaseFragment;
import com.rendalia.camera.fragment.photoedit.PhotoCropActivity;
import com.rendalia.camera.fragment.photoedit.StickerFragment;
import com.rendalia.camera.internal.CircleStickerIcon;
import com.rendalia.camera.internal.GraffitiColorPopWindow;
import com.rendalia.camera.internal.MagicFilter;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.internal.StickerRemoveEvent;
import com.rendalia.camera.internal.StickerSelectedPopWindow;
import com.rendalia.camera.internal.WatermarkSaver;
import com.rendalia.camera.widgets.customgroup.FilterHorizentationGroup;
import com.rendalia.camera.widgets.customgroup.TextHorizontalGroup;
import com.rendalia.camera.widgets.popwindow.GraffiticolorPopGroup;
import com.rendalia.graffiti.GraffitiColor;
import com.rendalia.graffiti.GraffitiView;
import com.rendalia.sticker.StickerView;

import java.io.IOException;
import java.util.Collections;

/**
 * The photo editor: the photo (StickerFragment.sourceBitmap) under a filter and adjustments, with
 * doodles, stickers and texts laid over it, the tool bar and one panel per tool. Save writes the
 * whole picture and opens the share page.
 */
public class EditPictureView extends FrameLayout implements View.OnClickListener {

    public interface FunctionChangeListener {
        /**
         * Told about every panel switch, including ones requested from outside through
         * setFunctionType.
         */
        void onFunctionChanged(RainbowView.RainbowViewType type);
    }

    OverlayView overlayView;
    StickerHorizontalGroup stickerHorizontalGroup;
    GraffitiHorizontalGroup graffitiHorizontalGroup;
    TextHorizontalGroup textHorizontalGroup;
    View viewIndex;
    ImageButton mIvBack;
    FilterHorizentationGroup filterHorizentationGroup;
    TextView mIvSave;
    EditMagicImageView mMagicImageView;
    AdjustView adjustView;
    PhotoActionBar mPhotoActionBar;
    public AdjustBottomView mAbv;
    View topbar;
    /**
     * Set from outside when a sticker pack was just taken from the store; showStickerPanel
     * consumes it once.
     */
    public boolean stickerPending;
    public boolean isCameraEdit;

    private RainbowView mRainbowView;
    private GraffitiView mGraffitiView;
    private StickerView mStickerView;
    private GraffitiColorPopWindow mColorPopWindow;
    private BaseFragment.ProxyListener mIProxy;
    private FunctionChangeListener mFunctionChangeListener;
    /**
     * The single filter object given to the preview view; applyColorMatrix changes its matrix in
     * place and asks for a redraw.
     */
    private final MagicFilter mFilter = new MagicFilter();
    /**
     * Index of the chosen filter, used as the base of the colour matrix.
     */
    private int mFilterIndex;
    /**
     * One value per adjustment tool, indexed by that tool's position in the adjust panel and reset
     * to 0 by resetEditState.
     */
    private final int[] mAdjustValues = new int[4];
    private int mAdjustIndex;
    /**
     * The value held when an adjustment bar was opened, put back if the user leaves without
     * confirming.
     */
    private int mAdjustOldValue;
    /**
     * Ensures listeners are wired only once, however often show or init runs.
     */
    private boolean mInited;

    public EditPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.edit_picture_view, this);
        // Binds the annotated view fields from the inflated layout, which must therefore exist
        // before this call; the three private views are looked up by hand below.
        ButterKnife.bind(this);
        mRainbowView = findViewById(R.id.rainbow_view);
        mGraffitiView = findViewById(R.id.graffiti_view);
        mStickerView = findViewById(R.id.sticker_view);
    }

    public void setmIProxy(BaseFragment.ProxyListener proxy) {
        mIProxy = proxy;
    }

    public void setFunctionChangeListener(FunctionChangeListener listener) {
        mFunctionChangeListener = listener;
    }

    /**
     * Wires the tools once and shows the photo.
     */
    public void init() {
        // Wiring again would only replace the same listeners; the picture, however, is reloaded on
        // every call so a new photo is picked up.
        if (!mInited) {
            mInited = true;
            wireTools();
        }
        reloadPicture();
    }

    private void wireTools() {
        mIvBack.setOnClickListener(this);
        mIvSave.setOnClickListener(this);
        mMagicImageView.setFilter(mFilter);
        mRainbowView.setOnToolClickListener(new ToolGroup.OnToolClickListener() {
            @Override
            public void onToolClick(int index) {
                // A tool's index is taken as the ordinal of the function enum, so the strip's tool
                // order must match the enum order.
                switchFunction(RainbowView.RainbowViewType.values()[index]);
            }
        });
        filterHorizentationGroup.setOnToolClickListener(new ToolGroup.OnToolClickListener() {
            @Override
            public void onToolClick(int index) {
                // The filter index is stored before applyColorMatrix runs, because the matrix is
                // rebuilt from the stored state.
                mFilterIndex = index;
                filterHorizentationGroup.select(index);
                applyColorMatrix();
            }
        });
        adjustView.setOnToolClickListener(new ToolGroup.OnToolClickListener() {
            @Override
            public void onToolClick(int index) {
                if (index == AdjustView.CROP) {
                    // The crop screen receives the current source photo; its result arrives
                    // through handleActivityResult, which reloads the picture.
                    PhotoCropActivity.setBitmap(StickerFragment.sourceBitmap);
                    PhotoCropActivity.startForResult((Activity) getContext());
                } else {
                    // Stores which value the bar edits and remembers its current value, so a
                    // cancel can restore it.
                    mAdjustIndex = index;
                    mAdjustOldValue = mAdjustValues[index];
                    mAbv.show(mAdjustOldValue);
                }
            }
        });
        mAbv.setOnAdjustListener(new AdjustBottomView.OnAdjustListener() {
            @Override
            public void onAdjust(int value) {
                // Each move of the bar writes the value and rebuilds the matrix right away, which
                // gives a live preview.
                mAdjustValues[mAdjustIndex] = value;
                applyColorMatrix();
            }

            @Override
            public void onAdjustEnd(boolean confirmed) {
                if (!confirmed) {
                    // Without a confirmation, the remembered value goes back through onAdjust, so
                    // the value and the preview both return to where they were before the bar
                    // opened.
                    onAdjust(mAdjustOldValue);
                }
            }
        });
        graffitiHorizontalGroup.setOnGraffitiIconClickListener(new GraffitiHorizontalGroup.OnGraffitiIconClickListener() {
            @Override
            public void onFirstIconClick() {
                // The first icon selects the hand pen and opens the colour and shape picker.
                mGraffitiView.setPen(GraffitiView.Pen.HAND);
                // The picker is built on first use and then reused, so chosen colours and shapes
                // stay tied to the same picker.
                if (mColorPopWindow == null) {
                    mColorPopWindow = new GraffitiColorPopWindow(getContext(), RainbowView.RainbowViewType.MODE_FUNCTION_GRAFFITI);
                    mColorPopWindow.setOnColorClickListener(new GraffiticolorPopGroup.OnColorItemClickerListener() {
                        @Override
                        public void onColorItemClick(int color) {
                            mGraffitiView.setColor(new GraffitiColor(color));
                        }

                        @Override
                        public void onShapeItemClick(GraffitiView.Shape shape) {
                            mGraffitiView.setShape(shape);
                        }
                    });
                }
                mColorPopWindow.showAtBottom();
            }

            @Override
            public void onSecondIconClick() {
                mGraffitiView.setPen(GraffitiView.Pen.ERASER);
            }
        });
        // The action bar listens to the doodle view's state changes.
        mGraffitiView.setOnStateChangeListener(mPhotoActionBar);
        mPhotoActionBar.setOnToolClickListener(new ToolGroup.OnToolClickListener() {
            @Override
            public void onToolClick(int index) {
                // The action bar's tools map by index: 0 undoes, 1 redoes, and any other index
                // clears all doodles.
                if (index == 0) {
                    mGraffitiView.undo();
                } else if (index == 1) {
                    mGraffitiView.redo();
                } else {
                    mGraffitiView.clear();
                }
            }
        });
        // Every sticker gets one remove icon in its corner at position 0, whose event removes that
        // sticker.
        CircleStickerIcon removeIcon = new CircleStickerIcon(getResources().getDrawable(R.drawable.sticker_icon_remove), 0);
        removeIcon.setEventListener(new StickerRemoveEvent());
        mStickerView.setIcons(Collections.singletonList(removeIcon));
        stickerHorizontalGroup.setOnStickerSelectListener(new StickerSelectedPopWindow.OnStickerSelectListener() {
            @Override
            public void onStickerSelected(String path) {
                mStickerView.addSticker(new BitmapDrawable(getResources(), path));
            }
        });
        textHorizontalGroup.setOnTextCompleteListener(new TextHorizontalGroup.OnTextCompleteListener() {
            @Override
            public void onTextComplete(String text, Typeface typeface, int color, boolean alreadyEdited) {
                // Editing an existing text removes the current sticker before the new one is
                // added, so the edit replaces the old text instead of duplicating it.
                if (alreadyEdited) {
                    mStickerView.removeCurrentSticker();
                }
                mStickerView.addSticker(new BitmapDrawable(getResources(), textBitmap(text, typeface, color)));
            }
        });
    }

    /**
     * Draws a single line of text at 64 pixels into a bitmap that fits it exactly, so text can be
     * added as an ordinary sticker.
     */
    private static Bitmap textBitmap(String text, Typeface typeface, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(64);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is at least 1 because a bitmap needs positive dimensions, which keeps an empty
        // text from failing here. The height spans from ascent to descent; with an ascent of -60
        // and a descent of 15 it is 75.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The ascent is negative, so drawing the baseline at minus the ascent puts the tallest
        // glyphs at the top edge, for example at y = 60 for an ascent of -60.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    public void setFunctionType(RainbowView.RainbowViewType type) {
        switchFunction(type);
    }

    /**
     * Shows the panel of the function; doodles take touches only while the doodle tool is on.
     */
    public void switchFunction(RainbowView.RainbowViewType type) {
        // The panels are listed in enum order, so the panel whose index equals the function's
        // ordinal is shown and the rest are hidden.
        View[] panels = {adjustView, filterHorizentationGroup, graffitiHorizontalGroup, stickerHorizontalGroup, textHorizontalGroup};
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(i == type.ordinal() ? VISIBLE : GONE);
        }
        // The adjustment bar always closes on a switch.
        mAbv.setVisibility(GONE);
        // The doodle view is disabled outside the doodle tool, so touches meant for other tools do
        // not draw strokes.
        mGraffitiView.setEnabled(type == RainbowView.RainbowViewType.MODE_FUNCTION_GRAFFITI);
        mPhotoActionBar.setVisibility(type == RainbowView.RainbowViewType.MODE_FUNCTION_GRAFFITI ? VISIBLE : GONE);
        highlightFunction(type);
        if (mFunctionChangeListener != null) {
            mFunctionChangeListener.onFunctionChanged(type);
        }
    }

    public void highlightFunction(RainbowView.RainbowViewType type) {
        mRainbowView.select(type.ordinal());
        // The accent colours are in the same enum order; the indicator takes the colour of the
        // chosen function.
        int[] colors = {R.color.photo_edit_edit_colorprimary, R.color.photo_edit_filter_colorprimary,
                R.color.photo_edit_graffiti_colorprimary, R.color.photo_edit_sticker_colorprimary, R.color.photo_edit_text_colorprimary};
        viewIndex.setBackgroundColor(getResources().getColor(colors[type.ordinal()]));
    }

    /**
     * Opens the sticker tool; a pending request (a pack just taken from the store) also opens
     * that pack.
     */
    public void showStickerPanel() {
        switchFunction(RainbowView.RainbowViewType.MODE_FUNCTION_STICKER);
        if (stickerPending) {
            // The flag is cleared before the pack opens, so later visits to the sticker tool do
            // not reopen it.
            stickerPending = false;
            stickerHorizontalGroup.showPack(PrefUtils.getString(getContext(), "pre_key_store_sticker_id", ""));
        }
    }

    public void showTextPanel() {
        switchFunction(RainbowView.RainbowViewType.MODE_FUNCTION_TEXT);
        // Applies the font stored from the store before opening the input.
        textHorizontalGroup.useStoreFont(PrefUtils.getString(getContext(), "pre_key_store_font_id", ""));
        textHorizontalGroup.showInput();
    }

    private ColorMatrix colorMatrix() {
        // Starts from the chosen filter's matrix and post-concatenates the adjustment matrices
        // from index 1 onward, so each is applied after the filter and the ones before it.
        ColorMatrix matrix = FilterHorizentationGroup.getColorMatrix(mFilterIndex);
        for (int i = 1; i < mAdjustValues.length; i++) {
            matrix.postConcat(AdjustView.getColorMatrix(i, mAdjustValues[i]));
        }
        return matrix;
    }

    private void applyColorMatrix() {
        // The matrix goes to the preview's filter as a float array, and the preview must be told
        // to render again to show it.
        mFilter.setColorMatrix(colorMatrix().getArray());
        mMagicImageView.requestRender();
    }

    /**
     * Shows StickerFragment.sourceBitmap and sizes the overlay to the picture on screen.
     */
    public void reloadPicture() {
        // The sticker strip is reloaded before the null check, so it refreshes even when no photo
        // is set.
        stickerHorizontalGroup.load();
        final Bitmap bitmap = StickerFragment.sourceBitmap;
        if (bitmap == null) {
            return;
        }
        mMagicImageView.setImageBitmap(bitmap, MagicBaseView.ScaleType.CENTER_INSIDE);
        // Runs after layout so the preview has its measured size. The overlay then gets the
        // photo's on-screen size under CENTER_INSIDE. For a 1080 by 1440 view and a 2000 by 1500
        // photo, the scale is min(0.54, 0.96) = 0.54 and the overlay becomes 1080 by 810.
        mMagicImageView.post(new Runnable() {
            @Override
            public void run() {
                float scale = Math.min(mMagicImageView.getWidth() / (float) bitmap.getWidth(),
                        mMagicImageView.getHeight() / (float) bitmap.getHeight());
                LayoutParams params = (LayoutParams) overlayView.getLayoutParams();
                params.width = Math.round(bitmap.getWidth() * scale);
                params.height = Math.round(bitmap.getHeight() * scale);
                overlayView.setLayoutParams(params);
            }
        });
    }

    /**
     * The photo through the filter and adjustments, with the doodles and stickers drawn at the
     * photo's own resolution.
     */
    Bitmap renderPicture() {
        // Requires a non-null source; save checks this before calling.
        Bitmap source = StickerFragment.sourceBitmap;
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The same matrix as the preview, so the saved colours match what was shown.
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
        canvas.drawBitmap(source, 0, 0, paint);
        // Before the overlay has a size, only the filtered photo is rendered. Otherwise the canvas
        // is scaled by photo size over overlay size, for example 2000 over 1000 = 2, so strokes
        // and stickers recorded in overlay coordinates land at the photo's resolution.
        if (overlayView.getWidth() > 0 && overlayView.getHeight() > 0) {
            canvas.scale(source.getWidth() / (float) overlayView.getWidth(), source.getHeight() / (float) overlayView.getHeight());
            mGraffitiView.drawStrokes(canvas);
            mStickerView.drawStickers(canvas);
        }
        return out;
    }

    public void save() {
        if (StickerFragment.sourceBitmap == null) {
            return;
        }
        if (mIProxy != null) {
            // The start and finish events bracket the save even when writing fails, because the
            // IOException is caught before the finish event.
            mIProxy.onProxyEvent(BaseFragment.ProxyType.EDITSAVESTART);
        }
        // The current time in milliseconds names the file and is also handed to the share page.
        String name = String.valueOf(System.currentTimeMillis());
        try {
            WatermarkSaver.saveWatermarked(getContext(), name, renderPicture(), CameraApp.getInstance().getPosition());
            // The share page opens only after a successful write.
            ShareActivity.startSaveShareActivity((Activity) getContext(), name, 0);
        } catch (IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (mIProxy != null) {
            mIProxy.onProxyEvent(BaseFragment.ProxyType.EDITSAVEFINISH);
        }
    }

    /**
     * Back closes the adjustment bar first, then the editor.
     */
    public void handleBack() {
        if (mAbv.getVisibility() == VISIBLE) {
            // An open adjustment bar is closed by running its own click handler with itself as the
            // view, and back goes no further.
            mAbv.onClick(mAbv);
        } else if (mIProxy != null) {
            mIProxy.onProxyEvent(BaseFragment.ProxyType.BACKTOHOME);
        }
    }

    public void goBack() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        // Only the save and back buttons are wired to this handler, so any view other than save is
        // treated as back.
        if (v == mIvSave) {
            save();
        } else {
            handleBack();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * A saved crop and a return from sticker management reload the picture; other results are
     * not the editor's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop counts only with RESULT_OK, while a return from sticker management reloads
        // whatever the result code. The return value tells the caller whether the editor consumed
        // the result.
        if ((requestCode == PhotoCropActivity.CropRequestCode && resultCode == Activity.RESULT_OK)
                || requestCode == StickerManagerActivity.REQUEST_CODE_EDIT) {
            reloadPicture();
            return true;
        }
        return false;
    }

    public void show() {
        setVisibility(VISIBLE);
        init();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Drops the filter, adjustments, doodles and stickers of the last picture.
     */
    public void resetEditState() {
        // The stored values are zeroed before applyColorMatrix, so the preview is rebuilt from the
        // cleared state.
        mFilterIndex = 0;
        java.util.Arrays.fill(mAdjustValues, 0);
        applyColorMatrix();
        filterHorizentationGroup.select(0);
        mGraffitiView.clear();
        mStickerView.removeAllStickers();
        // The editor reopens on the filter tool.
        switchFunction(RainbowView.RainbowViewType.MODE_FUNCTION_FILTER);
    }

    public void release() {
        // Passes the pause on to the preview view.
        mMagicImageView.onPause();
    }
}
