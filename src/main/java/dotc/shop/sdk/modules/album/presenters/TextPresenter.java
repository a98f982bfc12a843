/*
 * Presents an editable single-line text element from a TextItem. Binding applies the text, colour,
 * alignment and a font looked up under a fonts/ prefix, then waits for the first layout pass to
 * size the text. updateText writes the text and font back into the item and applies the styling
 * again, so bindView must already have set textView.
 */
package dotc.shop.sdk.modules.album.presenters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import dotc.shop.sdk.R;
import dotc.shop.sdk.log.Logger2;
import dotc.shop.sdk.model.Item;
import dotc.shop.sdk.model.TextItem;
import dotc.shop.sdk.modules.album.presenter.Presenter;
import dotc.shop.sdk.modules.album.presenter.PresenterHost;
import dotc.shop.sdk.modules.album.presenter.RatioProvider;
import dotc.shop.sdk.support.FontLoader;

public class TextPresenter extends Presenter {

    private TextItem item;
    private TextView textView;

    public TextPresenter(Context context, PresenterHost host, RatioProvider ratioProvider, TextItem textItem) {
        super(context, host, ratioProvider);
        this.item = textItem;
    }

    /**
     * "left" and "right" give vertically centred edge gravity; any other value, null included,
     * centres the text both ways.
     */
    private int toGravity(String align) {
        if ("left".equals(align)) {
            return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if ("right".equals(align)) {
            return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        return Gravity.CENTER;
    }

    @Override
    public void bindView(View view) {
        // The root of the inflated layout must itself be a TextView, or this cast fails.
        textView = (TextView) view;
        textView.setSingleLine();
        textView.setText(item.text);
        // parseColor throws if textColor is not a parseable colour string such as "#FF0000".
        textView.setTextColor(Color.parseColor(item.textColor));
        textView.setGravity(toGravity(item.align));
        Typeface typeface = FontLoader.getInstance(getContext()).getTypeface("fonts/" + item.font);
        // When the loader returns null, the view keeps its current typeface.
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        // text size is scaled by the page ratio once the view has been laid out
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the sizing runs once rather than on every
                // relayout.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // A zero or negative stored size keeps the layout's default; for example, ratio
                // 0.5 with textSize 40 sets 20 pixels.
                if (item.textSize > 0) {
                    float textSize = getRatioProvider().getRatio() * item.textSize;
                    Logger2.log(tag, "bindView textSize:" + textSize);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        });
    }

    /**
     * Returns true in every case; the text size is not recomputed here, so the size set at first
     * layout stays.
     */
    public boolean updateText(String text, String font) {
        item.font = font;
        item.text = text;
        textView.setText(text);
        textView.setTextColor(Color.parseColor(item.textColor));
        textView.setGravity(toGravity(item.align));
        Typeface typeface = FontLoader.getInstance(getContext()).getTypeface("fonts/" + font);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        return true;
    }

    @Override
    public View inflate2() {
        return LayoutInflater.from(getContext()).inflate(R.layout.shopsdk_layout_presenter_text, null);
    }

    @Override
    public Item getItem() {
        return getTextItem();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void onDeselect() {

    }

    @Override
    public void onRelease() {

    }

    public TextItem getTextItem() {
        return item;
    }

    public void onFocus() {

    }

    /**
     * Counts both null and empty text as having no text.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(item.text);
    }
}
