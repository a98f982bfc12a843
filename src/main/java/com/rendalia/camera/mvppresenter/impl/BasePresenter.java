/*
 * Holds the view between attachView and detachView; null means detached, so subclasses check it
 * before using it.
 */
package com.rendalia.camera.mvppresenter.impl;

import com.rendalia.camera.mvpview.MVPBaseView;

public abstract class BasePresenter<MVPView extends MVPBaseView> {
        protected MVPView mMvpView;

        public void attachView(MVPView mvpView) {
                mMvpView = mvpView;
        }

        public void detachView() {
                mMvpView = null;
        }
}
