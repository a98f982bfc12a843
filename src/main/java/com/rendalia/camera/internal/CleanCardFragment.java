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
 */
public class CleanCardFragment extends Fragment implements SpoSelect {

    public static CleanCardFragment newInstance() {
        return new CleanCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_result_card_common, container, false);
        ((ImageView) view.findViewById(R.id.iv_icon_title)).setImageResource(R.drawable.card_icon_junk);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.card_junk_title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.card_junk_content);
        TextView button = (TextView) view.findViewById(R.id.btn_ok);
        button.setText(R.string.card_junk_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionLauncher.openJunkClean(getActivity(), FunctionLauncher.featureCode);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        PrefHelper.putLong(getContext(), "spo_card_shown_" + getType(), System.currentTimeMillis());
    }

    @Override
    public int getType() {
        return TYPE_JUNK_CLEAN;
    }

    @Override
    public long getTimestamp() {
        return PrefHelper.getLong(AppContext.getContext(), "spo_card_shown_" + getType(), 0L);
    }
}
