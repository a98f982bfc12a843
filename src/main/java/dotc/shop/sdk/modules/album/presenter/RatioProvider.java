/*
 * Gives the scale factor that TextPresenter multiplies stored text sizes by.
 */
package dotc.shop.sdk.modules.album.presenter;

public interface RatioProvider {
    float getRatio();
}
