/*
 * Shows running processes as rows of icon, name and check mark, filled through addAppItems. Items
 * accumulate in a list created on the first add; the item count is that list's size plus one, and
 * the extra last row is bound with all three views hidden. Before any add the count is zero, so
 * binding never runs against a null list.
 */
package dotc.function.cpucool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.camera.internal.AppInfo;

import dotc.function.cpucool.R;
import dotc.function.cpucool.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

public class CoolAppAdapter extends RecyclerView.Adapter<CoolAppAdapter.CoolingAppViewHolder>{

    private Context mContext;
    private List<AppEntity.ProcessItem>mUsingCpuProcesses;
    private int VISIBLE;


    public CoolAppAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 对外暴露的一个方法
     */
    public void addAppItems(List<AppEntity.ProcessItem> list) {
        // Creates the list lazily on the first call; later calls append, so repeated calls keep
        // earlier items and duplicates.
        if (mUsingCpuProcesses == null) {
            mUsingCpuProcesses = new ArrayList<>();
        }
        mUsingCpuProcesses.addAll(list);
    }

    @Override
    public CoolingAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoolingAppViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cooling_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CoolingAppViewHolder holder, int position) {
        // Positions at or past the list size are the extra trailing row; with 3 items the count is
        // 4 and position 3 is hidden here.
        if (position >= mUsingCpuProcesses.size()) {
            holder.appIcon.setVisibility(View.INVISIBLE);
            holder.appName.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(VISIBLE);
            holder.appIcon.setVisibility(VISIBLE);
            holder.appName.setVisibility(VISIBLE);
            AppEntity.ProcessItem procossItme = mUsingCpuProcesses.get(position);
            AppInfo appInfo = procossItme.appInfo;
            holder.appIcon.setImageDrawable(procossItme.icon);
            holder.appName.setText(appInfo.getName());
            // Picks the check drawable from the item's flag each bind, so recycled rows always
            // match their current item.
            if (procossItme.checked) {
                holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mUsingCpuProcesses == null) {
            return 0;
        }
        // Adds one row beyond the data, which onBindViewHolder renders empty.
        return mUsingCpuProcesses.size()+1;
    }

    public class CoolingAppViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private final ImageView checkBox;
        private final ImageView appIcon;
        private final TextView appName;

        public CoolingAppViewHolder(View view) {
            super(view);
            this.mView = view;
            checkBox = (ImageView) view.findViewById(R.id.img_check);
            appIcon = (ImageView) view.findViewById(R.id.cooling_app_icon);
            appName = (TextView) view.findViewById(R.id.cooling_app_name);
        }
    }
}
