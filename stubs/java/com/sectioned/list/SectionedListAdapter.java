// Stands in for the sectioned-list library's group/child adapter base: the same sections under group/child names.
package com.sectioned.list;

import android.view.View;
import android.view.ViewGroup;

public abstract class SectionedListAdapter extends SectionedAdapter {

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int group);

    public abstract Object getChild(int group, int child);

    public abstract boolean isChildSelectable(int group);

    public abstract View getGroupView(int group, View cachedView, ViewGroup parent);

    public abstract View getChildView(int group, int child, View cachedView, ViewGroup parent);

    @Override
    public int getSectionCount() {
        return getGroupCount();
    }

    @Override
    public int getCountForSection(int section) {
        return getChildrenCount(section);
    }

    @Override
    public Object getItem(int section, int item) {
        return getChild(section, item);
    }

    @Override
    public boolean hasSectionHeader(int section) {
        return true;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return getGroupView(section, convertView, parent);
    }

    @Override
    public View getItemView(int section, int item, View convertView, ViewGroup parent) {
        return getChildView(section, item, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        int[] at = locate(position);
        return at[1] >= 0 && isChildSelectable(at[0]);
    }
}
