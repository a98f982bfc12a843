package com.rendalia.camera.mvppresenter.impl;

import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.mvppresenter.PhotoSelectPresenter;
import com.rendalia.camera.mvpview.PhotoSelectView;
import com.rendalia.camera.internal.Action0;
import com.rendalia.camera.internal.Action1;
import com.rendalia.camera.internal.AndroidSchedulers;
import com.rendalia.camera.internal.Observable;
import com.rendalia.camera.internal.PhoneAlbumModel;
import com.rendalia.camera.internal.Subscription;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class PhotoSelectPresenterImpl extends BasePresenter<PhotoSelectView> implements PhotoSelectPresenter {

        private PhoneAlbumModel mPhoneAlbumModel = new PhoneAlbumModel();
        /**
         * Only the latest load is kept; calling loadAlbums again replaces it, so detachView
         * cancels only that one.
         */
        private Subscription mSubscribe;

        @Override
        public void loadAlbums() {
                // Without an attached view nothing loads and the loading view is never shown.
                if (mMvpView != null) {
                        mMvpView.showLoadingView();
                        // getAlbums() runs on the calling thread when this argument is evaluated;
                        // Schedulers.io() only affects work the Observable does afterwards.
                        mSubscribe = Observable.a(mPhoneAlbumModel.getAlbums())
                                .b(Schedulers.io())
                                .a(AndroidSchedulers.a())
                                .a(new Action1<ArrayList<PhoneAlbumItem>>() {
                                        @Override
                                        public void call(ArrayList<PhoneAlbumItem> albums) {
                                                mMvpView.showAlbums(albums);
                                        }
                                }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                                // On error the throwable is dropped and the view
                                                // only hides its loading state.
                                                mMvpView.hideLoadingView();
                                        }
                                }, new Action0() {
                                        @Override
                                        public void call() {
                                                // Success leaves the loading view up; it is hidden
                                                // here on completion.
                                                mMvpView.hideLoadingView();
                                        }
                                });
                }
        }

        @Override
        public void detachView() {
                super.detachView();
                // Cancelling after detach keeps pending callbacks from reaching the now-null view.
                if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
                        mSubscribe.unsubscribe();
                }
        }
}
