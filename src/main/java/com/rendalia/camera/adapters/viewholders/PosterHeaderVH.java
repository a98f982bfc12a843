/*
 * Holds a poster list header view with no data binding; the view is used as inflated.
 */
package com.rendalia.camera.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PosterHeaderVH extends RecyclerView.ViewHolder {

    public PosterHeaderVH(View itemView) {
        super(itemView);
    }
}
