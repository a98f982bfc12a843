/*
 * Sizes itself from the album. The ratio is the page width over the album width, or 1 when the
 * album width is not positive, and the height is the album height times that ratio. The background
 * view is added first, so items added later draw above it. The background image is loaded only
 * when its address is non-empty.
 */
package dotc.shop.sdk.modules.album.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dotc.shop.sdk.modules.album.presenter.RatioProvider;

/**
 * One album page on screen: the page's background and its items, each placed at its left, top,
 * width and height (in album units) times the ratio of the page's width to the album's.
 */
public class PageLayout extends FrameLayout implements RatioProvider {

    private final float ratio;

    public PageLayout(Context context, int albumWidth, int albumHeight, int pageWidth, String background) {
        super(context);
        ratio = albumWidth > 0 ? (float) pageWidth / albumWidth : 1f;
        setLayoutParams(new LayoutParams(pageWidth, (int) (albumHeight * ratio)));
        ImageView backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (background != null && !background.isEmpty()) {
            Glide.with(context).load(background).into(backgroundView);
        }
    }

    public void addItem(View view, float left, float top, float width, float height) {
        // With an album 1000 wide and a page 1080 wide the ratio is 1.08, so an item at left 100
        // with width 250 gets margin 108 and width 270. The casts to int drop any fraction.
        LayoutParams params = new LayoutParams((int) (width * ratio), (int) (height * ratio));
        params.leftMargin = (int) (left * ratio);
        params.topMargin = (int) (top * ratio);
        addView(view, params);
    }

    @Override
    public float getRatio() {
        return ratio;
    }
}
