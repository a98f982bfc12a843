/*
 * Contract for one page element: its item, editability, and deselect and release callbacks.
 */
package dotc.shop.sdk.modules.album.presenter;

import dotc.shop.sdk.model.Item;

public interface Presentable {
    boolean isEditable();
    Item getItem();
    void onDeselect();
    void onRelease();
}
