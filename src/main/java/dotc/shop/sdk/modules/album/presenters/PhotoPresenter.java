/*
 * Presents an editable photo slot. Binding loads the item's URL, or else its local path, plus an
 * optional mask, all through Glide. Callers can replace the path, set a URL or clear the photo.
 * Each of these updates the PhotoItem and reloads imageView, so bindView must run first. Showing
 * focus reveals the focus view and starts the host controller only when a local path exists.
 * Deselect and release hide that view and stop the controller.
 */
package dotc.shop.sdk.modules.album.presenters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dotc.shop.sdk.R;
import dotc.shop.sdk.model.Item;
import dotc.shop.sdk.model.PhotoItem;
import dotc.shop.sdk.modules.album.presenter.Presenter;
import dotc.shop.sdk.modules.album.presenter.PresenterHost;
import dotc.shop.sdk.modules.album.presenter.RatioProvider;

import java.io.File;

public class PhotoPresenter extends Presenter {

    private PhotoItem item;
    private ImageView imageView;
    private ImageView maskView;
    private View focusView;

    public PhotoPresenter(Context context, PresenterHost host, RatioProvider ratioProvider, PhotoItem photoItem) {
        super(context, host, ratioProvider);
        this.item = photoItem;
    }

    /**
     * Stores the new path and drops the URL so the path wins at the next bind, then reloads the
     * view and returns the previous path.
     */
    public String replacePath(String path) {
        String old = item.photoPath;
        item.photoPath = path;
        item.photoUrl = null;
        Glide.with(getContext())
                .load(path)
                .into(imageView);
        return old;
    }

    @Override
    public void bindView(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageview);
        maskView = (ImageView) view.findViewById(R.id.maskview);
        focusView = view.findViewById(R.id.focusview);

        // The URL is checked first, so an item with both a URL and a path shows the URL.
        if (!TextUtils.isEmpty(item.photoUrl)) {
            Glide.with(getContext())
                    .load(item.photoUrl)
                    .into(imageView);
        } else if (!TextUtils.isEmpty(item.photoPath)) {
            Glide.with(getContext())
                    .load(item.photoPath)
                    .into(imageView);
        }

        if (!TextUtils.isEmpty(item.maskImage)) {
            Glide.with(getContext()).load(item.maskImage).into(maskView);
        }
    }

    /**
     * photoPath is left as it was, so hasPhoto and getUri still report the local file.
     */
    public void setUrl(String url) {
        item.photoUrl = url;
        Glide.with(getContext()).load(url).into(imageView);
    }

    @Override
    public View inflate2() {
        return LayoutInflater.from(getContext()).inflate(R.layout.shopsdk_layout_presenter_photo, null);
    }

    @Override
    public Item getItem() {
        return getPhotoItem();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void onDeselect() {
        focusView.setVisibility(View.INVISIBLE);
        getHost().getController().onStop();
    }

    @Override
    public void onRelease() {
        focusView.setVisibility(View.INVISIBLE);
        getHost().getController().onStop();
    }

    public PhotoItem getPhotoItem() {
        return item;
    }

    public void showFocus() {
        focusView.setVisibility(View.VISIBLE);
        // Only a local path starts the controller; a URL alone does not.
        if (!TextUtils.isEmpty(item.photoPath)) {
            getHost().getController().onStart();
        }
    }

    public boolean hasPhoto() {
        return !TextUtils.isEmpty(item.photoPath);
    }

    /**
     * Nulls both sources and returns the old path, which is null if none was set.
     */
    public String clearPhoto() {
        String old = item.photoPath;
        item.photoPath = null;
        item.photoUrl = null;
        // loading the now empty path clears the image view
        Glide.with(getContext())
                .load(item.photoPath)
                .into(imageView);
        return old;
    }

    /**
     * Gives a file URI for the local path, or null when there is none; an item with only a URL
     * gives null.
     */
    public Uri getUri() {
        return !TextUtils.isEmpty(item.photoPath) ? Uri.fromFile(new File(item.photoPath)) : null;
    }
}
