/*
 * Presents a fixed image element. The view comes from the decorator layout, and binding loads the
 * item's image into it with Glide. The element reports itself as not editable, and its deselect
 * and release callbacks do nothing, so it keeps no focus state.
 */
package dotc.shop.sdk.modules.album.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dotc.shop.sdk.R;
import dotc.shop.sdk.model.Item;
import dotc.shop.sdk.model.ImageItem;
import dotc.shop.sdk.modules.album.presenter.Presenter;
import dotc.shop.sdk.modules.album.presenter.PresenterHost;
import dotc.shop.sdk.modules.album.presenter.RatioProvider;

public class ImagePresenter extends Presenter {

    private ImageItem item;
    private ImageView imageView;

    public ImagePresenter(Context context, PresenterHost host, RatioProvider ratioProvider, ImageItem imageItem) {
        super(context, host, ratioProvider);
        this.item = imageItem;
    }

    @Override
    public void bindView(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageview);

        // A null or empty image leaves the image view as inflated, with nothing loaded.
        if (!TextUtils.isEmpty(item.image)) {
            Glide.with(getContext()).load(item.image).into(imageView);
        }
    }

    @Override
    public View inflate2() {
        // A null parent gives an unattached view, and the layout attributes of its root are not
        // applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.shopsdk_layout_presenter_decorator, null);
    }

    @Override
    public Item getItem() {
        return getImageItem();
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void onDeselect() {
    }

    @Override
    public void onRelease() {

    }

    public ImageItem getImageItem() {
        return item;
    }
}
