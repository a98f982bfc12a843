/*
 * Base of the result-page cards that show a fixed icon, title, text and button and run one action
 * when the button is tapped. A subclass passes its four resource ids to the constructor and
 * implements onAction. createView inflates the shared card layout, and initViews fills it from
 * those ids and wires the button to onAction; bindData is empty.
 */
package com.common.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.internal.BaseViewHolder;

/**
 * A result-page card with an icon, a title, a line of text and a button that opens a tool.
 */
public abstract class ActionCardHolder<T> extends BaseViewHolder<T> {

    /**
     * Resource ids: a drawable for icon and strings for the other three. Each subclass fixes them,
     * and only initViews reads them.
     */
    private final int icon, title, content, button;

    public ActionCardHolder(Context context, T data, int icon, int title, int content, int button) {
        super(context, data);
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.button = button;
    }

    protected abstract void onAction();

    @Override
    protected void createView(ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_result_card_common, parent, false);
    }

    @Override
    protected void bindData() {
    }

    @Override
    public void initViews() {
        ((ImageView) rootView.findViewById(R.id.iv_icon_title)).setImageResource(icon);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(content);
        TextView ok = (TextView) rootView.findViewById(R.id.btn_ok);
        ok.setText(button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
    }
}
