/*
 * Loads poster templates in the background and passes them to the attached PosterView.
 * loadTempleteItem shows the loading view, calls PosterTemplateLoader.loadTemplates on an io
 * thread and delivers the result on the main thread. detachView clears the view and cancels the
 * pending load, and loading only starts while a view is attached.
 */
package com.rendalia.camera.mvppresenter.impl;

import com.rendalia.camera.beans.PosterTempleteItem;
import com.rendalia.camera.mvppresenter.PosterPresenter;
import com.rendalia.camera.mvpview.PosterView;
import com.rendalia.camera.internal.PosterTemplateLoader;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PosterPresenterImpl extends BasePresenter<PosterView> implements PosterPresenter {

        private PosterTemplateLoader mPosterModel = new PosterTemplateLoader();
        /**
         * Subscription of the most recent loadTempleteItem call, cancelled in detachView.
         */
        private Subscription mSubscribe;

        @Override
        public void loadTempleteItem() {
                // With no view attached the call returns without showing loading or starting a
                // load.
                if (mMvpView != null) {
                        mMvpView.showLoadingView();
                        // loadTemplates is deferred until subscription, so it runs on Schedulers.io().
                        mSubscribe = Observable.defer(new Func0<Observable<ArrayList<PosterTempleteItem>>>() {
                                        @Override
                                        public Observable<ArrayList<PosterTempleteItem>> call() {
                                                return Observable.just(mPosterModel.loadTemplates("poster"));
                                        }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ArrayList<PosterTempleteItem>>() {
                                        @Override
                                        public void call(ArrayList<PosterTempleteItem> posterTempleteItems) {
                                                // This single emission is followed by completion, so
                                                // the loading view is hidden by the completion
                                                // callback; on error it is hidden without any items
                                                // being shown.
                                                mMvpView.showTempleteItems(posterTempleteItems);
                                        }
                                }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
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
                // RxJava's unsubscribe may be called on an already finished subscription, so a
                // null check is enough; cancelling keeps the callbacks, which use mMvpView without
                // a check, from running after detach.
                if (mSubscribe != null) {
                        mSubscribe.unsubscribe();
                }
        }
}
