// Stands in for the sectioned-list library's adapter base: flattens sections (header row + item rows) into a BaseAdapter.
package com.sectioned.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedAdapter extends BaseAdapter {

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int item);

    public abstract boolean hasSectionHeader(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getItemView(int section, int item, View convertView, ViewGroup parent);

    /** {section, item} of a list position; item is -1 for a section header. */
    protected int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            if (hasSectionHeader(section) && position-- == 0)
                return new int[] {section, -1};
            int count = getCountForSection(section);
            if (position < count)
                return new int[] {section, position};
            position -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++)
            count += getCountForSection(section) + (hasSectionHeader(section) ? 1 : 0);
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
                : getItemView(at[0], at[1], convertView, parent);
    }
}
