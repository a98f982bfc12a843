/*
 * Shows the store home screen as a three-column staggered grid built from a JSON document. After
 * the view is created it fills the adapter with four fixed category tiles. It then renders cached
 * JSON from preferences if that JSON is under two hours old, or asks ApiRequester to fetch it with
 * this fragment as the RequestView callback. A fresh response is cached with its time and
 * rendered. On an error the cached JSON is rendered if present; otherwise the StateView shows an
 * error that retries on click.
 */
package com.rendalia.camera.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.store.CategoryAdapter;
import com.rendalia.camera.adapters.store.MyStaggerGrildLayoutManger;
import com.rendalia.camera.adapters.store.StoreRecyclerAdapter;
import com.rendalia.camera.beans.store.StoreHomeBean;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.network.RequestView;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.ApiRequester;
import com.rendalia.camera.internal.GsonUtils;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.internal.SpcLog;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements RequestView {

    @BindView(R.id.stateView)
    StateView mStateView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private View rootView;
    private StoreRecyclerAdapter adapter;
    /**
     * setView in onViewCreated registers this fragment before the first request is made; detach in
     * onDestroyView ends that link.
     */
    private ApiRequester presenter = new ApiRequester();
    /**
     * The same list is passed to every render, so the category row matches whether data comes from
     * cache or network.
     */
    private List<CategoryAdapter.CategoryItem> categories = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mall, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.setView(this);

        adapter = new StoreRecyclerAdapter(getActivity());

        // 3 columns, vertical orientation
        mRecyclerView.setLayoutManager(new MyStaggerGrildLayoutManger(getContext(), 3, 1));

        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();

        // Cleared before refilling so that recreating the view does not duplicate the four tiles.
        categories.clear();
        categories.add(new CategoryAdapter.CategoryItem(R.drawable.store_round_pink, R.drawable.store_poster, R.string.store_poster));
        categories.add(new CategoryAdapter.CategoryItem(R.drawable.store_round_yellow, R.drawable.store_stickers, R.string.store_stickers));
        categories.add(new CategoryAdapter.CategoryItem(R.drawable.store_round_green, R.drawable.store_font, R.string.store_fonts));
        categories.add(new CategoryAdapter.CategoryItem(R.drawable.store_round_blue, R.drawable.store_colors, R.string.store_colors));

        // The first render has empty banner, recommended and poster lists, so only the category
        // tiles show until JSON arrives.
        adapter.initData(new ArrayList<>(), categories, new ArrayList<>(), new ArrayList<>());

        // -1 means no visit time has been stored yet.
        long lastVisitTime = PrefUtils.getLong(getContext(), "KEY_MALL_LAST_VISIT_TIME", -1L);
        String json = PrefUtils.getString(getContext(), "KEY_MALL_JSON", "");

        // 查看2小时以内的缓存.
        if (lastVisitTime != -1 && System.currentTimeMillis() - lastVisitTime < 2 * 60 * 60 * 1000 && !TextUtils.isEmpty(json)) {
            // Reached only when a visit time exists, it is less than 7,200,000 ms (2 * 60 * 60 *
            // 1000) ago, and the JSON is non-empty. For example, a visit 90 minutes ago renders
            // the cache, while one 3 hours ago falls through to the request below.
            renderStoreHome(json);
        } else {
            presenter.request("http://api.store-service.example/api/store");
        }
    }

    /**
     * 取消注册.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    @Override
    public void onPre() {
        // Shows the loading state until renderStoreHome or onError replaces it with content or an
        // error.
        mStateView.setState(StateView.State.LOADING);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String error) {
        // Uses the cached JSON whatever its age, because the two-hour limit is checked only in
        // onViewCreated.
        String json = PrefUtils.getString(getContext(), "KEY_MALL_JSON", "");

        if (TextUtils.isEmpty(json)) {
            mStateView.setState(StateView.State.ERROR);
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.request("http://api.store-service.example/api/store");
                }
            });
        } else {
            renderStoreHome(json);
        }

    }

    @Override
    public void onLoadMsg(String response) {
        // Saves the raw response and the current time together, so the next onViewCreated can
        // judge how old the cache is.
        PrefUtils.putString(getContext(), "KEY_MALL_JSON", response);
        PrefUtils.putLong(getContext(), "KEY_MALL_LAST_VISIT_TIME", System.currentTimeMillis());

        SpcLog.logDebug("KLM_http://api.store-service.example/api/poster/ response " + response);

        renderStoreHome(response);
    }


    private void renderStoreHome(String jsonString) {
        try {
            // An exception from parsing, or a null bean or poster list (addAll on null throws),
            // lands in the catch and shows the error state.
            StoreHomeBean storeHomeBean = GsonUtils.fromJson(jsonString, StoreHomeBean.class);

            ArrayList<StoreItemBean> newPosters = new ArrayList<>();
            newPosters.addAll(storeHomeBean.getPosters());

            // The arguments go in this order: banners, the fixed categories, recommended items,
            // then the copied posters.
            adapter.initData(storeHomeBean.getBanners(), categories, storeHomeBean.getRecommended(), newPosters);

            mStateView.setState(StateView.State.CONTENT);
            mRecyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            mStateView.setState(StateView.State.ERROR);
            // The retry listener is set on the whole StateView, so a tap anywhere on it sends the
            // request again.
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.request("http://api.store-service.example/api/store");
                }
            });
        }
    }
}
