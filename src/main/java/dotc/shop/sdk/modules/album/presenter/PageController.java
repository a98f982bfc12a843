/*
 * Page-side operations used by presenters: toggles for zoom, focus, mask, selection and editing,
 * lifecycle and playback callbacks, the page layout, and its image path and URL.
 */
package dotc.shop.sdk.modules.album.presenter;

import dotc.shop.sdk.modules.album.widget.PageLayout;

public interface PageController {
    void setZoomEnabled(boolean enabled);
    void setFocusable(boolean enabled);
    void setMaskVisible(boolean visible);
    void setSelectable(boolean enabled);
    void setEditable(boolean enabled);

    void onEnter();
    void onExit();
    void onStart();
    void onStop();

    void onPlay();
    void onPause();

    PageLayout getPageLayout();

    String getImagePath();
    String getImageUrl();

    void onShow();
    void onHide();
}
