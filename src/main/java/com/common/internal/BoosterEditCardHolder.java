package com.common.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.internal.ActionCardHolder;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.internal.BoosterEditCardData;

/**
 * Edit card: opens the photo picker for the editor.
 */
public class BoosterEditCardHolder extends ActionCardHolder<BoosterEditCardData> {

    public BoosterEditCardHolder(Context context, BoosterEditCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_edit, R.string.card_edit_title, R.string.card_edit_content, R.string.card_edit_button);
    }

    @Override
    protected void onAction() {
        context.startActivity(new Intent().setClassName(context, "com.rendalia.camera.activity.PhotoSelectActivity").putExtra("from", "from_edit"));
    }
}
