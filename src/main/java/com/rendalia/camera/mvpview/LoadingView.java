/*
 * Show and hide a loading indicator around presenters' background loads.
 */
package com.rendalia.camera.mvpview;

public interface LoadingView extends MVPBaseView{

        public void showLoadingView();
        public void hideLoadingView();
}
