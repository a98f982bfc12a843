/*
 * Lists doodle tools as icon-and-title rows built from a list of maps, each map holding an Integer
 * drawable under "icons" and a title under "iconTitle". onCreateViewHolder installs one click
 * listener per holder. That listener records the tapped position, refreshes every row, and tells
 * the registered GraffitiHorizontalGroup listener which of the first two rows was tapped. Taps on
 * later rows only update the stored position.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.GraffitiHorizontalGroup;

import java.util.ArrayList;
import java.util.Map;

public class GraffitiAdapter extends RecyclerView.Adapter<GraffitiAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Map<String, Object>> doodleList;
    private int selectedPosition = -1;// 选中的位置
    GraffitiHorizontalGroup.OnGraffitiIconClickListener onGraffitiIconClcikListen;

    public GraffitiAdapter(Context context, ArrayList<Map<String, Object>> doodleList) {
        this.context = context;
        this.doodleList = doodleList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View themeIcon;
        private ImageView graffitiIcon;
        private ImageView graffitiImg;
        private TextView graffitiIconTitle;


        public ViewHolder(View themeIcon) {
            super(themeIcon);
            this.themeIcon = themeIcon;
            graffitiIcon = (ImageView) themeIcon.findViewById(R.id.commonIcon);
            graffitiImg = (ImageView) themeIcon.findViewById(R.id.commonBackGround);
            graffitiIconTitle = (TextView) themeIcon.findViewById(R.id.commonTitle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_common_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // The background image is set here once per holder and again on every bind.
        holder.graffitiImg.setImageResource(R.drawable.graffiti_bg);
        holder.themeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because a
                // holder can be rebound to another row. During a pending layout it may be
                // RecyclerView.NO_POSITION (-1), which falls to the default branch.
                int pos = holder.getAdapterPosition();
                selectedPosition = pos;
                notifyDataSetChanged();
                //点击事件的实现
                switch (pos) {
                    case 0:
                        if (onGraffitiIconClcikListen != null) {
                            onGraffitiIconClcikListen.onFirstIconClick();
                        }
                        break;
                    case 1:
                        if (onGraffitiIconClcikListen != null) {
                            onGraffitiIconClcikListen.onSecondIconClick();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The "icons" value is unboxed from Integer, so a missing key throws NullPointerException;
        // "iconTitle" goes through toString, so it must be present too.
        holder.graffitiIcon.setBackgroundResource((Integer) doodleList.get(position).get("icons"));
        holder.graffitiIconTitle.setText(doodleList.get(position).get("iconTitle").toString());
        holder.graffitiImg.setBackgroundResource(R.drawable.graffiti_bg);
    }

    @Override
    public int getItemCount() {
        return doodleList.size();
    }

    /**
     * Until this is set, clicks still update the selected position but notify nobody.
     */
    public void setOnGraffitiIconClcikListen(GraffitiHorizontalGroup.OnGraffitiIconClickListener onGraffitiIconClcikListen) {
        this.onGraffitiIconClcikListen = onGraffitiIconClcikListen;
    }
}
