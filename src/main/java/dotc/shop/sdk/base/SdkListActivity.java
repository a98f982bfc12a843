/*
 * Fills the shopsdk_activity_album_draft layout with a RowAdapter list whose rows come from a shop
 * API call. A subclass calls load with an Observable from api() and a function that turns the
 * reply's data into rows. Either those rows or an empty list then land in show, which switches
 * between the list and the empty view. Every load subscription goes into disposables, which
 * onDestroy disposes.
 */
package dotc.shop.sdk.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import dotc.shop.sdk.R;
import dotc.shop.sdk.http.ShopApi;
import dotc.shop.sdk.http.ShopHttpClient;
import dotc.shop.sdk.http.dto.BaseHttpResult;
import dotc.shop.sdk.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A shop screen that lists rows loaded from the shop API, in the draft box's layout.
 */
public abstract class SdkListActivity extends SdkBaseActivity {

    protected final RowAdapter adapter = new RowAdapter();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.shopsdk_activity_album_draft;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recycler);
        loadingView = findViewById(R.id.loadingLayout);
        emptyView = findViewById(R.id.emptyview);
    }

    @Override
    protected void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    protected ShopApi api() {
        return ShopHttpClient.getInstance(this).getShopApi();
    }

    /** Shows the rows made from a successful call's data; an error shows a toast and no rows. */
    protected <T> void load(Observable<BaseHttpResult<T>> call, final Function<T, List<RowAdapter.Row>> rows) {
        loadingView.setVisibility(View.VISIBLE);
        // The request and the rows function run on an io thread, and only show runs on the main
        // thread. A reply that is not isSuccess becomes an error through the throw. So does a null
        // list from rows, because RxJava 2 does not let map return null.
        disposables.add(call.subscribeOn(Schedulers.io())
                .map(result -> {
                    if (!result.isSuccess()) {
                        throw new IllegalStateException(result.toString());
                    }
                    return rows.apply(result.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> show(list), e -> {
                    Logger2.debug(tag, "load failed " + e);
                    Toast.makeText(this, R.string.shopsdk_load_failed, Toast.LENGTH_SHORT).show();
                    // An error ends in the empty view and clears any rows shown before.
                    show(java.util.Collections.<RowAdapter.Row>emptyList());
                }));
    }

    private void show(List<RowAdapter.Row> list) {
        adapter.setRows(list);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a pending load from calling show on the destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }
}
