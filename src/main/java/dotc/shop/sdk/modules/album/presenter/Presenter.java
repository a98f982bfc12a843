/*
 * Base class for page-element presenters. It keeps the context, host and ratio provider it is
 * given, and builds a view by inflating it and then binding it.
 */
package dotc.shop.sdk.modules.album.presenter;

import android.content.Context;
import android.view.View;

public abstract class Presenter implements Presentable {

    private Context context;
    private PresenterHost host;
    private RatioProvider ratioProvider;
    /**
     * Holds the subclass's simple name, and TextPresenter uses it as its log tag.
     */
    protected String tag = getClass().getSimpleName();

    public Presenter(Context context, PresenterHost host, RatioProvider ratioProvider) {
        this.context = context;
        this.host = host;
        this.ratioProvider = ratioProvider;
    }

    public Context getContext() {
        return context;
    }

    public abstract void bindView(View view);

    public PresenterHost getHost() {
        return host;
    }

    public RatioProvider getRatioProvider() {
        return ratioProvider;
    }

    /**
     * Inflation must come first, because the shown subclasses look up child views in the view they
     * are given.
     */
    public View createView() {
        View view = inflate2();
        bindView(view);
        return view;
    }

    public abstract View inflate2();
}
