/*
 * Loads the phone's albums off the main thread and hands them to the attached PhotoSelectView.
 * loadAlbums shows the loading view, runs PhoneAlbumModel.getAlbums on an io thread and delivers
 * the list on the main thread. detachView drops the view and cancels that work, and loadAlbums
 * does nothing unless a view is attached.
 */
package com.rendalia.camera.mvppresenter.impl;

import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.mvppresenter.PhotoSelectPresenter;
import com.rendalia.camera.mvpview.PhotoSelectView;
import com.rendalia.camera.internal.PhoneAlbumModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PhotoSelectPresenterImpl extends BasePresenter<PhotoSelectView> implements PhotoSelectPresenter {

        private PhoneAlbumModel mPhoneAlbumModel = new PhoneAlbumModel();
        /**
         * Subscription of the latest loadAlbums call, kept so detachView can cancel it.
         */
        private Subscription mSubscribe;

        @Override
        public void loadAlbums() {
                // Without an attached view nothing is loaded and no loading view is shown.
                if (mMvpView != null) {
                        mMvpView.showLoadingView();
                        // getAlbums() is deferred until subscription, so it runs on Schedulers.io().
                        mSubscribe = Observable.defer(new Func0<Observable<ArrayList<PhoneAlbumItem>>>() {
                                        @Override
                                        public Observable<ArrayList<PhoneAlbumItem>> call() {
                                                return Observable.just(mPhoneAlbumModel.getAlbums());
                                        }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ArrayList<PhoneAlbumItem>>() {
                                        @Override
                                        public void call(ArrayList<PhoneAlbumItem> albums) {
                                                // Observable.just emits this one list and then
                                                // completes, so the completion callback below hides
                                                // the loading view right after; on error only
                                                // hideLoadingView runs and no albums are shown.
                                                mMvpView.showAlbums(albums);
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
                // Unsubscribing stops callbacks still queued for the main thread, which use
                // mMvpView without a null check after it has been cleared above.
                if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
                        mSubscribe.unsubscribe();
                }
        }
}
