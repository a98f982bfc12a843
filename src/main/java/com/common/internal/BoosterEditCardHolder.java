/*
 * Edit card built on ActionCardHolder: it has a fixed icon and texts, and a tap opens the photo
 * picker in its editor mode.
 */
package com.common.internal;

import android.content.Context;

import com.rendalia.camera.activity.PhotoSelectActivity;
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
        // FROM_EDIT is the picker mode for editing; the collage card passes FROM_COLLAGE to the
        // same method.
        PhotoSelectActivity.jump2PhotoSelectActivity(context, PhotoSelectActivity.FROM_EDIT);
    }
}
