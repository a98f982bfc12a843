/*
 * A horizontal list showing the two doodle tools, pen and then eraser, each as an icon with a
 * title. The tool entries are built as maps and handed to GraffitiAdapter, and the click listener
 * goes to that adapter. EditPictureView treats the first icon as the hand pen with its colour and
 * shape picker and the second as the eraser.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.GraffitiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The doodle tools: the pen (which opens its colours and shapes) and the eraser.
 */
public class GraffitiHorizontalGroup extends RecyclerView {

    public interface OnGraffitiIconClickListener {
        void onFirstIconClick();

        void onSecondIconClick();
    }

    private final GraffitiAdapter mAdapter;

    public GraffitiHorizontalGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each tool is a map under the keys "icons" and "iconTitle"; the adapter is given these
        // maps.
        ArrayList<Map<String, Object>> tools = new ArrayList<>();
        int[] icons = {R.drawable.graffiti_pen, R.drawable.graffiti_eraser};
        // Titles are matched to icons by position, so the array needs at least as many entries as
        // there are icons, in the same order.
        String[] titles = getResources().getStringArray(R.array.graffiti_tool_names);
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> tool = new HashMap<>();
            tool.put("icons", icons[i]);
            tool.put("iconTitle", titles[i]);
            tools.add(tool);
        }
        mAdapter = new GraffitiAdapter(context, tools);
        setAdapter(mAdapter);
    }

    public void setOnGraffitiIconClickListener(OnGraffitiIconClickListener listener) {
        // The listener is kept by the adapter, not by this view.
        mAdapter.setOnGraffitiIconClcikListen(listener);
    }
}
