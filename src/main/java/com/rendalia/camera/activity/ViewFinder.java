package com.rendalia.camera.activity;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookup of the hand-written view bindings: ButterKnife's Utils under another name.
 */
class ViewFinder {

    static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
