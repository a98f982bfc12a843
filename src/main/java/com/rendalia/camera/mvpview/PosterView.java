/*
 * View contract that receives poster template items, plus loading indicator callbacks.
 */
package com.rendalia.camera.mvpview;

import com.rendalia.camera.beans.PosterTempleteItem;

import java.util.List;

public interface PosterView  extends LoadingView{

        public void showTempleteItems(List<PosterTempleteItem> items);
}
