/*
 * Base fragment for photo-editing screens, which all inflate the shared fragment_photoedit_base
 * layout.
 */
package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.fragment.BaseFragment;

public abstract class PhotoEditBaseFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes from the XML
        // are not applied.
        return inflater.inflate(R.layout.fragment_photoedit_base, null);
    }

}
