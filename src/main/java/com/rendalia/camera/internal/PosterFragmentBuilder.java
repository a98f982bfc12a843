/*
 * Packs the selected photo paths into a Bundle for PosterFragment and later copies them back into
 * its selectPhotos field. injectArguments throws IllegalStateException if the Bundle or the key is
 * absent.
 */
package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.rendalia.camera.fragment.PosterFragment;

import java.util.ArrayList;

public final class PosterFragmentBuilder {
    private final Bundle arguments = new Bundle();

    public PosterFragmentBuilder(@NonNull ArrayList<String> selectPhotos) {
        this.arguments.putStringArrayList("selectPhotos", selectPhotos);
    }

    @NonNull
    public PosterFragment build() {
        PosterFragment fragment = new PosterFragment();
        fragment.setArguments(this.arguments);
        return fragment;
    }

    public static final void injectArguments(@NonNull PosterFragment target) {
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        if (!args.containsKey("selectPhotos")) {
            throw new IllegalStateException("required argument selectPhotos is not set");
        }
        // A list stored as null still passes the containsKey check and leaves selectPhotos null.
        target.selectPhotos = args.getStringArrayList("selectPhotos");
    }
}
