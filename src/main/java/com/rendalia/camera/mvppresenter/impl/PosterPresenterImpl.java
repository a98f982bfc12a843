package com.rendalia.camera.mvppresenter.impl;

import com.rendalia.camera.beans.PosterTempleteItem;
import com.rendalia.camera.mvppresenter.PosterPresenter;
import com.rendalia.camera.mvpview.PosterView;
import com.rendalia.camera.internal.Action0;
import com.rendalia.camera.internal.Action1;
import com.rendalia.camera.internal.AndroidSchedulers;
import com.rendalia.camera.internal.Observable;
import com.rendalia.camera.internal.PosterTemplateLoader;
import com.rendalia.camera.internal.Subscription;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class PosterPresenterImpl extends BasePresenter<PosterView> implements PosterPresenter {

        private PosterTemplateLoader mPosterModel = new PosterTemplateLoader();
        /**
         * Only the latest load is kept; a second call replaces it, so detachView cancels only that
         * one.
         */
        private Subscription mSubscribe;

        @Override
        public void loadTempleteItem() {
                if (mMvpView != null) {
                        mMvpView.showLoadingView();
                        // getTemplates runs on the calling thread when this argument is evaluated;
                        // Schedulers.io() only affects later Observable work.
                        mSubscribe = Observable.a(mPosterModel.getTemplates("poster"))
                                .b(Schedulers.io())
                                .a(AndroidSchedulers.a())
                                .a(new Action1<ArrayList<PosterTempleteItem>>() {
                                        @Override
                                        public void call(ArrayList<PosterTempleteItem> posterTempleteItems) {
                                                mMvpView.showTempleteItems(posterTempleteItems);
                                        }
                                }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                                // On error the throwable is dropped and only the
                                                // loading view is hidden.
                                                mMvpView.hideLoadingView();
                                        }
                                }, new Action0() {
                                        @Override
                                        public void call() {
                                                mMvpView.hideLoadingView();
                                        }
                                });
                }
        }

        @Override
        public void detachView() {
                super.detachView();
                // Unlike PhotoSelectPresenterImpl, unsubscribes without first checking
                // isUnsubscribed.
                if (mSubscribe != null) {
                        mSubscribe.unsubscribe();
                }
        }
}
