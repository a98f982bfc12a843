/*
 * Runs an HTTP GET off the main thread and reports its progress to a RequestView: onPre before the
 * call, onLoadMsg with the body text, then onSuccess, or onError with a message. setView must be
 * called first, since requestWithParams does nothing while the view is null. detach cancels the
 * running subscription and drops the view, after which the null checks turn any late callback into
 * a no-op.
 */
package com.rendalia.camera.internal;

import android.support.annotation.Nullable;

import com.rendalia.camera.network.RequestView;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ApiRequester {

    private Subscription subscription;
    private RequestView view;

    public void setView(RequestView v) {
        this.view = v;
    }

    public void request(final String url) {
        // With a null map, HttpHelper.get adds no headers.
        requestWithParams(url, null);
    }

    /**
     * The params map goes to HttpHelper.get, which copies its entries onto the request as headers,
     * not query parameters. Only the latest subscription is kept, so if a second call starts
     * before the first ends, detach can cancel only the second.
     */
    public void requestWithParams(final String url, @Nullable final Map<String, String> params) {

        if (view != null) {
            subscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // A non-2xx response becomes onError with the fixed message "response is
                        // error"; the body is read only on success.
                        Response response = HttpHelper.get(url, params);
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            subscriber.onNext(responseStr);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable("response is error"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(new Throwable("io exception"));
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        // The io subscribeOn sits nearer the source and the main-thread
                        // subscribeOn sits below this step. As a result, onPre runs on the main
                        // thread while the HTTP call itself runs on an io thread.
                        @Override
                        public void call() {
                            if (view != null) {
                                view.onPre();
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.onSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are logged with the URL before reaching the view, and
                            // onSuccess does not follow an error.
                            SpcLog.logDebug("SYJ_api url = " + url + " onError = " + e.getMessage());
                            if (view != null) {
                                view.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            SpcLog.logDebug("SYJ_api url = " + url + " response = " + s);
                            if (view != null) {
                                view.onLoadMsg(s);
                            }
                        }
                    });
        }
    }

    public void detach() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }

}
