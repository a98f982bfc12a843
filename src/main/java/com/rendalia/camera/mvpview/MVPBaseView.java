package com.rendalia.camera.mvpview;

/**
 * MVPView的基础View
 */
public interface MVPBaseView {

}
