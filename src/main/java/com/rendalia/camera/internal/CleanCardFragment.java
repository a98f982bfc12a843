/*
 * Fills a shared card layout from four resource ids and wires the button to open. Each time the
 * card starts, it saves the current time under a key built from getType, and getTimestamp reads
 * that time back.
 */
package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.beans.SpoSelect;

/**
 * The store's promotion card for the junk cleaner; remembers when it was last shown.
 * SecurityCardFragment is the same card for the security scan, with its own art, texts and action.
 */
public class CleanCardFragment extends Fragment implements SpoSelect {

    /**
     * These are protected and non-final so a subclass can set its own icon, title, content and
     * button ids before onCreateView reads them.
     */
    protected int iconId = R.drawable.card_icon_junk, titleId = R.string.card_junk_title,
            contentId = R.string.card_junk_content, buttonId = R.string.card_junk_button;

    public static CleanCardFragment newInstance() {
        return new CleanCardFragment();
    }

    /** What the card's button opens. */
    protected void open() {
        FunctionLauncher.openJunkClean(getActivity(), FunctionLauncher.featureCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_result_card_common, container, false);
        ((ImageView) view.findViewById(R.id.iv_icon_title)).setImageResource(iconId);
        ((TextView) view.findViewById(R.id.tv_title)).setText(titleId);
        ((TextView) view.findViewById(R.id.tv_content)).setText(contentId);
        TextView button = (TextView) view.findViewById(R.id.btn_ok);
        button.setText(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key is "spo_card_shown_" followed by getType's value, so each card type that
        // overrides getType keeps its own time.
        PrefHelper.putLong(getContext(), "spo_card_shown_" + getType(), System.currentTimeMillis());
    }

    @Override
    public int getType() {
        return TYPE_JUNK_CLEAN;
    }

    @Override
    public long getTimestamp() {
        // Reads through the application context, so it works while the fragment is detached; 0
        // means the card was never shown.
        return PrefHelper.getLong(AppContext.getContext(), "spo_card_shown_" + getType(), 0L);
    }
}
