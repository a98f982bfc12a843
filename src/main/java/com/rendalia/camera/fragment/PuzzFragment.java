/*
 * Builds the simple collage screen. newInstance stores the photo paths in the arguments, and
 * onCreateView reads them into PuzzLayout and wires three controls to it. The layout selector sets
 * the mode and remembers its position as templateIndex, the background selector sets the colour,
 * and the seek bar sets the gap straight from its progress. The host gets the finished image
 * through requestResultBitmap and calls refresh after a photo is replaced.
 */
package com.rendalia.camera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.PuzzSelectAdapter;
import com.rendalia.camera.beans.PuzzBackGround;
import com.rendalia.camera.beans.PuzzModelBean;
import com.rendalia.camera.internal.BitmapCallback;
import com.rendalia.camera.puzz.PuzzLayout;
import com.rendalia.camera.widgets.PuzzActionBar;
import com.rendalia.camera.widgets.PuzzEditSeekBarGroup;
import com.rendalia.camera.widgets.PuzzSelectHorizentationGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple collage: the picked photos in the chosen layout on the chosen background, with the
 * chosen gap.
 */
public class PuzzFragment extends BaseFragment {
    /**
     * An icon's index here is also its model's id and the position kept in templateIndex; index 0
     * starts selected.
     */
    private static final int[] MODEL_ICONS = {R.drawable.puzz_model_grid, R.drawable.puzz_model_rows, R.drawable.puzz_model_columns};
    /**
     * Colour resources; each is passed as both resource arguments of its PuzzBackGround, and the
     * click handler reads it back through getImgResId.
     */
    private static final int[] BACKGROUNDS = {R.color.puzz_bg_white, R.color.puzz_bg_black, R.color.puzz_bg_pink, R.color.puzz_bg_blue};

    PuzzSelectHorizentationGroup puzzModelSelector;
    PuzzSelectHorizentationGroup puzzBgSelector;
    PuzzActionBar puzzActionBar;
    PuzzEditSeekBarGroup puzzSeekBar;
    PuzzLayout puzzLayout;

    /**
     * Kept from the arguments so that refresh can hand the same list to the layout again.
     */
    private ArrayList<String> photos;
    /**
     * 0 until a layout is tapped, matching the model that starts selected at index 0.
     */
    private int templateIndex;

    public static PuzzFragment newInstance(ArrayList<String> photos) {
        PuzzFragment fragment = new PuzzFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("photos", photos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_puzz, container, false);
        ButterKnife.bind(this, root);
        // Requires creation through newInstance, which is what sets the "photos" argument.
        photos = getArguments().getStringArrayList("photos");
        puzzLayout.setPhotos(photos);

        final PuzzSelectAdapter models = new PuzzSelectAdapter(getContext(), PuzzSelectAdapter.TYPE_SELECT_MODEL);
        List<Object> modelItems = new ArrayList<>();
        for (int i = 0; i < MODEL_ICONS.length; i++) {
            modelItems.add(new PuzzModelBean(i, MODEL_ICONS[i], i == 0));
        }
        models.addAll(modelItems);
        models.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object item, int position) {
                // Marks only the tapped item by identity, so exactly one model is selected after
                // each tap.
                for (Object o : models.getmData()) {
                    ((PuzzModelBean) o).setSelected(o == item);
                }
                // The adapter position equals the MODEL_ICONS index, because the items were added
                // in that order.
                templateIndex = position;
                puzzLayout.setMode(((PuzzModelBean) item).getModeType());
                models.notifyDataSetChanged();
            }
        });
        puzzModelSelector.setAdapter(models);

        final PuzzSelectAdapter backgrounds = new PuzzSelectAdapter(getContext(), PuzzSelectAdapter.TYPE_SELECT_BG);
        List<Object> bgItems = new ArrayList<>();
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            bgItems.add(new PuzzBackGround(i, BACKGROUNDS[i], BACKGROUNDS[i], i == 0));
        }
        backgrounds.addAll(bgItems);
        backgrounds.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object item, int position) {
                for (Object o : backgrounds.getmData()) {
                    ((PuzzBackGround) o).setSelected(o == item);
                }
                // The colour resource is resolved to a colour int before the layout gets it;
                // passing the resource id itself would draw the wrong colour. Example: tapping the
                // third cell resolves R.color.puzz_bg_pink.
                puzzLayout.setBackgroundColour(ContextCompat.getColor(getContext(), ((PuzzBackGround) item).getImgResId()));
                backgrounds.notifyDataSetChanged();
            }
        });
        puzzBgSelector.setAdapter(backgrounds);

        puzzSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and code changes alike, since fromUser is not checked; the
                // gap is the raw progress value.
                puzzLayout.setGap(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return root;
    }

    public int getTemplateIndex() {
        return templateIndex;
    }

    public void requestResultBitmap(BitmapCallback callback) {
        // The bitmap is produced at once and handed to the callback before this method returns.
        callback.onBitmapLoaded(puzzLayout.getResultBitmap());
    }

    /** Draws the photos again (one of them was replaced). */
    public void refresh() {
        puzzLayout.setPhotos(photos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, even a cancelled one, redraws the photos.
        refresh();
    }
}
