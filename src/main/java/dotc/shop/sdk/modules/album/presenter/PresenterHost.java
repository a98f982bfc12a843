/*
 * The page side that works with presenters: it registers them, attaches, detaches or refreshes
 * page layouts, and provides the controller.
 */
package dotc.shop.sdk.modules.album.presenter;

import dotc.shop.sdk.modules.album.widget.PageLayout;

public interface PresenterHost {
    void addPresenter(Presentable presentable);

    void attachPage(PageLayout pageLayout);

    void detachPage(PageLayout pageLayout);

    void refreshPage(PageLayout pageLayout);

    PageController getController();
}
