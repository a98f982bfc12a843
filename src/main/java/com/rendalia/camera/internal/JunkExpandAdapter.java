/*
 * Shows junk groups in a PinnedHeaderExpandableListView. Group rows and the pinned header share
 * one binder; child rows show an item's name, size and check box. Ticking an item or a group
 * header changes the items' selected flags in place, refreshes the list and then notifies the
 * head-change listener, so sizes and boxes are read again on the next bind. The adapter also
 * stores each group's expand state on behalf of the list view.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendalia.camera.R;

import java.util.List;

import dotc.function.cpucool.view.PinnedHeaderExpandableListView;

/**
 * Junk groups and their items with check boxes; the current group is pinned over the list.
 */
public class JunkExpandAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {

    /**
     * Called after every change of selection, once the list has been told to refresh.
     */
    public interface OnHeadChangeListener {
        void onChange();
    }

    private final List<JunkGroup> groups;
    private final Context context;
    private final PinnedHeaderExpandableListView listView;
    /**
     * Expand state per group position, held for the list view. A group that was never set reads as
     * 0.
     */
    private final SparseIntArray expandStates = new SparseIntArray();
    /**
     * Optional; while null, a selection change only refreshes the list.
     */
    private OnHeadChangeListener listener;

    public JunkExpandAdapter(List<JunkGroup> groups, Context context, PinnedHeaderExpandableListView listView) {
        this.groups = groups;
        this.context = context;
        this.listView = listView;
    }

    public void setOnHeadChangeListener(OnHeadChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange();
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups and items are read live on each call, so changes show on the next refresh.
        // Positions out of range throw.
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across changes in the data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.clean_item_group_head, parent, false);
        // Group rows use the pinned header's binder with child position -1 and full opacity 255.
        configurePinnedHeader(view, groupPosition, -1, 255);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.clean_item_child, parent, false);
        final JunkItem item = groups.get(groupPosition).items.get(childPosition);
        ((TextView) view.findViewById(R.id.tv_child_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.tv_child_size)).setText(SizeFormatter.formatSize(item.getSize()));
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_child);
        check.setChecked(item.isSelected());
        // The listener captures this bind's item, so a recycled row's box always acts on the item
        // it now shows.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the model, not only the box, then refreshes so the group's box and size
                // follow.
                item.setSelected(!item.isSelected());
                changed();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPinnedState(int groupPosition, int childPosition) {
        // Gives 0 for a position outside the list or a collapsed group. Otherwise it gives 2 on
        // the last child and 1 elsewhere. With 3 children, child 2 gives 2, while children 0 and 1
        // and the group row (-1) give 1. An expanded group with no children gives 2 at its row.
        if (groupPosition < 0 || groupPosition >= groups.size() || !listView.isGroupExpanded(groupPosition)) {
            return 0;
        }
        return childPosition == getChildrenCount(groupPosition) - 1 ? 2 : 1;
    }

    @Override
    public int getGroupExpandState(int groupPosition) {
        return expandStates.get(groupPosition);
    }

    @Override
    public void setGroupExpandState(int groupPosition, int state) {
        expandStates.put(groupPosition, state);
    }

    /**
     * A tap on the header's check box strip: selects or clears the whole group.
     */
    @Override
    public void resetGroupState(int groupPosition) {
        JunkGroup group = groups.get(groupPosition);
        // Applies the opposite of the group's current state to every item: a selected group
        // becomes all clear, and otherwise every item becomes selected.
        boolean select = !group.isSelected();
        for (JunkItem item : group.items) {
            item.setSelected(select);
        }
        changed();
    }

    @Override
    public void configurePinnedHeader(View v, final int groupPosition, int childPosition, int alpha) {
        // The title comes from junk_types by the type's ordinal, so the array must follow the
        // enum's declaration order. An ordinal past the array's end throws.
        JunkGroup group = groups.get(groupPosition);
        ((TextView) v.findViewById(R.id.tv_group_title)).setText(
                context.getResources().getStringArray(R.array.junk_types)[group.type.ordinal()]);
        ((TextView) v.findViewById(R.id.tv_group_size)).setText(SizeFormatter.formatSize(group.getSize()));
        CheckBox check = (CheckBox) v.findViewById(R.id.cb_group);
        check.setChecked(group.isSelected());
        // A fresh listener is bound each time, since the same header view may be rebound to
        // whichever group is pinned.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetGroupState(groupPosition);
            }
        });
        // alpha arrives as 0 to 255 while View alpha takes 0 to 1, so 128 gives about 0.5.
        v.setAlpha(alpha / 255f);
    }
}
