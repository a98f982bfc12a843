/*
 * Shows the stored album drafts in a vertical list and opens a chosen draft for editing. setupList
 * reads album summaries from the Room database on an io thread. The subscriber from
 * createAlbumsSubscriber then shows either the list or the empty view on the main thread and hides
 * the loading view in both cases. The Subscription captured in onSubscribe is shared with
 * onDestroy, which cancels it. openAlbumForEdit loads one full draft off the main thread and
 * starts AlbumEditActivity with it.
 */
package dotc.shop.sdk.modules.draft;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import dotc.shop.sdk.AppContext;
import dotc.shop.sdk.R;
import dotc.shop.sdk.analytics.Analytics2;
import dotc.shop.sdk.base.SdkBaseActivity;
import dotc.shop.sdk.log.Logger2;
import dotc.shop.sdk.model.DraftAlbum;
import dotc.shop.sdk.modules.album.AlbumEditActivity;
import dotc.shop.sdk.modules.draft.adapter.AlbumDraftAdapter;
import dotc.shop.sdk.modules.draft.repository.DraftRepository;
import dotc.shop.sdk.room.AppDatabaseManager;
import dotc.shop.sdk.room.dao.AlbumDao.AlbumSummary;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class AlbumDraftActivity extends SdkBaseActivity {

    /**
     * Set in initViews; setupList and the albums subscriber use these views and need them to be
     * non-null by then.
     */
    private RecyclerView recyclerView;
    private View loadingView;
    private Toolbar toolbar;
    private View emptyView;

    private LinearLayoutManager layoutManager;
    private AlbumDraftAdapter adapter;
    private Flowable<List<AlbumSummary>> albumsObservable;
    /**
     * Null until onSubscribe stores it, and set back to null after onDestroy cancels it.
     */
    private Subscription albumsSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.shopsdk_activity_album_draft;
    }

    @Override
    protected void initViews() {
        initToolbar();
        recyclerView = findViewById(R.id.recycler);
        loadingView = findViewById(R.id.loadingLayout);
        emptyView = findViewById(R.id.emptyview);
    }

    @Override
    protected void onDataReady() {

    }

    @Override
    protected void setupList() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Taking the Flowable does not query anything yet; the read starts at the subscribe call
        // below.
        albumsObservable = AppDatabaseManager.getInstance(this).getDatabase().albumDao().loadAll();

        // The query runs on the io scheduler, and results are delivered on the main thread because
        // onNext changes views.
        albumsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createAlbumsSubscriber());

        // The adapter is created after subscribing. This works because main-thread delivery is
        // posted through the scheduler and cannot run before setupList returns on that same
        // thread.
        adapter = new AlbumDraftAdapter(this);

        recyclerView.setAdapter(adapter);
    }

    private Subscriber<List<AlbumSummary>> createAlbumsSubscriber() {
        return new Subscriber<List<AlbumSummary>>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                albumsSubscription = subscription;
                // Only the first emitted list is requested.
                subscription.request(1);
            }

            @Override
            public void onNext(List<AlbumSummary> list) {
                Logger2.debug(tag, "onNext " + list);

                // An empty list shows the empty view and leaves the adapter as it is, so the
                // adapter keeps whatever it last held.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setAlbums(list);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                // The loading view is hidden for both empty and non-empty results.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                Logger2.debug(tag, "onError " + t);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    protected void onDestroy() {
        // The null check covers a teardown that happens before any subscription arrived. Clearing
        // the field keeps a second onDestroy from cancelling again.
        if (albumsSubscription != null) {
            albumsSubscription.cancel();
            albumsSubscription = null;
        }
        super.onDestroy();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Disables the tapped view so repeated taps cannot start several loads; the success consumer
     * enables it again just before launching the editor.
     */
    public void openAlbumForEdit(final View view, final AlbumSummary album) {
        view.setEnabled(false);
        Analytics2.logEvent("Click_Draft_Detail");
        // The DraftRepository lookup for album.id runs on the io scheduler, and the result is
        // handled on the main thread, where the activity is started.
        Flowable.fromCallable(new Callable<DraftAlbum>() {
            @Override
            public DraftAlbum call() {
                return DraftRepository.getInstance(AppContext.getContext()).getDraftAlbum(album.id);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DraftAlbum>() {
                    @Override
                    public void accept(@NonNull DraftAlbum draftAlbum) {
                        view.setEnabled(true);
                        Intent intent = new Intent(AlbumDraftActivity.this, AlbumEditActivity.class);
                        // The editor receives the loaded draft under "extra_album" and an empty
                        // ArrayList<String> under "imgList".
                        intent.putExtra("extra_album", draftAlbum);
                        intent.putExtra("imgList", new ArrayList<String>());
                        startActivity(intent);
                    }
                });

    }
}
